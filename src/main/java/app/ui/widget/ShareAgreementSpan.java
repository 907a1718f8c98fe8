/*
 * Clickable text span that starts the share agreement screen on tap, using the activity given at
 * construction as the launching context.
 */
package app.ui.widget;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.base.BaseActivity;

import com.evrivik.lhxd.activity.share.ShareAgreementActivity;

public class ShareAgreementSpan extends ClickableSpan {

    public BaseActivity activity;

    public ShareAgreementSpan(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, ShareAgreementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The color is parsed on each draw-state update, and leaving out super keeps the default
        // link underline off.
        ds.setColor(Color.parseColor("#1f71c6"));
    }
}
