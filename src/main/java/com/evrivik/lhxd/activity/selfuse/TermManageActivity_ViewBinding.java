/*
 * Connects a TermManageActivity to its layout. It fills the title and name fields and wires the
 * charge record and rename views, through debounced listeners, to goChargeItem and modifyName.
 * Those two views are kept here so unbind can detach their listeners. A second call to unbind
 * throws.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class TermManageActivity_ViewBinding implements Unbinder {
  public TermManageActivity target;

  public View viewChargeRecord;

  public View viewModifyTermName;

  public TermManageActivity_ViewBinding(TermManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TermManageActivity_ViewBinding(final TermManageActivity target, View source) {
    this.target = target;

    View view;
    target.titleTermManage = Utils.findRequiredViewAsType(source, R.id.title_term_manage, "field 'titleTermManage'", TitleView.class);
    target.termName = Utils.findRequiredViewAsType(source, R.id.term_name, "field 'termName'", TextView.class);
    // These views have no field in the activity, only a click method, so this class's own
    // reference is the only one unbind can use to reach them.
    view = Utils.findRequiredView(source, R.id.charge_record, "method 'goChargeItem'");
    viewChargeRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goChargeItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_term_name, "method 'modifyName'");
    viewModifyTermName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyName();
      }
    });
  }

  @Override
  public void unbind() {
    TermManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null first, so a repeated call fails at the check above.
    this.target = null;

    target.titleTermManage = null;
    target.termName = null;

    viewChargeRecord.setOnClickListener(null);
    viewChargeRecord = null;
    viewModifyTermName.setOnClickListener(null);
    viewModifyTermName = null;
  }
}
