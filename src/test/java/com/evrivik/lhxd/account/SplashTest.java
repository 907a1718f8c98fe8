package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HelloActvity;
import com.evrivik.lhxd.activity.HomeActivity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashTest extends AccountTest {

    @Test
    public void firstRunShowsPrivacyDialog() {
        Robolectric.buildActivity(HelloActvity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView one = dialog.findViewById(R.id.tv_privacy_one);
        assertTrue(one.getText().toString().startsWith("欢迎您访问"));
    }

    @Test
    public void privacyDialogAgreeOpensLoginAndDisagreeCloses() {
        HelloActvity first = Robolectric.buildActivity(HelloActvity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(first.isFinishing());
        assertEquals(null, nextActivity(first));
        assertEquals("", prefs().getString("verCode", ""));

        HelloActvity second = Robolectric.buildActivity(HelloActvity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(LoginActivity.class, nextActivity(second));
        assertEquals("1.0", prefs().getString("verCode", ""));
    }

    @Test
    public void laterRunsSignInWithSavedAccountOrOpenLogin() {
        prefs().edit().putString("verCode", "1.0").commit();
        assertEquals(LoginActivity.class, splash());

        prefs().edit().putString("account", "owner").putString("pwd", "123456").commit();
        assertEquals(OwnerActivity.class, splash());

        prefs().edit().putString("account", "user").commit();
        assertEquals(HomeActivity.class, splash());

        prefs().edit().putString("pwd", "wrong").commit();
        assertEquals(LoginActivity.class, splash());
    }

    private Class<?> splash() {
        HelloActvity hello = Robolectric.buildActivity(HelloActvity.class).setup().get();
        assertEquals(null, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> hello.isFinishing());
        return nextActivity(hello);
    }
}
