/*
 * Manual sign-in screen. handleIntent restores the saved account, password and consent state from
 * prefs, builds the consent line with privacy and agreement links, and checks /appVersion for an
 * update that has not been ignored. doLogin checks the input format and consent locally before
 * userLogin posts the credentials as JSON to /login. On success it saves the same token, user id
 * and balance prefs that HelloActvity writes, plus the account, the remembered password and the
 * consent choice, then opens OwnerActivity or HomeActivity. toInstallPermissionSettingIntent and
 * onActivityResult send the user to the unknown-sources setting until the cached update APK can be
 * installed or the user cancels.
 */
package com.evrivik.lhxd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;
import com.evrivik.lhxd.appver.AppVersionInfoBean;

import app.data.model.LoginResult;
import app.ui.base.BaseActivity;
import app.ui.widget.AgreementSpan;
import app.ui.widget.LoadingDialog;
import app.ui.widget.PrivacySpan;
import app.update.UpdateDialogFragment;
import app.util.AppUtils;
import app.util.FileUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginActivity extends BaseActivity{
    @BindView(R.id.user_name)
    public EditText userName;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.privacy_txt)
    public TextView privacyTxt;
    @BindView(R.id.cb_rem_pwd)
    public CheckBox cbRemPwd;
    @BindView(R.id.privacy_box)
    public CheckBox privacyBox;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @Override
    public int getLayoutId() {
        return  R.layout.activity_login;
    }
    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        //读取用户密码以及隐私协议
        String pwd = prefs.getString("pwd");
        // The remember-password box mirrors whether a password was saved; StringUtils.isBlank
        // counts null, empty and whitespace-only as blank, leaving the box unchecked.
        password.setText(pwd);
        if(StringUtils.isBlank(pwd)){
            cbRemPwd.setChecked(false);
        }else{
            cbRemPwd.setChecked(true);
        }

        String name = prefs.getString("account");
        userName.setText(name);

        boolean privacy = prefs.getBoolean("privacy");
        privacyBox.setChecked(privacy);

        final SpannableString spannableString = new SpannableString(" 已阅读并同意《用户隐私政策》和《用户协议》");
        PrivacySpan span = new PrivacySpan(this);
        // Offsets 7–15 and 16–22 index into the literal, including its leading space; changing the
        // text means recounting both ranges.
        spannableString.setSpan(span, 7, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AgreementSpan span2 = new AgreementSpan(this);
        spannableString.setSpan(span2, 16, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        privacyTxt.append(spannableString);
        privacyTxt.setMovementMethod(LinkMovementMethod.getInstance());

        // The update check is sent every time handleIntent runs.
        getVersion();
    }

    @OnClick(R.id.btn_login)
    public void doLogin(){
        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);

        String name = userName.getText().toString().trim();
        String pwd = password.getText().toString().trim();

        String uRegex = "^[a-zA-Z0-9_\u4e00-\u9fa5]{2,16}$";
        // String.matches must cover the whole string, so no anchors are needed. The password must
        // be one or more ASCII letters, digits or dots: "abc.123" passes, and an empty string
        // fails.
        String pRegex  = "[0-9a-zA-Z.]+";
        boolean isPass = false;
        // Checks run in order: account, then password, then consent. Only the first failure is
        // reported, and the shake plays only on the account or password field.
        if(name.matches(uRegex)){
            if(pwd.matches(pRegex)){
                if(privacyBox.isChecked()){
                    isPass = true;
                }else{
                    toast("请先阅读并同意协议");
                }
            }else {
                //抖动动画
                password.startAnimation(shakeAnim);
                toast("请输入正确的密码!");
            }
        }else{
            userName.startAnimation(shakeAnim);
            toast("请输入正确的账号名!");
        }

        // userLogin re-reads and trims both fields itself rather than taking the values checked
        // here.
        if(isPass){
            userLogin();
        }
    }
    /**
     * Opens the system "install unknown apps" page for this package with request code 1002, which
     * onActivityResult checks for.
     */
    public void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 1002 is handled; any other result does nothing.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            // canRequestPackageInstalls exists from API 26 only; on older levels nothing happens
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (haveInstallPermission) {
                    // Installs the file named lhxd.apk from the app's cache directory.
                    FileUtils.installApk(this,new File(getCacheDir(), "lhxd.apk"));
                } else {
                    // Without the permission, a tips dialog asks again. Confirming reopens the
                    // settings page, so the cycle repeats until the permission is granted or the
                    // user cancels.
                    Dialog dialog = myShowDialog(R.layout.dialog_tips, true);
                    TextView content = dialog.findViewById(R.id.tv_content);
                    content.setText("需要打开允许来自此来源，是否去设置中开启此权限？");

                    ImageButton ib_cancel = dialog.findViewById(R.id.ib_cancel);
                    ib_cancel.setOnClickListener(view -> {
                        dialog.dismiss();
                    });

                    TextView tv_sure = dialog.findViewById(R.id.tv_sure);
                    tv_sure.setOnClickListener(view -> {
                        dialog.dismiss();
                        toInstallPermissionSettingIntent();
                    });
                }
            }
        }
    }

    @OnClick(R.id.tv_register)
    public void goRegister(){
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.forget_pwd)
    public void goCheckAccount(){
        startActivity(new Intent(this, PhoneActivity.class));
    }

    //获取版本信息
    public void getVersion(){
        OkHttpUtils.get()
                .url(AppUtils.SERVER + "/appVersion")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObj = JSON.parseObject(response);
                        if(jsonObj.getIntValue("code") == 0){
                            JSONObject jsonObject = jsonObj.getJSONObject("data");
                            if(jsonObject != null) {
                                boolean isNew = jsonObject.getBoolean("isNew");
                                if (isNew) {
                                    // Shows the update dialog only when the server version is
                                    // higher than the local one and is not the ignored one. For
                                    // example, with local 5 and server 7, an ignored value of 7
                                    // shows nothing, while an ignored value of 6 shows the dialog.
                                    int newVersionCode = jsonObject.getIntValue("versionCode");
                                    int versionCode = AppUtils.localVersionCode(LoginActivity.this);
                                    //获取已忽略的版本
                                    int ignoredVersion = prefs.getInt("ignore_version");
                                    //有更新且未被忽略
                                    if ((newVersionCode > versionCode) && newVersionCode != ignoredVersion) {
                                        AppVersionInfoBean updateInfo = AppVersionInfoBean.parse(jsonObject);
                                        UpdateDialogFragment.show(LoginActivity.this, updateInfo);
                                    }
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Saves the version code that getVersion compares against. Only one value is kept, so ignoring
     * a newer version replaces the older one.
     */
    public void ignoreVersion(int version){
        prefs.putInt("ignore_version", version);
    }

    public void userLogin(){
        // The loading dialog is stopped first in both callbacks, so it never outlives the request.
        LoadingDialog.showLoading(this,"正在登录中");
        String username = userName.getText().toString().trim();
        String pwd = password.getText().toString().trim();

        Map<String,String> params = new HashMap<>();
        // Each request carries a fresh random msgId alongside the trimmed account and password.
        params.put("msgId", UUID.randomUUID().toString());
        params.put("username", username);
        params.put("password", pwd);
        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/login")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(JSON.toJSONString(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LoadingDialog.stopLoading();
                        e.printStackTrace();
                        // On network failure the NET_ERROR text is shown and the form stays filled
                        // for a retry.
                        toast(NET_ERROR);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LoadingDialog.stopLoading();
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject.getIntValue("code") == 0) {
                            prefs.putString("account", username);
                            // The password is stored only when the remember box is checked;
                            // otherwise "" is stored, which makes handleIntent leave the box
                            // unchecked next time.
                            prefs.putString("pwd", cbRemPwd.isChecked() ? pwd : "");
                            prefs.putBoolean("privacy",privacyBox.isChecked());

                            LoginResult loginResult = JSON.parseObject(jsonObject.getString("data"), LoginResult.class);
                            //save token
                            prefs.putString("token", loginResult.getAccessToken());
                            //save vip id
                            long vip_id = loginResult.getUser().getId();
                            prefs.putLong("vip_id",vip_id);
                            //save balance
                            prefs.putString("balance",
                                    String.valueOf(loginResult.getUser().getBalance()));
                            //跳转到首页
                            long deviceNum = loginResult.getUser().getDeviceNum();
                            Intent intent = new Intent(LoginActivity.this,
                                    (0L < deviceNum) ? OwnerActivity.class : HomeActivity.class);
                            startActivity(intent);
                            finishActivity();
                        }else{
                            // On failure the server's msg text is shown and no prefs are changed.
                            String msg = jsonObject.getString("msg");
                            toast(msg);
                        }
                    }
                });
    }

}
