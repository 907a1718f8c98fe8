/*
 * Connects BalanceActivity to its layout. The constructor looks up five views by id and stores
 * them in the activity's public fields. It also attaches debounced click listeners that call
 * goRecharge, goDetail and doWithdrawal from the recharge, look-more and withdrawal views. unbind
 * reverses all of this and can run only once. The one-argument constructor searches the window's
 * decor view, so the content view must already be set.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class BalanceActivity_ViewBinding implements Unbinder {
  public BalanceActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View viewRecharge;

  public View viewLookMore;

  public View viewCrashOut;

  public BalanceActivity_ViewBinding(BalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleBalance = Utils.findRequiredViewAsType(source, R.id.title_balance, "field 'titleBalance'", TitleView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvUseMoney = Utils.findRequiredViewAsType(source, R.id.tv_use_money, "field 'tvUseMoney'", TextView.class);
    target.llBill = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
    target.tvFrozenMoney = Utils.findRequiredViewAsType(source, R.id.tv_frozen_money, "field 'tvFrozenMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'goRecharge'");
    viewRecharge = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_more, "method 'goDetail'");
    viewLookMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crash_out, "method 'doWithdrawal'");
    viewCrashOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doWithdrawal();
      }
    });
  }

  @Override
  public void unbind() {
    BalanceActivity target = this.target;
    // A second unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a later call hits the
    // check above.
    this.target = null;

    target.titleBalance = null;
    target.tvTotalFee = null;
    target.tvUseMoney = null;
    target.llBill = null;
    target.tvFrozenMoney = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewLookMore.setOnClickListener(null);
    viewLookMore = null;
    viewCrashOut.setOnClickListener(null);
    viewCrashOut = null;
  }
}
