/*
 * Connects the views of CrashoutActivity's layout to the activity's fields and click handlers, and
 * later disconnects them. The constructor looks up each required view under a root view, stores it
 * in the activity, and attaches debounced listeners that call the activity's handler methods.
 * unbind reverses all of this, and it may run only once per binding. The four View fields hold the
 * clicked views so that unbind can detach their listeners.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class CrashoutActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  public CrashoutActivity target;

  public View tvSureView;

  public View tvAllView;

  public View ibCancelView;

  public View tvModifyAccountView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * can be found.
   */
  public CrashoutActivity_ViewBinding(CrashoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CrashoutActivity_ViewBinding(final CrashoutActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType lookup throws an exception naming the quoted field when the id
    // is absent or the view is not of the given class. A layout change therefore fails at bind
    // time rather than showing up later as a null field.
    target.titleCrashOut = Utils.findRequiredViewAsType(source, R.id.title_crash_out, "field 'titleCrashOut'", TitleView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.canCrashOutMoney = Utils.findRequiredViewAsType(source, R.id.can_crash_out_money, "field 'canCrashOutMoney'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvArrivalWay = Utils.findRequiredViewAsType(source, R.id.tv_arrival_way, "field 'tvArrivalWay'", TextView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvAccountNo = Utils.findRequiredViewAsType(source, R.id.tv_account_no, "field 'tvAccountNo'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvAccountOwner = Utils.findRequiredViewAsType(source, R.id.tv_account_owner, "field 'tvAccountOwner'", TextView.class);
    // tv_sure is both a field and a click target. It is found once as a plain View, cast for the
    // activity field, and kept in tvSureView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'doCrashOut'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // quick double tap calls doCrashOut once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCrashOut();
      }
    });
    // The remaining three views are click targets only: no activity field is set for them, just
    // the listener and the reference kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_all, "method 'allOut'");
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.allOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_cancel, "method 'doCancelInput'");
    ibCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doCancelInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_account, "method 'doModifyAccount'");
    tvModifyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doModifyAccount();
      }
    });
  }

  @Override
  public void unbind() {
    CrashoutActivity target = this.target;
    // Unbinding twice throws, because the target was set to null on the first call before any
    // field was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view tree. Activity code that
    // uses these fields after unbind gets a NullPointerException.
    target.titleCrashOut = null;
    target.etMoney = null;
    target.canCrashOutMoney = null;
    target.tvPhone = null;
    target.tvArrivalWay = null;
    target.tvAccountName = null;
    target.tvAccountNo = null;
    target.tvOwner = null;
    target.tvAccountOwner = null;
    target.tvSure = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity reachable.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    ibCancelView.setOnClickListener(null);
    ibCancelView = null;
    tvModifyAccountView.setOnClickListener(null);
    tvModifyAccountView = null;
  }
}
