/*
 * Verifies a mobile number in two steps before password setup. getCode validates the number,
 * remembers it in phoneNumber, disables tv_code, starts a 60-second countdown and asks
 * /register/sendCode (type "3") to send a code. validCode posts that stored number with a
 * four-digit code to /register/checkCode; on success it opens SetPasswordActivity with the
 * returned randomStr and closes this screen. The countdown is created in handleIntent and shares
 * secondsLeft and tvCode with getCode and with the send-failure path, which stops it early.
 */
package com.evrivik.lhxd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.base.BaseActivity;
import app.ui.widget.LoadingDialog;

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

public class PhoneActivity extends BaseActivity {
    @BindView(R.id.title_phone)
    public TitleView titlePhone;
    @BindView(R.id.user_name)
    public EditText userName;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_code)
    public TextView tvCode;
    /**
     * Created in handleIntent; getCode and onDestroy skip it while it is null.
     */
    public CountDownTimer countDownTimer;
    /**
     * Number shown on the next tick; reset to 60 whenever the countdown ends.
     */
    public int secondsLeft = 60;
    /**
     * Set only by a valid getCode and read by validCode, so the code is checked against the number
     * it was sent to, not against the field's current text.
     */
    public String phoneNumber;

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        titlePhone.setCenterText("验证帐户");
        // 60000 ms in total with 1000 ms ticks; each tick shows secondsLeft and then decrements
        // it, so the first tick reads "60s" and leaves 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCode.setText((secondsLeft--) + "s");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables tv_code so another code can be requested.
                tvCode.setText("获取验证码");
                tvCode.setEnabled(true);
                secondsLeft = 60;
            }
        };
        titlePhone.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_code)
    public void getCode() {
        String phone = userName.getText().toString();
        // isBlank first catches empty or whitespace-only input; the pattern then needs exactly 11
        // digits starting with 1.
        if (StringUtils.isBlank(phone) || !phone.matches("^1\\d{10}$")) {
            toast("请输入正确的手机号码");
            return;
        }
        // Disabled before the request so the button cannot be pressed again while the countdown
        // runs.
        tvCode.setEnabled(false);
        phoneNumber = phone;
        if (countDownTimer != null) countDownTimer.start();
        //发送验证码
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgId", UUID.randomUUID());
        params.put("loginName", phoneNumber);
        // RegisterActivity sends the same request with type "1"; this screen sends "3".
        params.put("type", "3");
        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/register/sendCode")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(JSON.toJSONString(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(NET_ERROR);
                        // cancel stops further ticks, and calling onFinish directly resets the
                        // label, the enabled state and secondsLeft at once, so the user can retry
                        // without waiting.
                        countDownTimer.cancel();
                        countDownTimer.onFinish();
                    }

                    @Override
                    public void onResponse(String string, int id) {
                        System.out.println("===" + string);
                        JSONObject jsonObject = JSON.parseObject(string);
                        int code = jsonObject.getIntValue("code");
                        // A zero code only confirms that the code was sent; the countdown keeps
                        // running whatever the result.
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

    @OnClick(R.id.btn_next)
    public void validCode() {
        String validCode = etCode.getText().toString();
        // matches needs the whole string to be exactly four digits, so "1234" passes and "12345"
        // fails.
        if (StringUtils.isBlank(validCode) || !validCode.matches("\\d{4}")) {
            toast("请输入正确的验证码");
            return;
        }
        LoadingDialog.showLoading(this, "正在验证...");

        HashMap<String, Object> params = new HashMap<>();
        params.put("msgId", UUID.randomUUID());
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
                        // A transport failure only closes the dialog; no message is shown.
                        LoadingDialog.stopLoading();
                    }

                    @Override
                    public void onResponse(String string, int id) {
                        System.out.println("===" + string);
                        LoadingDialog.stopLoading();
                        JSONObject res = JSON.parseObject(string);
                        int code = res.getIntValue("code");
                        if (code == 0) {
                            // randomStr from the response's data object is forwarded to
                            // SetPasswordActivity.
                            JSONObject data = res.getJSONObject("data");
                            Intent intent = new Intent(PhoneActivity.this, SetPasswordActivity.class);
                            intent.putExtra("randomStr", data.getString("randomStr"));
                            startActivity(intent);
                            finishActivity();
                        } else {
                            String msg = res.getString("msg");
                            toast(msg);
                        }
                    }
                });
    }

}
