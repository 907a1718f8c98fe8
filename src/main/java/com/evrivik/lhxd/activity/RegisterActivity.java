/*
 * Registers by SMS code. getCode checks the number, stores it in phoneNumber, disables tv_code,
 * starts a 60-second countdown and asks /register/sendCode (type "1") for a code. validCode checks
 * the four-digit code and the agreement box, then posts to /register/checkCode; on a zero code it
 * opens SetPasswordActivity with the returned randomStr and the phone number, then closes.
 * tv_register switches to NormalRegisterActivity for name-and-password sign-up, and tv_login
 * closes this screen. handleIntent builds the countdown, back button and clickable privacy text
 * that the other methods depend on.
 */
package com.evrivik.lhxd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import app.ui.widget.LoadingDialog;
import app.ui.widget.PrivacySpan;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import java.util.UUID;
import app.util.AppUtils;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.title_register)
    public TitleView titleRegister;
    @BindView(R.id.user_tel)
    public EditText userTel;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.privacy_box_reg)
    public CheckBox privacyBoxReg;
    @BindView(R.id.privacy_txt)
    public TextView privacyTxt;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    /**
     * Built in handleIntent; getCode and onDestroy skip it while it is null.
     */
    public CountDownTimer countDownTimer;
    /**
     * Label value for the next tick; onFinish resets it to 60.
     */
    public int secondsLeft = 60;
    /**
     * Set by getCode once the number is valid; validCode sends this stored number rather than
     * rereading userTel.
     */
    public String phoneNumber;

    @OnClick(R.id.tv_register)
    public void doNormalRegister() {
        // Starts the field-based registration screen and finishes this one, so going back does not
        // return here.
        startActivity(new Intent(this, NormalRegisterActivity.class));
        finishActivity();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_code)
    public void getCode() {
        String phone = userTel.getText().toString();
        // "13800000000" passes, while a blank field or the 10-digit "1380000000" gets the number
        // message.
        if (StringUtils.isBlank(phone) || !phone.matches("^1\\d{10}$")) {
            toast("请输入正确的手机号码");
            return;
        }
        // Disabled before the request so a second code cannot be requested while the countdown
        // runs.
        tvCode.setEnabled(false);
        phoneNumber = phone;
        if (countDownTimer != null) countDownTimer.start();
        //发送验证码
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgId", UUID.randomUUID());
        params.put("loginName", phoneNumber);
        // PhoneActivity posts the same request with type "3"; this screen sends "1".
        params.put("type", "1");
        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/register/sendCode")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(JSON.toJSONString(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(NET_ERROR);
                        // Stops further ticks and runs onFinish at once, so the label, button and
                        // secondsLeft are restored immediately for a retry.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }

                    @Override
                    public void onResponse(String string, int id) {
                        System.out.println("===" + string);
                        JSONObject jsonObject = JSON.parseObject(string);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0) {
                            toast("验证码已发送");
                        } else {
                            String msg = jsonObject.getString("msg");
                            toast(msg);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps pending ticks from writing to tvCode after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @OnClick(R.id.tv_login)
    public void goLogin() {
        finishActivity();
    }

    @OnClick(R.id.tv_next)
    public void validCode() {
        String validCode = etCode.getText().toString();
        // The code format is checked first and the agreement box is consulted only for a
        // well-formed code, so a malformed code always gets the code message.
        if (!StringUtils.isBlank(validCode) && validCode.matches("\\d{4}")) {
            if (!privacyBoxReg.isChecked()) {
                toast("请先阅读并同意协议");
                return;
            }
            LoadingDialog.showLoading(this, "正在验证...");

            HashMap<String, Object> params = new HashMap<>();
            params.put("msgId", UUID.randomUUID());
            // Sends the number stored by the last valid getCode, not the field's current text.
            params.put("loginName", phoneNumber);
            params.put("code", validCode);
            OkHttpUtils.postString()
                    .url(AppUtils.SERVER + "/register/checkCode")
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(JSON.toJSONString(params))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LoadingDialog.stopLoading();
                        }

                        @Override
                        public void onResponse(String string, int id) {
                            System.out.println("===" + string);
                            LoadingDialog.stopLoading();
                            JSONObject jsonObject = JSON.parseObject(string);
                            int code = jsonObject.getIntValue("code");
                            if (code == 0) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                Intent intent = new Intent(RegisterActivity.this, SetPasswordActivity.class);
                                intent.putExtra("randomStr", data.getString("randomStr"));
                                // Unlike PhoneActivity, this screen also passes the phone number
                                // on, under "phoneTel".
                                intent.putExtra("phoneTel", phoneNumber);
                                startActivity(intent);
                                finishActivity();
                            } else {
                                String msg = jsonObject.getString("msg");
                                toast(msg);
                            }
                        }
                    });
        } else {
            toast("请输入正确的验证码");
        }
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        titleRegister.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View v) {
                finishActivity();
            }
        });
        // 60000 ms at 1000 ms ticks; each tick shows secondsLeft and then decrements it, so the
        // label reads "60s", then "59s", and so on.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText((secondsLeft--) + "s");
            }

            @Override
            public void onFinish() {
                tvCode.setText("获取验证码");
                // Re-enabling tv_code here is what allows a new code request once the countdown
                // ends or a send fails.
                tvCode.setEnabled(true);
                secondsLeft = 60;
            }
        };
        SpannableString spannableString = new SpannableString(" 已阅读并同意《用户隐私政策》");
        // The 15-character string's leading space puts the opening bracket at index 7, so the span
        // covers the bracketed policy title through its end.
        spannableString.setSpan(new PrivacySpan(this), 7, 15,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyTxt.append(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the span.
        privacyTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
