/*
 * Runs the charging flow through the app's screens. A scanned code opens the charge screen for its
 * pile, and start and stop commands pass through a TimeActivity waiting screen. Polling then shows
 * progress and cost, and the finished session ends on the bill screen. Other tests cover the price
 * text around an off-peak period, the low-balance tip, and how each pile state changes the charge
 * screen. Controllers are kept for screens the app closes itself, so that closed can destroy them.
 * within advances the main looper in step with real time, so both the app's timers and network
 * replies can happen.
 */
package com.evrivik.lhxd.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.share.BalanceActivity;
import com.evrivik.lhxd.activity.share.ChargeActivity;
import com.evrivik.lhxd.activity.share.ChargeOverActivity;
import com.evrivik.lhxd.activity.share.FaultTipActivity;
import com.evrivik.lhxd.activity.share.TimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import backend.Backend;

public class ChargeSessionTest extends AppTest {

    @Test
    public void startPollStopAndBill() throws Exception {
        login("user");
        ScanActivity scan = build(ScanActivity.class, null);
        // The pile is chosen by the sn parameter of the decoded URL.
        scan.mZXingView.deliverDecodedText("https://lhxd.example/charge?sn=" + Backend.PILE2);
        await(() -> nextActivity(scan) == ChargeActivity.class);
        // The charge screen is built from the intent the scan screen started, through a controller
        // so it can be destroyed later.
        ActivityController<ChargeActivity> controller = Robolectric.buildActivity(ChargeActivity.class, shadowOf(scan).getNextStartedActivity()).setup();
        ChargeActivity charge = controller.get();
        await(() -> text(charge.termState).equals("充电枪已连接"));
        // The account's 100 is shown with one decimal.
        assertEquals("100.0元", text(charge.tvBalance));

        click(charge.btnCharge);
        await(() -> nextActivity(charge) == TimeActivity.class);
        assertEquals("指令已发送，请稍候...", text(charge.termState));
        ActivityController<TimeActivity> starting = Robolectric.buildActivity(TimeActivity.class, shadowOf(charge).getNextStartedActivity()).setup();
        assertEquals("正在启动充电", text(starting.get().tvState));
        // The backend moves 60 on, so the next poll finds a running session with time and cost.
        backend.advance(60);
        // the next poll, 15 seconds on, shows the session; the count closes the time screen
        within(20, () -> closed(starting) && text(charge.termState).equals("充电中"));
        assertEquals("15秒", text(starting.get().tvTime));
        assertEquals("停止充电", text(charge.btnCharge));
        assertEquals(View.VISIBLE, charge.chargeInfo.getVisibility());
        BigDecimal money = new BigDecimal(text(charge.tvConsumeMoney).replace("元", ""));
        // Cost and remaining balance add back to exactly 100; BigDecimal compareTo ignores scale,
        // so 100.0 equals 100.
        assertEquals(0, money.add(new BigDecimal(text(charge.tvBalance).replace("元", ""))).compareTo(new BigDecimal(100)));

        click(charge.btnCharge);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Stopping first shows a confirm dialog, and only the opening words of its text are fixed.
        assertTrue(text(confirm.findViewById(R.id.tv_content)).startsWith("似乎并没有充满！"));
        confirm.findViewById(R.id.tv_sure).performClick();
        await(() -> nextActivity(charge) == TimeActivity.class);
        Intent stopping = shadowOf(charge).getNextStartedActivity();
        // Sending the stop finishes the charge screen; destroying it here stops its polling.
        assertTrue(closed(controller));
        ActivityController<TimeActivity> time = Robolectric.buildActivity(TimeActivity.class, stopping).setup();
        assertEquals("正在停止充电", text(time.get().tvState));
        within(20, () -> closed(time));
        assertEquals(ChargeOverActivity.class, nextActivity(time.get()));

        ChargeOverActivity over = (ChargeOverActivity) open(time.get());
        await(() -> text(over.chargeSn).equals(Backend.PILE2));
        assertEquals("user", text(over.chargeUser));
        // The stop intent carries the invoice, which the bill shows without its first eight
        // characters.
        assertEquals(stopping.getStringExtra("invoice").substring(8), text(over.orderNo));
        // The billed fee may differ from the last polled cost by up to 0.05.
        assertEquals(money.doubleValue(), Double.parseDouble(text(over.tvChargeFee)), 0.05);
        click(over.findViewById(R.id.tv_balance));
        assertEquals(BalanceActivity.class, nextActivity(over));
    }

