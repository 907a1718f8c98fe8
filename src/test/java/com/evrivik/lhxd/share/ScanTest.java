/*
 * Checks what ScanActivity does with each decoded QR text. A charge link opens the pile's charge
 * screen or a tips dialog, and a download link hands its sn to the add-device flow. The flash
 * button and the darkness tip follow the camera state. Codes are fed in with
 * mZXingView.deliverDecodedText instead of camera frames. scanIntentFromHome supplies the Intent
 * the home screen's scan button starts, so ScanActivity is built with the same extras it gets in
 * the app, and callers can add more to it.
 */
package com.evrivik.lhxd.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HomeActivity;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.selfuse.AddTermActivity;
import com.evrivik.lhxd.activity.share.ChargeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

public class ScanTest extends AppTest {

    @Test
    public void scannedPileOpensItsChargeScreen() throws Exception {
        ScanActivity scan = build(ScanActivity.class, scanIntentFromHome());
        assertTrue(scan.mZXingView.isSpotting());
        scan.mZXingView.deliverDecodedText("https://lhxd.example/charge?sn=" + Backend.PILE2);
        // The sn travels as the link's query parameter. The screen that opens must receive PILE2
        // as its "sn" extra, and the scan screen must finish.
        await(() -> nextActivity(scan) != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Backend.PILE2, next.getStringExtra("sn"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void unknownPileTipsAndBusyDialogs() throws Exception {
        // faulty and busy piles: FaultTipTest
        Intent fromHome = scanIntentFromHome();
        // "999999999999" names no pile. The tips dialog shows up only after an asynchronous check,
        // hence the wait on its tv_content. The scan screen stays open until the dialog's sure
        // button is clicked.
        ScanActivity scan = scanned(fromHome, "999999999999");
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("充电桩不存在", ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(scan.isFinishing());
        tips.findViewById(R.id.tv_sure).performClick();
        assertTrue(scan.isFinishing());

        // while charging at one pile, another can't be started
        Intent busy = new Intent(fromHome).putExtra("chargingSn", Backend.PILE2);
        scan = scanned(busy, Backend.PILE1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前正在充电中，每位用户同时只能使用一台设备。",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.ib_cancel).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void addDeviceCodes() {
        ScanActivity scan = build(ScanActivity.class, null);
        // Built with no Intent, the scan screen answers a download link by starting
        // AddTermActivity and passing the link's sn as "imei".
        scan.mZXingView.deliverDecodedText("https://lhxd.example/download?sn=100000000009");
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(AddTermActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100000000009", next.getStringExtra("imei"));

        // Started from AddTermActivity's scan icon, the same link instead finishes the scan screen
        // with result code 1. receiveResult hands that result back, so the sn lands in etSn.
        AddTermActivity add = build(AddTermActivity.class, null);
        click(add.findViewById(R.id.iv_scan));
        Intent toScan = shadowOf(add).getNextStartedActivity();
        scan = build(ScanActivity.class, toScan);
        scan.mZXingView.deliverDecodedText("https://lhxd.example/download?sn=100000000009");
        assertTrue(scan.isFinishing());
        assertEquals(1, shadowOf(scan).getResultCode());
        shadowOf(add).receiveResult(toScan, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("100000000009", add.etSn.getText().toString());
    }

    @Test
    public void flashButtonAndDarkTip() {
        ScanActivity scan = build(ScanActivity.class, null);
        // The flash button is hidden unless the package manager reports FEATURE_CAMERA_FLASH. That
        // is read when the screen is built, so a second ScanActivity is built after the feature is
        // set.
        assertEquals(View.GONE, scan.ibLight.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        scan = build(ScanActivity.class, null);
        assertEquals(View.VISIBLE, scan.ibLight.getVisibility());
        // Each click toggles the flashlight and swaps the icon between light_on and light_off. The
        // icon is checked by the resource id its drawable was created from.
        click(scan.ibLight);
        assertTrue(scan.mZXingView.isFlashlightOn());
        assertEquals(R.drawable.light_on, shadowOf(scan.ibLight.getDrawable()).getCreatedFromResId());
        click(scan.ibLight);
        assertFalse(scan.mZXingView.isFlashlightOn());
        assertEquals(R.drawable.light_off, shadowOf(scan.ibLight.getDrawable()).getCreatedFromResId());

        // The tip text is saved first so the expected value can be built from it. Two dark reports
        // must append the line telling the user to turn on the flash (环境过暗，请打开闪光灯), and one bright
        // report must bring back the saved tip unchanged.
        String tip = scan.mZXingView.getScanBoxView().getTipText();
        scan.mZXingView.reportAmbientBrightness(true);
        scan.mZXingView.reportAmbientBrightness(true);
        assertEquals(tip + "\n环境过暗，请打开闪光灯", scan.mZXingView.getScanBoxView().getTipText());
        scan.mZXingView.reportAmbientBrightness(false);
        assertEquals(tip, scan.mZXingView.getScanBoxView().getTipText());
    }

    /** Logs the share user in and clicks the scan button of the home screen. */
    private Intent scanIntentFromHome() throws Exception {
        login("user");
        HomeActivity home = build(HomeActivity.class, null);
        click(home.findViewById(R.id.ib_scan));
        // The started Intent is returned without building ScanActivity from it, so a caller can
        // add extras such as chargingSn first.
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Builds ScanActivity from the given Intent and delivers a charge link for sn. Any dialog or
     * next screen is left for the caller to check.
     */
    private ScanActivity scanned(Intent intent, String sn) {
        ScanActivity scan = build(ScanActivity.class, intent);
        scan.mZXingView.deliverDecodedText("https://lhxd.example/charge?sn=" + sn);
        return scan;
    }
}
