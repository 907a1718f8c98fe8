/*
 * Connects a ChargeOverActivity to its views. The constructor looks up each view id in the given
 * root and stores the view in the matching public field of the activity. It also attaches the
 * balance button's click handler, which calls goBalance. unbind reverses this by nulling the
 * fields and removing the handler, and it can succeed only once. The only state kept is the target
 * and the balance view, which is held so its listener can be detached later.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class ChargeOverActivity_ViewBinding implements Unbinder {
  public ChargeOverActivity target;

  public View tvBalanceView;

  public ChargeOverActivity_ViewBinding(ChargeOverActivity target) {
    // The window's decor view is the search root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeOverActivity_ViewBinding(final ChargeOverActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.titleChargeOver = Utils.findRequiredViewAsType(source, R.id.title_charge_over, "field 'titleChargeOver'", TitleView.class);
    target.tvChargeFee = Utils.findRequiredViewAsType(source, R.id.tv_charge_fee, "field 'tvChargeFee'", TextView.class);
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
    // The balance view needs no type check because only setOnClickListener is used on it; the
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_balance, "method 'goBalance'");
    tvBalanceView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap calls
    // goBalance once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBalance();
      }
    });
  }

  @Override
  public void unbind() {
    ChargeOverActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the binding counts as spent even while the activity's
    // fields are being released.
    this.target = null;

    target.titleChargeOver = null;
    target.tvChargeFee = null;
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

    // Removing the listener drops the view's hold on the anonymous handler, which references the
    // activity.
    tvBalanceView.setOnClickListener(null);
    tvBalanceView = null;
  }
}
