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

  public View view2131231191;

  public View view2131230939;

  public View view2131231156;

  public BalanceActivity_ViewBinding(BalanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    target.titleBalance = Utils.findRequiredViewAsType(source, R.id.title_balance, "field 'titleBalance'", TitleView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_total_fee, "field 'tvTotalFee'", TextView.class);
    target.tvUseMoney = Utils.findRequiredViewAsType(source, R.id.tv_use_money, "field 'tvUseMoney'", TextView.class);
    target.llBill = Utils.findRequiredViewAsType(source, R.id.ll_bill, "field 'llBill'", LinearLayout.class);
    target.tvFrozenMoney = Utils.findRequiredViewAsType(source, R.id.tv_frozen_money, "field 'tvFrozenMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'goRecharge'");
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.look_more, "method 'goDetail'");
    view2131230939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_crash_out, "method 'doWithdrawal'");
    view2131231156 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBalance = null;
    target.tvTotalFee = null;
    target.tvUseMoney = null;
    target.llBill = null;
    target.tvFrozenMoney = null;

    view2131231191.setOnClickListener(null);
    view2131231191 = null;
    view2131230939.setOnClickListener(null);
    view2131230939 = null;
    view2131231156.setOnClickListener(null);
    view2131231156 = null;
  }
}
