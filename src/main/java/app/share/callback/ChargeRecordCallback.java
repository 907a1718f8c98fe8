/*
 * Parses a page of charging records for ChargeRecordActivity. When the page has at least one
 * record, it stores the list on the activity and rebuilds its adapter; otherwise it toasts the
 * no-more-data string. Non-zero codes go to handleRes.
 */
package app.share.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.share.ChargeRecordActivity;

import app.data.model.PageResult;
import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 充电记录查询
 */
public class ChargeRecordCallback extends StringCallback {

    public final ChargeRecordActivity activity;

    public ChargeRecordCallback(ChargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.stopLoading();
    }

    @Override
    public void onResponse(String response, int id) {
        LoadingDialog.stopLoading();
        System.out.println("charge1:" + response);
        JSONObject jsonObject = JSON.parseObject(response);
        int code = jsonObject.getIntValue("code");
        if (code == 0) {
            String data = jsonObject.getString("data");
            PageResult pageResult = JSON.parseObject(data, PageResult.class);
            // Unlike the balance-details list, recordList is only replaced when the page is
            // non-empty, so an empty page keeps the records already shown. A null PageResult also
            // takes the toast branch.
            if (pageResult != null && pageResult.getRecords().size() > 0) {
                activity.recordList = pageResult.getRecords();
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
