/*
 * Handles the server's reply to a scanned serial number sn and picks the next screen from the JSON
 * code. Codes 0, 60007 and 60008 open ChargeActivity with sn as the "sn" extra; 60005 and 60006
 * open a fault tip with the optional tel from data; 60001 and 60003 show the server's msg in a
 * dialog; any other code goes to handleRes. The scan activity is finished afterwards, except in
 * the fault-tip and tips-dialog cases, which return early.
 */
package app.listener;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.share.ChargeActivity;

import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;

public class ScanResponseCallback extends StringCallback {

    private final ScanActivity activity;
    private final String sn;

    public ScanResponseCallback(ScanActivity activity, String sn) {
        this.activity = activity;
        this.sn = sn;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.stopLoading();
    }

    @Override
    public void onResponse(String response, int id) {
        System.out.println("term2:" + response);
        LoadingDialog.stopLoading();
        JSONObject object = JSON.parseObject(response);
        int code = object.getIntValue("code");
        if (code == 0) {
            Intent intent = new Intent(activity, ChargeActivity.class);
            intent.putExtra("sn", sn);
            activity.startActivity(intent);
        } else {
            JSONObject data = object.getJSONObject("data");
            // tel stays null when the reply has no data object, and is then passed to
            // startFaultTip as null.
            String tel = null;
            if (data != null) {
                tel = data.getString("tel");
            }
            if (code == 60005) {
                // The two fault codes differ only in the last argument to startFaultTip, 0 for
                // 60005 and 1 for 60006; returning here keeps ScanActivity open.
                ScanActivity.startFaultTip(activity, sn, tel, 0);
                return;
            } else if (code == 60006) {
                ScanActivity.startFaultTip(activity, sn, tel, 1);
                return;
            } else if (code == 60007) {
                Intent intent = new Intent(activity, ChargeActivity.class);
                intent.putExtra("sn", sn);
                activity.startActivity(intent);
            } else if (code == 60008) {
                Intent intent = new Intent(activity, ChargeActivity.class);
                intent.putExtra("sn", sn);
                activity.startActivity(intent);
            } else {
                String msg = object.getString("msg");
                // For these two codes the dialog appears on the scan screen, and the early return
                // keeps that screen open; other codes go to handleRes and then finishActivity.
                if (code == 60001 || code == 60003) {
                    activity.showTipsDialog(msg);
                    return;
                }
                activity.handleRes(code, msg);
            }
        }
        activity.finishActivity();
    }
}
