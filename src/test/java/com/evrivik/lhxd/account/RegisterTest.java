package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.HomeActivity;
import com.evrivik.lhxd.activity.LoginActivity;
import com.evrivik.lhxd.activity.NormalRegisterActivity;
import com.evrivik.lhxd.activity.PhoneActivity;
import com.evrivik.lhxd.activity.RegisterActivity;
import com.evrivik.lhxd.activity.SetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class RegisterTest extends AccountTest {

    private static final String PHONE = "13900000009";

    @Test
    public void smsRegistrationThenSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity reg = follow(login, RegisterActivity.class);
        reg.userTel.setText(PHONE);
        click(reg, R.id.tv_code);
        assertFalse(reg.tvCode.isEnabled());
        assertEquals("60s", reg.tvCode.getText().toString());
        await(() -> "验证码已发送".equals(toastText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", reg.tvCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", reg.tvCode.getText().toString());
        assertTrue(reg.tvCode.isEnabled());

        reg.etCode.setText(backend.smsCode(PHONE));
        reg.privacyBoxReg.setChecked(true);
        reg.findViewById(R.id.tv_next).performClick();
        await(reg::isFinishing);
        SetPasswordActivity set = follow(reg, SetPasswordActivity.class);
        set.etVipPwd.setText("abc123");
        set.etVipRepwd.setText("abc123");
        set.findViewById(R.id.btn_register).performClick();
        await(() -> shadowOf(set).peekNextStartedActivity() != null);

        LoginActivity again = follow(set, LoginActivity.class);
        again.userName.setText(PHONE);
        again.password.setText("abc123");
        again.privacyBox.setChecked(true);
        again.findViewById(R.id.btn_login).performClick();
        await(again::isFinishing);
        assertEquals(HomeActivity.class, nextActivity(again));
    }

    @Test
    public void smsRegistrationRules() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.userTel.setText("2390000000");
        assertEquals("请输入正确的手机号码", click(reg, R.id.tv_code));
        assertTrue(reg.tvCode.isEnabled());

        reg.userTel.setText("13800000002");
        click(reg, R.id.tv_code);
        await(() -> "该手机号已注册".equals(toastText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        reg.userTel.setText(PHONE);
        click(reg, R.id.tv_code);
        await(() -> "验证码已发送".equals(toastText()));
        reg.etCode.setText("12a4");
        assertEquals("请输入正确的验证码", click(reg, R.id.tv_next));
        String wrong = backend.smsCode(PHONE).equals("0000") ? "1111" : "0000";
        reg.etCode.setText(wrong);
        assertEquals("请先阅读并同意协议", click(reg, R.id.tv_next));
        reg.privacyBoxReg.setChecked(true);
        click(reg, R.id.tv_next);
        await(() -> "验证码错误".equals(toastText()));
        assertFalse(reg.isFinishing());

        reg.etCode.setText(backend.smsCode(PHONE));
        click(reg, R.id.tv_next);
        await(reg::isFinishing);
        SetPasswordActivity set = follow(reg, SetPasswordActivity.class);
        set.etVipPwd.setText("abc123");
        set.etVipRepwd.setText("abc124");
        assertEquals("两次输入的密码不一致!", click(set, R.id.btn_register));
    }

    @Test
    public void normalRegistration() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        reg.findViewById(R.id.tv_normal_reg).performClick();
        NormalRegisterActivity normal = follow(reg, NormalRegisterActivity.class);
        normal.etVipName.setText("新用户_1");
        normal.etVipPwd.setText("abc.12");
        normal.etVipRepwd.setText("abc.12");
        normal.etVipTel.setText(PHONE);
        normal.privacyBoxNormal.setChecked(true);
        click(normal, R.id.btn_register);
        await(normal::isFinishing);
        assertEquals("注册成功", toastText());
        assertEquals("新用户_1", prefs().getString("account", ""));
        assertEquals("abc.12", prefs().getString("pwd", ""));
        LoginActivity login = follow(normal, LoginActivity.class);
        assertEquals("新用户_1", login.userName.getText().toString());
    }

    @Test
    public void normalRegistrationRules() {
        NormalRegisterActivity normal = Robolectric.buildActivity(NormalRegisterActivity.class).setup().get();
        normal.etVipName.setText("a");
        assertEquals("用户名由字母、数字、汉字、下划线组成,建议长度2~20.", click(normal, R.id.btn_register));
        normal.etVipName.setText("user");
        assertEquals("请输入正确格式的密码", click(normal, R.id.btn_register));
        normal.etVipPwd.setText("1234");
        assertEquals("密码格式有误，请重新输入", click(normal, R.id.btn_register));
        normal.etVipPwd.setText("12345");
        normal.etVipRepwd.setText("12346");
        assertEquals("两次输入的密码不一致!", click(normal, R.id.btn_register));
        normal.etVipRepwd.setText("12345");
        normal.etVipTel.setText("1390000000");
        assertEquals("请输入正确的手机号码!", click(normal, R.id.btn_register));
        normal.etVipTel.setText(PHONE);
        assertEquals("请先阅读并同意协议", click(normal, R.id.btn_register));
        normal.privacyBoxNormal.setChecked(true);
        click(normal, R.id.btn_register);
        await(() -> "用户名已存在".equals(toastText()));
        assertFalse(normal.isFinishing());
    }

    @Test
    public void forgottenPasswordReset() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd).performClick();
        PhoneActivity phone = follow(login, PhoneActivity.class);
        phone.userName.setText("13900000000");
        click(phone, R.id.tv_code);
        await(() -> "该手机号未注册".equals(toastText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));

        phone.userName.setText("13800000002");
        click(phone, R.id.tv_code);
        await(() -> "验证码已发送".equals(toastText()));
        phone.etCode.setText(backend.smsCode("13800000002"));
        phone.findViewById(R.id.btn_next).performClick();
        await(phone::isFinishing);
        SetPasswordActivity set = follow(phone, SetPasswordActivity.class);
        set.etVipPwd.setText("newpwd");
        set.etVipRepwd.setText("newpwd");
        set.findViewById(R.id.btn_register).performClick();
        await(() -> shadowOf(set).peekNextStartedActivity() != null);
        Intent back = shadowOf(set).peekNextStartedActivity();
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        LoginActivity again = follow(set, LoginActivity.class);
        again.userName.setText("user");
        again.password.setText("123456");
        again.privacyBox.setChecked(true);
        click(again, R.id.btn_login);
        await(() -> "用户名或密码错误".equals(toastText()));
        again.password.setText("newpwd");
        click(again, R.id.btn_login);
        await(again::isFinishing);
        assertEquals(HomeActivity.class, nextActivity(again));
    }
}
