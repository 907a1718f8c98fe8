/*
 * Walks the account screens: SMS registration with its 60-second code countdown, the SMS rules,
 * registration by name and password, and the forgotten-password reset. Each flow ends by signing
 * in or by checking saved preferences. Codes are always read from backend.smsCode for the number,
 * never hard-coded. setPassword and fill are the shared steps for the password page and the
 * four-field form.
 */
package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HomeActivity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.NormalRegisterActivity;
import com.evrivik.lhxd.activity.PhoneActivity;
import com.evrivik.lhxd.activity.RegisterActivity;
import com.evrivik.lhxd.activity.SetPasswordActivity;

import org.junit.Test;

public class RegisterTest extends AccountTest {

    /**
     * Used as the new number: its code requests succeed and the registrations made with it go
     * through, unlike the numbers the tests expect to be refused.
     */
    private static final String PHONE = "13900000009";

    @Test
    public void smsRegistrationThenSignIn() {
        LoginActivity login = build(LoginActivity.class, null);
        click(login, R.id.tv_register);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        reg.userTel.setText(PHONE);
        // The code button disables as soon as it is clicked and shows 60s; one second of idle time
        // brings it to 59s.
        click(reg, R.id.tv_code);
        assertFalse(reg.tvCode.isEnabled());
        assertEquals("60s", reg.tvCode.getText().toString());
        awaitToast("验证码已发送");
        idleFor(1);
        assertEquals("59s", reg.tvCode.getText().toString());
        // After 60 more seconds the countdown is over, and the button gets its label back and is
        // enabled again.
        idleFor(60);
        assertEquals("获取验证码", reg.tvCode.getText().toString());
        assertTrue(reg.tvCode.isEnabled());

        // The code is whatever the backend sent to this number, so the test does not depend on a
        // fixed value.
        reg.etCode.setText(backend.smsCode(PHONE));
        reg.privacyBoxReg.setChecked(true);
        click(reg, R.id.tv_next);
        await(reg::isFinishing);
        // Read inside out: follow to the password page, set the password there, then follow the
        // page it started to LoginActivity and sign in with the new number.
        LoginActivity again = follow(setPassword(follow(reg, SetPasswordActivity.class), "abc123"), LoginActivity.class);
        login(again, PHONE, "abc123");
        await(again::isFinishing);
        assertEquals(HomeActivity.class, nextActivity(again));
    }

    @Test
    public void smsRegistrationRules() {
        RegisterActivity reg = build(RegisterActivity.class, null);
        // A ten-digit number starting with 2 fails the phone format, so the button stays enabled
        // and no countdown starts.
        reg.userTel.setText("2390000000");
        assertEquals("请输入正确的手机号码", click(reg, R.id.tv_code));
        assertTrue(reg.tvCode.isEnabled());
        reg.userTel.setText("13800000002");
        click(reg, R.id.tv_code);
        awaitToast("该手机号已注册");
        // Lets a full countdown pass before the next code request is made on the same button.
        idleFor(60);

        reg.userTel.setText(PHONE);
        click(reg, R.id.tv_code);
        awaitToast("验证码已发送");
        reg.etCode.setText("12a4");
        assertEquals("请输入正确的验证码", click(reg, R.id.tv_next));
        // Picks a well-formed code that is surely wrong: 1111 if the real code is 0000, otherwise
        // 0000.
        reg.etCode.setText(backend.smsCode(PHONE).equals("0000") ? "1111" : "0000");
        // The code format was checked before consent, since 12a4 failed with consent unticked; a
        // well-formed code now reaches the consent check.
        assertEquals("请先阅读并同意协议", click(reg, R.id.tv_next));
        reg.privacyBoxReg.setChecked(true);
        click(reg, R.id.tv_next);
        awaitToast("验证码错误");
        // A wrong code rejected by the server leaves the page open for another try.
        assertFalse(reg.isFinishing());

        reg.etCode.setText(backend.smsCode(PHONE));
        click(reg, R.id.tv_next);
        await(reg::isFinishing);
        SetPasswordActivity set = follow(reg, SetPasswordActivity.class);
        set.etVipPwd.setText("abc123");
        set.etVipRepwd.setText("abc124");
        // Mismatched entries stop the password page with the same message the name registration
        // uses.
        assertEquals("两次输入的密码不一致!", click(set, R.id.btn_register));
    }

