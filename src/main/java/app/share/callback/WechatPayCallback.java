/*
 * Turns the backend's prepaid order into a payment request. The seven signing fields in data are
 * copied onto the activity's shared payReq, which is then sent through the application's message
 * API. A non-zero code is toasted.
 */
package app.share.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.share.RechargeActivity;
import com.evrivik.lhxd.application.MainApplication;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 请求微信充值订单
 */
public class WechatPayCallback extends StringCallback {

    /**
     * Holds the WxPayTask whose context field is the RechargeActivity that owns payReq, toast and
     * the application.
     */
    public final RechargeActivity.WxPayTask task;

    public WechatPayCallback(RechargeActivity.WxPayTask task) {
        this.task = task;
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
            JSONObject info = jsonObject.getJSONObject("data");

            // Each of the seven fields is assigned on the same payReq object before sendReq, so
            // none keeps a value from an earlier order; a missing key becomes null.
            task.context.payReq.appId = info.getString("appId");
            task.context.payReq.partnerId = info.getString("partnerId");
            task.context.payReq.prepayId = info.getString("prepayId");
            task.context.payReq.packageValue = info.getString("packageValue");
            task.context.payReq.nonceStr = info.getString("nonceStr");
            task.context.payReq.timeStamp = info.getString("timeStamp");
            task.context.payReq.sign = info.getString("sign");

            // getApplication is cast to MainApplication to reach getMsgApi.
            MainApplication application = (MainApplication) task.context.getApplication();
            application.getMsgApi().sendReq(task.context.payReq);
        } else {
            String msg = jsonObject.getString("msg");
            task.context.toast(msg);
        }
    }
}
