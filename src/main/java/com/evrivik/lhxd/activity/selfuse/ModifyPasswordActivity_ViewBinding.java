/*
 * Assigns ModifyPasswordActivity's title and three password fields from the window's decor view or
 * a given root. It also makes bt_submit call doModify through a debouncing listener, so a burst of
 * taps sends only one request. The submit view is kept so unbind can remove that listener. unbind
 * nulls the fields and works once, throwing on a second call.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  public ModifyPasswordActivity target;

  /**
   * bt_submit has no field in the activity, so this is the only reference unbind can use to clear
   * its listener.
   */
  public View submitButton;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    target.titleModifyPwd = Utils.findRequiredViewAsType(source, R.id.title_modify_pwd, "field 'titleModifyPwd'", TitleView.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etCheck = Utils.findRequiredViewAsType(source, R.id.et_check, "field 'etCheck'", EditText.class);
    // The button is looked up only as a click source. A missing bt_submit fails here with a
    // message naming doModify.
    View view = Utils.findRequiredView(source, R.id.bt_submit, "method 'doModify'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doModify();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before it touches any field.
    this.target = null;

    target.titleModifyPwd = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etCheck = null;

    // Detaching the listener stops taps after unbind from calling doModify on an activity whose
    // fields are now null.
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
