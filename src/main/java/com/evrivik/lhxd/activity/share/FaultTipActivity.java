/*
 * Shows a charging terminal's state picture and text, its serial number, and a button that opens
 * the dialer. handleIntent reads the state code, serial number and phone number from the launching
 * intent. It then starts an asynchronous terminal-info request, whose FeeTipCallback is given this
 * activity, and picks the title, image and status text from the state code. The phone field is
 * written in handleIntent and read by dialPhone, so dialing only has a number after handleIntent
 * has run. The price views are not set in this class.
 */
package com.evrivik.lhxd.activity.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import app.share.callback.FeeTipCallback;
import app.util.PreferencesHelper;
import app.ui.widget.LoadingDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import app.util.AppUtils;

/**
 * 充电枪错误
 * 离线 0 充电中 1 未插枪 2
 */
public class FaultTipActivity extends BaseActivity {
    @BindView(R.id.title_fault)
    public TitleView titleFault;
    @BindView(R.id.iv_state_img)
    public ImageView ivStateImg;
    @BindView(R.id.tv_state_txt)
    public TextView tvStateTxt;
    @BindView(R.id.tv_sn)
    public TextView tvSn;
    @BindView(R.id.tv_price_txt)
    public TextView tvPriceTxt;
    @BindView(R.id.tv_cur_price)
    public TextView tvCurPrice;
    @BindView(R.id.cur_price)
    public LinearLayout curPrice;
    @BindView(R.id.tv_low_price)
    public TextView tvLowPrice;
    @BindView(R.id.low_price)
    public LinearLayout lowPrice;
    @BindView(R.id.tv_low_txt)
    public TextView tvLowTxt;
    /**
     * Dial target, copied from the intent in handleIntent. It is null before that, or when the
     * extra is missing.
     */
    public String phone;
    /**
     * Created in handleIntent. It supplies the stored token for the request's Bearer Authorization
     * header.
     */
    public PreferencesHelper prefs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fault;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        titleFault.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });
        prefs = new PreferencesHelper(this, "");
        phone = intent.getStringExtra("");
        // A missing extra defaults to 0, so a launch without a state shows the first case of the
        // switch below.
        int state = getIntent().getIntExtra("state", 0);
        String sn = getIntent().getStringExtra("");
        // String concatenation turns a null serial into the text "null" instead of throwing;
        // String.valueOf does the same for the request parameter.
        tvSn.setText("" + sn);
        LoadingDialog.showLoading(this, "");
        String url = AppUtils.SERVER + "/piles/terminalInfo";
        Map<String, String> params = new HashMap<String, String>();
        // Each request gets a fresh random UUID as its message id.
        params.put("msgId", UUID.randomUUID().toString());
        params.put("", String.valueOf(sn));
        // The request runs asynchronously, so the switch below fills the state views right away,
        // before any response arrives.
        OkHttpUtils.get()
                .url(url)
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .params(params)
                .build().execute(new FeeTipCallback(this));
        // Codes other than 0, 1 and 2 match no case and leave the title, image and text as the
        // layout defines them.
        switch (state) {
            case 0: // 故障
                titleFault.setCenterText(getResources().getString(R.string.term_fault));
                ivStateImg.setImageResource(R.drawable.term_fault);
                tvStateTxt.setText(getResources().getString(R.string.term_fault_offline));
                break;
            case 1: // 充电中
                titleFault.setCenterText(getResources().getString(R.string.charging));
                ivStateImg.setImageResource(R.drawable.term_charging);
                tvStateTxt.setText(getResources().getString(R.string.in_use));
                break;
            case 2: // 未插枪
                titleFault.setCenterText(getResources().getString(R.string.not_inserted_gun));
                ivStateImg.setImageResource(R.drawable.term_gun2);
                tvStateTxt.setText(getResources().getString(R.string.no_gun));
                break;
        }
    }

    @OnClick(R.id.ib_phone)
    public void dialPhone() {
        // ACTION_DIAL opens the dialer with the number filled in. The user still has to press
        // call; the call is not placed by this code.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("" + phone));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler dialPhone through
        // FaultTipActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
