/*
 * Lets the user request a withdrawal from the available amount to a chosen account. handleIntent
 * reads the amount and the account from the intent. If no account was passed, it fetches one from
 * "/bank" through CrashoutWayFetchCallback, which is given this activity. doCrashOut checks the
 * entered amount, posts a JSON request to "/pay/takeOut", and on success lowers the shown
 * available amount in place. availableMoney and selectedWay are shared by all handlers and are
 * passed on when the user goes to change the account.
 */
package com.evrivik.lhxd.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrivik.lhxd.R;
import com.evrivik.lhxd.model.CrashoutWay;
import com.evrivik.lhxd.view.TitleView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import app.ui.base.BaseActivity;
import app.ui.widget.LoadingDialog;
import app.share.callback.CrashoutWayFetchCallback;
import app.util.AppUtils;

import okhttp3.Call;
import okhttp3.MediaType;

import java.math.BigDecimal;

public class CrashoutActivity extends BaseActivity {

    @BindView(R.id.title_crash_out)
    public TitleView titleCrashOut;

    @BindView(R.id.can_crash_out_money)
    public TextView canCrashOutMoney;
    @BindView(R.id.et_money)
    public EditText etMoney;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_arrival_way)
    public TextView tvArrivalWay;
    @BindView(R.id.tv_account_name)
    public TextView tvAccountName;
    @BindView(R.id.tv_account_no)
    public TextView tvAccountNo;
    @BindView(R.id.tv_owner)
    public TextView tvOwner;
    @BindView(R.id.tv_account_owner)
    public TextView tvAccountOwner;

    /**
     * The available amount, kept as the decimal string from the "money" extra. tv_all copies it
     * into the input, doCrashOut parses it for every check, and it is replaced after a successful
     * request.
     */
    public String availableMoney;
    /**
     * The account to pay into. doCrashOut reads its types, so it must be set from the intent or by
     * the fetch callback before the confirm button is pressed.
     */
    public CrashoutWay selectedWay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_crashout;
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {

        titleCrashOut.setLeftbtnClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onClickListener(View v) {
                finishActivity();
            }
        });

        selectedWay = (CrashoutWay) intent.getSerializableExtra("crashoutWay");
        availableMoney = intent.getStringExtra("money");
        canCrashOutMoney.setText(new StringBuilder("可提现金额￥").append(availableMoney).toString());

        // When the intent carries an account, its details show at once and no request is made.
        if (selectedWay != null) {
            showAccountInfo();
        } else {

            LoadingDialog.showLoading(this, "正在加载数据");

            OkHttpUtils.get()
                    .url(AppUtils.SERVER + "/bank")
                    .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                    .build()
                    .execute(new CrashoutWayFetchCallback(this));

        }



    }


    @OnClick(R.id.tv_all)
    public void allOut() {
        // Copies the available amount unchanged into the input. It still has to pass the format
        // check, so "150.5" is accepted but a value with three decimals is not.
        etMoney.setText(availableMoney);
    }

    @OnClick(R.id.ib_cancel)
    public void doCancelInput() {
        etMoney.setText("");
    }

    @OnClick(R.id.tv_sure)
    public void doCrashOut() {

        final String amount = etMoney.getText().toString();

        // Accepts a positive whole number with no leading zero, or a number with one or two
        // decimals. "50", "0.5" and "12.34" pass, while "0", "05", "1." and "1.234" fail.
        String moneyRegex = "^(([1-9][0-9]*)|(([0]\\.\\d{1,2}|[1-9][0-9]*\\.\\d{1,2})))$";
        if (!amount.matches(moneyRegex)) {
            toast("请正确输入提现金额");
            return;
        }

        BigDecimal availableAmount = BigDecimal.valueOf(Double.parseDouble(availableMoney));
        // This rejects the request when the whole available amount is under 100, whatever was
        // entered: with 99.99 available, even "1" is refused.
        if (availableAmount.compareTo(BigDecimal.valueOf(100)) < 0) {
            toast("可提现金额大于100元可申请");
            return;
        }

        BigDecimal wantAmount = BigDecimal.valueOf(Double.parseDouble(amount));
        // An entry equal to the available amount passes, for example "150.50" against "150.5",
        // because compareTo ignores scale.
        if (wantAmount.compareTo(BigDecimal.valueOf(Double.parseDouble(availableMoney))) > 0) {
            toast("提现金额不能大于可提现金额");
            return;
        }

        // The button stays disabled and grey while the request runs, so a second tap cannot send a
        // duplicate. Only the failure paths enable it again.
        tvSure.setEnabled(false);
        tvSure.setBackgroundResource(R.drawable.btn_grey);

        LoadingDialog.showLoading(this, "正在提交申请");

        String versionNo = AppUtils.localVersionName(this);
        JSONObject params = new JSONObject();

        params.put("amount", amount);
        // Any types value other than 1 or 2 is sent as 2.
        params.put("method", selectedWay.getTypes() == 1 ? 0 : selectedWay.getTypes() == 2 ? 1 : 2);  //提现方式（0 ：微信；1：支付宝；2：银行卡）
        params.put("platform", 0);  //充值平台（0：安卓）
        params.put("type", 1); //（1：提现）
        params.put("version", versionNo);

        OkHttpUtils.postString()
                .url(AppUtils.SERVER + "/pay/takeOut")
                .addHeader("Authorization", String.format("Bearer %s", prefs.getString("token")))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(params.toJSONString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {

                        System.out.println("===" + response);

                        LoadingDialog.stopLoading();

                        JSONObject resultJson = JSON.parseObject(response);

                        // On success the button is left disabled, and nothing in this class
                        // enables it after a success.
                        if (resultJson.getIntValue("code") == 0) {
                            toast("提现申请已提交");
                            double canCrashOut = Double.parseDouble(availableMoney);
                            double crashOutPrice = Double.parseDouble(amount);
                            // The new available amount is AppUtils.sub of the old amount and the
                            // entered one. It is stored back as a string so the label and later
                            // checks use it.
                            double afterCrashOut = AppUtils.sub(canCrashOut, crashOutPrice);
                            availableMoney = String.valueOf(afterCrashOut);
                            canCrashOutMoney.setText(new StringBuilder("可提现金额￥").append(availableMoney).toString());
                        } else {
                            // A non-zero code restores the button and shows the server's "msg"
                            // text.
                            tvSure.setEnabled(true);
                            tvSure.setBackgroundResource(R.drawable.btn_green);
                            String msg = resultJson.getString("msg");
                            toast(msg);
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A request error restores the button without showing any message.
                        LoadingDialog.stopLoading();
                        tvSure.setEnabled(true);
                        tvSure.setBackgroundResource(R.drawable.btn_green);
                    }
                });

    }

    @OnClick(R.id.tv_modify_account)
    public void doModifyAccount() {
        // The current account and amount go to AccountActivity, and this screen is finished rather
        // than kept behind it.
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra("crashoutWay", selectedWay);
        intent.putExtra("money", availableMoney);
        startActivity(intent);
        finish();
    }

    /**
     * Fills the account labels from selectedWay. Types 1 and 2 use the real-name label with their
     * own arrival text, and 0 uses the card labels. Any other value leaves those views as laid
     * out, while the phone is always set.
     */
    public final void showAccountInfo() {

        tvPhone.setText(selectedWay.getTel());

        if (selectedWay.getTypes() == 1) {
            tvArrivalWay.setText(getResources().getString(R.string.arrival_wx));
            tvAccountName.setText(getResources().getString(R.string.wx) + "帐户");
            tvAccountNo.setText(selectedWay.getAccount());
            tvOwner.setText(getResources().getString(R.string.real_name));
            tvAccountOwner.setText(selectedWay.getName());
        }

        if (selectedWay.getTypes() == 2) {
            tvArrivalWay.setText(getResources().getString(R.string.arrival_zfb));
            tvAccountName.setText(getResources().getString(R.string.zfb) + "帐户");
            tvAccountNo.setText(selectedWay.getAccount());
            tvOwner.setText(getResources().getString(R.string.real_name));
            tvAccountOwner.setText(selectedWay.getName());
        }

        if (selectedWay.getTypes() == 0) {
            tvArrivalWay.setText(getResources().getString(R.string.arrival_bank));
            tvAccountName.setText(getResources().getString(R.string.card_no));
            tvAccountNo.setText(selectedWay.getAccount());
            tvOwner.setText(getResources().getString(R.string.card_owner));
            tvAccountOwner.setText(selectedWay.getName());
        }

    }
}
