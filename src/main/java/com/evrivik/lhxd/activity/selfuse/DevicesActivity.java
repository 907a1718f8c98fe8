/*
 * Lists the user's terminals from the terminal details endpoint, requesting only page 1 with a
 * size of 10 and the stored bearer token. DevicesResponseCallback receives the reply. setupList
 * builds the adapter over devices and makes taps on qualifying rows open PileActivity for that
 * terminal's serial number. setupList must run after devices holds the list, because both the
 * adapter and the click handler read it by position.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.adapter.DeviceAdapter;
import com.evrivik.lhxd.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import app.ui.base.BaseActivity;
import app.listener.selfuse.DevicesResponseCallback;
import app.data.model.StationInfo;
import app.ui.widget.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import app.util.AppUtils;

public class DevicesActivity extends BaseActivity {
    @BindView(R.id.title_device)
    public TitleView titleDevice;
    @BindView(R.id.list_view)
    public ListView listView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Read by the adapter and by the click listener through the same position, so both must work
     * over this one list.
     */
    public List<StationInfo> devices;
    public DeviceAdapter deviceAdapter;
    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {

        titleDevice.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });
        // Only the first page is fetched. No refresh or load-more listener is set on
        // smartRefreshLayout here.
        LoadingDialog.showLoading(this, "正在加载数据...");
        HashMap<String, String> devicesmap = new HashMap<>();
        devicesmap.put("current", "1");
        devicesmap.put("pageSize", "10");
        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/piles/terminalDetails")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .params(devicesmap)
                .build()
                .execute(new DevicesResponseCallback(this));

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_devices;
    }

    public final void setupList() {
        // The token is handed to the adapter as well, so its rows can make authorized requests of
        // their own.
        deviceAdapter = new DeviceAdapter(this, devices, prefs.getString("token"));
        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StationInfo item = devices.get(position);
                // Only rows whose getModeMain() equals 1 open PileActivity, and taps on other rows
                // do nothing. The serial number is passed as a string through String.valueOf.
                if (item.getModeMain() == 1) {
                    Intent intent = new Intent(DevicesActivity.this, PileActivity.class);
                    intent.putExtra("sn", String.valueOf(item.getSn()));
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
