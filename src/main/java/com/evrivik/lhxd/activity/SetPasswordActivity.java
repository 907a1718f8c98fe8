/*
 * Handles the password step after registration. handleIntent wires the title's back button,
 * creates the preferences store and reads the phoneTel extra. A tap on the register button checks
 * the two entries and posts the password with the intent's randomStr as JSON to the register
 * endpoint. A response code of 0 stores the account and password and opens LoginActivity; any
 * other code shows the server's msg, and a network failure shows NET_ERROR.
 */
package com.evrivik.lhxd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.ui.base.BaseActivity;
import app.ui.widget.LoadingDialog;
import app.util.PreferencesHelper;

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
import app.util.AppUtils;

public class SetPasswordActivity extends BaseActivity {

    @BindView(R.id.title_set_pwd)
    public TitleView titleSetPwd;
    @BindView(R.id.et_vip_pwd)
    public EditText etVipPwd;
    @BindView(R.id.et_vip_repwd)
    public EditText etVipRepwd;

    /**
     * Replaced in handleIntent by the phoneTel extra, which may be null; it is saved as the
     * account after success.
     */
    public String phoneTel = "";

    /**
     * Created in handleIntent and written from the response callback, so handleIntent must run
     * before the button is tapped.
     */
    public PreferencesHelper storage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        // 左边返回按钮的点击事件
        titleSetPwd.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View v) {
                finishActivity();
            }
        });
        // 获取应用的SP
        storage = new PreferencesHelper(this, "");
        phoneTel = intent.getStringExtra("phoneTel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 重置密码
     */
    @OnClick(R.id.btn_register)
    public void resetPassword() {
        // Declared final so the response callback can store it after a successful call.
        final String password = etVipPwd.getText().toString();
        String repassword = etVipRepwd.getText().toString();
        // isBlank rejects null, empty and whitespace-only input, and this check runs before the
        // comparison, so two identical runs of spaces are still refused.
        if (StringUtils.isBlank(password)) {
            toast("");
            return;
        }
        // For example, "abc1" and "abc2" stop here before any request is sent.
        if (!password.equals(repassword)) {
            toast("两次输入的密码不一致!");
            return;
        }

        // 获取注册用户的随机码
        final String randomStr = getIntent().getStringExtra("randomStr");

        // The loading dialog opens before the request and is closed in both onResponse and
        // onError.
        LoadingDialog.showLoading(this, "");
        HashMap<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("randomStr", randomStr);

        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/register/register")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(JSON.toJSONString(params))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        System.out.println("===" + response);
                        LoadingDialog.stopLoading();
                        JSONObject object = JSON.parseObject(response);
                        int code = object.getIntValue("code");    //服务器返回的状态码
                        if (code == 0) {                //等于0表示成功
                            toast("");
                            storage.putString("account", phoneTel);
                            storage.putString("", password);
                            Intent intent = new Intent(SetPasswordActivity.this, LoginActivity.class);
                            // If LoginActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                            // removes the activities above it, this screen included.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else {
                            // For a non-zero code, the server's msg text is shown as it stands.
                            String msg = object.getString("msg");
                            toast(msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error path also closes the loading dialog, so a failed request does
                        // not leave it on screen.
                        LoadingDialog.stopLoading();
                        toast(NET_ERROR);
                    }
                });

    }
}
