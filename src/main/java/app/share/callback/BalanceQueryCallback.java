/*
 * Parses the account response into UserInfo and fills BalanceActivity's total, usable and frozen
 * amount views, and also caches the balance in prefs. A non-zero code is handed to handleRes with
 * the server msg.
 */
package app.share.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.share.BalanceActivity;

import app.data.model.UserInfo;
import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 充电余额信息
 */
public class BalanceQueryCallback extends StringCallback {

    public final BalanceActivity activity;

    public BalanceQueryCallback(BalanceActivity activity) {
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
            UserInfo userInfo = JSON.parseObject(data, UserInfo.class);
            // Total and usable both show the balance. tvUseMoney is later read by
            // CrashoutWayCallback as the amount passed to the withdrawal screen.
            activity.tvTotalFee.setText(userInfo.getBalance());
            activity.tvUseMoney.setText(userInfo.getBalance());
            activity.tvFrozenMoney.setText(userInfo.getFrozenAmount());

            // Stored as a string under the key balance, so later reads get the last successfully
            // queried value.
            activity.prefs.putString("balance", String.valueOf(userInfo.getBalance()));
        } else {
            String msg = jsonObject.getString("msg");
            activity.handleRes(code, msg);
        }
    }
}
