package com.evrivik.lhxd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.util.AppUtils;
import app.util.ScreenManager;
import backend.Backend;

/** Starts the backend stand-in on this machine and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = new Backend();
        AppUtils.SERVER = backend.start();
    }

    @After
    public void stopBackend() {
        // lets ButterKnife's click debounce re-enable itself before Robolectric clears the looper
        shadowOf(Looper.getMainLooper()).idle();
        ScreenManager.getScreenManager().finishAllActivity();
        backend.stop();
    }

    /** Runs the main looper until the condition holds, as replies arrive from the stand-in. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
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
        android.content.Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? null : classOf(intent);
    }

    private static Class<?> classOf(android.content.Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
