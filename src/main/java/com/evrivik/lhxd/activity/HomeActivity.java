/*
 * Main screen reached after login when the user's device count is not positive. It points the
 * title bar's left and right buttons at AboutActivity and ShareChargeActivity, and requests camera
 * permission on Android 6.0 and later. It also asks the server whether a charge is in progress.
 * When /piles/checkCharging returns code 0, the data string is kept in chargingSn and
 * ChargeActivity is opened with it as "sn". goScanCode passes the same field to ScanActivity, so
 * what it sends depends on whether that check has already answered. The bearer token is the
 * "token" pref saved at login.
 */
package com.evrivik.lhxd.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.AboutActivity;
import com.evrivik.lhxd.activity.share.ChargeActivity;
import com.evrivik.lhxd.activity.share.ShareChargeActivity;
import com.evrivik.lhxd.view.TitleView;

import app.ui.base.BaseActivity;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import app.util.AppUtils;

public class HomeActivity extends BaseActivity {

    @BindView(R.id.title_home)
    public TitleView titleHome;

    /**
     * Stays null until checkCharge gets a code-0 reply; goScanCode forwards whatever it holds at
     * the moment of the tap.
     */
    public String chargingSn;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds titleHome and the scan button's click handler to this activity.
        ButterKnife.bind(this);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        titleHome.setLeftImage(R.drawable.terms);
        titleHome.setRightImage(R.drawable.share_charge2);

        titleHome.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
                startActivity(intent);
            }
        });
        titleHome.setRightBtnClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onClickListener(View view) {
                Intent intent = new Intent(HomeActivity.this, ShareChargeActivity.class);
                startActivity(intent);
            }
        });

        // Runtime permission prompts exist only from API 23; the request is made only when camera
        // access is not yet granted, with request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            //判断是否有这个权限
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA}, 100);
            }
        }
        // The charging check is sent every time handleIntent runs, after the title bar has been
        // set up.
        checkCharge();
    }

    public void checkCharge(){
        // The header value is "Bearer " followed by the saved token.
        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/piles/checkCharging")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .build()
                .execute(new StringCallback() {
                    // Failures are ignored: chargingSn keeps its previous value and the user stays
                    // on this screen.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // Any nonzero code also leaves the user here with chargingSn unchanged.
                        if(jsonObject.getIntValue("code") == 0) {
                            chargingSn = jsonObject.getString("data");
                            Intent intent = new Intent(HomeActivity.this, ChargeActivity.class);
                            intent.putExtra("sn",chargingSn);
                            startActivity(intent);
                        }
                    }
                });
    }
    @OnClick(R.id.ib_scan)
    public void goScanCode(){
        Intent intent = new Intent(this, ScanActivity.class);
        // Extras tell ScanActivity it was opened from the home screen and pass the current
        // charging serial, which may be null.
        intent.putExtra("home","previous");
        intent.putExtra("chargingSn",chargingSn);
        startActivity(intent);
    }
}
