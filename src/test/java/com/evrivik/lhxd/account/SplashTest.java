/*
 * Covers the splash screen. On first run, a consent dialog either closes the app or leads to
 * login, and agreeing stores the accepted version under verCode. On later runs, with verCode
 * already set, no dialog appears and the screen signs in with the saved credentials. It routes
 * owners and plain users to their homes and falls back to login for a wrong password or an
 * unreachable server.
 */
package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HelloActvity;
import com.evrivik.lhxd.activity.HomeActivity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AccountTest {

    @Test
    public void firstRunShowsPrivacyDialog() {
        HelloActvity first = build(HelloActvity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView one = dialog.findViewById(R.id.tv_privacy_one);
        assertTrue(one.getText().toString().startsWith("欢迎您访问"));
        dialog.findViewById(R.id.btn_disagree).performClick();
        assertTrue(first.isFinishing());
        assertNull(nextActivity(first));
        // Declining stores no version, so the next launch shows the dialog again.
        assertEquals("", prefs().getString("verCode", ""));

        HelloActvity second = build(HelloActvity.class, null);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class, nextActivity(second));
        assertEquals("1.0", prefs().getString("verCode", ""));
    }

    @Test
    public void laterRunsSignInWithSavedAccountOrOpenLogin() {
        // Each step changes one preference and launches a fresh splash, so the cases build on each
        // other: no account, owner, plain user, wrong password, then a good password with no
        // server.
        prefs().edit().putString("verCode", "1.0").commit();
        assertEquals(LoginActivity.class, splash());

        prefs().edit().putString("account", "owner").putString("pwd", "123456").commit();
        assertEquals(OwnerActivity.class, splash());

        prefs().edit().putString("account", "user").commit();
        assertEquals(HomeActivity.class, splash());

        prefs().edit().putString("pwd", "wrong").commit();
        assertEquals(LoginActivity.class, splash());

        backend.stop(); // no network: the login screen, not the splash for good
        prefs().edit().putString("pwd", "123456").commit();
        assertEquals(LoginActivity.class, splash());
    }

    /**
     * Launches the splash with verCode set, advances one second of clock for its delay, waits
     * until it finishes and returns the class it started.
     */
    private Class<?> splash() {
        HelloActvity hello = build(HelloActvity.class, null);
        // getLatestDialog returns the latest dialog shown so far, so this also requires that no
        // earlier step of the test has shown one.
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(1);
        await(hello::isFinishing);
        return nextActivity(hello);
    }
}
