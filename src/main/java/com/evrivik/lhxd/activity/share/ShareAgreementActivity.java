/*
 * Shows the sharing agreement layout; doBack closes the screen through finishActivity.
 */
package com.evrivik.lhxd.activity.share;

import com.evrivik.lhxd.R;

import app.ui.base.BaseActivity;

/**
 * 共享协议
 */
public class ShareAgreementActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_agreement;
    }

    public void doBack() {
        finishActivity();
    }
}
