/*
 * Handles the reply for a page of charge items. It stops the loading dialog, and when the JSON
 * code is 0 it parses the data field as a PageResult, stores its records on the activity and calls
 * setupAdapter. A failed request or a non-zero code only hides the loading dialog.
 */
package app.listener.selfuse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.selfuse.ChargeItemActivity;

import app.data.model.PageResult;
import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChargeItemResponseCallback extends StringCallback {

    private final ChargeItemActivity activity;

    public ChargeItemResponseCallback(ChargeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.stopLoading();
    }

    @Override
    public void onResponse(String response, int id) {
        System.out.println("pitem2:" + response);
        LoadingDialog.stopLoading();
        JSONObject object = JSON.parseObject(response);
        int code = object.getIntValue("code");
        if (code == 0) {
            String data = object.getString("data");
            PageResult pageResult = JSON.parseObject(data, PageResult.class);
            // When the parse yields null, records keeps its earlier value and setupAdapter is not
            // called; otherwise records is replaced before setupAdapter runs.
            if (pageResult != null) {
                activity.records = pageResult.getRecords();
                activity.setupAdapter();
            }
        }
    }
}
