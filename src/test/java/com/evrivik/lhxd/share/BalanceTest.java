/*
 * Drives the balance screens of the shared-charging centre end to end against the backend: the
 * balance summary with its short bill list, the paged bill details, and the withdraw prompt when
 * no withdrawal account is set. Each test logs in, seeds money movements through direct API calls,
 * then builds or opens activities and waits for the loading dialog to close before asserting on
 * views. ChargeRecordTest also imports drag and session statically, so a change to their timing or
 * to the time a session covers reaches those tests too.
 */
package com.evrivik.lhxd.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.share.AccountActivity;
import com.evrivik.lhxd.activity.share.BalanceActivity;
import com.evrivik.lhxd.activity.share.BalanceDetailsActivity;
import com.evrivik.lhxd.activity.share.ShareChargeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ui.widget.LoadingDialog;
import app.util.AppUtils;
import backend.Backend;

public class BalanceTest extends AppTest {

    /**
     * The account starts with a single recharge of 100, so the summary shows all of it as usable
     * and nothing frozen.
     */
    @Test
    public void balanceBillsDetailsAndWithdrawWithoutAccount() throws Exception {
        login(Backend.USER);
        ShareChargeActivity center = build(ShareChargeActivity.class, null);
        click(center.findViewById(R.id.ll_balance_recharge));
        BalanceActivity balance = (BalanceActivity) open(center);
        // Waits for the loading dialog to close and for bill rows to exist, since the rows are
        // added after the data returns.
        await(() -> LoadingDialog.instance == null && balance.llBill.getChildCount() > 0);
        assertEquals("100.00", balance.tvTotalFee.getText().toString());
        assertEquals("100.00", balance.tvUseMoney.getText().toString());
        assertEquals("0.00", balance.tvFrozenMoney.getText().toString());
        // The one bill that the details list shows below takes two children here. In a row, the
        // subject is child 0 and the amount is child 2. Totals use two decimals and bill amounts
        // use one.
        assertEquals(2, balance.llBill.getChildCount());
        assertEquals("余额充值", child(balance.llBill.getChildAt(0), 0));
        assertEquals("100.0", child(balance.llBill.getChildAt(0), 2));

        click(balance.findViewById(R.id.look_more));
        BalanceDetailsActivity details = (BalanceDetailsActivity) open(balance);
        await(() -> LoadingDialog.instance == null && details.listView.getChildCount() == 1);
        View item = details.listView.getChildAt(0);
        assertEquals("余额充值", text(item, R.id.tv_subject));
        assertEquals("100.0", text(item, R.id.tv_money));

        // Withdraw is tapped on the balance screen, which is still alive under the details screen;
        // with no withdrawal account the app asks the user to set one.
        click(balance.findViewById(R.id.tv_crash_out));
        await(() -> LoadingDialog.instance == null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您当前还未设置提现帐户，去设置?", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        click(dialog.findViewById(R.id.tv_sure));
        Intent next = shadowOf(balance).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The usable balance goes to the account screen as the money extra.
        assertEquals("100.00", next.getStringExtra("money"));
    }

    @Test
    public void lastFiveBillsAndDetailsPaging() throws Exception {
        String token = login(Backend.USER);
        // Seeds 18 bills: the first recharge, then a withdrawal account is bound and 16
        // withdrawals of 1 are made, then one charge session follows. That is more than one
        // details page holds.
        call(token, "/bank", "{\"account\":\"a@b.c\",\"tel\":\"1\",\"name\":\"n\",\"types\":2,\"business\":0}");
        for (int i = 0; i < 16; i++) call(token, "/pay/takeOut", "{\"amount\":\"1\"}");
        session(backend, token, Backend.PILE2);
        String left = call(token, "/user", null).getJSONObject("data").getString("balance");
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        BalanceActivity balance = build(BalanceActivity.class, null);
        // Ten children is five bills at two children each; child 0 is the newest bill, which is
        // the charge.
        await(() -> LoadingDialog.instance == null && balance.llBill.getChildCount() == 10);
        assertEquals(left, balance.tvUseMoney.getText().toString());
        // The 16 pending withdrawals of 1 are frozen, so 16 × 1 = 16.00. The usable amount is read
        // from /user because the backend sets the charge's cost.
        assertEquals("16.00", balance.tvFrozenMoney.getText().toString());
        assertEquals("充电费用", child(balance.llBill.getChildAt(0), 0));
        ViewGroup withdrawal = (ViewGroup) balance.llBill.getChildAt(2);
        assertEquals("余额提现", child(withdrawal, 0));
        assertEquals("1.0", child(withdrawal, 2));
        assertEquals("审核中", child(withdrawal, 3));

        // the first load and a load-more fail on the network: a pull shows the list, the next load-more the page
        String server = AppUtils.SERVER;
        AppUtils.SERVER = "http://127.0.0.1:1";
        click(balance.findViewById(R.id.look_more));
        BalanceDetailsActivity details = (BalanceDetailsActivity) open(balance);
        await(() -> LoadingDialog.instance == null);
        ListView list = details.listView;
        // The server is restored only after the failed first load has settled, so the pull below
        // is the first request that succeeds.
        AppUtils.SERVER = server;
        // A downward drag of 3000 px pulls to refresh and brings page one, which is 15 of the 18
        // bills.
        drag(list, 3000);
        await(() -> LoadingDialog.instance == null && !details.smartRefreshLayout.isRefreshing());
        assertEquals(15, list.getAdapter().getCount());
        AppUtils.SERVER = "http://127.0.0.1:1";
        // An upward drag past the end asks for the next page, and that request fails.
        drag(list, -3000);
        await(() -> LoadingDialog.instance == null && !details.smartRefreshLayout.isLoading());
        AppUtils.SERVER = server;
        // Scrolling back up by 300 px first lets the following upward drag reach the end again and
        // start a new load-more.
        drag(list, 300);
        drag(list, -3000);
        // The retried load-more appends the remaining 3 bills (15 + 3 = 18), so the failed attempt
        // did not skip a page.
        await(() -> LoadingDialog.instance == null && list.getAdapter().getCount() == 18);
        // the drag may end before the next page arrives, so the list need not show its end: ask the adapter
        View last = list.getAdapter().getView(17, null, list);
        assertEquals("余额充值", text(last, R.id.tv_subject));
        // The oldest bill is the first recharge, and it carries no status text, unlike the pending
        // withdrawals.
        assertEquals("", text(last, R.id.tv_status));
        drag(list, 3000);
        await(() -> LoadingDialog.instance == null && !details.smartRefreshLayout.isRefreshing());
        // A pull after paging replaces the list with page one instead of adding to it.
        assertEquals(15, list.getAdapter().getCount());
    }

    /**
     * Reads the text of the i-th child of a bill row; that child must be a TextView.
     */
    private static String child(View row, int i) {
        return ((TextView) ((ViewGroup) row).getChildAt(i)).getText().toString();
    }

    // Helpers for the tests of this package's money screens.

    /** A finger drag over the view by dy pixels, held still before it lifts (no fling). */
    static void drag(View v, int dy) {
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The touch point is the view's centre in window coordinates, because events go to the
        // root view.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a tenth of dy further; for dy = 3000 that is 300 px per
        // step, and a positive dy moves the finger down.
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The pause and a repeat of the final position give a still sample just before ACTION_UP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        // A second of looper time lets scroll and refresh animations finish and posted work run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** One hour of charging at the pile, started and stopped through the stand-in. */
    static void session(Backend backend, String token, String sn) throws Exception {
        // Operation 1 starts a charge and 0 stops it; the 60 advanced on the backend is what the
        // order later shows as 01:00:00.
        call(token, "/command", "{\"sn\":\"" + sn + "\",\"operation\":1}");
        backend.advance(60);
        call(token, "/command", "{\"sn\":\"" + sn + "\",\"operation\":0}");
    }
}
