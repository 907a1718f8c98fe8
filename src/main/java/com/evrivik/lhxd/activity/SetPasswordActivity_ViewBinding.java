/*
 * Connects SetPasswordActivity's title bar and two password fields, and routes debounced taps on
 * btn_register to resetPassword. unbind clears those fields and the listener, and it throws if
 * called after the bindings have already been cleared.
 */
package com.evrivik.lhxd.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class SetPasswordActivity_ViewBinding implements Unbinder {
  public SetPasswordActivity target;

  public View btnRegisterView;

  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.titleSetPwd = Utils.findRequiredViewAsType(source, R.id.title_set_pwd, "field 'titleSetPwd'", TitleView.class);
    target.etVipPwd = Utils.findRequiredViewAsType(source, R.id.et_vip_pwd, "field 'etVipPwd'", EditText.class);
    target.etVipRepwd = Utils.findRequiredViewAsType(source, R.id.et_vip_repwd, "field 'etVipRepwd'", EditText.class);
    // btn_register is only a click target, so no field is set for it; the View is kept so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'resetPassword'");
    this.btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // target is set to null on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleSetPwd = null;
    target.etVipPwd = null;
    target.etVipRepwd = null;

    this.btnRegisterView.setOnClickListener(null);
    this.btnRegisterView = null;
  }
}
