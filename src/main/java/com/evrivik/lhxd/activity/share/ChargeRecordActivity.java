/*
 * Shows the user's charge bills as a paged list with pull-to-refresh and load-more. The page
 * number, the end-of-data flag, the list and its adapter are shared by the refresh listener and
 * loadRecords. Refresh resets to page 1, and load-more advances the page. Each response either
 * builds the adapter on the first non-empty page or appends to the existing list. The first page
 * shown on entry is requested through ChargeRecordCallback rather than loadRecords, using the same
 * endpoint and page size. Failed load-more requests step the page back so the next gesture retries
 * it.
 */
package com.evrivik.lhxd.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.adapter.InvoiceAdapter;
import app.ui.base.BaseActivity;
import app.ui.widget.LoadingDialog;
import app.share.callback.ChargeRecordCallback;
import app.data.model.ChargeBill;
import app.data.model.PageResult;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import app.util.AppUtils;

public class ChargeRecordActivity extends BaseActivity  {


    @BindView(R.id.title_charge_record)
    public TitleView titleChargeRecord;

    @BindView(R.id.list_view)
    public ListView listView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;


    /**
     * One-based page number sent as "current". It is raised before a load-more request and lowered
     * again when that request fails.
     */
    public int currentPage = 1;
    /**
     * Set once a load-more returns no records. While it is true, load-more gestures end at once
     * with a toast instead of calling the server.
     */
    public boolean noMoreData = false;
    public InvoiceAdapter adapter;
    /**
     * This is the same list object the adapter displays, so appending to it and calling
     * notifyDataSetChanged updates the screen.
     */
    public List<ChargeBill> recordList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_record;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {


        titleChargeRecord.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View v) {
                finishActivity();
            }
        });

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (noMoreData) {
                    // finishLoadmore(0) ends the load-more animation with no delay.
                    smartRefreshLayout.finishLoadmore(0);
                    toast(getResources().getString(R.string.no_more_data));
                } else {
                    currentPage++;
                    loadRecords();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh clears the end flag and empties the shown list before asking for page 1
                // again, so a list that was exhausted can grow again.
                if (noMoreData) noMoreData = false;
                if (null != recordList) recordList.clear();
                currentPage = 1;
                loadRecords();
            }
        });


        LoadingDialog.showLoading(this, "正在加载数据...");
        HashMap<String, String> params = new HashMap<>();
        // These parameters match what loadRecords sends for page 1; the page size is 10 throughout
        // this class.
        params.put("current", "1");
        params.put("pageSize", "10");

        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/invoice/getOrderList")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .params(params)
                .build()
                .execute(new ChargeRecordCallback(ChargeRecordActivity.this));

    }

    /**
     * Requests page currentPage and merges it into the list. The outcome also ends whichever
     * refresh or load-more animation is running.
     */
    public final void loadRecords() {

        LoadingDialog.showLoading(this, "正在加载数据...");

        HashMap<String, String> params = new HashMap<>();
        params.put("current", String.valueOf(currentPage));
        params.put("pageSize", "10");

        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/invoice/getOrderList")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialog.stopLoading();
                        // The body is read as a JSON object: a "code" of 0 means success, and
                        // "data" holds a PageResult with the records.
                        JSONObject result = JSON.parseObject(response);

                        if (result.getIntValue("code") == 0) {
                            PageResult pageResult = JSON.parseObject(result.getString("data"), PageResult.class);
                            if (pageResult.getRecords() != null && pageResult.getRecords().size() > 0) {

                                if (smartRefreshLayout.isRefreshing()) {
                                    smartRefreshLayout.finishRefresh();
                                }
                                if (smartRefreshLayout.isLoading()) {
                                    smartRefreshLayout.finishLoadmore();
                                }
                                // When no adapter exists yet, the returned list itself becomes
                                // recordList and the adapter is built. Later pages are appended
                                // into that list.
                                if (adapter == null) {
                                    recordList = pageResult.getRecords();
                                    setupAdapter();
                                    // Returning here skips the "no data" toast at the end of the
                                    // method.
                                    return;
                                }
                                recordList.addAll(pageResult.getRecords());
                                adapter.notifyDataSetChanged();
                                return;

                            } else {

                                // An empty page during load-more means the end was reached, so
                                // noMoreData is set. An empty page during refresh only ends the
                                // refresh.
                                if (smartRefreshLayout.isLoading()) {
                                    smartRefreshLayout.finishLoadmore();
                                    noMoreData = true;
                                } else if (smartRefreshLayout.isRefreshing()) {
                                    smartRefreshLayout.finishRefresh();
                                }

                            }
                        } else {
                            // A non-zero code counts as failure. A load-more is ended as failed
                            // and currentPage steps back, for example from 3 to 2, so the next
                            // gesture asks for page 3 again.
                            if (smartRefreshLayout.isLoading()) {
                                smartRefreshLayout.finishLoadmore(false);
                                currentPage--;
                            }
                            if (smartRefreshLayout.isRefreshing()) {
                                smartRefreshLayout.finishRefresh(false);
                            }
                        }

                        // Reached after an empty page or a non-zero code, never after a page with
                        // records.
                        toast("暂无数据");
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Request errors undo the page increment the same way a non-zero code
                        // does, but show no toast.
                        LoadingDialog.stopLoading();

                        if (smartRefreshLayout.isLoading()) {
                            smartRefreshLayout.finishLoadmore(false);
                            currentPage--;
                        }

                        if (smartRefreshLayout.isRefreshing()) {
                            smartRefreshLayout.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Wraps recordList in a new adapter. loadRecords calls this only while adapter is still null,
     * so later pages reuse the same adapter.
     */
    public final void setupAdapter() {
        adapter = new InvoiceAdapter(ChargeRecordActivity.this, recordList);
        listView.setAdapter(adapter);
    }
}
