package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.LoginActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Helpers the account tests share. */
abstract class AccountTest extends AppTest {

    /**
     * ButterKnife drops clicks until its re-enable runs on the main looper; a test that ends right
     * after a click leaves that static flag off for the next test, whose looper starts empty.
     */
    @Before
    public void enableClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Builds the activity the given one started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the view and returns the text of the latest toast. */
    static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return toastText();
    }

    static String toastText() {
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(toastText()));
    }

    static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lhxd", Context.MODE_PRIVATE);
    }

    /** Fills the login screen, ticks the privacy box and taps 登录. */
    static void login(LoginActivity login, String name, String pwd) {
        login.userName.setText(name);
        login.password.setText(pwd);
        login.privacyBox.setChecked(true);
        click(login, R.id.btn_login);
    }

    /** Signs in through the login screen, remembering the password; the next screen is left unstarted. */
    static void signIn(String name, String pwd) {
        LoginActivity login = start(LoginActivity.class);
        login.cbRemPwd.setChecked(true);
        login(login, name, pwd);
        await(login::isFinishing);
    }
}