    @Test
    public void priceTextFollowsTheOffPeakPeriod() throws Exception {
        String owner = login("owner");
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis(), hour = 3600 * 1000L;
        // around spans now, from an hour before to an hour after; later starts two hours ahead, so
        // now falls outside it. For now 14:20, around is 13:20-15:20 and later is 16:20-17:20.
        String around = hm.format(new Date(now - hour)) + "-" + hm.format(new Date(now + hour));
        String later = hm.format(new Date(now + 2 * hour)) + "-" + hm.format(new Date(now + 3 * hour));
        // The owner's token keeps editing the pile while the app runs as user.
        login("user");

        call(owner, "/piles/editTerminalBusinessParameter", "{\"sn\":\"" + Backend.PILE2 + "\",\"feePeriod\":\"" + around + "\"}");
        String[] p = around.split("-");
        // Inside the off-peak period the current price is 0.6, and the normal price's hours are
        // the period reversed, here 15:20-13:20.
        assertEquals("当前电价0.6元/度\n正常电价(" + p[1] + "-" + p[0] + ")1.2元/度", text(shown(Backend.PILE2).tvElePrice));
        call(owner, "/piles/editTerminalBusinessParameter", "{\"sn\":\"" + Backend.PILE2 + "\",\"feePeriod\":\"" + later + "\"}");
        assertEquals("当前电价1.2元/度\n谷电电价(" + later + ")0.6元/度", text(shown(Backend.PILE2).tvElePrice));
        // This test sets no period on PILE1, and it shows a single price line.
        assertEquals("当前电价1.0元/度", text(shown(Backend.PILE1).tvElePrice));
    }

    @Test
    public void lowBalanceTipLeadsToBalance() throws Exception {
        call(null, "/register", "{\"username\":\"poor\",\"password\":\"123456\",\"mobilePhone\":\"13800000009\"}");
        // The dialog says the balance is under 5, so the new registration has less than that.
        login("poor");
        ChargeActivity charge = shown(Backend.PILE2);
        click(charge.btnCharge);
        // Waits until the latest dialog has a content text.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您当前帐户余额不足5元，请前往余额充值。", text(tip.findViewById(R.id.tv_content)));
        tip.findViewById(R.id.tv_sure).performClick();
        assertEquals(BalanceActivity.class, nextActivity(charge));
    }

    @Test
    public void pileStatesOnTheChargeScreen() throws Exception {
        String user = login("user");
        // With the gun unplugged, the start button stays disabled.
        backend.setPlug(Backend.PILE2, false);
        ChargeActivity charge = shown(Backend.PILE2);
        assertEquals("请插入充电枪", text(charge.termState));
        assertFalse(charge.btnCharge.isEnabled());

        // stopped by the car: the last charge is shown and a start is refused
        backend.setPlug(Backend.PILE2, true);
        // An API start followed by forcing idle leaves a finished session with the gun still in.
        call(user, "/command", "{\"operation\":1,\"sn\":\"" + Backend.PILE2 + "\"}");
        backend.setState(Backend.PILE2, "idle");
        charge = shown(Backend.PILE2);
        assertEquals("车辆已停止充电", text(charge.termState));
        assertTrue(text(charge.tvChargeTip).startsWith("上一次充电"));
        click(charge.btnCharge);
        assertEquals("上一次充电后还未拔枪，请重新拔插枪以后再启动充电。",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));

        // stopped by the app: a start asks to go on
        backend.setPlug(Backend.PILE2, true);
        call(user, "/command", "{\"operation\":1,\"sn\":\"" + Backend.PILE2 + "\"}");
        // A stop sent through the API is reported as stopped by the app; a start then only warns
        // and offers to go on.
        call(user, "/command", "{\"operation\":0,\"sn\":\"" + Backend.PILE2 + "\"}");
        charge = shown(Backend.PILE2);
        assertEquals("已通过APP停止充电", text(charge.termState));
        click(charge.btnCharge);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上一次充电后还未拔枪，由于车辆端保护很可能无法再次启动充电，是否继续？", text(dialog.findViewById(R.id.tv_content)));
        assertEquals("继续", text(dialog.findViewById(R.id.tv_sure)));

        // someone else charges at it
        backend.setState(Backend.PILE2, "charging");
        // A fresh charge screen for a pile that is charging does not stay open: it forwards to the
        // fault tip with state 1 and finishes.
        ChargeActivity inUse = build(ChargeActivity.class, new Intent().putExtra("sn", Backend.PILE2));
        await(() -> nextActivity(inUse) == FaultTipActivity.class);
        assertEquals(1, shadowOf(inUse).getNextStartedActivity().getIntExtra("state", -1));
        assertTrue(inUse.isFinishing());
    }

    /** The charge screen of that pile after its first poll. */
    private ChargeActivity shown(String sn) {
        ChargeActivity charge = build(ChargeActivity.class, new Intent().putExtra("sn", sn));
        // The first poll fills tvElePrice, so a non-empty price marks the screen as ready.
        await(() -> text(charge.tvElePrice).length() > 0);
        return charge;
    }

    /** Whether the screen has finished; then it is destroyed at once, as Android does, stopping its timer. */
    private static boolean closed(ActivityController<?> c) {
        // Destroy is called once; later calls see isDestroyed and only report finishing, so closed
        // can serve as a repeated wait condition.
        if (c.get().isFinishing() && !c.get().isDestroyed()) c.destroy();
        return c.get().isFinishing();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Waits in real time, the app's clock moving along, for the app's own timers. */
    private static void within(int seconds, BooleanSupplier condition) throws InterruptedException {
        // Each pass advances the looper 100 ms and sleeps 100 ms, so looper time keeps pace with
        // the wall clock while background replies arrive. Twenty seconds is up to 200 passes, and
        // the timeout assert runs before each further idle.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
