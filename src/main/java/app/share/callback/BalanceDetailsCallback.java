/*
 * Handles the balance-details list response for BalanceDetailsActivity. On code 0 it stores the
 * data's records array on the activity and builds the adapter, or shows the no-more-data toast
 * when the array is null or empty. Any other code goes to the activity's handleRes with the server
 * msg.
 */
package app.share.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.share.BalanceDetailsActivity;

import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BalanceDetailsCallback extends StringCallback {

    public final BalanceDetailsActivity activity;

    public BalanceDetailsCallback(BalanceDetailsActivity activity) {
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
            JSONObject data = jsonObject.getJSONObject("data");
            // Assigned before the check, so activity.records holds this response's array even when
            // it is null or empty.
            activity.records = data.getJSONArray("records");
            if (activity.records != null && activity.records.size() > 0) {
                activity.setupAdapter();
            } else {
                activity.toast(activity.getResources().getString(R.string.no_more_data));
            }
        } else {
            String msg = jsonObject.getString("msg");
            activity.handleRes(code, msg);
        }
    }
}
