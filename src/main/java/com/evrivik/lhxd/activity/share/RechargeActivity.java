/*
 * Lets the user pick a recharge amount and a payment channel, then asks the server to start the
 * payment. Tapping an amount tile in selectedMoney highlights that tile and writes its amount into
 * tvPayMoney, and that text is the only source of the amount sent later. selectedPay keeps one of
 * the two channel boxes checked. goPay locks the confirm button for about ten seconds through
 * payCountDown, then posts to /pay/aliPay in payV2 or, if the WeChat app is installed, runs
 * WxPayTask to post to /pay/wxPay. The server responses go to PayCallback and WechatPayCallback.
 */
package com.evrivik.lhxd.activity.share;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.application.MainApplication;
import com.evrivik.lhxd.view.TitleView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.share.callback.PayCallback;
import app.share.callback.WechatPayCallback;
import app.ui.base.BaseActivity;
import app.ui.handler.PayResultHandler;
import app.ui.widget.LoadingDialog;
import app.util.AppUtils;
import app.util.PreferencesHelper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.MediaType;

import java.util.Map;

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.title_recharge) public TitleView titleRecharge;
    @BindView(R.id.rl_five) public RelativeLayout rlFive;
    @BindView(R.id.rl_ten) public RelativeLayout rlTen;
    @BindView(R.id.rl_fifty) public RelativeLayout rlFifty;
    @BindView(R.id.rl_hundred) public RelativeLayout rlHundred;
    @BindView(R.id.rl_three_hundred) public RelativeLayout rlThreeHundred;
    @BindView(R.id.rl_five_hundred) public RelativeLayout rlFiveHundred;
    @BindView(R.id.cb_wx) public CheckBox cbWx;
    @BindView(R.id.cb_zfb) public CheckBox cbZfb;
    @BindView(R.id.iv_five) public ImageView ivFive;
    @BindView(R.id.iv_ten) public ImageView ivTen;
    @BindView(R.id.iv_fifty) public ImageView ivFifty;
    @BindView(R.id.iv_hundred) public ImageView ivHundred;
    @BindView(R.id.iv_three_hundred) public ImageView ivThreeHundred;
    @BindView(R.id.iv_five_hundred) public ImageView ivFiveHundred;
    @BindView(R.id.tv_pay_money) public TextView tvPayMoney;
    @BindView(R.id.tv_sure) public TextView tvSure;

    public PayReq payReq = null;//微信客户端支付请求
    public CountDownTimer payCountDown;   //支付倒计时
    /**
     * Printed on the confirm button by payCountDown and decremented once per tick; onFinish resets
     * it to 10 so the next payment counts down from 10 again.
     */
    public int countdownSeconds = 10;//支付倒计时秒数
    public PayResultHandler payHandler;

    /**
     * Supplies the "token" entry that goes into the Bearer Authorization header of both payment
     * requests.
     */
    public PreferencesHelper userPrefs;

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {

        // handleIntent reads bound view fields, so ButterKnife.bind must have filled them before
        // this runs.
        userPrefs = new PreferencesHelper(this,"");
        payReq = new PayReq();
        payHandler = new PayResultHandler(this);
        // Preselects the 50 tile with the same highlight selectedMoney would give it, together
        // with a matching amount text of "50"; WeChat is the default channel.
        rlFifty.setBackgroundResource(R.drawable.block_green);
        ivFifty.setVisibility(View.VISIBLE);
        tvPayMoney.setText("50");
        cbWx.setChecked(true);
        titleRecharge.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View view) {
                finishActivity();
            }
        });
        // The timer runs 10000 ms with one tick every 1000 ms. Each tick prints countdownSeconds
        // and then decrements it, so the button reads 10, then 9, and so on. onFinish clears the
        // text, re-enables the button and turns it green again.
        payCountDown = new CountDownTimer(10000, 1000) {

            public void onFinish() {
                tvSure.setText("");
                tvSure.setEnabled(true);
                tvSure.setBackgroundResource(R.drawable.btn_green);
                countdownSeconds = 10;
            }
            public void onTick(long millisUntilFinished) {
                tvSure.setText("" + countdownSeconds-- + "");
            }
        };
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(payCountDown!=null){
            payCountDown.cancel();
        }

    }

    /**
     * A CheckBox flips its own state before this handler runs, so a tap on the already-checked box
     * would uncheck it; setting both boxes explicitly keeps exactly one checked.
     */
    @OnClick({R.id.cb_wx,R.id.cb_zfb}) public void selectedPay(View view){
        switch (view.getId()){
            case R.id.cb_wx:
                cbWx.setChecked(true);
                cbZfb.setChecked(false);
                break;
            case R.id.cb_zfb:
                cbWx.setChecked(false);
                cbZfb.setChecked(true);
                break;
        }
    }

    /**
     * Resets all six tiles to the unselected look first, then highlights only the tapped one and
     * writes its amount. Example: tapping rl_hundred leaves only rlHundred green with ivHundred
     * shown and sets tvPayMoney to "100"; payV2 or requestWxPay then sends that as the amount
     * string.
     */
    @OnClick({R.id.rl_five,R.id.rl_ten,R.id.rl_fifty,R.id.rl_hundred,R.id.rl_three_hundred,R.id.rl_five_hundred}) public void selectedMoney(View view){
        rlFive.setBackgroundResource(R.drawable.stroke_white);
        ivFive.setVisibility(View.GONE);
        rlTen.setBackgroundResource(R.drawable.stroke_white);
        ivTen.setVisibility(View.GONE);
        rlFifty .setBackgroundResource(R.drawable.stroke_white);
        ivFifty.setVisibility(View.GONE);
        rlHundred.setBackgroundResource(R.drawable.stroke_white);
        ivHundred.setVisibility(View.GONE);
        rlThreeHundred.setBackgroundResource(R.drawable.stroke_white);
        ivThreeHundred.setVisibility(View.GONE);
        rlFiveHundred .setBackgroundResource(R.drawable.stroke_white);
        ivFiveHundred.setVisibility(View.GONE);
        switch (view.getId()){
            case R.id.rl_five:
                tvPayMoney.setText("5");
                rlFive.setBackgroundResource(R.drawable.block_green);
                ivFive.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_ten:
                tvPayMoney.setText("10");
                rlTen.setBackgroundResource(R.drawable.block_green);
                ivTen.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_fifty:
                tvPayMoney.setText("50");
                rlFifty.setBackgroundResource(R.drawable.block_green);
                ivFifty.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_hundred:
                tvPayMoney.setText("100");
                rlHundred.setBackgroundResource(R.drawable.block_green);
                ivHundred.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_three_hundred:
                tvPayMoney.setText("300");
                rlThreeHundred.setBackgroundResource(R.drawable.block_green);
                ivThreeHundred.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_five_hundred:
                tvPayMoney.setText("500");
                rlFiveHundred .setBackgroundResource(R.drawable.block_green);
                ivFiveHundred.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Disables the button and starts the countdown before any request, so a second tap cannot
     * start another payment until onFinish re-enables it. A checked cbZfb leads to payV2;
     * otherwise the WeChat task runs only when the WeChat app is installed.
     */
    @OnClick(R.id.tv_sure) public void goPay(){
        tvSure.setEnabled(false);
        tvSure.setBackgroundResource(R.drawable.btn_grey);
        if (payCountDown != null) {
            payCountDown.start();
        }
        if(cbZfb.isChecked()){
            payV2();
        }else{
            if(((MainApplication)getApplication()).getMsgApi().isWXAppInstalled()){
                new WxPayTask(RechargeActivity.this).execute();
            }else {
                toast("");
            }
        }
    }

    /**
     * Builds the JSON body from the current tvPayMoney text, method 1, platform 0, type 0 and the
     * app's version name. It posts the body with the stored token as a Bearer header, and
     * PayCallback receives the response along with this activity.
     */
    public void payV2() {
        String version = AppUtils.localVersionName(RechargeActivity.this);
        JSONObject jsonObject = new JSONObject();// 首先创建一个JSONObject对象
        jsonObject.put("amount", tvPayMoney.getText().toString());
        jsonObject.put("method", 1);
        jsonObject.put("platform", 0);
        jsonObject.put("type", 0);
        jsonObject.put("version", version);
        PostStringBuilder post = OkHttpUtils.postString().url(AppUtils.SERVER + "/pay/aliPay").addHeader("Authorization", String.format("Bearer %s", userPrefs.getString("token")))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toJSONString());

        post.build().execute(new PayCallback(RechargeActivity.this));
    }

    /**
     * 微信支付
     */
    public class WxPayTask extends AsyncTask<Void, Void, Map>{
        /**
         * Holds the activity so onPreExecute can show the loading dialog over it.
         */
        public RechargeActivity context;

        public WxPayTask(RechargeActivity context){
            this.context = context;
        }

        /**
         * Runs on the main thread before doInBackground and shows the dialog that onPostExecute
         * later stops.
         */
        @Override public void onPreExecute() {
            LoadingDialog.showLoading(context, getString(R.string.wx_pay));
        }

        /**
         * Runs requestWxPay on the worker thread. Its result is always null, so onPostExecute gets
         * null and only hides the dialog; the payment outcome is left to WechatPayCallback.
         */
        @Override
        public Map doInBackground(Void... str) {
            return requestWxPay();
        }

        @Override
        public void onPostExecute(Map result) {
            hideLoading();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        public void hideLoading(){
            LoadingDialog.stopLoading();
        }

        /**
         * Builds the same body as payV2 except with method 0, and posts it to /pay/wxPay; the
         * response goes to a WechatPayCallback built around this task.
         */
        public Map requestWxPay() {
            String version = AppUtils.localVersionName(RechargeActivity.this);
            JSONObject jsonObject = new JSONObject();// 首先创建一个JSONObject对象
            jsonObject.put("amount", tvPayMoney.getText().toString());
            jsonObject.put("method", 0);
            jsonObject.put("platform", 0);
            jsonObject.put("type", 0);
            jsonObject.put("version", version);
            PostStringBuilder post = OkHttpUtils.postString().url(AppUtils.SERVER + "/pay/wxPay").addHeader("Authorization", String.format("Bearer %s", userPrefs.getString("token")))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(jsonObject.toJSONString());
            post.build().execute(new WechatPayCallback(WxPayTask.this));
            return null;
        }
    }

}
