/*
 * Tests the owner's single-pile main screen. The title and state come from the first pile, a
 * charge can be started, and the seek bar switches modes: 0 for card, 1 for plug-and-charge, 2 for
 * scheduled with a time window. It also covers picking another pile, the back-key exit prompt, the
 * states shown after handler message 1001, and the fallbacks for a bad kept index, a failed mode
 * change and an account with no piles. Waits count the backend's answers, require the HTTP client
 * to be idle and then drain the main looper, so a late reply cannot overwrite what is checked
 * next.
 */
package com.evrivik.lhxd.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.lib.WheelView;
import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.AppUtils;
import app.util.PreferencesHelper;
import backend.Backend;

public class MainActivityTest extends AppTest {

    /**
     * Logs in as the pile owner, then builds the single-pile screen (nothing in the app starts it).
     * It loads its piles in onCreate and again in onResume, and each reply starts a refresh: this
     * waits until both refreshes are answered and handled, so that no late reply overwrites what a
     * command shows next.
     */
    private MainActivity openMain() {
        loginOnScreen(Backend.OWNER);
        MainActivity main = build(MainActivity.class, null);
        await(() -> backend.answered("/piles/terminalInfo") >= 2
                && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs the UI work the replies posted to the main looper, which the await alone does not
        // ensure has happened.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /** Robolectric's text toasts have no view; on a device (target 28) the text sits in a LinearLayout. */
    @Implements(Toast.class)
    public static class ViewToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Builds the toast through the base shadow, then gives it a LinearLayout holding a
            // TextView so code reading the toast's view finds a view there.
            Toast toast = ShadowToast.makeText(context, text, duration);
            LinearLayout layout = new LinearLayout(context);
            layout.addView(new TextView(context));
            toast.setView(layout);
            return toast;
        }
    }

    @Test
    @Config(shadows = ViewToast.class)
    public void singlePileMainScreen() {
        MainActivity main = openMain();
        assertEquals("lhxd-000001", text(main.titleMain.centerText));
        assertEquals("充电枪已连接", text(main.termState));
        // Progress 1 is plug-and-charge, which matches the explanation text.
        assertEquals(1, main.seekBar.getProgress());
        assertTrue(text(main.chargeExplain).startsWith("即插即充"));

        main.btnCharge.performClick();
        await(() -> "指令已发送，请稍候...".equals(text(main.termState)));
        // Ten seconds of main-looper time pass after the command, after which the screen must
        // report charging with its voltage.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> "充电中".equals(text(main.termState)));
        assertEquals("停止充电", text(main.btnCharge));
        assertEquals("220.0V", text(main.voltage));

        // Progress 0 is card mode; the server accepts it and the screen toasts success.
        main.seekBar.setProgress(0);
        await(() -> text(main.chargeExplain).startsWith("刷卡充电"));
        assertEquals("设置成功!", toastText());

        // Progress 2 opens the time picker, and cancelling it puts the bar back to the previous
        // mode, 0.
        main.seekBar.setProgress(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.ib_cancel).performClick();
        assertEquals(0, main.seekBar.getProgress());
        main.seekBar.setProgress(2);
        // Hour wheels pick hours by index and minute wheels step by ten: indices 8, 1, 9, 5 give
        // the window 08:10-09:50.
        Dialog times = ShadowDialog.getLatestDialog();
        ((WheelView) times.findViewById(R.id.options1)).setCurrentItem(8);
        ((WheelView) times.findViewById(R.id.options2)).setCurrentItem(1);
        ((WheelView) times.findViewById(R.id.options3)).setCurrentItem(9);
        ((WheelView) times.findViewById(R.id.options4)).setCurrentItem(5);
        times.findViewById(R.id.iv_sure).performClick();
        await(() -> main.timeRange.getVisibility() == View.VISIBLE);
        assertEquals("预约时间段：08:10-09:50", text(main.timeRange));
        assertEquals("(到时停止充电)", text(main.plugText));
        assertTrue(text(main.chargeExplain).startsWith("预约充电"));

        main.titleMain.centerText.performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        shadowOf(list).populateItems();
        // Item 1 is the second pile; switching to it shows its name and plug-and-charge mode,
        // progress 1.
        shadowOf(list).performItemClick(1);
        assertEquals("lhxd-000002", text(main.titleMain.centerText));
        assertEquals(1, main.seekBar.getProgress());
        await(() -> "充电枪已连接".equals(text(main.termState)));

        // One back press only shows the exit prompt and leaves the activity open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void stateBranchesAndCommandErrors() {
        MainActivity main = openMain();
        // With the pile faulted, the charge command is refused with the fault-or-offline toast.
        backend.setState(Backend.PILE1, "fault");
        main.btnCharge.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("充电桩故障或离线", toastText());

        // Message 1001 makes the screen re-read the pile, so each setState before it decides which
        // state text is shown.
        main.handler.sendEmptyMessage(1001);
        await(() -> "充电桩故障".equals(text(main.termState)));
        assertFalse(main.btnCharge.isEnabled());
        backend.setState(Backend.PILE1, "offline");
        main.handler.sendEmptyMessage(1001);
        await(() -> "充电桩离线".equals(text(main.termState)));
        backend.setState(Backend.PILE1, "idle");
        // An idle pile with the plug out keeps the charge button visible but disabled.
        backend.setPlug(Backend.PILE1, false);
        main.handler.sendEmptyMessage(1001);
        await(() -> "充电枪未连接".equals(text(main.termState)));
        assertEquals(View.VISIBLE, main.btnCharge.getVisibility());
        assertFalse(main.btnCharge.isEnabled());
    }

    /** Waits until the screens' loads and refreshes sent so far are answered and handled. */
    private void awaitLoads(int loads) {
        // loads counts every terminals answer since the test began, across all screens built so
        // far, so the second screen waits for 4, two from each.
        await(() -> backend.answered("/piles/terminals") == loads
                && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keptIndexPastTheEndFailedModeChangeAndNoPiles() throws Exception {
        // a kept index past the end of the list falls back to the first pile
        login(Backend.OWNER);
        // Index 5 is past the owner's two piles, so the screen falls back to index 0 and the first
        // pile's name.
        new PreferencesHelper(RuntimeEnvironment.getApplication(), "lhxd").putInt("term_index", 5);
        MainActivity main = build(MainActivity.class, null);
        awaitLoads(2);
        assertEquals("lhxd-000001", text(main.titleMain.centerText));

        // a mode change that cannot reach the server goes back to the pile's mode
        String server = AppUtils.SERVER;
        // Nothing listens on loopback port 1, so the mode request fails with the network toast and
        // the bar returns to the pile's mode, progress 1.
        AppUtils.SERVER = "http://127.0.0.1:1";
        main.seekBar.setProgress(0);
        await(() -> "网络异常，请检查你的网络设置".equals(toastText()));
        assertEquals(1, main.seekBar.getProgress());
        // SERVER is a static field read by later code, so it is put back before the next step.
        AppUtils.SERVER = server;

        // an account with no piles: the settings button has no pile to open
        login(Backend.USER);
        MainActivity none = build(MainActivity.class, null);
        awaitLoads(4);
        // Without piles the left button is hidden, and the right button starts no activity.
        assertEquals(View.GONE, none.titleMain.leftButton.getVisibility());
        none.titleMain.rightButton.performClick();
        assertNull(nextActivity(none));
    }
}
