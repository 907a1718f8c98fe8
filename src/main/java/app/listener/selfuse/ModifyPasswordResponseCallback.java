/*
 * Handles the reply to a password change request. Code 0 shows a success toast and finishes the
 * screen. Any other code passes the code and the server's msg to handleRes, and a failed request
 * only stops the loading dialog.
 */
package app.listener.selfuse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.selfuse.ModifyPasswordActivity;

import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ModifyPasswordResponseCallback extends StringCallback {

    private final ModifyPasswordActivity activity;

    public ModifyPasswordResponseCallback(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.stopLoading();
    }

    @Override
    public void onResponse(String response, int id) {
        System.out.println("===" + response);
        LoadingDialog.stopLoading();
        JSONObject object = JSON.parseObject(response);
        int code = object.getIntValue("code");
        if (code == 0) {
            // The toast is shown before finishActivity and stays visible after the screen closes.
            activity.toast("密码修改成功!");
            activity.finishActivity();
        } else {
            String msg = object.getString("msg");
            activity.handleRes(code, msg);
        }
    }
}
