/*
 * Wires ChargeActivity's annotated fields to the views of its layout and routes clicks on
 * btn_charge to changeCharge, then clears all of that in unbind. The constructor resolves every
 * view at once, so a missing or wrongly typed view fails at bind time rather than on first use. It
 * keeps the target and the button view so unbind can null the fields and detach the click
 * listener, and a second unbind throws.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.RoundLightBarView;
import com.evrivik.lhxd.view.TitleView;

public class ChargeActivity_ViewBinding implements Unbinder {
  public ChargeActivity target;

  public View viewBtnCharge;

  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type.
    target.termState = Utils.findRequiredViewAsType(source, R.id.term_state, "field 'termState'", TextView.class);
    target.voltage = Utils.findRequiredViewAsType(source, R.id.voltage, "field 'voltage'", TextView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.power = Utils.findRequiredViewAsType(source, R.id.power, "field 'power'", TextView.class);
    target.eleInfo = Utils.findRequiredViewAsType(source, R.id.ele_info, "field 'eleInfo'", LinearLayout.class);
    target.tvChargeTip = Utils.findRequiredViewAsType(source, R.id.tv_charge_tip, "field 'tvChargeTip'", TextView.class);
    target.roundView = Utils.findRequiredViewAsType(source, R.id.round_view, "field 'roundView'", RoundLightBarView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // The button is looked up once as a plain View so that it can be both cast into the field and
    // kept in viewBtnCharge for detaching the listener later.
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'changeCharge'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", TextView.class);
    viewBtnCharge = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // reset, so a quick double tap calls changeCharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCharge();
      }
    });
    target.tvConsumeEle = Utils.findRequiredViewAsType(source, R.id.tv_consume_ele, "field 'tvConsumeEle'", TextView.class);
    target.tvConsumeMoney = Utils.findRequiredViewAsType(source, R.id.tv_consume_money, "field 'tvConsumeMoney'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.titleCharge = Utils.findRequiredViewAsType(source, R.id.title_charge, "field 'titleCharge'", TitleView.class);
    target.chargeInfo = Utils.findRequiredViewAsType(source, R.id.charge_info, "field 'chargeInfo'", LinearLayout.class);
    target.chargeTime = Utils.findRequiredViewAsType(source, R.id.charge_time, "field 'chargeTime'", TextView.class);
    target.chargeEle = Utils.findRequiredViewAsType(source, R.id.charge_ele, "field 'chargeEle'", TextView.class);
    target.tvElePrice = Utils.findRequiredViewAsType(source, R.id.tv_ele_price, "field 'tvElePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.termState = null;
    target.voltage = null;
    target.current = null;
    target.power = null;
    target.eleInfo = null;
    target.tvChargeTip = null;
    target.roundView = null;
    target.ivLogo = null;
    target.btnCharge = null;
    target.tvConsumeEle = null;
    target.tvConsumeMoney = null;
    target.tvBalance = null;
    target.titleCharge = null;
    target.chargeInfo = null;
    target.chargeTime = null;
    target.chargeEle = null;
    target.tvElePrice = null;

    // Removing the listener drops the button's reference back to the activity through the
    // anonymous click handler.
    viewBtnCharge.setOnClickListener(null);
    viewBtnCharge = null;
  }
}
