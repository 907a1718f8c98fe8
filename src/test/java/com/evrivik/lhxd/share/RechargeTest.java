/*
 * Drives the recharge flow on the Robolectric main looper. It covers picking an amount and a
 * payment channel, the pay button's lockout and countdown, the fields of the WeChat pay request,
 * and the text the result screen shows for each Alipay result status. The pay helper posts a raw
 * result map straight to the activity's payHandler. That lets each result status be checked on
 * RechargeResultActivity without going through a payment app. Every test logs in as Backend.USER
 * before building a screen.
 */
package com.evrivik.lhxd.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.share.BalanceActivity;
import com.evrivik.lhxd.activity.share.RechargeActivity;
import com.evrivik.lhxd.activity.share.RechargeResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

public class RechargeTest extends AppTest {

    @Test
    public void alipayRechargeEndsOnResultScreen() throws Exception {
        login(Backend.USER);
        BalanceActivity balance = build(BalanceActivity.class, null);
        click(balance.findViewById(R.id.tv_recharge));
        RechargeActivity recharge = (RechargeActivity) open(balance);
        // The screen opens on 50 with WeChat checked. Clicking the hundred row must move both the
        // amount and the check mark away from the fifty row.
        assertEquals("50", recharge.tvPayMoney.getText().toString());
        assertTrue(recharge.cbWx.isChecked());
        click(recharge.rlHundred);
        assertEquals("100", recharge.tvPayMoney.getText().toString());
        assertEquals(View.VISIBLE, recharge.ivHundred.getVisibility());
        assertEquals(View.GONE, recharge.ivFifty.getVisibility());
        // The two channel boxes act as a pair: checking Alipay unchecks WeChat.
        click(recharge.cbZfb);
        assertTrue(recharge.cbZfb.isChecked());
        assertFalse(recharge.cbWx.isChecked());
        click(recharge.tvSure);
        // The pay button is off right after the click, before any result has come back.
        assertFalse(recharge.tvSure.isEnabled());
        await(() -> nextActivity(recharge) != null);
        RechargeResultActivity result = (RechargeResultActivity) open(recharge);
        assertTrue(recharge.isFinishing());
        // In this run the Alipay call ends in failure, so the result screen shows 支付失败 (payment
        // failed). Continue then starts RechargeActivity again and finishes the result screen.
        assertEquals("支付失败", result.tvResult.getText().toString());
        click(result.btnContinue);
        assertEquals(RechargeActivity.class, nextActivity(result));
        assertTrue(result.isFinishing());
    }

    @Test
    public void wechatNotInstalledAndPayButtonCountdown() throws Exception {
        login(Backend.USER);
        RechargeActivity recharge = build(RechargeActivity.class, null);
        // WeChat is not installed under Robolectric, so the click only raises a toast, yet the
        // button still locks.
        click(recharge.tvSure);
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(recharge.tvSure.isEnabled());
        // After 3.5 s of idled main-looper time the label reads 7 and the button is still off.
        // Another 7 s (10.5 s in all) is enough for it to come back on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("7", recharge.tvSure.getText().toString());
        assertFalse(recharge.tvSure.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(recharge.tvSure.isEnabled());
        // the request path where WeChat is installed
        click(recharge.rlThreeHundred);
        // The click stopped at the not-installed toast, so WxPayTask is run by hand. It finishes
        // off the test thread, so the test waits until payReq has a sign before reading the other
        // fields.
        recharge.new WxPayTask(recharge).execute();
        await(() -> recharge.payReq.sign != null);
        assertEquals("YOUR_WECHAT_APP_ID", recharge.payReq.appId);
        // appId and packageValue are fixed values, while the prepay id differs per order, so only
        // its wx prefix is checked.
        assertTrue(recharge.payReq.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", recharge.payReq.packageValue);
    }

    @Test
    public void resultTextForEachPayStatus() throws Exception {
        login(Backend.USER);
        RechargeActivity recharge = build(RechargeActivity.class, null);
        Map<String, String> paid = new HashMap<>();
        // Status 9000 with a result JSON carrying total_amount must give the success text and copy
        // the amount as "50.00". The balance button then finishes the result screen.
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"R1\",\"total_amount\":\"50.00\"}}");
        RechargeResultActivity result = pay(recharge, paid);
        assertEquals("支付成功", result.tvResult.getText().toString());
        assertEquals("50.00", result.tvMoney.getText().toString());
        click(result.btnBalance);
        assertTrue(result.isFinishing());
        Map<String, String> cancelled = new HashMap<>();
        cancelled.put("resultStatus", "6001");
        // The first recharge screen finishes once it opens the result screen, as the first test
        // asserts, so the cancel case (status 6001) is sent to a newly built one.
        result = pay(build(RechargeActivity.class, null), cancelled);
        assertEquals("支付已取消", result.tvResult.getText().toString());
    }

    /**
     * Sends a message with what 2000 and the raw map as obj through recharge's payHandler. It then
     * waits until recharge starts its next screen and returns that screen as a
     * RechargeResultActivity.
     */
    private RechargeResultActivity pay(RechargeActivity recharge, Map<String, String> raw) {
        Message msg = new Message();
        msg.what = 2000;
        msg.obj = raw;
        recharge.payHandler.sendMessage(msg);
        await(() -> nextActivity(recharge) != null);
        return (RechargeResultActivity) open(recharge);
    }
}
