/*
 * Shows the user agreement layout; doBack, bound to the back view, closes the screen through
 * finishActivity.
 */
package com.evrivik.lhxd.activity;

import com.evrivik.lhxd.R;

import app.ui.base.BaseActivity;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    public void doBack() {
        finishActivity();
    }
}
