/*
 * Collects a user name, password, repeated password and mobile number, checks them locally in a
 * fixed order, and posts them as JSON to the server's /register endpoint only when all checks pass
 * and the agreement box is ticked. The generated binding fills the @BindView fields and routes
 * btn_register to doRegister, so ButterKnife.bind in onCreate must run before any field is read.
 * On a zero result code the name and password go into prefs and LoginActivity replaces this
 * screen; other codes go to handleRes. handleIntent sets up the clickable privacy-policy text and
 * the title's back button.
 */
package com.evrivik.lhxd.activity;

import android.content.Intent;
import android.os.Bundle;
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

import java.util.UUID;
import app.util.AppUtils;

public class NormalRegisterActivity extends BaseActivity {
    @BindView(R.id.privacy_box_normal)
    public CheckBox privacyBoxNormal;
    @BindView(R.id.privacy_txt)
    public TextView privacyTxt;
    @BindView(R.id.title_register)
    public TitleView titleRegister;
    @BindView(R.id.et_vip_name)
    public EditText etVipName;
    @BindView(R.id.et_vip_pwd)
    public EditText etVipPwd;
    @BindView(R.id.et_vip_repwd)
    public EditText etVipRepwd;
    @BindView(R.id.et_vip_tel)
    public EditText etVipTel;
    @BindView(R.id.et_vip_email)
    public EditText etVipEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_reg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs NormalRegisterActivity_ViewBinding, which looks up every bound view, failing if one
        // is absent, and attaches the btn_register click handler; handleIntent and doRegister both
        // read these fields.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_register)
    public void doRegister() {
        String vipName = etVipName.getText().toString();
        String vipTel = etVipTel.getText().toString();
        String vipPwd = etVipPwd.getText().toString();
        String vipRePwd = etVipRepwd.getText().toString();
        String errorMessage = null;
        // Whole-string match of 2 to 20 characters drawn from ASCII letters, digits, underscore
        // and CJK ideographs U+4E00 to U+9FA5: "ab_1" passes, while "a" and "ab-1" fail.
        if (!vipName.matches("^[a-zA-Z0-9_\\u4E00-\\u9FA5]{2,20}$")){
            errorMessage = "用户名由字母、数字、汉字、下划线组成,建议长度2~20.";
        }
        else if (vipPwd.isEmpty()){
            errorMessage = "请输入正确格式的密码";
        }
        else if (!vipPwd.matches("^[a-zA-Z0-9.]{5,20}$")){
            errorMessage = "密码格式有误，请重新输入";
        }
        else if (!vipPwd.equals(vipRePwd)){
            errorMessage = "两次输入的密码不一致!";
        }
        else if (!vipTel.matches("^1\\d{10}$")){
            errorMessage = "请输入正确的手机号码!";
        }
        else {
            // The agreement box is checked last, so input errors are reported before the agreement
            // reminder.
            if (privacyBoxNormal.isChecked()){
                //正常注册...
                LoadingDialog.showLoading(this, "正在注册...");
                JSONObject object = new JSONObject();

                object.put("username", vipName);
                object.put("password", vipPwd);
                object.put("mobilePhone", vipTel);
                // A fresh random UUID is sent as msgId with every request.
                object.put("msgId", UUID.randomUUID());
                OkHttpUtils.postString()
                        .url(AppUtils.SERVER + "/register")
                        .mediaType(MediaType.parse("application/json;charset=utf-8"))
                        .content(object.toJSONString())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LoadingDialog.stopLoading();
                                e.printStackTrace();
                                toast(NET_ERROR);
                            }

                            @Override
                            public void onResponse(String string, int id) {
                                LoadingDialog.stopLoading();
                                // A zero "code" means success; fastjson's getIntValue also yields
                                // 0 when the key is missing.
                                JSONObject jsonObject = JSON.parseObject(string);
                                int code = jsonObject.getIntValue("code");
                                if (code == 0){
                                    toast("注册成功");
                                    // The entered name and password are stored under "account" and
                                    // "pwd" before LoginActivity is started and this screen is
                                    // finished.
                                    prefs.putString("account", vipName);
                                    prefs.putString("pwd", vipPwd);
                                    startActivity(new Intent(NormalRegisterActivity.this, LoginActivity.class));
                                    finishActivity();
                                }else{
                                    String errorMsg = jsonObject.getString("msg");
                                    // Non-zero codes and the server's msg text are handed to the
                                    // inherited handleRes rather than toasted here.
                                    handleRes(code, errorMsg);
                                }
                            }
                        });
                // Returning here skips the final toast; whichever callback runs closes the loading
                // dialog.
                return;
            }else{
                errorMessage = "请先阅读并同意协议";
            }
        }
        // Reached only after a validation failure or with the box unticked, so errorMessage is
        // never null here.
        toast(errorMessage);
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        SpannableString spannableString = new SpannableString(" 已阅读并同意《用户隐私政策》");
        // The string is 15 characters long and its leading space puts the opening bracket at index
        // 7, so the span covers the whole bracketed policy title through the closing bracket.
        spannableString.setSpan(new PrivacySpan(this), 7, 15,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        privacyTxt.append(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the span.
        privacyTxt.setMovementMethod(LinkMovementMethod.getInstance());


        titleRegister.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View v) {
                finishActivity();
            }
        });
    }
}
