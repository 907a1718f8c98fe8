package com.evrivik.lhxd.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HomeActivity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.selfuse.AboutActivity;
import com.evrivik.lhxd.activity.share.ChargeActivity;
import com.evrivik.lhxd.activity.share.ShareChargeActivity;
import com.evrivik.lhxd.view.TitleView;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.os.Looper;
import app.util.AppUtils;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HomeTest extends AppTest {

    @Test
    public void loginOpensHomeWhichAsksForCameraAndLeadsOn() throws Exception {
        HomeActivity home = loginToHome();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // no running session: nothing opens
        assertNull(nextActivity(home));

        home.findViewById(R.id.ib_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce re-enables there
        assertEquals(ScanActivity.class, nextActivity(home));
        shadowOf(home).getNextStartedActivity();
        TitleView title = home.findViewById(R.id.title_home);
        title.leftButton.performClick();
        assertEquals(AboutActivity.class, nextActivity(home));
        shadowOf(home).getNextStartedActivity();
        title.rightButton.performClick();
        assertEquals(ShareChargeActivity.class, nextActivity(home));
    }

    @Test
    public void runningSessionOpensItsChargeScreen() throws Exception {
        String token = JSON.parseObject(post("/login", "{\"username\":\"user\",\"password\":\"123456\"}", null))
                .getJSONObject("data").getString("accessToken");
        post("/command", "{\"operation\":1,\"sn\":\"" + Backend.PILE2 + "\"}", token);

        HomeActivity home = loginToHome();
        Intent charge = shadowOf(home).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(Backend.PILE2, charge.getStringExtra("sn"));
    }

    private HomeActivity loginToHome() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText("user");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        ((CheckBox) login.findViewById(R.id.privacy_box)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> nextActivity(login) == HomeActivity.class);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        Thread.sleep(1000); // /piles/checkCharging answers
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String post(String path, String json, String token) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(AppUtils.SERVER + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
    }
}
