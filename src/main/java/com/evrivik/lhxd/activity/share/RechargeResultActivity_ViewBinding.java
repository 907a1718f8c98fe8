/*
 * Binds RechargeResultActivity's six view fields and its two button handlers, and clears both in
 * unbind. The constructor looks up each id in the given source view and fails at once if a view is
 * missing or of the wrong class. The continue button calls goRecharge and the balance button calls
 * checkBalance. Both button views are remembered here so unbind can detach their listeners after
 * the activity fields are nulled.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class RechargeResultActivity_ViewBinding implements Unbinder {
  public RechargeResultActivity target;

  public View btnContinueClick;
  public View btnBalanceClick;

  public RechargeResultActivity_ViewBinding(RechargeResultActivity target) {
    // Searches the window's decor view, so every id must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeResultActivity_ViewBinding(final RechargeResultActivity target, View source) {
    this.target = target;

    target.titleRechargeRes = Utils.findRequiredViewAsType(source, R.id.title_recharge_res, "field 'titleRechargeRes'", TitleView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'goRecharge'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueClick = view;
    // Rapid repeated taps are suppressed by the debouncing listener before goRecharge is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_balance, "field 'btnBalance' and method 'checkBalance'");
    target.btnBalance = Utils.castView(view, R.id.btn_balance, "field 'btnBalance'", Button.class);
    btnBalanceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkBalance();
      }
    });
    target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
  }

  @Override
  public void unbind() {
    RechargeResultActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleRechargeRes = null;
    target.tvResult = null;
    target.tvMoney = null;
    target.btnContinue = null;
    target.btnBalance = null;
    target.ivCharge = null;

    // Listeners are detached through the saved views, since the activity fields are already null.
    btnContinueClick.setOnClickListener(null);
    btnContinueClick = null;
    btnBalanceClick.setOnClickListener(null);
    btnBalanceClick = null;
  }
}
