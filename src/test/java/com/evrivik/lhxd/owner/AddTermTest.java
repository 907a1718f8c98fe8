package com.evrivik.lhxd.owner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.selfuse.AddTermActivity;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class AddTermTest extends AppTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void destroyActivities() {
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    @Test
    public void bindsScannedPileFromAddMenu() throws Exception {
        login();
        OwnerActivity owner = build(OwnerActivity.class, null);
        await(() -> owner.terminals != null);
        owner.titleMain.getRightView().performClick();
        owner.popupWindow.getContentView().findViewById(R.id.tv_add_term).performClick();
        AddTermActivity add = build(AddTermActivity.class, shadowOf(owner).getNextStartedActivity());

        add.findViewById(R.id.iv_scan).performClick();
        ShadowActivity.IntentForResult forScan = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("add", forScan.intent.getStringExtra("previous"));
        ScanActivity scan = build(ScanActivity.class, forScan.intent);
        scan.mZXingView.deliverDecodedText("http://203.0.113.10/d?sn=100000123456");
        shadowOf(add).receiveResult(forScan.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("100000123456", add.etSn.getText().toString());
        assertEquals("lhxd-123456", add.etName.getText().toString());

        submit(add, null, null);
        await(() -> add.isFinishing());
        OwnerActivity home = build(OwnerActivity.class, shadowOf(add).getNextStartedActivity());
        await(() -> home.terminals != null);
        assertEquals("lhxd-123456", home.terminals.get(2).getName());
    }

    @Test
    public void snMustBeDigitsAndNameWithoutSpecialCharacters() throws Exception {
        login();
        AddTermActivity add = build(AddTermActivity.class, null);
        assertEquals("请输入sn号码", submit(add, "", "pile"));
        assertEquals("输入sn号码有误,请重新输入", submit(add, "1000a1", "pile"));
        assertEquals("请输入充电桩名称", submit(add, "100000000003", " "));
        assertEquals("设备名称不能包含特殊字符", submit(add, "100000000003", "my pile!"));
        assertEquals("该充电桩已被绑定", submit(add, Backend.PILE2, "lhxd-000002"));
        assertFalse(add.isFinishing());
        submit(add, "100000000003", "车库-1");
        await(() -> add.isFinishing());
        assertEquals(OwnerActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scannedDeviceCodeOpensAddPileWithDefaultName() throws Exception {
        login();
        ScanActivity scan = build(ScanActivity.class, null);
        scan.mZXingView.deliverDecodedText("http://203.0.113.10/download?sn=100000654321");
        AddTermActivity add = build(AddTermActivity.class, shadowOf(scan).getNextStartedActivity());
        assertEquals("100000654321", add.etSn.getText().toString());
        assertEquals("lhxd-654321", add.etName.getText().toString());
    }

    private static String submit(AddTermActivity add, String sn, String name) {
        ShadowToast.reset();
        if (sn != null) add.etSn.setText(sn);
        if (name != null) add.etName.setText(name);
        shadowOf(Looper.getMainLooper()).idle();
        add.findViewById(R.id.bt_submit).performClick();
        await(() -> ShadowToast.getLatestToast() != null || add.isFinishing());
        return add.isFinishing() ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_toast)).getText().toString();
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static void login() throws Exception {
        String body = "{\"username\":\"owner\",\"password\":\"123456\"}";
        String res = new OkHttpClient().newCall(new Request.Builder().url(AppUtils.SERVER + "/login")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().body().string();
        RuntimeEnvironment.getApplication().getSharedPreferences("lhxd", 0).edit()
                .putString("token", JSON.parseObject(res).getJSONObject("data").getString("accessToken")).commit();
    }
}
