/*
 * Turns a payment SDK result message into a launch of RechargeResultActivity, then leaves the
 * recharge screen through finishActivity. Only messages whose what is 2000 are handled; all others
 * are ignored.
 */
package app.ui.handler;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.share.RechargeActivity;
import com.evrivik.lhxd.activity.share.RechargeResultActivity;

import app.data.model.PayResult;

import org.apache.commons.lang3.StringUtils;

import java.util.Map;

/**
 * 支付结果处理器
 */
public class PayResultHandler extends Handler {
    //获取页面
    public RechargeActivity activity;

    public PayResultHandler(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000: { // 支付结果
                // msg.obj must be the String map from the payment SDK; the unchecked cast does not
                // verify the element types.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                boolean isPaySuccess = TextUtils.equals(resultStatus, "9000");
                Intent intent = new Intent(activity, RechargeResultActivity.class);
                // When resultInfo is present, it must be JSON holding an
                // alipay_trade_app_pay_response object, whose order number and amount go into the
                // extras. A blank resultInfo sends only payStatus.
                if (StringUtils.isNotBlank(resultInfo)) {
                    JSONObject jsonObject = JSON.parseObject(resultInfo).getJSONObject("alipay_trade_app_pay_response");
                    intent.putExtra("orderId", jsonObject.getString("out_trade_no"));
                    intent.putExtra("totalAmount", jsonObject.getString("total_amount"));
                }
                // The raw status string, such as 9000, is passed as payStatus whatever its value.
                intent.putExtra("payStatus", resultStatus);
                activity.startActivity(intent);
                activity.finishActivity();
                break;
            }
            default:
                break;
        }
    }
}
