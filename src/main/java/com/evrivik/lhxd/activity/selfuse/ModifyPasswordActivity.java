/*
 * Checks the old, new and confirmation password fields in that order. Only the first failing check
 * shakes its field and shows its message. When every check passes and both new entries match, it
 * posts JSON with the trimmed newPassword and oldPassword to the update endpoint with the bearer
 * token, and ModifyPasswordResponseCallback handles the reply.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;
import com.zhy.http.okhttp.OkHttpUtils;

import app.ui.base.BaseActivity;
import app.listener.selfuse.ModifyPasswordResponseCallback;
import app.ui.widget.LoadingDialog;

import okhttp3.MediaType;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;
import app.util.AppUtils;

public class ModifyPasswordActivity extends BaseActivity {

    @BindView(R.id.title_modify_pwd)
    public TitleView titleModifyPwd;
    @BindView(R.id.et_old_pwd)
    public EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    public EditText etNewPwd;
    @BindView(R.id.et_check)
    public EditText etCheck;


    /**
     * Connected to bt_submit through ModifyPasswordActivity_ViewBinding, which also debounces
     * repeated taps.
     */
    @OnClick(R.id.bt_submit)
    public void doModify() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);

        String msg;
        // The old password is rejected only when it is empty, so whitespace passes this check. The
        // new password is checked with isBlank.
        if (etOldPwd.getText().toString().equals("")) {
            etOldPwd.startAnimation(shake);
            msg = "请输入登录密码";
        } else if (StringUtils.isBlank(etNewPwd.getText().toString())) {
            etNewPwd.startAnimation(shake);
            msg = "请输入新密码";
        } else if (!etCheck.getText().toString().matches("^[0-9a-zA-Z.]{5,20}$")) {
            etCheck.startAnimation(shake);
            msg = "密码格式有误，请重新输入";
        } else if (etNewPwd.getText().toString().equals(etCheck.getText().toString())) {
            LoadingDialog.showLoading(this, "正在修改中...");
            HashMap<String, String> param = new HashMap<>();
            // The new password matched a pattern with no whitespace, so trim can only change the
            // old password here.
            param.put("newPassword", etNewPwd.getText().toString().trim());
            param.put("oldPassword", etOldPwd.getText().toString().trim());
            OkHttpUtils.postString()
                    .url(AppUtils.SERVER + "/user/updatePassword")
                    .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(JSON.toJSONString(param))
                    .build()
                    .execute(new ModifyPasswordResponseCallback(this));
            // Skips the toast below, because the callback reports the outcome of the request.
            return;
        } else {
            // A mismatch shakes both new-password fields, since either one may hold the mistake.
            etNewPwd.startAnimation(shake);
            etCheck.startAnimation(shake);
            msg = "两次密码输入不一致";
        }
        toast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        titleModifyPwd.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
