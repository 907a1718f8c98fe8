package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HomeActivity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AccountTest {

    @Test
    public void signInRemembersPasswordAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userName.setText("user");
        login.password.setText("123456");
        login.cbRemPwd.setChecked(true);
        login.privacyBox.setChecked(true);
        click(login, R.id.btn_login);
        await(() -> login.isFinishing());
        assertEquals(HomeActivity.class, nextActivity(login));
        assertEquals("user", prefs().getString("account", ""));
        assertEquals("123456", prefs().getString("pwd", ""));
        assertTrue(prefs().getBoolean("privacy", false));

        // the next start fills the saved name, password and boxes in
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("user", again.userName.getText().toString());
        assertEquals("123456", again.password.getText().toString());
        assertTrue(again.cbRemPwd.isChecked());
        assertTrue(again.privacyBox.isChecked());
        again.cbRemPwd.setChecked(false);
        again.userName.setText("owner");
        click(again, R.id.btn_login);
        await(() -> again.isFinishing());
        assertEquals(OwnerActivity.class, nextActivity(again));
        assertEquals("", prefs().getString("pwd", ""));
    }

    @Test
    public void rulesAndWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.userName.setText("u");
        login.password.setText("123456");
        login.privacyBox.setChecked(true);
        assertEquals("请输入正确的账号名!", click(login, R.id.btn_login));

        login.userName.setText("user");
        login.password.setText("12 34");
        assertEquals("请输入正确的密码!", click(login, R.id.btn_login));

        login.password.setText("123456");
        login.privacyBox.setChecked(false);
        assertEquals("请先阅读并同意协议", click(login, R.id.btn_login));

        login.password.setText("654321");
        login.privacyBox.setChecked(true);
        click(login, R.id.btn_login);
        await(() -> "用户名或密码错误".equals(toastText()));
        assertEquals(null, nextActivity(login));
    }
}
