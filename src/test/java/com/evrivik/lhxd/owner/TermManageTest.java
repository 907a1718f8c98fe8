package com.evrivik.lhxd.owner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.ChargeItemActivity;
import com.evrivik.lhxd.activity.selfuse.MainActivity;
import com.evrivik.lhxd.activity.selfuse.TermManageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class TermManageTest extends AppTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void destroyActivities() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    @Test
    public void renamesPileAndReadsItsChargeHistory() throws Exception {
        login();
        backend.setState(Backend.PILE1, "charging");
        backend.setState(Backend.PILE1, "idle");
        MainActivity main = build(MainActivity.class, null);
        await(() -> main.terminals != null);
        main.titleMain.getRightView().performClick();
        TermManageActivity manage = build(TermManageActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("lhxd-000001", manage.termName.getText().toString());

        manage.findViewById(R.id.charge_record).performClick();
        ChargeItemActivity history = build(ChargeItemActivity.class, shadowOf(manage).getNextStartedActivity());
        await(() -> history.listView.getChildCount() == 1);
        assertEquals("lhxd-000001", history.titleChargeRecord.centerText.getText().toString());
        assertTrue(text(history.listView.getChildAt(0), R.id.charge_date).matches("\\d{4}-\\d\\d-\\d\\d"));

        rename(manage, "车库充电桩");
        await(() -> "车库充电桩".equals(manage.termName.getText().toString()));
        assertEquals("名称修改成功!", toast());
    }

    @Test
    public void renameNeedsOneToTwelveCharactersAndAnOwnPile() throws Exception {
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermManageActivity.class)
                .putExtra("sn", Backend.PILE1).putExtra("tname", "lhxd-000001");
        TermManageActivity manage = build(TermManageActivity.class, intent);
        Dialog dialog = rename(manage, "  ");
        assertEquals("请输入充电桩名称!", toast());
        ((EditText) dialog.findViewById(R.id.et_new_name)).setText("一二三四五六七八九十一二三");
        dialog.findViewById(R.id.iv_sure).performClick();
        assertEquals("名称长度不要超过12个字符!", toast());
        ((EditText) dialog.findViewById(R.id.et_new_name)).setText("一二三四五六七八九十一二");
        dialog.findViewById(R.id.iv_sure).performClick();
        await(() -> "一二三四五六七八九十一二".equals(manage.termName.getText().toString()));

        TermManageActivity other = build(TermManageActivity.class, new Intent(intent).putExtra("sn", "100000000099"));
        rename(other, "abc");
        await(() -> "名称修改失败!".equals(toast()));
        assertEquals("lhxd-000001", other.termName.getText().toString());
    }

    @Test
    public void historyLoadsMoreUntilNoMoreDataAndRefreshes() throws Exception {
        login();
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
        assertEquals("暂无数据", toast());
        scrollToEnd(history);
        assertEquals("没有更多数据了", toast());

        history.listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(history.smartRefreshLayout, 20, 400);
        await(() -> history.listView.getCount() == 10 && !history.noMoreData);
    }

    private static Dialog rename(TermManageActivity manage, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        manage.findViewById(R.id.modify_term_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_new_name)).setText(name);
        dialog.findViewById(R.id.iv_sure).performClick();
        return dialog;
    }

    private static void scrollToEnd(ChargeItemActivity history) {
        ShadowToast.reset();
        ListView list = history.listView;
        int count = list.getCount();
        drag(list, 10, 200);
        for (int i = 0; i < 5 && ShadowToast.getLatestToast() == null && count == list.getCount()
                && !history.smartRefreshLayout.isLoading(); i++) {
            drag(list, list.getHeight() - 10, 10);
        }
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.txt_toast);
    }

    private static void login() throws Exception {
        String body = "{\"username\":\"owner\",\"password\":\"123456\"}";
        String res = new OkHttpClient().newCall(new Request.Builder().url(AppUtils.SERVER + "/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        RuntimeEnvironment.getApplication().getSharedPreferences("lhxd", 0).edit()
                .putString("token", JSON.parseObject(res).getJSONObject("data").getString("accessToken")).commit();
    }
}
