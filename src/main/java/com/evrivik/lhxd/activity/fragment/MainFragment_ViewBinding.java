/*
 * Binds the fragment's view fields to views found by resource id under a given root view, and
 * wires the charge button and the time-range view to the fragment's click methods. The constructor
 * assigns each field in turn. For the two clickable views it also keeps the raw View in this
 * object so that unbind can detach the listener later. unbind reverses everything and can run only
 * once, since it clears target and then uses that null as its already-unbound marker.
 */
package com.evrivik.lhxd.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.BreatheView;
import com.evrivik.lhxd.view.RoundLightBarView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and a second unbind call throws because
   * of that.
   */
  public MainFragment target;

  /**
   * Kept only so unbind can remove the click listener from this exact view.
   */
  public View btnChargeView;

  public View timeRangeView;

  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired* helpers throw if the id is absent or the view has the wrong
    // type; the quoted description is used in that error message.
    target.termState = Utils.findRequiredViewAsType(source, R.id.term_state, "field 'termState'", TextView.class);
    target.voltage = Utils.findRequiredViewAsType(source, R.id.voltage, "field 'voltage'", TextView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.power = Utils.findRequiredViewAsType(source, R.id.power, "field 'power'", TextView.class);
    target.eleInfo = Utils.findRequiredViewAsType(source, R.id.ele_info, "field 'eleInfo'", LinearLayout.class);
    target.tvChargeTip = Utils.findRequiredViewAsType(source, R.id.tv_charge_tip, "field 'tvChargeTip'", TextView.class);
    target.roundView = Utils.findRequiredViewAsType(source, R.id.round_view, "field 'roundView'", RoundLightBarView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", TextView.class);
    target.chargeTime = Utils.findRequiredViewAsType(source, R.id.charge_time, "field 'chargeTime'", TextView.class);
    target.ivEle = Utils.findRequiredViewAsType(source, R.id.iv_ele, "field 'ivEle'", TextView.class);
    target.chargeEle = Utils.findRequiredViewAsType(source, R.id.charge_ele, "field 'chargeEle'", TextView.class);
    target.chargeInfo = Utils.findRequiredViewAsType(source, R.id.charge_info, "field 'chargeInfo'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // The view is looked up once as a plain View and then cast for the field, so the field and the
    // click listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'changeCharge'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", TextView.class);
    btnChargeView = view;
    // A debounced listener, so repeated rapid taps are not all delivered to changeCharge.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to TextView for changeCharge; the method names and
        // indexes only feed the error text if that cast fails.
        target.changeCharge(Utils.castParam(v, "doClick", 0, "changeCharge", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.time_range, "field 'timeRange' and method 'setTimeRange'");
    target.timeRange = Utils.castView(view, R.id.time_range, "field 'timeRange'", TextView.class);
    timeRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // setTimeRange takes no argument, so the clicked view is not passed on.
        target.setTimeRange();
      }
    });
    target.plugText = Utils.findRequiredViewAsType(source, R.id.plug_txt, "field 'plugText'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
    target.chargeExplain = Utils.findRequiredViewAsType(source, R.id.charge_explain, "field 'chargeExplain'", TextView.class);
    target.tvModal = Utils.findRequiredViewAsType(source, R.id.tv_modal, "field 'tvModal'", TextView.class);
    target.llChargeModal = Utils.findRequiredViewAsType(source, R.id.ll_charge_modal, "field 'llChargeModal'", LinearLayout.class);
    target.breathView = Utils.findRequiredViewAsType(source, R.id.breath_view, "field 'breathView'", BreatheView.class);
  }

  @Override
  public void unbind() {
    MainFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the bound view hierarchy.
    target.termState = null;
    target.voltage = null;
    target.current = null;
    target.power = null;
    target.eleInfo = null;
    target.tvChargeTip = null;
    target.roundView = null;
    target.ivTime = null;
    target.chargeTime = null;
    target.ivEle = null;
    target.chargeEle = null;
    target.chargeInfo = null;
    target.ivLogo = null;
    target.btnCharge = null;
    target.timeRange = null;
    target.plugText = null;
    target.seekBar = null;
    target.chargeExplain = null;
    target.tvModal = null;
    target.llChargeModal = null;
    target.breathView = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // fragment reachable.
    btnChargeView.setOnClickListener(null);
    btnChargeView = null;
    timeRangeView.setOnClickListener(null);
    timeRangeView = null;
  }
}
