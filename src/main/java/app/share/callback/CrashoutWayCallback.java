/*
 * Reacts to the withdrawal-account query from BalanceActivity. With an account, it opens
 * CrashoutActivity carrying the parsed CrashoutWay and the usable amount currently shown. Code
 * 50001 shows the set-account dialog through a static BalanceActivity method instead of handleRes,
 * and other codes go to handleRes.
 */
package app.share.callback;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.share.BalanceActivity;
import com.evrivik.lhxd.activity.share.CrashoutActivity;
import com.evrivik.lhxd.model.CrashoutWay;

import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 获取提现账户信息
 */
public class CrashoutWayCallback extends StringCallback {

    public final BalanceActivity activity;

    public CrashoutWayCallback(BalanceActivity activity) {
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
            CrashoutWay crashoutWay = JSON.parseObject(data, CrashoutWay.class);
            Intent intent = new Intent(activity, CrashoutActivity.class);
            intent.putExtra("crashoutWay", crashoutWay);
            // The amount is taken from the text of tvUseMoney, which BalanceQueryCallback fills
            // with the balance, so it is whatever that view shows at this moment.
            intent.putExtra("money", activity.tvUseMoney.getText().toString());
            activity.startActivity(intent);
        } else if (code == 50001) {
            //未设置提现账号
            BalanceActivity.showSetAccountDialog(activity, "您当前还未设置提现帐户，去设置?");
        } else {
            String msg = jsonObject.getString("msg");
            activity.handleRes(code, msg);
        }
    }
}
