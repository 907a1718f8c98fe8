/*
 * Wires NormalRegisterActivity to its layout. The constructor looks up each annotated view under a
 * root view, stores it in the activity's public fields, and attaches a listener on btn_register
 * that calls doRegister. unbind reverses this by clearing the fields and the listener, and it may
 * run only once per instance.
 */
package com.evrivik.lhxd.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class NormalRegisterActivity_ViewBinding implements Unbinder {

    public NormalRegisterActivity target;

    public View registerButton;

    public NormalRegisterActivity_ViewBinding(NormalRegisterActivity activity) {
        // The one-argument form searches the activity's whole window, starting at its decor view.
        this(activity, activity.getWindow().getDecorView());
    }

    public NormalRegisterActivity_ViewBinding(final NormalRegisterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.privacyBoxNormal = Utils.findRequiredViewAsType(source, R.id.privacy_box_normal, "field 'privacyBoxNormal'", CheckBox.class);
        target.privacyTxt = Utils.findRequiredViewAsType(source, R.id.privacy_txt, "field 'privacyTxt'", TextView.class);
        target.titleRegister = Utils.findRequiredViewAsType(source, R.id.title_register, "field 'titleRegister'", TitleView.class);
        target.etVipName = Utils.findRequiredViewAsType(source, R.id.et_vip_name, "field 'etVipName'", EditText.class);
        target.etVipPwd = Utils.findRequiredViewAsType(source, R.id.et_vip_pwd, "field 'etVipPwd'", EditText.class);
        target.etVipRepwd = Utils.findRequiredViewAsType(source, R.id.et_vip_repwd, "field 'etVipRepwd'", EditText.class);
        target.etVipTel = Utils.findRequiredViewAsType(source, R.id.et_vip_tel, "field 'etVipTel'", EditText.class);
        target.etVipEmail = Utils.findRequiredViewAsType(source, R.id.et_vip_email, "field 'etVipEmail'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'doRegister'");
        registerButton = view;
        // The debouncing listener ignores a tap that arrives before the previous one has been
        // handled, which keeps a quick double tap from calling doRegister twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doRegister();
            }
        });
    }

    @Override
    public void unbind() {
        NormalRegisterActivity target = this.target;
        // target doubles as the bound flag, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.privacyBoxNormal = null;
        target.privacyTxt = null;
        target.titleRegister = null;
        target.etVipName = null;
        target.etVipPwd = null;
        target.etVipRepwd = null;
        target.etVipTel = null;
        target.etVipEmail = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        registerButton.setOnClickListener(null);
        registerButton = null;
    }
}
