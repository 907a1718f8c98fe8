/*
 * Connects PhoneActivity to its layout. It fills titlePhone, userName, etCode and tvCode, routes
 * taps on tv_code to getCode and taps on btn_next to validCode, and undoes all of this in unbind.
 */
package com.evrivik.lhxd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class PhoneActivity_ViewBinding implements Unbinder {

    public PhoneActivity target;

    public View codeButton;
    public View nextButton;

    public PhoneActivity_ViewBinding(PhoneActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
        this.target = target;

        target.titlePhone = Utils.findRequiredViewAsType(source, R.id.title_phone, "field 'titlePhone'", TitleView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        View view;
        // tv_code is both a field and a click target, so it is looked up once and then cast for
        // the field; the description covers both uses in any error text.
        view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getCode'");
        target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
        codeButton = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'validCode'");
        nextButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.validCode();
            }
        });
    }

    @Override
    public void unbind() {
        PhoneActivity target = this.target;
        // Throws on a second call, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlePhone = null;
        target.userName = null;
        target.etCode = null;
        target.tvCode = null;

        // Both saved click views lose their listeners, so they no longer reference the activity.
        codeButton.setOnClickListener(null);
        codeButton = null;
        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
