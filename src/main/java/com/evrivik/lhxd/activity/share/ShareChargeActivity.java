/*
 * Shows a user centre screen whose charging row is shown or hidden from a server check, and whose
 * other rows open balance, records, help, scanning or the phone dialer. Every onResume calls
 * checkCharge, which stores the returned serial in chargingSn and sets the visibility of
 * llCharging; goCharge and goScan later pass that serial on through intent extras.
 * ButterKnife.bind in onCreate attaches the views and click handlers, so the bound fields exist
 * before handleIntent and onResume use them.
 */
package com.evrivik.lhxd.activity.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.FrequentlyAskedActivity;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.view.TitleView;

import app.ui.base.BaseActivity;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import app.util.AppUtils;

public class ShareChargeActivity extends BaseActivity {
    @BindView(R.id.title_center)
    public TitleView titleCenter;
    @BindView(R.id.ll_charging)
    public LinearLayout llCharging;
    /**
     * Serial from the last checkCharge response with code 0. It stays null until such a response
     * arrives, and keeps its old value when a later check returns another code.
     */
    public String chargingSn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks again each time the screen returns to the foreground, so the charging row is
        // refreshed after the user comes back from any other screen.
        checkCharge();
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent it) {
        titleCenter.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View v) {
                finishActivity();
            }
        });

        // Runtime permission checks exist only from API 23; on earlier versions CAMERA is granted
        // at install, so no request is made there.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]
                                {android.Manifest.permission.CAMERA},
                        100);
            }
        }
    }

    /**
     * Sends the stored token as a Bearer header. A response with code 0 supplies the serial in
     * data and shows the row, and any other code hides it; a failed request only shows a toast and
     * leaves the row as it was.
     */
    public void checkCharge() {
        OkHttpUtils.get().url(AppUtils.SERVER + "/piles/checkCharging")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                System.out.println("charging:" + response);
                JSONObject res = JSON.parseObject(response);
                if (res.getIntValue("code") == 0) {
                    chargingSn = res.getString("data");
                    llCharging.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the row's space, unlike GONE, so the rest of the layout does
                    // not shift when the row appears or disappears.
                    llCharging.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                toast(NET_ERROR);
            }
        });
    }

    public void getNotify() {
        OkHttpUtils.get().url(AppUtils.SERVER + "/notice")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                System.out.println("charging:" + response);
                JSON.parseObject(response).getIntValue("code");
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @OnClick(R.id.ll_balance_recharge)
    public void goBalance() {
        startActivity(new Intent(this, BalanceActivity.class));
    }

    @OnClick(R.id.ll_charging)
    public void goCharge() {
        Intent it = new Intent(this, ChargeActivity.class);
        // Passes the serial from the last successful check, or null if no check has succeeded yet.
        it.putExtra("sn", chargingSn);
        it.putExtra("previous", "shareCenter");
        startActivity(it);
    }

    @OnClick(R.id.ll_charge_record)
    public void goChargeRecord() {
        startActivity(new Intent(this, ChargeRecordActivity.class));
    }

    @OnClick(R.id.ll_phone)
    public void dialPhone() {
        Intent it = new Intent(Intent.ACTION_DIAL);
        it.setData(Uri.parse("tel:" + "4000000000"));
        startActivity(it);
    }

    @OnClick(R.id.ll_help)
    public void goHelp() {
        startActivity(new Intent(this, FrequentlyAskedActivity.class));
    }

    @OnClick(R.id.ib_scan)
    public void goScan() {
        Intent it = new Intent(this, ScanActivity.class);
        it.putExtra("home", "previous");
        // Unlike goCharge, this sends the serial under the key chargingSn, and it does so whether
        // or not the charging row is visible.
        it.putExtra("chargingSn", chargingSn);
        startActivity(it);
    }
}
