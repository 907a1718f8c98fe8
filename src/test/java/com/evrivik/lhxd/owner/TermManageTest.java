/*
 * Tests the pile management screen reached from the old main screen: renaming a pile, with its
 * length checks and the server refusing a pile the account does not own, and the pile's charge
 * history with paging and pull-to-refresh. Each charging-then-idle pair on the backend leaves one
 * finished session, so tests build history by repeating it. The history helpers drive the list and
 * refresh layout with raw drags and let the main looper run after each one so loads and their
 * callbacks finish.
 */
package com.evrivik.lhxd.owner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.ChargeItemActivity;
import com.evrivik.lhxd.activity.selfuse.MainActivity;
import com.evrivik.lhxd.activity.selfuse.TermManageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ui.widget.LoadingDialog;
import app.util.AppUtils;
import backend.Backend;

public class TermManageTest extends AppTest {

    @Test
    public void renamesPileAndReadsItsChargeHistory() throws Exception {
        login("owner");
        // One charge on the backend gives the history one row.
        backend.setState(Backend.PILE1, "charging");
        backend.setState(Backend.PILE1, "idle");
        MainActivity main = build(MainActivity.class, null);
        await(() -> main.terminals != null);
        // The title's right view opens management for the pile that main shows.
        main.titleMain.getRightView().performClick();
        TermManageActivity manage = (TermManageActivity) open(main);
        assertEquals("lhxd-000001", manage.termName.getText().toString());

        manage.findViewById(R.id.charge_record).performClick();
        ChargeItemActivity history = (ChargeItemActivity) open(manage);
        await(() -> history.listView.getChildCount() == 1);
        assertEquals("lhxd-000001", history.titleChargeRecord.centerText.getText().toString());
        // Dates show as four-digit year, month and day joined by dashes.
        assertTrue(text(history.listView.getChildAt(0), R.id.charge_date).matches("\\d{4}-\\d\\d-\\d\\d"));

        rename(manage, "车库充电桩");
        await(() -> "车库充电桩".equals(manage.termName.getText().toString()));
        assertEquals("名称修改成功!", toastText());
    }

    @Test
    public void renameNeedsOneToTwelveCharactersAndAnOwnPile() throws Exception {
        login("owner");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermManageActivity.class)
                .putExtra("sn", Backend.PILE1).putExtra("tname", "lhxd-000001");
        TermManageActivity manage = build(TermManageActivity.class, intent);
        // A name of spaces only counts as empty; thirteen characters are refused, and twelve are
        // accepted.
        Dialog dialog = rename(manage, "  ");
        assertEquals("请输入充电桩名称!", toastText());
        ((EditText) dialog.findViewById(R.id.et_new_name)).setText("一二三四五六七八九十一二三");
        dialog.findViewById(R.id.iv_sure).performClick();
        assertEquals("名称长度不要超过12个字符!", toastText());
        ((EditText) dialog.findViewById(R.id.et_new_name)).setText("一二三四五六七八九十一二");
        dialog.findViewById(R.id.iv_sure).performClick();
        await(() -> "一二三四五六七八九十一二".equals(manage.termName.getText().toString()));

        // The backend does not give this pile to the owner, so the rename fails and the old name
        // stays.
        TermManageActivity other = build(TermManageActivity.class, new Intent(intent).putExtra("sn", "100000000099"));
        rename(other, "abc");
        await(() -> "名称修改失败!".equals(toastText()));
        assertEquals("lhxd-000001", other.termName.getText().toString());
    }

    @Test
    public void historyLoadsMoreUntilNoMoreDataAndRefreshes() throws Exception {
        login("owner");
        // Twelve sessions load as a first page of 10 and a second of 2; a third load finds
        // nothing, sets noMoreData and toasts 暂无数据.
        for (int i = 0; i < 12; i++) {
            backend.setState(Backend.PILE1, "charging");
            backend.setState(Backend.PILE1, "idle");
        }
        ChargeItemActivity history = build(ChargeItemActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChargeItemActivity.class).putExtra("sn", Backend.PILE1).putExtra("tname", "lhxd-000001"));
        await(() -> history.records != null);
        assertEquals(10, history.listView.getCount());
        scrollToEnd(history);
        await(() -> history.listView.getCount() == 12);
        scrollToEnd(history);
        await(() -> history.noMoreData);
        assertEquals("暂无数据", toastText());
        scrollToEnd(history);
        // Once noMoreData is set, reaching the end only toasts without asking the server.
        assertEquals("没有更多数据了", toastText());

        // The list must be at its top before a downward pull counts as refresh, which reloads the
        // first 10 and clears noMoreData.
        history.listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(history.smartRefreshLayout, 20, 400);
        await(() -> history.listView.getCount() == 10 && !history.noMoreData);
    }

    @Test
    public void historyRefreshesAfterFailedFirstLoad() throws Exception {
        login("owner");
        backend.setState(Backend.PILE1, "charging");
        backend.setState(Backend.PILE1, "idle");
        String server = AppUtils.SERVER;
        // The first load fails; after the server is restored a pull must load the one record.
        AppUtils.SERVER = "http://127.0.0.1:1";
        ChargeItemActivity history = build(ChargeItemActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChargeItemActivity.class).putExtra("sn", Backend.PILE1).putExtra("tname", "lhxd-000001"));
        await(() -> LoadingDialog.instance == null);
        AppUtils.SERVER = server;
        drag(history.smartRefreshLayout, 20, 400);
        await(() -> history.listView.getCount() == 1);
    }

    private static Dialog rename(TermManageActivity manage, String name) {
        click(manage.findViewById(R.id.modify_term_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_new_name)).setText(name);
        dialog.findViewById(R.id.iv_sure).performClick();
        return dialog;
    }

    private static void scrollToEnd(ChargeItemActivity history) {
        // The toast is reset so the loop below can notice a new one.
        ShadowToast.reset();
        ListView list = history.listView;
        int count = list.getCount();
        drag(list, 10, 200);
        // Up to five drags from bottom to top, ending once a toast appears, the count changes or a
        // load starts, so the list reaches its end without loading twice.
        for (int i = 0; i < 5 && ShadowToast.getLatestToast() == null && count == list.getCount()
                && !history.smartRefreshLayout.isLoading(); i++) {
            drag(list, list.getHeight() - 10, 10);
        }
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Ten moves 20 ms apart, then the finger lifts at 220 ms; one second of idle lets the
        // layout's animation and the load it starts finish.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
