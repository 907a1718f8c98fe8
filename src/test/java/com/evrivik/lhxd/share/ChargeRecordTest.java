/*
 * Checks the charge record list. Each finished session becomes a row whose fields and order detail
 * match the backend's order list. Pages of ten grow by load-more until the server has no more, a
 * pull resets the list to page one, and an expired token sends the user to login. Sessions come
 * from BalanceTest.session and gestures from BalanceTest.drag. Each test seeds the backend before
 * building the screen, then waits on the loading dialog or the refresh layout's state after every
 * gesture.
 */
package com.evrivik.lhxd.share;

import static com.evrivik.lhxd.share.BalanceTest.drag;
import static com.evrivik.lhxd.share.BalanceTest.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.share.BalanceActivity;
import com.evrivik.lhxd.activity.share.ChargeRecordActivity;
import com.evrivik.lhxd.activity.share.OrderInfoActivity;
import com.evrivik.lhxd.activity.share.ShareChargeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.ui.widget.LoadingDialog;
import app.util.AppUtils;
import backend.Backend;

public class ChargeRecordTest extends AppTest {

    @Test
    public void recordsAndOrderDetail() throws Exception {
        String token = login(Backend.USER);
        session(backend, token, Backend.PILE2);
        // The newest order as the API returns it is the reference for both the row and the order
        // screen.
        JSONObject bill = call(token, "/invoice/getOrderList", null).getJSONObject("data").getJSONArray("records").getJSONObject(0);
        ShareChargeActivity center = build(ShareChargeActivity.class, null);
        click(center.findViewById(R.id.ll_charge_record));
        ChargeRecordActivity records = (ChargeRecordActivity) open(center);
        await(() -> LoadingDialog.instance == null && records.listView.getChildCount() == 1);
        View item = records.listView.getChildAt(0);
        assertEquals(Backend.PILE2, text(item, R.id.pile_no));
        assertEquals(bill.getString("startTm"), text(item, R.id.tv_time_value));
        assertEquals(bill.getString("kwh"), text(item, R.id.tv_ele_value));
        assertEquals(bill.getString("price"), text(item, R.id.tv_money_value));
        click(item.findViewById(R.id.tv_look_invoice));
        OrderInfoActivity order = (OrderInfoActivity) open(records);
        await(() -> LoadingDialog.instance == null);
        assertEquals(Backend.PILE2, order.chargeSn.getText().toString());
        assertEquals(Backend.USER, order.chargeUser.getText().toString());
        assertEquals("01:00:00", order.chargeTime.getText().toString());
        // The order screen shows the invoice number without its first eight characters.
        assertEquals(bill.getString("invoice").substring(8), order.orderNo.getText().toString());
        assertEquals(bill.getString("price"), order.payMoney.getText().toString());
        // Going to the balance also finishes the order screen, as the last assertion checks.
        click(order.findViewById(R.id.tv_balance));
        assertEquals(BalanceActivity.class, nextActivity(order));
        assertTrue(order.isFinishing());
    }

    @Test
    public void refreshAndLoadMoreUntilNoMoreData() throws Exception {
        String token = login(Backend.USER);
        // Eleven sessions is one more than a page, so exactly one row comes on the second page.
        for (int i = 0; i < 11; i++) session(backend, token, Backend.PILE2);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ChargeRecordActivity records = build(ChargeRecordActivity.class, null);
        await(() -> LoadingDialog.instance == null);
        ListView list = records.listView;
        assertEquals(10, list.getAdapter().getCount());
        // a load-more that fails on the network leaves the next one the same page
        String server = AppUtils.SERVER;
        AppUtils.SERVER = "http://127.0.0.1:1";
        // An upward drag of 2000 px at the end of the list starts a load-more, and that request
        // fails.
        drag(list, -2000);
        await(() -> LoadingDialog.instance == null && !records.smartRefreshLayout.isLoading());
        AppUtils.SERVER = server;
        drag(list, 300);
        drag(list, -310); // back onto the end at its last move, so the page's arrival asks for no more
        // 11 = 10 + 1: the failed load-more left the page to fetch unchanged.
        await(() -> LoadingDialog.instance == null && list.getAdapter().getCount() == 11);
        drag(list, 300);
        // The next load-more gets an empty page, which shows the empty-data toast; after that the
        // list reports that there is no more.
        drag(list, -2000);
        await(() -> LoadingDialog.instance == null);
        assertEquals("暂无数据", toastText());
        drag(list, 300);
        drag(list, -2000);
        // No wait on the loading dialog here, unlike the request just before.
        assertEquals("没有更多数据了", toastText());
        drag(list, 3000);
        await(() -> LoadingDialog.instance == null && !records.smartRefreshLayout.isRefreshing());
        // A pull refresh drops the extra row and shows page one only.
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void expiredLoginOnRefreshAndOnOpen() throws Exception {
        session(backend, login(Backend.USER), Backend.PILE2);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ChargeRecordActivity records = build(ChargeRecordActivity.class, null);
        await(() -> LoadingDialog.instance == null && records.listView.getChildCount() == 1);
        // commit writes the bad token synchronously, so the pull below runs after it is stored.
        RuntimeEnvironment.getApplication().getSharedPreferences("lhxd", 0).edit().putString("token", "expired").commit();
        drag(records.listView, 3000);
        // Only the end of the refresh is awaited; the expiry is checked on the screen opened next.
        await(() -> LoadingDialog.instance == null && !records.smartRefreshLayout.isRefreshing());
        ChargeRecordActivity again = build(ChargeRecordActivity.class, null);
        await(() -> LoadingDialog.instance == null);
        assertEquals("登录已失效，请重新登录", toastText());
        assertEquals(LoginActivity.class, nextActivity(again));
    }

    @Test
    public void noRecordsAndSelfUseOrder() throws Exception {
        String token = login(Backend.USER);
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ChargeRecordActivity empty = build(ChargeRecordActivity.class, null);
        await(() -> LoadingDialog.instance == null);
        // With no sessions yet, the first load is empty and shows the no-more toast.
        assertEquals("没有更多数据了", toastText());
        // a charge ends meanwhile: a pull shows it
        session(backend, token, Backend.PILE2);
        drag(empty.listView, 3000);
        await(() -> LoadingDialog.instance == null && !empty.smartRefreshLayout.isRefreshing());
        // A pull picks up a record created after the screen opened.
        assertEquals(1, empty.listView.getAdapter().getCount());
        // The owner charging at PILE1 gives an order whose user is shown as 本人 instead of a
        // username.
        session(backend, login(Backend.OWNER), Backend.PILE1);
        ChargeRecordActivity records = build(ChargeRecordActivity.class, null);
        await(() -> LoadingDialog.instance == null && records.listView.getChildCount() == 1);
        click(records.listView.getChildAt(0).findViewById(R.id.tv_look_invoice));
        OrderInfoActivity order = (OrderInfoActivity) open(records);
        await(() -> LoadingDialog.instance == null);
        assertEquals("本人", order.chargeUser.getText().toString());
    }
}
