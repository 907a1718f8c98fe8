/*
 * Checks the tip screen that scanning opens instead of the charge screen when a pile cannot be
 * used. A faulty pile and a pile in use each get their own title, image and text, and the fault
 * tip offers a call to the pile's owner.
 */
package com.evrivik.lhxd.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.share.FaultTipActivity;

import org.junit.Test;

import backend.Backend;

public class FaultTipTest extends AppTest {

    @Test
    public void faultyPileShowsItsTipAndDialsTheOwner() throws Exception {
        backend.setState(Backend.PILE2, "fault");
        FaultTipActivity tip = tipAfterScanning(Backend.PILE2);
        assertEquals("充电桩故障", tip.titleFault.centerText.getText().toString());
        // The image is identified by the drawable resource it was created from.
        assertEquals(R.drawable.term_fault, shadowOf(tip.ivStateImg.getDrawable()).getCreatedFromResId());
        assertEquals("充电桩故障或离线，暂时无法使用，请联系桩主。", tip.tvStateTxt.getText().toString());

        click(tip.findViewById(R.id.ib_phone));
        Intent dial = shadowOf(tip).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only the end of the dial URI is checked, which is the owner's number, not its scheme
        // prefix.
        assertTrue(dial.getDataString().endsWith(Backend.OWNER_PHONE));
    }

    @Test
    public void pileInUseShowsTheChargingTip() throws Exception {
        backend.setState(Backend.PILE2, "charging"); // the owner charges at it
        FaultTipActivity tip = tipAfterScanning(Backend.PILE2);
        assertEquals("充电中", tip.titleFault.centerText.getText().toString());
        assertEquals(R.drawable.term_charging, shadowOf(tip.ivStateImg.getDrawable()).getCreatedFromResId());
        assertEquals("充电桩正在使用中，请稍后再试。", tip.tvStateTxt.getText().toString());
    }

    /**
     * Logs in, gives the scan screen a URL with the given sn, and opens the tip once the scan
     * screen starts it.
     */
    private FaultTipActivity tipAfterScanning(String sn) throws Exception {
        login("user");
        ScanActivity scan = build(ScanActivity.class, null);
        scan.mZXingView.deliverDecodedText("https://lhxd.example/charge?sn=" + sn);
        await(() -> nextActivity(scan) == FaultTipActivity.class);
        return (FaultTipActivity) open(scan);
    }
}
