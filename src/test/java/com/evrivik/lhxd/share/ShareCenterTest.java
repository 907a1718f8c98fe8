package com.evrivik.lhxd.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.FrequentlyAskedActivity;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.share.BalanceActivity;
import com.evrivik.lhxd.activity.share.ChargeActivity;
import com.evrivik.lhxd.activity.share.ChargeRecordActivity;
import com.evrivik.lhxd.activity.share.ShareChargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.AppUtils;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ShareCenterTest extends AppTest {

    @Test
    public void chargingBannerShowsOnlyWhileCharging() throws Exception {
        String token = login("user");
        post("/command", "{\"operation\":1,\"sn\":\"" + Backend.PILE2 + "\"}", token);
        ActivityController<ShareChargeActivity> controller = Robolectric.buildActivity(ShareChargeActivity.class).setup();
        ShareChargeActivity center = controller.get();
        await(() -> center.llCharging.getVisibility() == View.VISIBLE);

        Intent charge = clicked(center, R.id.ll_charging);
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(Backend.PILE2, charge.getStringExtra("sn"));
        assertEquals("shareCenter", charge.getStringExtra("previous"));
        assertEquals(Backend.PILE2, clicked(center, R.id.ib_scan).getStringExtra("chargingSn"));

        post("/command", "{\"operation\":0,\"sn\":\"" + Backend.PILE2 + "\"}", token);
        controller.pause().resume();
        await(() -> center.llCharging.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void entriesLeadToTheirScreens() throws Exception {
        login("user");
        ShareChargeActivity center = Robolectric.buildActivity(ShareChargeActivity.class).setup().get();
        assertEquals(BalanceActivity.class.getName(), clicked(center, R.id.ll_balance_recharge).getComponent().getClassName());
        assertEquals(ChargeRecordActivity.class.getName(), clicked(center, R.id.ll_charge_record).getComponent().getClassName());
        Intent dial = clicked(center, R.id.ll_phone);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertEquals(FrequentlyAskedActivity.class.getName(), clicked(center, R.id.ll_help).getComponent().getClassName());
        assertEquals(ScanActivity.class.getName(), clicked(center, R.id.ib_scan).getComponent().getClassName());
    }

    /** Clicks a ButterKnife-bound view (the main looper then runs, re-enabling clicks) and returns what it started. */
    private static Intent clicked(ShareChargeActivity center, int id) {
        center.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(center).getNextStartedActivity();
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
}
