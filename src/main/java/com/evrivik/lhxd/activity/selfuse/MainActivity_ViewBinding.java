/*
 * Binds MainActivity's status texts, images, seek bar, layouts and custom round view, and connects
 * two click targets: btn_charge calls changeCharge and time_range calls setTimeRange. Both clicks
 * go through DebouncingOnClickListener, which ignores clicks that arrive in quick succession, so
 * one tap triggers one call. The two clickable views are kept in fields because unbind has to
 * remove their listeners after the activity's fields are nulled. unbind works once and throws on a
 * second call.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.RoundLightBarView;
import com.evrivik.lhxd.view.TitleView;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Kept only so unbind can detach the listener. Nulling target.btnCharge alone would leave the
   * listener, and through it the activity, attached to the view.
   */
  public View chargeButtonView;

  public View timeRangeView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous click listeners capture it and call its methods.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.chargeState = Utils.findRequiredViewAsType(source, R.id.charge_state, "field 'chargeState'", ImageView.class);
    target.termState = Utils.findRequiredViewAsType(source, R.id.term_state, "field 'termState'", TextView.class);
    target.voltage = Utils.findRequiredViewAsType(source, R.id.voltage, "field 'voltage'", TextView.class);
    target.current = Utils.findRequiredViewAsType(source, R.id.current, "field 'current'", TextView.class);
    target.power = Utils.findRequiredViewAsType(source, R.id.power, "field 'power'", TextView.class);
    target.chargeTime = Utils.findRequiredViewAsType(source, R.id.charge_time, "field 'chargeTime'", TextView.class);
    target.chargeEle = Utils.findRequiredViewAsType(source, R.id.charge_ele, "field 'chargeEle'", TextView.class);
    target.ivTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'ivTime'", TextView.class);
    target.ivEle = Utils.findRequiredViewAsType(source, R.id.iv_ele, "field 'ivEle'", TextView.class);
    target.roundView = Utils.findRequiredViewAsType(source, R.id.round_view, "field 'roundView'", RoundLightBarView.class);
    // One lookup serves both the btnCharge field and the click source. castView then checks that
    // it is a TextView and reports the field name if it is not.
    View view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'changeCharge'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", TextView.class);
    chargeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCharge();
      }
    });
    // time_range is handled the same way: it is stored in timeRange, remembered in timeRangeView,
    // and calls setTimeRange on click.
    view = Utils.findRequiredView(source, R.id.time_range, "field 'timeRange' and method 'setTimeRange'");
    target.timeRange = Utils.castView(view, R.id.time_range, "field 'timeRange'", TextView.class);
    timeRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTimeRange();
      }
    });
    target.plugText = Utils.findRequiredViewAsType(source, R.id.plug_txt, "field 'plugText'", TextView.class);
    target.titleMain = Utils.findRequiredViewAsType(source, R.id.title_main, "field 'titleMain'", TitleView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
    target.chargeExplain = Utils.findRequiredViewAsType(source, R.id.charge_explain, "field 'chargeExplain'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.chargeInfo = Utils.findRequiredViewAsType(source, R.id.charge_info, "field 'chargeInfo'", LinearLayout.class);
    target.eleInfo = Utils.findRequiredViewAsType(source, R.id.ele_info, "field 'eleInfo'", LinearLayout.class);
    target.voltageZero = Utils.findRequiredViewAsType(source, R.id.voltage_zero, "field 'voltageZero'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeState = null;
    target.termState = null;
    target.voltage = null;
    target.current = null;
    target.power = null;
    target.chargeTime = null;
    target.chargeEle = null;
    target.ivTime = null;
    target.ivEle = null;
    target.roundView = null;
    target.btnCharge = null;
    target.timeRange = null;
    target.plugText = null;
    target.titleMain = null;
    target.seekBar = null;
    target.chargeExplain = null;
    target.ivLogo = null;
    target.chargeInfo = null;
    target.eleInfo = null;
    target.voltageZero = null;

    // Remove the listeners before dropping the references, so a click after unbind no longer
    // reaches the activity.
    chargeButtonView.setOnClickListener(null);
    chargeButtonView = null;
    timeRangeView.setOnClickListener(null);
    timeRangeView = null;
  }
}
