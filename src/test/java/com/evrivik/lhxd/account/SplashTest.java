package com.evrivik.lhxd.account;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evrivik.lhxd.AppTest;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HelloActvity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTest {

    @Test
    public void firstRunShowsPrivacyDialog() {
        Robolectric.buildActivity(HelloActvity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView one = dialog.findViewById(R.id.tv_privacy_one);
        assertTrue(one.getText().toString().startsWith("欢迎您访问"));
    }
}
