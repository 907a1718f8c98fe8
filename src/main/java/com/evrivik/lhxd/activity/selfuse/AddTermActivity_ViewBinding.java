/*
 * Binds AddTermActivity's title, serial and name fields, and wires the scan icon to goScan and the
 * submit button to doAddTerm through debounced listeners. The two clickable views are kept so
 * unbind can detach their listeners. unbind throws if bindings were already cleared.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class AddTermActivity_ViewBinding implements Unbinder {
  public AddTermActivity target;

  public View scanView;

  public View submitView;

  public AddTermActivity_ViewBinding(AddTermActivity target) {
    // Searches the activity's whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddTermActivity_ViewBinding(final AddTermActivity target, View source) {
    this.target = target;

    View view;
    target.titleAddTer = Utils.findRequiredViewAsType(source, R.id.title_add_ter, "field 'titleAddTer'", TitleView.class);
    target.etSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'etSn'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'goScan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'doAddTerm'");
    submitView = view;
    // Debouncing keeps rapid repeat taps from all reaching doAddTerm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doAddTerm();
      }
    });
  }

  @Override
  public void unbind() {
    AddTermActivity target = this.target;
    // A second unbind fails here, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleAddTer = null;
    target.etSn = null;
    target.etName = null;

    // Detaching the listeners releases their captured reference to the activity.
    scanView.setOnClickListener(null);
    scanView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
