/*
 * Handles the HTTP reply for the FAQ list: it hides the loading dialog, parses the JSON body and,
 * on code 0, turns each entry of data.records into an Announcement in the activity's faqList
 * before binding a new FaqAdapter to its list view. On a failed request or a non-zero code only
 * the loading dialog is stopped, and the list stays as it was.
 */
package app.listener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.FrequentlyAskedActivity;

import app.adapter.FaqAdapter;
import app.data.model.Announcement;
import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;
import okhttp3.Call;

import java.util.ArrayList;

public class FaqResponseCallback extends StringCallback {

    private final FrequentlyAskedActivity activity;

    public FaqResponseCallback(FrequentlyAskedActivity activity) {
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
        JSONObject object = JSON.parseObject(response);
        int code = object.getIntValue("code");
        if (code == 0) {

            JSONArray records = object.getJSONObject("data").getJSONArray("records");
            // Reuses an existing list by clearing it, so items from an earlier reply never remain
            // next to the new ones.
            if (activity.faqList == null) {
                activity.faqList = new ArrayList<>();
            } else {
                activity.faqList.clear();
            }
            for (int i = 0; i < records.size(); i++) {
                Announcement announcement = JSON.parseObject(records.getString(i), Announcement.class);
                activity.faqList.add(announcement);

            }
            // A fresh adapter is built on every successful reply and set on listView, which then
            // draws the list from faqList.
            activity.faqAdapter = new FaqAdapter(activity, activity.faqList);
            activity.listView.setAdapter(activity.faqAdapter);
        }
    }
}
