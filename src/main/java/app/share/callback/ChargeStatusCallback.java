/*
 * After a successful account query it stores the balance on ChargeActivity as a double. It then
 * starts a Timer that calls queryTerminalInfo with the activity's sn right away and every 15
 * seconds after that. Non-zero codes go to handleRes and start no polling.
 */
package app.share.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.share.ChargeActivity;

import app.data.model.UserInfo;
import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取余额后定时查询终端状态
 */
public class ChargeStatusCallback extends StringCallback {

    public final ChargeActivity activity;

    public ChargeStatusCallback(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.stopLoading();
    }

    @Override
    public void onResponse(String response, int id) {
        LoadingDialog.stopLoading();
        JSONObject jsonObject = JSON.parseObject(response);
        int code = jsonObject.getIntValue("code");
        if (code == 0) {
            String data = jsonObject.getString("data");
            UserInfo userInfo = JSON.parseObject(data, UserInfo.class);

            // A balance string that is not a decimal number makes parseDouble throw here, before
            // the timer is created.
            activity.balance = Double.parseDouble(userInfo.getBalance());

            //定时查询终端状态信息
            activity.timer = new Timer();
            // Delay 0 and period 15 * 1000 ms run the task at once and then every 15 seconds, on
            // the Timer's background thread rather than the UI thread.
            activity.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.queryTerminalInfo(activity.sn);
                }
            }, 0, 15 * 1000);
        } else {
            String msg = jsonObject.getString("msg");
            activity.handleRes(code, msg);
        }
    }
}
