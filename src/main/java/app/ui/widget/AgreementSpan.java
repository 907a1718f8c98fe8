/*
 * Makes a stretch of text clickable: a tap opens the agreement screen from the stored activity,
 * and the text is drawn in one fixed color.
 */
package app.ui.widget;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.base.BaseActivity;

import com.evrivik.lhxd.activity.AgreementActivity;

public class AgreementSpan extends ClickableSpan {

    public BaseActivity activity;

    public AgreementSpan(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, AgreementActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // With no call to super, the span's text gets no default link underline; only its color
        // changes.
        ds.setColor(Color.parseColor("#1f71c6"));
    }
}
