/*
 * Acts as the launch screen. On each start it compares the saved "verCode" preference with the
 * installed version name. When they differ, it shows a full-screen privacy consent dialog that
 * cannot be cancelled, and the agree and disagree buttons hand control to DialogLoginClickListener
 * and DialogCancelClickListener. When they match, it starts a one-second SplashCountDownTimer
 * instead. userLogin posts credentials as JSON to the server's /login endpoint, starts
 * OwnerActivity, HomeActivity or LoginActivity depending on the outcome, and then calls
 * finishActivity. A successful login writes token, user id and balance to the shared prefs that
 * later screens read.
 */
package com.evrivik.lhxd.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.activity.selfuse.OwnerActivity;
import com.evrivik.lhxd.view.TitleView;

import app.listener.DialogCancelClickListener;
import app.listener.DialogLoginClickListener;
import app.listener.SplashCountDownTimer;
import app.data.model.LoginResult;
import app.ui.base.BaseActivity;
import app.ui.widget.AgreementSpan;
import app.ui.widget.PrivacySpan;
import app.util.AppUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 启动页面
 */
public class HelloActvity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_hello;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        // The timer is created before the branch but started only in the else branch. On the
        // dialog path nothing here starts it, and leaving this screen is up to the dialog's button
        // listeners.
        CountDownTimer timer = new SplashCountDownTimer(this,1000L,1000L);
        String verCode = prefs.getString("verCode");
        // Any difference between the saved value and the installed version name shows the dialog.
        // Equality is the only path that starts the timer from this method.
        if(!verCode.equals(AppUtils.localVersionName(this))){
            View dialogPrivacy = getLayoutInflater().inflate(R.layout.dialog_privacy,null);
            Dialog  mDialog =new Dialog(this,R.style.MyDialog);
            mDialog.setContentView(dialogPrivacy);
            // Both cancel flags are off, so the dialog can be left only through the two buttons
            // wired below.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();

            // The window's attributes are overwritten with the full screen width and height, so
            // the consent dialog covers the whole splash layout rather than using the dialog
            // style's size.
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = AppUtils.getScreenWidth(this);
            layoutParams.height = AppUtils.getScreenHeight(this);
            dialogWindow.setAttributes(layoutParams);

            TitleView title = mDialog.findViewById(R.id.title_privacy);
            // The title's left control is hidden, so the dialog's own header offers no way out
            // besides the two buttons.
            title.hiddenLeft();

            TextView tvPrivacyOne = mDialog.findViewById(R.id.tv_privacy_one);
            String privacyOneText ="欢迎您访问云帆快充APP，当您使用我们的产品与/或服务时，我们可能会收集和使用您的相关信息。在您使用云帆快充各项产品或服务前，请您务必仔细阅读并透彻理解《云帆快充用户隐私政策》中我们对您的个人信息的处理规则，包括:";
            final SpannableString spannableString = new SpannableString(privacyOneText);
            PrivacySpan span = new PrivacySpan(this);
            // Offsets 76 to 88 are character indexes into privacyOneText. If that text is edited
            // without recounting, the clickable PrivacySpan lands on other characters. An end
            // index past the text length makes setSpan throw.
            spannableString.setSpan(span,76,88,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            tvPrivacyOne.append(spannableString);
            // LinkMovementMethod is what lets clickable spans in a TextView receive taps; without
            // it the text still shows but tapping does nothing.
            tvPrivacyOne.setMovementMethod(LinkMovementMethod.getInstance());

            TextView tvPrivacyThree = mDialog.findViewById(R.id.tv_privacy_three);
            String privacyThreeText ="如您同意《云帆快充用户隐私政策》和《用户协议》请点击“同意”开始使用我们的产品和服务，我们将按照法律法规要求，尽全力保护您的个人信息安全!"+
                    "如您不同意，将可能影响使用云帆快充的产品和服务。您后续也可以在APP内查看服务条款和隐私政策。";
            final SpannableString spannableString2 = new SpannableString(privacyThreeText);
            // The same PrivacySpan instance is attached again here. Offsets 4–16 and 17–23 index
            // into privacyThreeText, which is built from two joined literals, so both parts count
            // when recounting.
            spannableString2.setSpan(span,4,16,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            AgreementSpan span2 = new AgreementSpan(this);
            spannableString2.setSpan(span2,17,23,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            tvPrivacyThree.append(spannableString2);
            tvPrivacyThree.setMovementMethod(LinkMovementMethod.getInstance());

            Button btnAgree = mDialog.findViewById(R.id.btn_agree);
            // Both listeners receive this activity and the dialog, so they can close the dialog
            // and act on the activity.
            btnAgree.setOnClickListener(new DialogLoginClickListener(this,mDialog));

            Button btnDisagree = mDialog.findViewById(R.id.btn_disagree);
            btnDisagree.setOnClickListener(new DialogCancelClickListener(this,mDialog));
        }
        else{
            timer.start();
        }
    }

    /**
     * Builds the request body from a fresh random msgId for every call plus the given username and
     * password, serialised by fastjson into a JSON object.
     */
    public void userLogin(String userName,String password){
        Map<String,String> params = new HashMap<>();
        params.put("msgId", UUID.randomUUID().toString());
        params.put("username", userName);
        params.put("password", password);
        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/login")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(JSON.toJSONString(params))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure always falls back to the manual LoginActivity; no
                        // error is shown to the user.
                        e.printStackTrace();
                        startActivity(new Intent(HelloActvity.this, LoginActivity.class));
                        finishActivity();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        Intent intent = null;
                        // Only code 0 is taken as success. Any other value sends the user to
                        // LoginActivity with a fade transition, and nothing is written to prefs.
                        if (jsonObject.getIntValue("code") == 0) {
                            LoginResult loginResult = JSON.parseObject(jsonObject.getString("data"), LoginResult.class);
                            //save token
                            prefs.putString("token", loginResult.getAccessToken());
                            //save vip id
                            prefs.putLong("vip_id", loginResult.getUser().getId());
                            //save balance
                            prefs.putString("balance",String.valueOf(loginResult.getUser().getBalance()));
                            // A positive device count routes to OwnerActivity, zero or less to
                            // HomeActivity. For example, deviceNum 2 opens OwnerActivity and
                            // deviceNum 0 opens HomeActivity.
                            long deviceNum = loginResult.getUser().getDeviceNum();
                            intent = new Intent(HelloActvity.this,
                                    (0L < deviceNum) ? OwnerActivity.class : HomeActivity.class);
                            startActivity(intent);
                        }
                        else{
                            intent = new Intent(HelloActvity.this,LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                        // finishActivity is called on both response branches, after the next
                        // screen has been started.
                        finishActivity();
                    }
                });
    }
}
