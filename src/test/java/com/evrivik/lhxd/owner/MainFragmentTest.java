/*
 * Drives a pile's home page inside the owner home against the test backend, checking what the page
 * shows and which commands it sends. ownerPage logs in as the owner, builds OwnerActivity from the
 * intent the login starts, and waits until both pile pages exist and pile 1's state text has been
 * filled. Tests then change pile state on the backend and force the page to fetch it again through
 * refreshTo, or press its button and answer the dialogs it opens. The controller is kept in owner
 * so closeOwner can tear it down after each test; a test that destroys it itself sets the field to
 * null.
 */
package com.evrivik.lhxd.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.fragment.MainFragment;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;
import com.evrivik.lhxd.view.SlipButton;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.AppUtils;
import backend.Backend;

public class MainFragmentTest extends AppTest {
    /**
     * Shared by ownerPage, the tests that pause and resume the home, and closeOwner; null means
     * there is nothing left to tear down.
     */
    private ActivityController<OwnerActivity> owner;

    /** The owner home is built here, not with build(), as the tests pause and resume it. */
    @After
    public void closeOwner() {
        // Pausing, stopping and destroying in that order takes the activity down through its
        // lifecycle, so it is not left running into the next test.
        if (owner != null) owner.pause().stop().destroy();
    }

    /** Logs in as the pile owner and opens the owner home it leads to; returns pile 1's page. */
    private MainFragment ownerPage() {
        LoginActivity login = loginOnScreen(Backend.OWNER);
        // The login screen only starts the owner home without running it, so the started intent is
        // taken from the shadow and the real activity is built from it, extras included.
        Intent intent = shadowOf(login).getNextStartedActivity();
        owner = Robolectric.buildActivity(OwnerActivity.class, intent).setup();
        // Pages are added only after the pile list arrives, so setup() alone does not guarantee
        // them; two pages match the owner's two piles on the backend.
        await(() -> owner.get().fragments.size() == 2);
        MainFragment page = (MainFragment) owner.get().fragments.get(0);
        // termState is null until the fragment's view exists and empty until the first state
        // fetch, so both mean the page is not ready yet.
        await(() -> page.termState != null && page.termState.getText().length() > 0);
        return page;
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static void awaitState(MainFragment page, String state) {
        await(() -> state.equals(text(page.termState)));
    }

    /** Refreshes the page as its handler does after a command, and waits for the shown state. */
    private void refreshTo(MainFragment page, String state) {
        page.refreshHandler.sendEmptyMessage(1001);
        awaitState(page, state);
    }

    @Test
    public void liveStateAndRemoteStartStop() {
        MainFragment page = ownerPage();
        // The backend starts pile 1 idle with the gun connected, so the start button is enabled
        // and labelled for starting.
        assertEquals("充电枪已连接", text(page.termState));
        assertTrue(page.btnCharge.isEnabled());
        assertEquals("启动充电", text(page.btnCharge));

        // A press shows the waiting text and disables the button until the backend's reply is
        // fetched.
        page.btnCharge.performClick();
        awaitState(page, "指令已发送，请稍候...");
        assertFalse(page.btnCharge.isEnabled());
        // Moving the backend clock 90 minutes shows up as a charge time of 01:30:xx, and the 10
        // seconds of idle lets the page's timers on the main looper fetch the new state.
        backend.advance(90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        awaitState(page, "充电中");
        assertTrue(text(page.chargeTime).startsWith("01:30:"));
        assertTrue(text(page.chargeEle).endsWith("kWh"));
        // Power is voltage times current: 220.0 V × 32.0 A = 7040 W, shown as 7.04KW.
        assertEquals("220.0V", text(page.voltage));
        assertEquals("32.0A", text(page.current));
        assertEquals("7.04KW", text(page.power));
        assertEquals(View.VISIBLE, page.chargeInfo.getVisibility());
        assertTrue(page.roundView.isTurn());
        assertEquals("停止充电", text(page.btnCharge));

        // While charging, stop first asks for confirmation; only tv_sure sends the command.
        page.btnCharge.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.findViewById(R.id.tv_content)).startsWith("似乎并没有充满！"));
        confirm.findViewById(R.id.tv_sure).performClick();
        awaitState(page, "指令已发送，请稍候...");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        awaitState(page, "已通过APP停止充电");
        assertFalse(page.roundView.isTurn());
        assertTrue(text(page.tvChargeTip).startsWith("上一次充电"));

        // After a stop by app, pressing again opens a dialog whose confirm button reads 继续 rather
        // than sending at once.
        page.btnCharge.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("继续", text(again.findViewById(R.id.tv_sure)));
        again.findViewById(R.id.tv_sure).performClick();
        awaitState(page, "指令已发送，请稍候...");
    }

