/*
 * Loads the withdrawal account for CrashoutActivity. A successful response is parsed into
 * CrashoutWay and stored as selectedWay, and the account is shown only when parsing produced an
 * object. Other codes go to handleRes.
 */
package app.share.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.share.CrashoutActivity;
import com.evrivik.lhxd.model.CrashoutWay;

import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CrashoutWayFetchCallback extends StringCallback {

    public final CrashoutActivity activity;

    public CrashoutWayFetchCallback(CrashoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.stopLoading();
    }

    @Override
    public void onResponse(String response, int id) {
        System.out.println("term3:" + response);
        LoadingDialog.stopLoading();
        JSONObject jsonObject = JSON.parseObject(response);
        int code = jsonObject.getIntValue("code");
        if (code == 0) {
            String data = jsonObject.getString("data");
            // Assigned before the null check, so if parsing yields null, selectedWay becomes null
            // while the displayed account info stays as it was.
            activity.selectedWay = JSON.parseObject(data, CrashoutWay.class);
            if (activity.selectedWay != null) {
                activity.showAccountInfo();
            }
        } else {
            String msg = jsonObject.getString("msg");
            activity.handleRes(code, msg);
        }
    }
}
