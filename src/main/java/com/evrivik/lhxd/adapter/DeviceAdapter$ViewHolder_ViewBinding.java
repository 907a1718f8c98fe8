/*
 * Connects each view field of a DeviceAdapter.ViewHolder to the child view with the matching id
 * under a row's root view, and clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor finds this class by its name and calls the constructor with the holder and
 * the row view. Each lookup goes through findRequiredViewAsType, which throws if the id is absent
 * from the layout or the view has a different type. Unbinding is one-shot: the stored target is
 * nulled first, so a second unbind call throws.
 */
package com.evrivik.lhxd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;

public class DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It stays set until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  public DeviceAdapter.ViewHolder target;

  /**
   * Looks up every id under the given row view, so the row layout must contain all fourteen views.
   */
  public DeviceAdapter$ViewHolder_ViewBinding(DeviceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "", TextView.class);
    target.tvModal = Utils.findRequiredViewAsType(source, R.id.tv_modal, "field 'tvModal'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvInfoTxt = Utils.findRequiredViewAsType(source, R.id.tv_info_txt, "field 'tvInfoTxt'", TextView.class);
    target.tvChargeUser = Utils.findRequiredViewAsType(source, R.id.tv_charge_user, "field 'tvChargeUser'", TextView.class);
    target.tvCharged = Utils.findRequiredViewAsType(source, R.id.tv_charged, "field 'tvCharged'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "", TextView.class);
    target.tvTotalEle = Utils.findRequiredViewAsType(source, R.id.tv_total_ele, "field 'tvTotalEle'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "", TextView.class);
    target.tvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tvIncome'", TextView.class);
    target.tvEleInfo = Utils.findRequiredViewAsType(source, R.id.tv_ele_info, "field 'tvEleInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // repeated unbind hits the null check instead of clearing twice.
    DeviceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field keeps the holder from holding on to the row's views after
    // unbinding.
    target.ivLogo = null;
    target.tvSn = null;
    target.tvModal = null;
    target.tvOpenTime = null;
    target.tvState = null;
    target.tvInfoTxt = null;
    target.tvChargeUser = null;
    target.tvCharged = null;
    target.tvTime = null;
    target.tvGo = null;
    target.tvTotalEle = null;
    target.tvFee = null;
    target.tvIncome = null;
    target.tvEleInfo = null;
  }
}
