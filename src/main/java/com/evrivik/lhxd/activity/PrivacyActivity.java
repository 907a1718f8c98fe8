/*
 * Shows the privacy policy layout; doBack closes the screen through finishActivity.
 */
package com.evrivik.lhxd.activity;

import com.evrivik.lhxd.R;

import app.ui.base.BaseActivity;

/**
 * 隐私政策
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    public void doBack() {
        finishActivity();
    }
}
