/*
 * Clickable text span whose tap starts the privacy screen from the activity passed in, with the
 * text drawn in a fixed color.
 */
package app.ui.widget;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.ui.base.BaseActivity;

import com.evrivik.lhxd.activity.PrivacyActivity;

public class PrivacySpan extends ClickableSpan {

    public BaseActivity activity;

    public PrivacySpan(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // With no call to super, only the color is set and no default link underline is added.
        ds.setColor(Color.parseColor("#1f71c6"));
    }
}
