/*
 * Base for the Robolectric tests. Before each test it starts a Backend and points AppUtils.SERVER
 * at the address that start returns. After each test it destroys every activity it built, empties
 * the ScreenManager stack and stops the backend. Subclasses build screens with build and open,
 * drive them with click and wait for replies with await. They use call and login to prepare the
 * backend and the stored token without the UI.
 */
package com.evrivik.lhxd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.AppUtils;
import app.util.ScreenManager;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Starts the backend stand-in on this machine and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;
    /**
     * Every controller made by build, kept so teardown can destroy whatever a test left alive.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() {
        backend = new Backend();
        // SERVER is a static field, so this redirect stays in force until the next test reassigns
        // it.
        AppUtils.SERVER = backend.start();
    }

    @After
    public void stopBackend() {
        // lets ButterKnife's click debounce re-enable itself before Robolectric clears the looper
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : controllers) {
            // Skips activities the test already destroyed through destroy, so none is destroyed
            // twice.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        // The ScreenManager singleton outlives each test, so its stack is emptied here or the next
        // test would inherit stale activities.
        ScreenManager.getScreenManager().finishAllActivity();
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the stand-in. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs callbacks that HTTP threads have posted to the main looper; the 10 ms
            // sleep below gives those threads time to work, within a ten-second deadline.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The activity the app started last from the given one. */
    protected static Class<?> nextActivity(Activity from) {
        // peek leaves the intent queued, so open can still take it; the result is null when
        // nothing was started or the intent names no component.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Builds and shows the activity as the system would; it is destroyed after the test. */
    protected <T extends Activity> T build(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume so it is visible, as a
        // launched screen would be.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Destroys the activity as the system does once it has finished. */
    protected void destroy(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) c.pause().stop().destroy();
        }
    }

    /** Builds the activity the given one started last. */
    @SuppressWarnings("unchecked")
    protected Activity open(Activity from) {
        // getNextStartedActivity consumes the intent, so a later nextActivity sees only what was
        // started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return build((Class<Activity>) classOf(intent), intent);
    }

    /** A click once ButterKnife's debounce has been released. */
    protected static void click(View v) {
        // Idling before the click lets an earlier click's debounce reset run; idling after runs
        // the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the app's latest toast (BaseActivity.toast), or null. */
    protected static String toastText() {
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.txt_toast);
    }

    /** Signs the seed account in through the login screen and waits until it starts the next screen. */
    protected LoginActivity loginOnScreen(String name) {
        LoginActivity login = build(LoginActivity.class, null);
        login.userName.setText(name);
        login.password.setText("123456");
        login.privacyBox.setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Waits for a started activity rather than for the login screen to finish, so the caller
        // can inspect or open the next screen.
        await(() -> nextActivity(login) != null);
        return login;
    }

    /** A request to the stand-in, for test setup; a POST when json is given. */
    protected static JSONObject call(String token, String path, String json) throws Exception {
        // The header is always sent; login passes an empty token, which gives just "Bearer ".
        Request.Builder b = new Request.Builder().url(AppUtils.SERVER + path).header("Authorization", "Bearer " + token);
        // A non-null json makes the request a POST; otherwise it stays a GET.
        if (json != null) b.post(RequestBody.create(MediaType.parse("application/json"), json));
        // A synchronous call on the test thread; try-with-resources closes the response once the
        // body is read.
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            return JSON.parseObject(r.body().string());
        }
    }

    /** Logs the seed account in at the stand-in and keeps its token where the app reads it. */
    protected static String login(String name) throws Exception {
        // The name is spliced into the JSON unescaped, so it must contain no quote or backslash.
        String token = call("", "/login", "{\"username\":\"" + name + "\",\"password\":\"123456\"}")
                .getJSONObject("data").getString("accessToken");
        // Stored under the token key that screens read for their Bearer header, and committed so
        // the value is on disk before any screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("lhxd", 0).edit().putString("token", token).commit();
        return token;
    }
}
