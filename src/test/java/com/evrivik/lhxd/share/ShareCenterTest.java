/*
 * Checks ShareChargeActivity, the share user's hub. The charging banner follows whether the user
 * has a running session, and each entry row starts its own screen or a dial Intent. Sessions are
 * started and stopped outside the UI, by posting operation 1 or 0 to /command with the login
 * token. clicked() returns the Intent the hub started last.
 */
package com.evrivik.lhxd.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.FrequentlyAskedActivity;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.share.BalanceActivity;
import com.evrivik.lhxd.activity.share.ChargeActivity;
import com.evrivik.lhxd.activity.share.ChargeRecordActivity;
import com.evrivik.lhxd.activity.share.ShareChargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

public class ShareCenterTest extends AppTest {

    @Test
    public void chargingBannerShowsOnlyWhileCharging() throws Exception {
        String token = login("user");
        call(token, "/command", "{\"operation\":1,\"sn\":\"" + Backend.PILE2 + "\"}");
        // The controller is kept so that the same hub can be paused and resumed once the session
        // stops. The test relies on that resume to refresh the banner.
        ActivityController<ShareChargeActivity> controller = Robolectric.buildActivity(ShareChargeActivity.class).setup();
        ShareChargeActivity center = controller.get();
        await(() -> center.llCharging.getVisibility() == View.VISIBLE);

        // While charging, the banner opens ChargeActivity for PILE2 with previous set to
        // "shareCenter". The scan button passes the running pile on as chargingSn, which is the
        // extra ScanTest uses to bring up the one-device dialog.
        Intent charge = clicked(center, R.id.ll_charging);
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(Backend.PILE2, charge.getStringExtra("sn"));
        assertEquals("shareCenter", charge.getStringExtra("previous"));
        assertEquals(Backend.PILE2, clicked(center, R.id.ib_scan).getStringExtra("chargingSn"));

        call(token, "/command", "{\"operation\":0,\"sn\":\"" + Backend.PILE2 + "\"}");
        controller.pause().resume();
        // Once the session stops, the banner ends up INVISIBLE rather than GONE.
        await(() -> center.llCharging.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void entriesLeadToTheirScreens() throws Exception {
        login("user");
        ShareChargeActivity center = build(ShareChargeActivity.class, null);
        assertEquals(BalanceActivity.class.getName(), clicked(center, R.id.ll_balance_recharge).getComponent().getClassName());
        assertEquals(ChargeRecordActivity.class.getName(), clicked(center, R.id.ll_charge_record).getComponent().getClassName());
        Intent dial = clicked(center, R.id.ll_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The hotline row starts ACTION_DIAL with a tel: URI, which opens the dialer with the
        // number filled in but places no call.
        assertEquals("tel:4000000000", dial.getDataString());
        assertEquals(FrequentlyAskedActivity.class.getName(), clicked(center, R.id.ll_help).getComponent().getClassName());
        assertEquals(ScanActivity.class.getName(), clicked(center, R.id.ib_scan).getComponent().getClassName());
    }

    /** Clicks the view and returns what it started. */
    private static Intent clicked(ShareChargeActivity center, int id) {
        click(center.findViewById(id));
        return shadowOf(center).getNextStartedActivity();
    }
}
