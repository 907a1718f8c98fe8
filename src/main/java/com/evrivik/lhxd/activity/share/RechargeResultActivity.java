/*
 * Shows the outcome of a recharge, using the payStatus and totalAmount extras of the starting
 * intent, and offers either another recharge or a return. handleIntent fills bound views, so
 * binding must be done before it runs.
 */
package com.evrivik.lhxd.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

import app.ui.base.BaseActivity;
import app.util.PreferencesHelper;

public class RechargeResultActivity extends BaseActivity {
    @BindView(R.id.title_recharge_res) public TitleView titleRechargeRes;
    @BindView(R.id.tv_result) public TextView tvResult;
    @BindView(R.id.tv_money) public TextView tvMoney;
    @BindView(R.id.btn_continue) public Button btnContinue;
    @BindView(R.id.btn_balance) public Button btnBalance;
    @BindView(R.id.iv_charge) public ImageView ivCharge;



    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    /**
     * Starts a new RechargeActivity and finishes this screen, so the result screen does not stay
     * underneath it.
     */
    @OnClick(R.id.btn_continue) public void goRecharge(){
        startActivity(new Intent(RechargeResultActivity.this,RechargeActivity.class));
        finishActivity();
    }

    @OnClick(R.id.btn_balance) public void checkBalance(){
        finishActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void handleIntent(Bundle savedInstanceState, Intent intent) {
        PreferencesHelper userPrefs = new PreferencesHelper(this,"");

        titleRechargeRes.setLeftbtnClickListener(view -> finishActivity());
        // Either extra may be absent and read as null; TextUtils.equals accepts null, so a missing
        // status falls into the failure branch.
        String payStatus = intent.getStringExtra("payStatus");
        String totalAmount = intent.getStringExtra("totalAmount");
        // Default text, which each branch below replaces.
        tvResult.setText(getResources().getString(R.string.recharge_res));
        // Status "9000" shows the ok image, the success text and the amount; "6001" shows the
        // cancel text; any other status shows the failure text. The amount is shown only on
        // success.
        if(TextUtils.equals(payStatus,"9000")){
            ivCharge.setImageResource(R.drawable.ok);
            tvResult.setText(getResources().getString(R.string.pay_success));
            tvMoney.setText(totalAmount+"");
        }else if(TextUtils.equals(payStatus,"6001")){
            ivCharge.setImageResource(R.drawable.wrong);
            tvResult.setText(getResources().getString(R.string.pay_cancel));
        }else{
            ivCharge.setImageResource(R.drawable.wrong);
            tvResult.setText(getResources().getString(R.string.pay_fail));
        }
    }
}
