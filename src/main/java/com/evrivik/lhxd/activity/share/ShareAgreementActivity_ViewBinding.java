/*
 * Attaches ShareAgreementActivity's doBack handler to the back view and removes it in unbind. No
 * view field is assigned on the activity; the back view is kept only so its listener can be
 * cleared.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;

public class ShareAgreementActivity_ViewBinding implements Unbinder {
  public ShareAgreementActivity target;

  public View backClick;

  public ShareAgreementActivity_ViewBinding(ShareAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareAgreementActivity_ViewBinding(final ShareAgreementActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout has no view with the back id.
    view = Utils.findRequiredView(source, R.id.back, "method 'doBack'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backClick.setOnClickListener(null);
    backClick = null;
  }
}
