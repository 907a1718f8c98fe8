/*
 * Displays order fields for one invoice that is requested from the server, and has a button that
 * moves to the balance screen. handleIntent wires the back button. When the launching intent
 * carries an invoice id, it then sends an asynchronous GET whose OrderInfoCallback is given this
 * activity. The views are bound in onCreate through ButterKnife.
 */
package com.evrivik.lhxd.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import app.share.callback.OrderInfoCallback;
import app.util.PreferencesHelper;
import app.ui.widget.LoadingDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.apache.commons.lang3.StringUtils;
import app.util.AppUtils;

public class OrderInfoActivity extends BaseActivity {
    @BindView(R.id.charge_sn)
    public TextView chargeSn;
    @BindView(R.id.charge_user)
    public TextView chargeUser;
    @BindView(R.id.start_time)
    public TextView startTime;
    @BindView(R.id.end_time)
    public TextView endTime;
    @BindView(R.id.charge_time)
    public TextView chargeTime;
    @BindView(R.id.charge_ele)
    public TextView chargeEle;
    @BindView(R.id.charge_price)
    public TextView chargePrice;
    @BindView(R.id.order_price)
    public TextView orderPrice;
    @BindView(R.id.order_no)
    public TextView orderNo;
    @BindView(R.id.pay_money)
    public TextView payMoney;
    @BindView(R.id.title_order)
    public TitleView titleOrder;
    /**
     * Built in handleIntent, which reads the stored token from it.
     */
    public PreferencesHelper prefs;
    @Override
    public int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        prefs = new PreferencesHelper(this, "");
        titleOrder.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });
        String invoice = intent.getStringExtra("invoice");
        // isNotBlank skips the request when the extra is null, empty or whitespace only. In that
        // case no loading dialog is shown and the views stay as laid out.
        if(StringUtils.isNotBlank(invoice)) {
            LoadingDialog.showLoading(this, "正在加载数据");
            // The invoice value is appended as the last path segment exactly as given. For
            // example, "A12" gives SERVER + "/invoice/A12".
            String url = AppUtils.SERVER + "/invoice/" + invoice;
            System.out.println("url:"+url);
            OkHttpUtils.get()
                    .url(url)
                    .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                    .build()
                    .execute(new OrderInfoCallback(this));
        }
    }

    @OnClick(R.id.tv_balance)
    public void goBalance() {
        // Starts BalanceActivity first, then calls finishActivity for this screen.
        startActivity(new Intent(OrderInfoActivity.this, BalanceActivity.class));
        finishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires goBalance to the tv_balance view through
        // OrderInfoActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
