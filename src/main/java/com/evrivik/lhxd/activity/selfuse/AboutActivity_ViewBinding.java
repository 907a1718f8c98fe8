/*
 * Connects AboutActivity's three display fields and its six tap targets to their views by resource
 * id. Each clickable view is kept in its own field only so unbind can remove its listener. unbind
 * clears the fields and listeners and throws if called a second time.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class AboutActivity_ViewBinding implements Unbinder {
  public AboutActivity target;

  /**
   * These six fields hold views bound for clicks alone; they have no counterpart field in the
   * activity.
   */
  public View modifyPwdView;

  public View appVerView;

  public View privacyView;

  public View agreementView;

  public View delUserView;

  public View logoutView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.titleMe = Utils.findRequiredViewAsType(source, R.id.title_me, "field 'titleMe'", TitleView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Views bound only for a method are found with a "method '...'" description, which appears in
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.modify_pwd, "method 'goModifyPwd'");
    modifyPwdView = view;
    // Debounced, so a burst of taps does not fire the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goModifyPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_ver, "method 'appVersion'");
    appVerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_privacy, "method 'goPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_agreement, "method 'goAgreement'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.del_user, "method 'delUser'");
    delUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delUser();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMe = null;
    target.userName = null;
    target.tvVersion = null;

    // Removing the listeners drops the captured activity reference held by each view.
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
    appVerView.setOnClickListener(null);
    appVerView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    delUserView.setOnClickListener(null);
    delUserView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
