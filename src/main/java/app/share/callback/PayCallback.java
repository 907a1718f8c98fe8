/*
 * Requests a recharge order from the backend. On code 0 it hands the returned order string to the
 * payment SDK's PayTask on a new thread, then posts the result map to RechargeActivity's
 * payHandler. Any other code is toasted directly.
 */
package app.share.callback;

import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.evrivik.lhxd.activity.share.RechargeActivity;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import java.util.Map;

/**
 * 后台请求充值订单（支付宝）
 */
public class PayCallback extends StringCallback {

    public final RechargeActivity activity;

    public PayCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        System.out.println("===" + response);
        JSONObject jsonObject = JSON.parseObject(response);
        int code = jsonObject.getIntValue("code");
        if (code == 0) {
            // Declared final so the anonymous Runnable below can capture it.
            final String payInfo = jsonObject.getString("data");
            System.out.println("===" + payInfo);
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    // payV2 blocks until the payment flow returns, which is why it runs on
                    // payThread rather than in this callback.
                    PayTask alipay = new PayTask(activity);
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Log.i("", result.toString());

                    // The result goes back through the handler as msg.obj, tagged with what 2000.
                    Message msg = new Message();
                    msg.what = 2000;
                    msg.obj = result;

                    activity.payHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            String msg = jsonObject.getString("msg");
            activity.toast(msg);
        }
    }
}
