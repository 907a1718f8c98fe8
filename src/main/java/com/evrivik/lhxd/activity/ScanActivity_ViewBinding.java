/*
 * Connects ScanActivity's light button and scanner view to its fields, and routes debounced taps
 * on the light and back buttons to switchLight and doBack. unbind clears the fields and both
 * listeners, and a second call throws because target is already null.
 */
package com.evrivik.lhxd.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.evrivik.lhxd.R;

public class ScanActivity_ViewBinding implements Unbinder {
  public ScanActivity target;

  public View ibLightView;

  public View backView;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // ib_light serves as both a field and a click target, so it is looked up once, cast for the
    // field and kept so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.ib_light, "field 'ibLight' and method 'switchLight'");
    target.ibLight = Utils.castView(view, R.id.ib_light, "field 'ibLight'", ImageButton.class);
    this.ibLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchLight();
      }
    });
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZXingView'", ZXingView.class);
    // ib_back is only a click target, so no field is set; the View is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'doBack'");
    this.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doBack();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // target is cleared below, so any later call fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibLight = null;
    target.mZXingView = null;

    this.ibLightView.setOnClickListener(null);
    this.ibLightView = null;
    this.backView.setOnClickListener(null);
    this.backView = null;
  }
}