    @Test
    public void normalRegistration() {
        RegisterActivity reg = build(RegisterActivity.class, null);
        click(reg, R.id.tv_normal_reg);
        NormalRegisterActivity normal = follow(reg, NormalRegisterActivity.class);
        // A name mixing Chinese, a digit and an underscore, and a password containing a dot, both
        // pass the rules.
        fill(normal, "新用户_1", "abc.12", "abc.12", PHONE);
        normal.privacyBoxNormal.setChecked(true);
        click(normal, R.id.btn_register);
        await(normal::isFinishing);
        assertEquals("注册成功", toastText());
        // Success saves the password in preferences and prefills the new name on the login screen
        // it opens.
        assertEquals("abc.12", prefs().getString("pwd", ""));
        assertEquals("新用户_1", follow(normal, LoginActivity.class).userName.getText().toString());
    }

    @Test
    public void normalRegistrationRules() {
        NormalRegisterActivity normal = build(NormalRegisterActivity.class, null);
        // Each fill replaces all four fields, and each click returns the first broken rule in
        // order: name, password present, password format, match, phone, consent; for example four
        // digits fail the format while five pass, and ten phone digits are refused.
        fill(normal, "a", "", "", "");
        assertEquals("用户名由字母、数字、汉字、下划线组成,建议长度2~20.", click(normal, R.id.btn_register));
        fill(normal, "user", "", "", "");
        assertEquals("请输入正确格式的密码", click(normal, R.id.btn_register));
        fill(normal, "user", "1234", "1234", "");
        assertEquals("密码格式有误，请重新输入", click(normal, R.id.btn_register));
        fill(normal, "user", "12345", "12346", "");
        assertEquals("两次输入的密码不一致!", click(normal, R.id.btn_register));
        fill(normal, "user", "12345", "12345", "1390000000");
        assertEquals("请输入正确的手机号码!", click(normal, R.id.btn_register));
        fill(normal, "user", "12345", "12345", PHONE);
        assertEquals("请先阅读并同意协议", click(normal, R.id.btn_register));
        normal.privacyBoxNormal.setChecked(true);
        // With every rule met, the server refuses the name user as taken and the page stays open.
        click(normal, R.id.btn_register);
        awaitToast("用户名已存在");
        assertFalse(normal.isFinishing());
    }

    @Test
    public void forgottenPasswordReset() {
        LoginActivity login = build(LoginActivity.class, null);
        click(login, R.id.forget_pwd);
        PhoneActivity phone = follow(login, PhoneActivity.class);
        // An unregistered number is refused by the code request; the 60-second idle then ends the
        // countdown so a registered number can be tried.
        phone.userName.setText("13900000000");
        click(phone, R.id.tv_code);
        awaitToast("该手机号未注册");
        idleFor(60);

        phone.userName.setText("13800000002");
        click(phone, R.id.tv_code);
        awaitToast("验证码已发送");
        phone.etCode.setText(backend.smsCode("13800000002"));
        click(phone, R.id.btn_next);
        await(phone::isFinishing);
        SetPasswordActivity set = setPassword(follow(phone, SetPasswordActivity.class), "newpwd");
        // The page returning to login is started with FLAG_ACTIVITY_CLEAR_TOP, so the activities
        // above an existing login screen are removed.
        assertTrue((shadowOf(set).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        LoginActivity again = follow(set, LoginActivity.class);
        // The old password now fails and the new one signs in, so the reset must have reached the
        // server.
        login(again, "user", "123456");
        awaitToast("用户名或密码错误");
        login(again, "user", "newpwd");
        await(again::isFinishing);
        assertEquals(HomeActivity.class, nextActivity(again));
    }

    /**
     * Types the same password twice, submits, and waits until the page starts its next activity;
     * peek leaves that intent queued for a later follow or flag check.
     */
    private static SetPasswordActivity setPassword(SetPasswordActivity set, String pwd) {
        set.etVipPwd.setText(pwd);
        set.etVipRepwd.setText(pwd);
        click(set, R.id.btn_register);
        await(() -> shadowOf(set).peekNextStartedActivity() != null);
        return set;
    }

    /**
     * Every call overwrites all four fields, so an empty string clears whatever an earlier fill
     * left there.
     */
    private static void fill(NormalRegisterActivity normal, String name, String pwd, String again, String tel) {
        normal.etVipName.setText(name);
        normal.etVipPwd.setText(pwd);
        normal.etVipRepwd.setText(again);
        normal.etVipTel.setText(tel);
    }
}