    @Test
    public void stateBranchesAndCommandErrors() {
        MainFragment page = ownerPage();
        // With the pile offline a press only toasts; the shown state changes only once refreshTo
        // forces a fetch.
        backend.setState(Backend.PILE1, "offline");
        page.btnCharge.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("充电桩故障或离线", toastText());
        refreshTo(page, "充电桩离线，数据已停止更新");
        // The pile went offline just now, so the data is 0 minutes old.
        assertEquals("来自0分钟前的数据", text(page.tvChargeTip));
        assertFalse(page.btnCharge.isEnabled());

        backend.setState(Backend.PILE1, "fault");
        refreshTo(page, "充电桩故障");
        assertFalse(page.btnCharge.isEnabled());

        backend.setState(Backend.PILE1, "noPull");
        refreshTo(page, "上一次充电后还未拔枪，请重新拔插枪");
        assertFalse(page.btnCharge.isEnabled());

        // With the gun out the button stays visible but disabled, unlike the hidden button
        // chargeModes expects in scheduled mode.
        backend.setPlug(Backend.PILE1, false);
        refreshTo(page, "请插入充电枪");
        assertEquals(View.VISIBLE, page.btnCharge.getVisibility());
        assertFalse(page.btnCharge.isEnabled());

        // Going through charging to idle leaves a finished session with the gun still in, so a
        // press opens a tip instead of sending a command, which the dialog count growing by
        // exactly one shows.
        backend.setState(Backend.PILE1, "charging");
        backend.setState(Backend.PILE1, "idle");
        refreshTo(page, "车辆已停止充电");
        int dialogs = ShadowDialog.getShownDialogs().size();
        page.btnCharge.performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("上一次充电后还未拔枪，请重新拔插枪以后再启动充电。", text(tip.findViewById(R.id.tv_content)));
        tip.findViewById(R.id.tv_sure).performClick();
        // Closing the tip leaves the shown state untouched.
        assertEquals("车辆已停止充电", text(page.termState));
    }

    @Test
    public void chargeModes() {
        MainFragment page = ownerPage();
        // Positions 0, 1 and 2 of the bar select the modes whose explain text starts with 即插即充,
        // 刷卡充电 and 预约充电.
        assertEquals(0, page.seekBar.getProgress());
        assertTrue(text(page.chargeExplain).startsWith("即插即充"));

        // Mode 1 is posted straight away; the explain text changes only after the reply, hence the
        // wait.
        page.seekBar.setProgress(1);
        await(() -> text(page.chargeExplain).startsWith("刷卡充电"));
        assertEquals("设置成功!", toastText());

        // Mode 2 first opens a time picker; cancelling it puts the bar back on the last saved
        // mode, 1, not on 2.
        page.seekBar.setProgress(2);
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.ib_cancel).performClick();
        assertEquals(1, page.seekBar.getProgress());

        page.seekBar.setProgress(2);
        // Start hour item 22, minute item 3, end hour item 6 and minute item 0 come out as
        // 22:30-06:00, so minute item 3 stands for 30.
        Dialog times = ShadowDialog.getLatestDialog();
        ((WheelView) times.findViewById(R.id.options1)).setCurrentItem(22);
        ((WheelView) times.findViewById(R.id.options2)).setCurrentItem(3);
        ((WheelView) times.findViewById(R.id.options3)).setCurrentItem(6);
        ((WheelView) times.findViewById(R.id.options4)).setCurrentItem(0);
        // The switch starts on; a tap at (1,1) turns it off, which the page shows as (到时继续).
        SlipButton stopAtEnd = times.findViewById(R.id.sb_charge);
        assertTrue(stopAtEnd.getCheck());
        stopAtEnd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        stopAtEnd.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        times.findViewById(R.id.iv_sure).performClick();
        await(() -> page.timeRange.getVisibility() == View.VISIBLE);
        assertEquals("预约时间段：22:30-06:00", text(page.timeRange));
        assertEquals("(到时继续)", text(page.plugText));
        assertTrue(text(page.chargeExplain).startsWith("预约充电"));
        // Saving scheduled mode also opens an advice dialog; closing it must only hide the dialog
        // and leave the home open.
        Dialog advice = ShadowDialog.getLatestDialog();
        assertTrue(text(advice.findViewById(R.id.tv_content)).startsWith("预约充电需要车辆支持"));
        advice.findViewById(R.id.tv_sure).performClick();
        assertFalse(advice.isShowing());
        assertFalse(owner.get().isFinishing());

        // shown again, the owner home reloads its piles: the mode came back from the server
        backend.setPlug(Backend.PILE1, false);
        // Resuming makes the home reload its piles and replace its pages, so the test waits for a
        // new page instead of reading the old one.
        owner.pause().resume();
        await(() -> owner.get().fragments.get(0) != page);
        MainFragment reloaded = (MainFragment) owner.get().fragments.get(0);
        await(() -> reloaded.seekBar != null);
        assertEquals(2, reloaded.seekBar.getProgress());
        assertEquals("预约时间段：22:30-06:00", text(reloaded.timeRange));
        awaitState(reloaded, "请插入充电枪");
        // In scheduled mode with no gun the button is hidden, not just disabled.
        assertEquals(View.GONE, reloaded.btnCharge.getVisibility());
    }

    @Test
    public void failedModeChangeAndRepliesAfterLeaving() {
        MainFragment page = ownerPage();
        // a mode change that cannot reach the server goes back to the pile's mode
        String server = AppUtils.SERVER;
        // A local port with nothing listening makes the request fail, so the bar must return to
        // the pile's saved mode 0.
        AppUtils.SERVER = "http://127.0.0.1:1";
        page.seekBar.setProgress(1);
        await(() -> "网络异常，请检查你的网络设置".equals(toastText()));
        assertEquals(0, page.seekBar.getProgress());
        assertTrue(text(page.chargeExplain).startsWith("即插即充"));

        // a command and a mode change answered after the owner has left the screen
        AppUtils.SERVER = server;
        // Both requests go out before the home is destroyed, so their replies arrive with no
        // screen left.
        page.btnCharge.performClick();
        page.seekBar.setProgress(1);
        owner.pause().stop().destroy();
        // Cleared so closeOwner does not destroy the activity a second time.
        owner = null;
        // Once the backend has answered each path once and OkHttp has no running calls, the
        // callbacks wait on the main looper; idle() runs them, and the test passes as long as none
        // of them throws.
        await(() -> backend.answered("/command") == 1 && backend.answered("/piles/editTerminalBusinessParameter") == 1
                && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
