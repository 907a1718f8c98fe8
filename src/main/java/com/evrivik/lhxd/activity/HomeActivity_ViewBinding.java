/*
 * Connects HomeActivity's titleHome field and the ib_scan button to views found under a root view,
 * and undoes both in unbind. Taps on the scan button go through a DebouncingOnClickListener to
 * goScanCode. The one-argument constructor uses the activity window's decor view as the root.
 */
package com.evrivik.lhxd.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  public View scanView;

  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the
    // description string names the field in that error.
    target.titleHome = Utils.findRequiredViewAsType(source, R.id.title_home, "field 'titleHome'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.ib_scan, "method 'goScanCode'");
    // The scan view is kept so unbind can detach its listener later.
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goScanCode();
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // unbind may run once per binding; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleHome = null;

    scanView.setOnClickListener(null);
    scanView = null;
  }
}
