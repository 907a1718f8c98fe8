/*
 * Fills OrderInfoActivity's eleven view fields from its layout and sends clicks on tv_balance to
 * goBalance, then undoes both in unbind. Each lookup throws an exception naming the field when the
 * id is missing or the view has the wrong class. unbind may be called only once.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns any later unbind call into an exception.
   */
  public OrderInfoActivity target;

  /**
   * The balance button has no field in the activity. This reference exists so its listener can be
   * removed in unbind.
   */
  public View balanceView;

  /**
   * Uses the decor view as the root, so the lookup covers the activity's whole window.
   */
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view throws here, at bind time, instead of leaving a null field for
    // later code to hit.
    target.chargeSn = Utils.findRequiredViewAsType(source, R.id.charge_sn, "field 'chargeSn'", TextView.class);
    target.chargeUser = Utils.findRequiredViewAsType(source, R.id.charge_user, "field 'chargeUser'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.chargeTime = Utils.findRequiredViewAsType(source, R.id.charge_time, "field 'chargeTime'", TextView.class);
    target.chargeEle = Utils.findRequiredViewAsType(source, R.id.charge_ele, "field 'chargeEle'", TextView.class);
    target.chargePrice = Utils.findRequiredViewAsType(source, R.id.charge_price, "field 'chargePrice'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'payMoney'", TextView.class);
    target.titleOrder = Utils.findRequiredViewAsType(source, R.id.title_order, "field 'titleOrder'", TitleView.class);
    // Found as a plain View because only its click is bound, with no cast to a field type.
    view = Utils.findRequiredView(source, R.id.tv_balance, "method 'goBalance'");
    balanceView = view;
    // Debounced: taps that come before the first one is handled are dropped, so a quick double tap
    // starts BalanceActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBalance();
      }
    });
  }

  @Override
  public void unbind() {
    OrderInfoActivity target = this.target;
    // The second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views. Any activity code that
    // reads them afterwards gets a NullPointerException.
    target.chargeSn = null;
    target.chargeUser = null;
    target.startTime = null;
    target.endTime = null;
    target.chargeTime = null;
    target.chargeEle = null;
    target.chargePrice = null;
    target.orderPrice = null;
    target.orderNo = null;
    target.payMoney = null;
    target.titleOrder = null;

    // The listener captures the final target, so removing it keeps the view from holding on to the
    // activity.
    balanceView.setOnClickListener(null);
    balanceView = null;
  }
}
