/*
 * Covers the home screen reached by logging in on screen. It asks for the camera and leads to
 * scan, about and the share centre. When it opens, it checks for a running session and starts that
 * pile's charge screen if there is one. loginToHome waits a real second for that check's reply
 * before idling the looper, so any screen the reply starts is already queued when a test looks.
 */
package com.evrivik.lhxd.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HomeActivity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.selfuse.AboutActivity;
import com.evrivik.lhxd.activity.share.ChargeActivity;
import com.evrivik.lhxd.activity.share.ShareChargeActivity;
import com.evrivik.lhxd.view.TitleView;

import org.junit.Test;

import backend.Backend;

public class HomeTest extends AppTest {

    @Test
    public void loginOpensHomeWhichAsksForCameraAndLeadsOn() throws Exception {
        HomeActivity home = loginToHome();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // no running session: nothing opens
        assertNull(nextActivity(home));

        click(home.findViewById(R.id.ib_scan));
        assertEquals(ScanActivity.class, nextActivity(home));
        // Takes the scan intent off the queue of started activities so the next check sees the
        // about screen.
        shadowOf(home).getNextStartedActivity();
        TitleView title = home.findViewById(R.id.title_home);
        title.leftButton.performClick();
        assertEquals(AboutActivity.class, nextActivity(home));
        shadowOf(home).getNextStartedActivity();
        title.rightButton.performClick();
        assertEquals(ShareChargeActivity.class, nextActivity(home));
    }

    @Test
    public void runningSessionOpensItsChargeScreen() throws Exception {
        String token = call(null, "/login", "{\"username\":\"user\",\"password\":\"123456\"}")
                .getJSONObject("data").getString("accessToken");
        // A start with no stop leaves a session running before the app logs in.
        call(token, "/command", "{\"operation\":1,\"sn\":\"" + Backend.PILE2 + "\"}");

        HomeActivity home = loginToHome();
        // The first screen home starts is the charge screen of the running pile.
        Intent charge = shadowOf(home).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(Backend.PILE2, charge.getStringExtra("sn"));
    }

    private HomeActivity loginToHome() throws InterruptedException {
        LoginActivity login = loginOnScreen(Backend.USER);
        assertEquals(HomeActivity.class, nextActivity(login));
        HomeActivity home = (HomeActivity) open(login);
        Thread.sleep(1000); // /piles/checkCharging answers
        // Idling the main looper runs the reply's callback and anything it starts.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
