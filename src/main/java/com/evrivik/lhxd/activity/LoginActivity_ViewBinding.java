/*
 * Assigns LoginActivity's five input and text fields from views found under a root view. It routes
 * taps on the register, forgot-password and login views to goRegister, goCheckAccount and doLogin
 * through DebouncingOnClickListener. Each clickable view is kept in a field so unbind can detach
 * its listener; unbind also nulls the target's fields and throws if called a second time. The
 * one-argument constructor binds against the activity window's decor view.
 */
package com.evrivik.lhxd.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;

public class LoginActivity_ViewBinding implements Unbinder {
  public LoginActivity target;

  public View registerView;
  public View forgetPwdView;
  public View loginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view has another type, naming the field in
    // the message, so a renamed layout id fails here at bind time.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.privacyTxt = Utils.findRequiredViewAsType(source, R.id.privacy_txt, "field 'privacyTxt'", TextView.class);
    target.cbRemPwd = Utils.findRequiredViewAsType(source, R.id.cb_rem_pwd, "field 'cbRemPwd'", CheckBox.class);
    target.privacyBox = Utils.findRequiredViewAsType(source, R.id.privacy_box, "field 'privacyBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'goRegister'");
    registerView = view;
    // ButterKnife's DebouncingOnClickListener drops taps that follow too quickly after an accepted
    // one, so rapid repeated taps collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd, "method 'goCheckAccount'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goCheckAccount();
      }
    });
    // Debouncing the login button keeps a quick double tap from starting two validation-and-login
    // rounds.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'doLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are released, so a repeated unbind is caught by the
    // check above.
    this.target = null;

    target.userName = null;
    target.password = null;
    target.privacyTxt = null;
    target.cbRemPwd = null;
    target.privacyBox = null;

    // Listeners are removed from each kept view so the views no longer reference the activity
    // through the anonymous handlers.
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
