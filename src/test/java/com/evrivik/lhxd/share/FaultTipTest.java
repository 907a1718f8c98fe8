package com.evrivik.lhxd.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.ScanActivity;
import com.evrivik.lhxd.activity.share.FaultTipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.util.AppUtils;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FaultTipTest extends AppTest {

    @Test
    public void faultyPileShowsItsTipAndDialsTheOwner() throws Exception {
        backend.setState(Backend.PILE2, "fault");
        FaultTipActivity tip = tipAfterScanning(Backend.PILE2);
        assertEquals("充电桩故障", tip.titleFault.centerText.getText().toString());
        assertEquals(R.drawable.term_fault, shadowOf(tip.ivStateImg.getDrawable()).getCreatedFromResId());
        assertEquals("充电桩故障或离线，暂时无法使用，请联系桩主。", tip.tvStateTxt.getText().toString());

        tip.findViewById(R.id.ib_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce re-enables there
        Intent dial = shadowOf(tip).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().endsWith(Backend.OWNER_PHONE));
    }

    @Test
    public void pileInUseShowsTheChargingTip() throws Exception {
        backend.setState(Backend.PILE2, "charging"); // the owner charges at it
        FaultTipActivity tip = tipAfterScanning(Backend.PILE2);
        assertEquals("充电中", tip.titleFault.centerText.getText().toString());
        assertEquals(R.drawable.term_charging, shadowOf(tip.ivStateImg.getDrawable()).getCreatedFromResId());
        assertEquals("充电桩正在使用中，请稍后再试。", tip.tvStateTxt.getText().toString());
    }

    private FaultTipActivity tipAfterScanning(String sn) throws Exception {
        Request login = new Request.Builder().url(AppUtils.SERVER + "/login").post(RequestBody.create(MediaType.parse("application/json"),
                "{\"username\":\"user\",\"password\":\"123456\"}")).build();
        String token = JSON.parseObject(new OkHttpClient().newCall(login).execute().body().string()).getJSONObject("data").getString("accessToken");
        RuntimeEnvironment.getApplication().getSharedPreferences("lhxd", 0).edit().putString("token", token).commit();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.mZXingView.deliverDecodedText("https://lhxd.example/charge?sn=" + sn);
        await(() -> nextActivity(scan) == FaultTipActivity.class);
        return Robolectric.buildActivity(FaultTipActivity.class, shadowOf(scan).getNextStartedActivity()).setup().get();
    }
}
