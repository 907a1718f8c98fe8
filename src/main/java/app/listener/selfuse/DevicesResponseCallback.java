/*
 * Handles the reply for the device list. On JSON code 0 it replaces the activity's devices with a
 * new list, adds one StationInfo per entry of data.records and calls setupList. A completed
 * request with a non-zero code, or with a null or empty records array, ends in a toast with the
 * no_more_data string; a failed request only stops the loading dialog.
 */
package app.listener.selfuse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.DevicesActivity;

import app.data.model.StationInfo;
import app.ui.widget.LoadingDialog;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import java.util.ArrayList;

public class DevicesResponseCallback extends StringCallback {

    private final DevicesActivity activity;

    public DevicesResponseCallback(DevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LoadingDialog.stopLoading();
    }

    @Override
    public void onResponse(String response, int id) {
        System.out.println("res::" + response);
        LoadingDialog.stopLoading();
        JSONObject object = JSON.parseObject(response);
        int code = object.getIntValue("code");
        if (code == 0) {
            JSONObject data = object.getJSONObject("data");
            JSONArray records = data.getJSONArray("records");
            // devices is replaced before the emptiness check, so with code 0 and no records it is
            // left as an empty list while the toast is shown.
            activity.devices = new ArrayList<>();
            if (records != null && records.size() > 0) {
                for (int i = 0; i < records.size(); i++) {
                    String record = records.getString(i);
                    StationInfo stationInfo = JSON.parseObject(record, StationInfo.class);
                    activity.devices.add(stationInfo);
                }
                activity.setupList();
                // This return is what skips the no_more_data toast once a non-empty list has been
                // shown.
                return;
            }
        }
        activity.toast(activity.getResources().getString(R.string.no_more_data));
    }
}
