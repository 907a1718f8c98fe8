/*
 * Drives the sign-in screen through a first sign-in, a reopened screen and an owner sign-in, then
 * through its input rules and a wrong password. The first sign-in must leave the account, password
 * and privacy consent in preferences. The reopened LoginActivity is built fresh, so its prefilled
 * fields and ticked boxes can only come from what that step saved.
 */
package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HomeActivity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;

import org.junit.Test;

public class LoginTest extends AccountTest {

    @Test
    public void signInRemembersPasswordAndOpensHome() {
        signIn("user", "123456");
        assertEquals("user", prefs().getString("account", ""));
        assertEquals("123456", prefs().getString("pwd", ""));
        assertTrue(prefs().getBoolean("privacy", false));

        LoginActivity again = build(LoginActivity.class, null);
        assertEquals("user", again.userName.getText().toString());
        assertEquals("123456", again.password.getText().toString());
        assertTrue(again.cbRemPwd.isChecked());
        assertTrue(again.privacyBox.isChecked());
        click(again, R.id.btn_login);
        await(again::isFinishing);
        assertEquals(HomeActivity.class, nextActivity(again));

        LoginActivity owner = build(LoginActivity.class, null);
        // Unticking remember-password before the owner signs in must still route to OwnerActivity,
        // but it leaves the saved password empty.
        owner.cbRemPwd.setChecked(false);
        login(owner, "owner", "123456");
        await(owner::isFinishing);
        assertEquals(OwnerActivity.class, nextActivity(owner));
        assertEquals("", prefs().getString("pwd", ""));
    }

    @Test
    public void rulesAndWrongPassword() {
        LoginActivity login = build(LoginActivity.class, null);
        login(login, "u", "123456");
        assertEquals("请输入正确的账号名!", toastText());
        // The input rules are read with toastText straight after the click, while the
        // wrong-password reply below needs awaitToast because it comes from the server.
        login(login, "user", "12 34");
        assertEquals("请输入正确的密码!", toastText());

        login.password.setText("123456");
        login.privacyBox.setChecked(false);
        // With consent unticked the click is refused at once, and click's return value is the
        // agreement message.
        assertEquals("请先阅读并同意协议", click(login, R.id.btn_login));

        login(login, "user", "654321");
        awaitToast("用户名或密码错误");
        assertNull(nextActivity(login));
    }
}
