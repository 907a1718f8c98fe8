/*
 * Full bill history shown as a paged ListView inside a SmartRefreshLayout, 15 records per page
 * from /paylog/page. handleIntent installs the pull handlers and sends the first page-1 request to
 * BalanceDetailsCallback. Later pages and refreshes go through loadRecords, whose inline callback
 * grows records and the adapter. pageNo, noMoreData and records are shared by the handlers and
 * that callback. pageNo is the page last asked for, noMoreData blocks further load-more requests
 * after an empty page, and records is the same array the adapter displays.
 */
package com.evrivik.lhxd.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.adapter.BalanceAdapter;
import app.ui.base.BaseActivity;
import app.share.callback.BalanceDetailsCallback;
import app.ui.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import java.util.HashMap;
import app.util.AppUtils;

public class BalanceDetailsActivity extends BaseActivity {

    @BindView(R.id.title_balance_detail)
    public TitleView titleBalanceDetail;
    @BindView(R.id.list_view)
    public ListView listView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;

    /**
     * Stays null until the first non-empty page arrives in loadRecords, which then creates it.
     */
    public BalanceAdapter adapter;

    /**
     * Shared with the adapter, so clearing or appending here changes what the list shows once the
     * adapter is notified.
     */
    public JSONArray records;

    /**
     * Set when a load-more returns no records; reset by pull-to-refresh.
     */
    public boolean noMoreData=false;//上啦说到底标志

    /**
     * Page last requested; it is raised before a load-more and lowered again if that request
     * fails, so a retry asks for the same page.
     */
    public int pageNo=1;

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        titleBalanceDetail.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // After an empty page, ends the load-more at once with no delay and only shows a
                // toast, sending no request.
                if(noMoreData) {
                    smartRefreshLayout.finishLoadmore(0);
                    toast(getResources().getString(R.string.no_more_data));
                }else {
                    // E.g. with pages 1 and 2 shown, pageNo goes from 2 to 3 and page 3 is
                    // requested.
                    pageNo++;
                    loadRecords();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts from page 1 and allows loading more again.
                if(noMoreData){
                    noMoreData=false;//从头开始重新计算
                }
                // Cleared in place rather than replaced, because the adapter keeps this same
                // array; it is still null if no page has loaded yet.
                if(records!=null)records.clear();
                pageNo=1;
                loadRecords();
            }
        });

        LoadingDialog.showLoading(this,"正在加载数据");
        GetBuilder builder = OkHttpUtils.get()
                .url(AppUtils.SERVER + "/paylog/page")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")));
        // Uses the same page size as loadRecords, so page 2 continues right after these 15
        // records.
        final HashMap<String, String> params = new HashMap<>();
        params.put("current","1");
        params.put("pageSize","15");
        builder.params(params)
                .build()
               .execute(new BalanceDetailsCallback(this));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Must run after records is set, because the adapter is given that array.
     */
    public final void setupAdapter(){
        adapter=new BalanceAdapter(this,records);
        listView.setAdapter(adapter);
    }

    /**
     * Requests page pageNo with 15 records and settles whichever of refresh or load-more is active
     * when the reply arrives.
     */
    public final void loadRecords(){
        LoadingDialog.showLoading(this,"正在加载数据...");
        final HashMap<String, String> params = new HashMap<>();
        params.put("current",String.valueOf(pageNo));
        params.put("pageSize","15");
        System.out.println(new StringBuilder("pitem:").append(params.toString()).toString());
        GetBuilder builder = OkHttpUtils.get()
                .url(AppUtils.SERVER + "/paylog/page")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")));
        builder.params(params)
               .build()
               .execute(new StringCallback() {
                   @Override
                   public void onError(Call call, Exception e, int id) {
                       // On a network failure, a load-more is marked failed and pageNo is rolled
                       // back, and a refresh is marked failed.
                       LoadingDialog.stopLoading();
                       if(smartRefreshLayout.isLoading()){
                           smartRefreshLayout.finishLoadmore(false);
                           pageNo--;
                       }
                       if(smartRefreshLayout.isRefreshing()){
                           smartRefreshLayout.finishRefresh(false);
                       }
                   }

                   @Override
                   public void onResponse(String response, int id) {
                       LoadingDialog.stopLoading();
                       System.out.println("term2:" + response);
                       JSONObject result = JSON.parseObject(response);
                       if (result.getIntValue("code") == 0) {
                           JSONArray jsonarray=result.getJSONObject("data").getJSONArray("records");
                           // A code of 0 with a non-empty records array ends the active indicator
                           // and shows the data.
                           if(jsonarray!=null&&jsonarray.size()>0){
                               if(smartRefreshLayout.isRefreshing()){
                                   smartRefreshLayout.finishRefresh();
                               }
                               if(smartRefreshLayout.isLoading()){
                                   smartRefreshLayout.finishLoadmore();
                               }
                               // On the first successful page, the received array is adopted as
                               // records and the adapter is built; later pages are appended to it.
                               if(adapter==null){
                                   records=jsonarray;
                                   setupAdapter();
                                   return;
                               }
                               records.addAll(jsonarray);
                               adapter.notifyDataSetChanged();
                               return;
                           }else{
                               // An empty page during load-more means the end was reached, so
                               // noMoreData stops further requests; an empty refresh only ends the
                               // indicator.
                               if(smartRefreshLayout.isLoading()){
                                   smartRefreshLayout.finishLoadmore();
                                   noMoreData=true;
                               }else {
                                   if(smartRefreshLayout.isRefreshing()){
                                       smartRefreshLayout.finishRefresh();
                                   }
                               }
                           }
                       }else{
                           // A non-zero code is handled like a failure: a load-more is marked
                           // failed and rolls pageNo back, and a refresh is marked failed.
                           if(smartRefreshLayout.isLoading()){
                               smartRefreshLayout.finishLoadmore(false);
                               pageNo--;
                           }
                           if(smartRefreshLayout.isRefreshing()){
                               smartRefreshLayout.finishRefresh(false);
                           }
                       }
                       // Reached for every empty page and every non-zero code, since the
                       // successful paths returned above.
                       toast("暂无数据");
                   }
               });

    }
}
