/*
 * Fills FaultTipActivity's view fields from its layout and sends clicks on the phone button to
 * dialPhone, then undoes both in unbind. Each lookup throws when a required id is missing or has
 * the wrong class. unbind may run only once per binding.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class FaultTipActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here means the bindings have already been released.
   */
  public FaultTipActivity target;

  /**
   * Held so unbind can detach the click listener, since the activity has no field for the phone
   * button.
   */
  public View dialPhoneView;

  /**
   * Searches the whole window, starting from the decor view.
   */
  public FaultTipActivity_ViewBinding(FaultTipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaultTipActivity_ViewBinding(final FaultTipActivity target, View source) {
    this.target = target;

    View view;
    target.titleFault = Utils.findRequiredViewAsType(source, R.id.title_fault, "field 'titleFault'", TitleView.class);
    target.ivStateImg = Utils.findRequiredViewAsType(source, R.id.iv_state_img, "field 'ivStateImg'", ImageView.class);
    target.tvStateTxt = Utils.findRequiredViewAsType(source, R.id.tv_state_txt, "field 'tvStateTxt'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "", TextView.class);
    target.tvPriceTxt = Utils.findRequiredViewAsType(source, R.id.tv_price_txt, "field 'tvPriceTxt'", TextView.class);
    target.tvCurPrice = Utils.findRequiredViewAsType(source, R.id.tv_cur_price, "field 'tvCurPrice'", TextView.class);
    target.curPrice = Utils.findRequiredViewAsType(source, R.id.cur_price, "field 'curPrice'", LinearLayout.class);
    target.tvLowPrice = Utils.findRequiredViewAsType(source, R.id.tv_low_price, "field 'tvLowPrice'", TextView.class);
    target.lowPrice = Utils.findRequiredViewAsType(source, R.id.low_price, "field 'lowPrice'", LinearLayout.class);
    target.tvLowTxt = Utils.findRequiredViewAsType(source, R.id.tv_low_txt, "field 'tvLowTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_phone, "method 'dialPhone'");
    dialPhoneView = view;
    // Debounced: a second tap that arrives before the first is handled is dropped, so a quick
    // double tap opens the dialer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dialPhone();
      }
    });
  }

  @Override
  public void unbind() {
    FaultTipActivity target = this.target;
    // Calling unbind a second time throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleFault = null;
    target.ivStateImg = null;
    target.tvStateTxt = null;
    target.tvSn = null;
    target.tvPriceTxt = null;
    target.tvCurPrice = null;
    target.curPrice = null;
    target.tvLowPrice = null;
    target.lowPrice = null;
    target.tvLowTxt = null;

    // Removing the listener stops the button from reaching the activity through the target
    // captured by the anonymous listener.
    dialPhoneView.setOnClickListener(null);
    dialPhoneView = null;
  }
}
