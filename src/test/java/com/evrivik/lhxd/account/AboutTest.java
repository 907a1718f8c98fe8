/*
 * End-to-end account tests against the backend. They cover the About screen's details, password
 * change and logout, local and server-side password rules, account deletion, and what happens when
 * the stored token is rejected. Each test starts from signIn, so a remembered password and a token
 * are already in place.
 */
package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HomeActivity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.selfuse.AboutActivity;
import com.evrivik.lhxd.activity.selfuse.ModifyPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AboutTest extends AccountTest {

    @Test
    public void aboutShowsAccountChangesPasswordAndLogsOut() {
        signIn("user", "123456");
        HomeActivity home = build(HomeActivity.class, null);
        // The home title's left button starts About; follow checks that and builds it.
        home.titleHome.leftButton.performClick();
        AboutActivity about = follow(home, AboutActivity.class);
        assertEquals("user", about.userName.getText().toString());
        assertEquals("1.0", about.tvVersion.getText().toString());

        click(about, R.id.modify_pwd);
        ModifyPasswordActivity modify = follow(about, ModifyPasswordActivity.class);
        modify(modify, "123456", "abc.12", "abc.12");
        // The server confirms the change asynchronously, so the test waits for the screen to
        // finish before reading the toast.
        await(modify::isFinishing);
        assertEquals("密码修改成功!", toastText());

        click(about, R.id.logout);
        assertTrue(home.isFinishing());
        assertTrue(about.isFinishing());
        // Logout clears the remembered password but keeps the user name, which the login screen
        // then shows prefilled.
        assertEquals("", prefs().getString("pwd", ""));
        LoginActivity login = follow(about, LoginActivity.class);
        assertEquals("user", login.userName.getText().toString());
        // Logging in with the new password shows the change reached the backend.
        login(login, "user", "abc.12");
        await(login::isFinishing);
        assertEquals(HomeActivity.class, nextActivity(login));
    }

    @Test
    public void changePasswordRules() {
        signIn("user", "123456");
        ModifyPasswordActivity modify = build(ModifyPasswordActivity.class, null);
        // The checks run in this order and stop at the first failure, each toasting synchronously:
        // empty old password, empty new password, format, mismatch. Four characters fail the
        // format check and five pass it.
        assertEquals("请输入登录密码", modify(modify, "", "", ""));
        assertEquals("请输入新密码", modify(modify, "654321", "", ""));
        assertEquals("密码格式有误，请重新输入", modify(modify, "654321", "abcd", "abcd"));
        assertEquals("两次密码输入不一致", modify(modify, "654321", "abcde", "abcdf"));
        modify(modify, "654321", "abcde", "abcde");
        // Only the server knows the old password is wrong (the account's is 123456), so this toast
        // arrives later and the screen stays open.
        awaitToast("原密码错误");
        assertFalse(modify.isFinishing());
    }

    @Test
    public void deleteAccount() {
        signIn("user", "123456");
        AboutActivity about = build(AboutActivity.class, null);
        click(about, R.id.del_user);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("注销帐号将删除个人信息，确定要删除吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirming sends the deletion; afterwards the dialog is gone and the saved account is
        // cleared.
        dialog.findViewById(R.id.tv_sure).performClick();
        await(about::isFinishing);
        assertFalse(dialog.isShowing());
        assertEquals("帐号注销成功!", toastText());
        assertEquals("", prefs().getString("account", ""));
        login(follow(about, LoginActivity.class), "user", "123456");
        // The old credentials now fail, showing the account no longer exists on the server.
        awaitToast("用户名或密码错误");
    }

    @Test
    public void expiredSessionClearsTheScreensAndOpensLogin() {
        signIn("user", "123456");
        // Overwrites the valid token that signIn stored, so the next server call is rejected.
        prefs().edit().putString("token", "expired").commit();
        HomeActivity home = build(HomeActivity.class, null);
        AboutActivity about = build(AboutActivity.class, null);
        ModifyPasswordActivity modify = build(ModifyPasswordActivity.class, null);
        modify(modify, "123456", "abc.12", "abc.12");
        await(modify::isFinishing);
        assertEquals("登录已失效，请重新登录", toastText());
        assertTrue(home.isFinishing());
        assertTrue(about.isFinishing());
        // The rejection finishes every open screen and starts login from the screen that made the
        // call.
        assertEquals(LoginActivity.class, nextActivity(modify));
    }

    /** Fills the three password fields, submits and returns the toast. */
    private static String modify(ModifyPasswordActivity modify, String old, String pwd, String check) {
        modify.etOldPwd.setText(old);
        modify.etNewPwd.setText(pwd);
        modify.etCheck.setText(check);
        // Returns the latest toast, which may still be an earlier one when the server answers the
        // submission later.
        return click(modify, R.id.bt_submit);
    }
}
