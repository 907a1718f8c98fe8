/*
 * Shows the FAQ list. handleIntent finds the title and list views and makes the title's left
 * button close the screen. It then shows a loading dialog and fetches the notice list from the
 * server, with the reply going to a FaqResponseCallback built around this activity.
 */
package com.evrivik.lhxd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import app.adapter.FaqAdapter;
import app.data.model.Announcement;
import app.listener.FaqResponseCallback;
import app.ui.base.BaseActivity;
import app.ui.widget.LoadingDialog;
import app.util.AppUtils;

/**
 * 常见问题
 */
public class FrequentlyAskedActivity extends BaseActivity {

    public TitleView titleFaq;
    public ListView listView;

    public List<Announcement> faqList;
    public FaqAdapter faqAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_faq;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        titleFaq = findViewById(R.id.title_faq);
        listView = findViewById(R.id.list_view);
        titleFaq.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });

        // The dialog goes up before the request starts, covering the time until the asynchronous
        // reply reaches the callback.
        LoadingDialog.showLoading(this, "正在加载数据...");
        // An asynchronous GET against AppUtils.SERVER that sends the saved token as a Bearer
        // header; handleIntent returns before any reply arrives.
        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/notice")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .build()
                .execute(new FaqResponseCallback(this));
    }
}
