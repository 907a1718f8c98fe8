/*
 * Connects RegisterActivity's views and click handlers through ButterKnife's helper utilities, and
 * undoes that work in unbind. The constructor looks up six views by id and assigns them to the
 * activity's fields. Four clickable views get debouncing listeners that forward taps to activity
 * methods, and this class keeps references to those four views so their listeners can be detached
 * later. The first unbind clears target, so a second call throws.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  public View tvCodeView;

  public View tvNormalRegView;

  public View tvLoginView;

  public View tvNextView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set before this runs.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titleRegister = Utils.findRequiredViewAsType(source, R.id.title_register, "field 'titleRegister'", TitleView.class);
    target.userTel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'userTel'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // tv_code is both a field and a click target, so it is looked up once as a plain View, cast
    // for the field and kept for listener removal; findRequiredView throws when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'getCode'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    this.tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCode();
      }
    });
    target.privacyBoxReg = Utils.findRequiredViewAsType(source, R.id.privacy_box_reg, "field 'privacyBoxReg'", CheckBox.class);
    target.privacyTxt = Utils.findRequiredViewAsType(source, R.id.privacy_txt, "field 'privacyTxt'", TextView.class);
    // tv_normal_reg, tv_login and tv_next are only click targets, so no activity field is set for
    // them; only the View is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_normal_reg, "method 'doNormalRegister'");
    this.tvNormalRegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doNormalRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'goLogin'");
    this.tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'validCode'");
    this.tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validCode();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the activity's fields still be nulled after this.target is reset.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRegister = null;
    target.userTel = null;
    target.etCode = null;
    target.tvCode = null;
    target.privacyBoxReg = null;
    target.privacyTxt = null;

    // Removing the listeners drops the anonymous listeners, which capture target, from views that
    // may outlive this binding.
    this.tvCodeView.setOnClickListener(null);
    this.tvCodeView = null;
    this.tvNormalRegView.setOnClickListener(null);
    this.tvNormalRegView = null;
    this.tvLoginView.setOnClickListener(null);
    this.tvLoginView = null;
    this.tvNextView.setOnClickListener(null);
    this.tvNextView = null;
  }
}
