/*
 * Rebuilds BalanceActivity's bill list from the records array of a successful response, adding one
 * view per record through createBillView, up to five. Other codes go to handleRes.
 */
package app.share.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.share.BalanceActivity;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 账单列表信息查询
 */
public class BillListCallback extends StringCallback {

    public final BalanceActivity activity;

    public BillListCallback(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        System.out.println("term2:" + response);
        JSONObject jsonObject = JSON.parseObject(response);
        int code = jsonObject.getIntValue("code");
        if (code == 0) {
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray records = data.getJSONArray("records");
            // Old rows are cleared first, so a repeated query replaces the list instead of
            // appending to it.
            activity.llBill.removeAllViews();
            // 最多显示 5 条账单
            int count = records.size() > 5 ? 5 : records.size();
            // With 8 records count is 5 and only the first five are shown; with 3 records all
            // three are shown.
            for (int i = 0; i < count; i++) {
                activity.createBillView(records.getJSONObject(i));
            }
        } else {
            String msg = jsonObject.getString("msg");
            activity.handleRes(code,msg);
        }
    }
}
