/*
 * Connects UserCodeAdapter.ViewHolder's user-code label and checkbox to the tv_user_code and
 * cb_name views of a row, and nulls both on unbind. A missing or mistyped view makes the lookup
 * throw. Because target is cleared first, a second unbind throws IllegalStateException.
 */
package com.evrivik.lhxd.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;

public class UserCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public UserCodeAdapter.ViewHolder target;

  public UserCodeAdapter$ViewHolder_ViewBinding(UserCodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvUserCode = Utils.findRequiredViewAsType(source, R.id.tv_user_code, "field 'tvUserCode'", TextView.class);
    target.cbName = Utils.findRequiredViewAsType(source, R.id.cb_name, "field 'cbName'", CheckBox.class);
  }

  @Override
  public void unbind() {
    UserCodeAdapter.ViewHolder target = this.target;
    // The null check makes unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserCode = null;
    target.cbName = null;
  }
}
