/*
 * Shows a paged list of charge bills for the device serial number passed in the intent as "sn",
 * fetched from the invoice history endpoint with the stored bearer token. handleIntent sets the
 * title, wires pull-to-refresh and load-more, and requests page 1, whose reply goes to
 * ChargeItemResponseCallback. Later pages and every refresh go through loadRecords, which appends
 * results to records and builds the adapter when the first data arrives. The refresh listener and
 * the response handler share page, noMoreData and records: page moves forward before a load-more
 * request and moves back if that request fails.
 */
package com.evrivik.lhxd.activity.selfuse;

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

import app.adapter.ChargeRecordAdapter;
import app.ui.base.BaseActivity;
import app.listener.selfuse.ChargeItemResponseCallback;
import app.data.model.ChargeBill;
import app.data.model.PageResult;
import app.ui.widget.LoadingDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.util.AppUtils;

public class ChargeItemActivity extends BaseActivity {
    @BindView(R.id.list_view)
    public ListView listView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.title_charge_record)
    public TitleView titleChargeRecord;
    /**
     * Backing list shared with recordAdapter. It stays null until the first non-empty page arrives
     * in loadRecords, and a refresh clears it in place so the adapter keeps the same instance.
     */
    public List<ChargeBill> records;
    /**
     * Set when a load-more returns an empty page, and cleared only by a refresh. While it is set,
     * load-more makes no request.
     */
    public boolean noMoreData = false;
    //第几页数据
    public int page = 1;
    public ChargeRecordAdapter recordAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_item;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        String tname = intent.getStringExtra("tname");
        String sn1 = intent.getStringExtra("sn");
        System.out.println("sn1:" + sn1);
        titleChargeRecord.setCenterText(tname);
        titleChargeRecord.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

                // An earlier load-more already came back empty, so stop the spinner at once (0 ms
                // delay) and show the no-more-data message without a request.
                if (noMoreData) {
                    smartRefreshLayout.finishLoadmore(0);
                    toast(getResources().getString(R.string.no_more_data));
                } else {
                    // Must come before loadRecords, which reads page when it builds the query
                    // parameters.
                    page++;
                    loadRecords();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over: it resets the end flag, empties the list and restarts at
                // page 1. For example, after pages 1–3 (30 rows) the list drops to 0, and page 1's
                // rows are then appended.
                if (noMoreData) {
                    noMoreData = false;
                }
                if (records != null) {
                    records.clear();
                }
                page = 1;
                loadRecords();
            }
        });
        // The first request asks for page 1 with a fixed pageSize of 10, the same size loadRecords
        // uses, so page numbers line up across both paths.
        LoadingDialog.showLoading(this, "正在加载数据...");
        String sn = getIntent().getStringExtra("sn");
        System.out.println("sn2:" + sn);
        HashMap<String, String> pitem = new HashMap<>();
        pitem.put("sn", sn);
        pitem.put("current", "1");
        pitem.put("pageSize", "10");
        System.out.println(new StringBuilder("pitem:").append(pitem.toString()).toString());
        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/invoice/history")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .params(pitem)
                .build()
                .execute(new ChargeItemResponseCallback(this));
    }

    /**
     * Fetches the page held in page for the intent's sn and appends it. It is used for both
     * refresh and load-more, and the refresh state of smartRefreshLayout decides which indicator
     * to stop.
     */
    public final void loadRecords() {
        LoadingDialog.showLoading(this, "正在加载数据...");
        String sn = getIntent().getStringExtra("sn");
        HashMap<String, String> pitem = new HashMap<>();
        pitem.put("sn", sn);
        pitem.put("current", String.valueOf(page));
        pitem.put("pageSize", "10");
        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/invoice/history")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .params(pitem)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        LoadingDialog.stopLoading();
                        JSONObject result = JSON.parseObject(response);
                        // A code of 0 marks success, and only then is "data" parsed as a
                        // PageResult. Any other code counts as a failed page.
                        if (result.getIntValue("code") == 0) {
                            PageResult pageResult = JSON.parseObject(result.getString("data"), PageResult.class);
                            // Non-empty page: stop whichever indicator is running, append the rows
                            // and notify the adapter. The early return skips the "no data" toast
                            // below.
                            if (pageResult.getRecords() != null && pageResult.getRecords().size() > 0) {

                                if (smartRefreshLayout.isRefreshing()) {
                                    smartRefreshLayout.finishRefresh();
                                }
                                if (smartRefreshLayout.isLoading()) {
                                    smartRefreshLayout.finishLoadmore();

                                }
                                // The list must exist before setupAdapter, because the adapter is
                                // built over this exact instance.
                                if (records == null) {
                                    records = new ArrayList<>();
                                    setupAdapter();
                                }
                                records.addAll(pageResult.getRecords());
                                recordAdapter.notifyDataSetChanged();
                                return;
                            } else {
                                // An empty page during load-more marks the end of the data. During
                                // a refresh it only stops the indicator. Both cases fall through
                                // to the toast.
                                if (smartRefreshLayout.isLoading()) {
                                    smartRefreshLayout.finishLoadmore();
                                    noMoreData = true;
                                } else if (smartRefreshLayout.isRefreshing()) {
                                    smartRefreshLayout.finishRefresh();
                                }
                            }
                        } else if (smartRefreshLayout.isLoading()) {
                            // The server rejected the load-more, so undo the earlier page++. This
                            // keeps the page from being skipped on retry.
                            page--;
                            smartRefreshLayout.finishLoadmore();
                        } else if (smartRefreshLayout.isRefreshing()) {
                            smartRefreshLayout.finishRefresh();
                        }
                        // Reached for an empty page or a non-zero code, and never after rows were
                        // appended.
                        toast("暂无数据");

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure: finish the indicators with a failed state (false) and
                        // roll back page for load-more. For example, if page 3 fails, page returns
                        // to 2 and the next load-more asks for 3 again.
                        LoadingDialog.stopLoading();

                        if (smartRefreshLayout.isLoading()) {
                            page--;
                            smartRefreshLayout.finishLoadmore(false);
                        }
                        if (smartRefreshLayout.isRefreshing())
                            smartRefreshLayout.finishRefresh(false);

                    }
                });
    }

    /**
     * Ties the adapter to the current records instance. Later changes to that list appear only
     * after notifyDataSetChanged.
     */
    public final void setupAdapter() {
        recordAdapter = new ChargeRecordAdapter(this, records);
        listView.setAdapter(recordAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
