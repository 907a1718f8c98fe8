/*
 * Account-test helpers on top of AppTest: following started screens, clicking by id and reading
 * the toast, waiting for a toast, advancing the looper clock, reading the app's preferences, and
 * signing in through the login screen.
 */
package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.LoginActivity;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Helpers the account tests share. */
abstract class AccountTest extends AppTest {

    /** Builds the activity the given one started last, which must be of the given class. */
    <T extends Activity> T follow(Activity from, Class<T> cls) {
        assertEquals(cls, nextActivity(from));
        // open consumes the started intent, so following the same screen twice fails.
        return cls.cast(open(from));
    }

    /** Clicks the view and returns the text of the latest toast. */
    static String click(Activity activity, int id) {
        click(activity.findViewById(id));
        // The toast returned may predate the click if the click showed none.
        return toastText();
    }

    static void awaitToast(String text) {
        await(() -> text.equals(toastText()));
    }

    static void idleFor(int seconds) {
        // Advances the main looper's clock, running any task delayed by up to that many seconds.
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
    void signIn(String name, String pwd) {
        LoginActivity login = build(LoginActivity.class, null);
        // Remember-password is ticked, which the logout test relies on when it checks that the
        // saved pwd is cleared.
        login.cbRemPwd.setChecked(true);
        login(login, name, pwd);
        // Waits for the login screen to finish but never builds the screen it started, leaving
        // that intent for the caller.
        await(login::isFinishing);
    }
}
