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

import com.alibaba.fastjson.JSON;
import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.share.BalanceActivity;
import com.evrivik.lhxd.activity.share.ChargeActivity;
import com.evrivik.lhxd.activity.share.ChargeOverActivity;
import com.evrivik.lhxd.activity.share.FaultTipActivity;
import com.evrivik.lhxd.activity.share.TimeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.AppUtils;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ChargeSessionTest extends AppTest {

    @Test
    public void startPollStopAndBill() throws Exception {
        login("user");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.mZXingView.deliverDecodedText("https://lhxd.example/charge?sn=" + Backend.PILE2);
        await(() -> nextActivity(scan) == ChargeActivity.class);
        ActivityController<ChargeActivity> controller = open(shadowOf(scan).getNextStartedActivity());
        ChargeActivity charge = controller.get();
        await(() -> text(charge.termState).equals("充电枪已连接"));
        assertEquals("100.0元", text(charge.tvBalance));

        click(charge.btnCharge);
        await(() -> nextActivity(charge) == TimeActivity.class);
        assertEquals("指令已发送，请稍候...", text(charge.termState));
        ActivityController<TimeActivity> starting = Robolectric.buildActivity(TimeActivity.class, shadowOf(charge).getNextStartedActivity()).setup();
        assertEquals("正在启动充电", text(starting.get().tvState));
        backend.advance(60);
        // the next poll, 15 seconds on, shows the session; the count closes the time screen
        within(20, () -> closed(starting) && text(charge.termState).equals("充电中"));
        assertEquals("15秒", text(starting.get().tvTime));
        assertEquals("停止充电", text(charge.btnCharge));
        assertEquals(View.VISIBLE, charge.chargeInfo.getVisibility());
        BigDecimal money = new BigDecimal(text(charge.tvConsumeMoney).replace("元", ""));
        assertEquals(0, money.add(new BigDecimal(text(charge.tvBalance).replace("元", ""))).compareTo(new BigDecimal(100)));

        click(charge.btnCharge);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(text(confirm.findViewById(R.id.tv_content)).startsWith("似乎并没有充满！"));
        confirm.findViewById(R.id.tv_sure).performClick();
        await(() -> nextActivity(charge) == TimeActivity.class);
        Intent stopping = shadowOf(charge).getNextStartedActivity();
        assertTrue(closed(controller));
        ActivityController<TimeActivity> time = Robolectric.buildActivity(TimeActivity.class, stopping).setup();
        assertEquals("正在停止充电", text(time.get().tvState));
        within(20, () -> closed(time));
        assertEquals(ChargeOverActivity.class, nextActivity(time.get()));

        ChargeOverActivity over = Robolectric.buildActivity(ChargeOverActivity.class, shadowOf(time.get()).getNextStartedActivity()).setup().get();
        await(() -> text(over.chargeSn).equals(Backend.PILE2));
        assertEquals("user", text(over.chargeUser));
        assertEquals(stopping.getStringExtra("invoice").substring(8), text(over.orderNo));
        assertEquals(money.doubleValue(), Double.parseDouble(text(over.tvChargeFee)), 0.05);
        click(over.findViewById(R.id.tv_balance));
        assertEquals(BalanceActivity.class, nextActivity(over));
    }

    @Test
    public void priceTextFollowsTheOffPeakPeriod() throws Exception {
        String owner = login("owner");
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        long now = System.currentTimeMillis(), hour = 3600 * 1000L;
        String around = hm.format(new Date(now - hour)) + "-" + hm.format(new Date(now + hour));
        String later = hm.format(new Date(now + 2 * hour)) + "-" + hm.format(new Date(now + 3 * hour));
        login("user");

        post("/piles/editTerminalBusinessParameter", "{\"sn\":\"" + Backend.PILE2 + "\",\"feePeriod\":\"" + around + "\"}", owner);
        String[] p = around.split("-");
        assertEquals("当前电价0.6元/度\n正常电价(" + p[1] + "-" + p[0] + ")1.2元/度", text(shown(Backend.PILE2).tvElePrice));
        post("/piles/editTerminalBusinessParameter", "{\"sn\":\"" + Backend.PILE2 + "\",\"feePeriod\":\"" + later + "\"}", owner);
        assertEquals("当前电价1.2元/度\n谷电电价(" + later + ")0.6元/度", text(shown(Backend.PILE2).tvElePrice));
        assertEquals("当前电价1.0元/度", text(shown(Backend.PILE1).tvElePrice));
    }

    @Test
    public void lowBalanceTipLeadsToBalance() throws Exception {
        post("/register", "{\"username\":\"poor\",\"password\":\"123456\",\"mobilePhone\":\"13800000009\"}", null);
        login("poor");
        ChargeActivity charge = shown(Backend.PILE2);
        click(charge.btnCharge);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您当前帐户余额不足5元，请前往余额充值。", text(tip.findViewById(R.id.tv_content)));
        tip.findViewById(R.id.tv_sure).performClick();
        assertEquals(BalanceActivity.class, nextActivity(charge));
    }

    @Test
    public void pileStatesOnTheChargeScreen() throws Exception {
        String user = login("user");
        backend.setPlug(Backend.PILE2, false);
        ChargeActivity charge = shown(Backend.PILE2);
        assertEquals("请插入充电枪", text(charge.termState));
        assertFalse(charge.btnCharge.isEnabled());

        // stopped by the car: the last charge is shown and a start is refused
        backend.setPlug(Backend.PILE2, true);
        post("/command", "{\"operation\":1,\"sn\":\"" + Backend.PILE2 + "\"}", user);
        backend.setState(Backend.PILE2, "idle");
        charge = shown(Backend.PILE2);
        assertEquals("车辆已停止充电", text(charge.termState));
        assertTrue(text(charge.tvChargeTip).startsWith("上一次充电"));
        click(charge.btnCharge);
        assertEquals("上一次充电后还未拔枪，请重新拔插枪以后再启动充电。",
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));

        // stopped by the app: a start asks to go on
        backend.setPlug(Backend.PILE2, true);
        post("/command", "{\"operation\":1,\"sn\":\"" + Backend.PILE2 + "\"}", user);
        post("/command", "{\"operation\":0,\"sn\":\"" + Backend.PILE2 + "\"}", user);
        charge = shown(Backend.PILE2);
        assertEquals("已通过APP停止充电", text(charge.termState));
        click(charge.btnCharge);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上一次充电后还未拔枪，由于车辆端保护很可能无法再次启动充电，是否继续？", text(dialog.findViewById(R.id.tv_content)));
        assertEquals("继续", text(dialog.findViewById(R.id.tv_sure)));

        // someone else charges at it
        backend.setState(Backend.PILE2, "charging");
        ChargeActivity inUse = open(new Intent().putExtra("sn", Backend.PILE2)).get();
        await(() -> nextActivity(inUse) == FaultTipActivity.class);
        assertEquals(1, shadowOf(inUse).getNextStartedActivity().getIntExtra("state", -1));
        assertTrue(inUse.isFinishing());
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroying the charge screens stops their poll timers. */
    @After
    public void destroyChargeScreens() {
        for (ActivityController<?> c : opened) if (!c.get().isDestroyed()) c.destroy();
    }

    private ActivityController<ChargeActivity> open(Intent intent) {
        ActivityController<ChargeActivity> c = Robolectric.buildActivity(ChargeActivity.class, intent).setup();
        opened.add(c);
        return c;
    }

    /** The charge screen of that pile after its first poll. */
    private ChargeActivity shown(String sn) {
        ChargeActivity charge = open(new Intent().putExtra("sn", sn)).get();
        await(() -> text(charge.tvElePrice).length() > 0);
        return charge;
    }

    /** Whether the screen has finished; then it is destroyed at once, as Android does, stopping its timer. */
    private static boolean closed(ActivityController<?> c) {
        if (c.get().isFinishing() && !c.get().isDestroyed()) c.destroy();
        return c.get().isFinishing();
    }

    private static String login(String name) throws Exception {
        String token = JSON.parseObject(post("/login", "{\"username\":\"" + name + "\",\"password\":\"123456\"}", null))
                .getJSONObject("data").getString("accessToken");
        RuntimeEnvironment.getApplication().getSharedPreferences("lhxd", 0).edit().putString("token", token).commit();
        return token;
    }

    private static String post(String path, String json, String token) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(AppUtils.SERVER + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** A click on a ButterKnife-bound view, then the main looper runs (its debounce re-enables clicks there). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits in real time, the app's clock moving along, for the app's own timers. */
    private static void within(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
