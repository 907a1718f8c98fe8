/*
 * Runs a QR scanning screen on ZXingView, with this activity as the delegate that receives decoded
 * text, camera errors and brightness changes. The camera preview starts in onStart and stops in
 * onStop, and handleIntent reads the "previous" and "chargingSn" extras and creates the
 * preferences store. After a successful scan the device vibrates and the result is routed. In
 * "add" mode an imei is returned to the caller. Text containing "download" opens AddTermActivity.
 * Any other text is checked against chargingSn and then sent to the server's checkTerminal
 * endpoint, whose ScanResponseCallback takes over. A static helper lets holders of this activity
 * open the fault tip screen.
 */
package com.evrivik.lhxd.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.listener.ScanCancelClickListener;
import app.listener.ScanDismissClickListener;
import app.listener.ScanResponseCallback;
import app.ui.base.BaseActivity;
import app.ui.widget.LoadingDialog;
import app.util.PreferencesHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.AddTermActivity;
import com.evrivik.lhxd.activity.share.FaultTipActivity;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.UUID;
import app.util.AppUtils;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    public static final String TAG = ScanActivity.class.getSimpleName();

    @BindView(R.id.zxingview)
    public ZXingView mZXingView;

    @BindView(R.id.ib_light)
    public ImageButton ibLight;
    /**
     * Holds the flashlight state that switchLight flips; it starts false, so the first tap turns
     * the light on.
     */
    public boolean lightOn = false;
    /**
     * handleIntent overwrites this with getStringExtra, which may give null; the "add".equals(...)
     * check tolerates that.
     */
    public String previousPage = "";
    /**
     * A null value means no charging session was passed in, so any scanned id passes the
     * single-device check.
     */
    public String chargingSn;


    @OnClick(R.id.ib_back)
    public void doBack() {
        finishActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_scan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    public void onStop() {
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Recognition is restarted whenever a launched activity returns a result, so scanning
        // resumes on this screen.
        mZXingView.startSpotAndShowRect();

    }

    @Override
    public void onDestroy() {

        mZXingView.onDestroy(); // 销毁识别控件
        super.onDestroy();
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {

        // Registers this activity so that the scan, camera error and brightness callbacks reach
        // it.
        mZXingView.setDelegate(this);

        if(!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // 该设备没有闪光灯
            ibLight.setVisibility(View.GONE);
        }

        // storage is created here and read for the token in onScanQRCodeSuccess, so handleIntent
        // has to run before any scan result arrives.
        storage = new PreferencesHelper(this, "");
        previousPage = intent.getStringExtra("previous");
        chargingSn = intent.getStringExtra("chargingSn");

    }

    public PreferencesHelper storage;
    @Override
    public void onScanQRCodeSuccess(String result) {

        // Vibrates for 200 ms as feedback for every decoded code, before the result is routed.
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        if("add".equals(previousPage)){    //添加终端
            Intent intent = new Intent();
            if(result.contains("")){
                // Takes everything after the first '='. For example, "x?id=123" gives "123"; with
                // no '=', indexOf returns -1, the start index becomes 0 and the whole text is
                // used.
                String imei = result.substring(result.indexOf("=")+1);
                intent.putExtra("imei",imei );
            }
            // Returns result code 1 with the imei to the caller, then falls through to
            // finishActivity at the end of the method.
            setResult(1,intent);
        }else if(result.contains("download")){
            //如果扫的二维码中包含 download 则要跳到设备绑定页面
            Intent intent = new Intent(this, AddTermActivity.class);
            if(result.contains("")){
                String imei = result.substring(result.indexOf("=")+1);
                intent.putExtra("imei",imei );
            }
            // Falls through to finishActivity afterwards, so the scanner closes behind
            // AddTermActivity.
            startActivity(intent);
        }else{
            if(result.contains("")){
                String chargingId = result.substring(result.indexOf("=")+1);
                // For example, chargingSn "A1" with a scanned id "B2" shows the tips dialog and
                // stops here without sending a request.
                if(chargingSn != null && !chargingId.equals(chargingSn)) {     //用户同一时间只能在一个设备上进行充电
                    // 点击充电时传过来的charingSn与扫描得到的不一致
                    final Dialog dialog = myShowDialog(R.layout.dialog_tips, true);
                    ImageButton ib_cancel = dialog.findViewById(R.id.ib_cancel);
                    TextView tv_content = dialog.findViewById(R.id.tv_content);
                    TextView tv_sure = dialog.findViewById(R.id.tv_sure);

                    tv_content.setText("您当前正在充电中，每位用户同时只能使用一台设备。");

                    ib_cancel.setOnClickListener(new ScanCancelClickListener(this, dialog));

                    tv_sure.setOnClickListener(new ScanDismissClickListener(this, dialog));
                    // Returning without finishActivity keeps the scanner open, and the two dialog
                    // listeners decide what happens next.
                    return;
                }
                LoadingDialog.showLoading(this, "");
                HashMap<String, String> params = new HashMap<>();
                // Each request gets a fresh random UUID as its msgId.
                params.put("msgId", UUID.randomUUID().toString());
                params.put("", chargingId);

                // A GET request authorised with the stored "token" as a Bearer header;
                // ScanResponseCallback receives the response together with chargingId.
                OkHttpUtils.get()
                            .url(AppUtils.SERVER + "/piles/checkTerminal")
                            .addHeader("Authorization", String.format("Bearer %s", storage.getString("token")))
                            .params(params)
                            .build()
                            .execute(new ScanResponseCallback(this, chargingId));
            }
            // Returns without finishing, so this screen stays open while the request is pending.
            return;
        }
        finishActivity();
    }

    /**
     * A static bridge that lets code holding a ScanActivity reference open the fault tip screen
     * through the instance method.
     */
    public static void startFaultTip(ScanActivity scanActivity, String sn, String tel, int state) {
        scanActivity.startFaultTipActivity(sn, tel, state);
    }

    public final void startFaultTipActivity(String sn, String tel, int state) {
        Intent intent = new Intent(this, FaultTipActivity.class);
        intent.putExtra("", sn);
        intent.putExtra("", tel);
        intent.putExtra("state", state);
        startActivity(intent);
        // Finishes the scanner after launching FaultTipActivity, so going back does not return to
        // it.
        finishActivity();
    }

    @OnClick(R.id.ib_light)
    public void switchLight(){

        // The icon, the flag and the flashlight are changed together, so they stay in step.
        if(lightOn) {
            ibLight.setImageResource(R.drawable.light_off);
            lightOn = false;
            mZXingView.closeFlashlight();
        } else {
            ibLight.setImageResource(R.drawable.light_on);
            lightOn = true;
            mZXingView.openFlashlight();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // The dark-environment tip is appended once when the camera reports darkness and cut off
        // when brightness returns; the contains checks stop repeated callbacks from appending it
        // twice.
        String tipText = mZXingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if(isDark){
            if(!tipText.contains(ambientBrightnessTip)){
                tipText = tipText + ambientBrightnessTip;
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        } else{
            if(tipText.contains(ambientBrightnessTip)){
                // Keeps only the text before the tip. For example, "T" followed by the tip becomes
                // "T" again, and anything after the tip is dropped too.
                tipText = tipText.substring(0,tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

}
