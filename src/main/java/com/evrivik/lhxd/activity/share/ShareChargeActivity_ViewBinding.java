/*
 * Connects ShareChargeActivity's layout to its fields and click methods, and later detaches them.
 * The constructor looks up each required view in the given root, writes titleCenter and llCharging
 * into the activity, and wires each clickable view to one activity method through a debouncing
 * listener. The clickable views are kept in fields so that unbind can remove those listeners and
 * drop every reference exactly once.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class ShareChargeActivity_ViewBinding implements Unbinder {
    public ShareChargeActivity target;

    public View viewCharging;
    public View viewChargeRecord;
    public View viewBalanceRecharge;
    public View viewPhone;
    public View viewHelp;
    public View viewScan;

    /**
     * Uses the window's decor view as the search root, so every id must be present in the
     * activity's current content view.
     */
    public ShareChargeActivity_ViewBinding(ShareChargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareChargeActivity_ViewBinding(final ShareChargeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when an id is absent, and the quoted text names the field or
        // method in that error.
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TitleView.class);
        // ll_charging is both a bound field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.ll_charging, "field 'llCharging' and method 'goCharge'");
        target.llCharging = Utils.castView(view, R.id.ll_charging, "field 'llCharging'", LinearLayout.class);
        viewCharging = view;
        // The debouncing listener ignores further clicks until the next frame, so a quick double
        // tap starts goCharge only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_charge_record, "method 'goChargeRecord'");
        viewChargeRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goChargeRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_balance_recharge, "method 'goBalance'");
        viewBalanceRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBalance();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'dialPhone'");
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help, "method 'goHelp'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_scan, "method 'goScan'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goScan();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and clearing the field first means a second call fails at the
        // check above instead of touching released views.
        ShareChargeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleCenter = null;
        target.llCharging = null;

        // Removing the listeners releases the anonymous classes that hold target, so the views no
        // longer keep the activity reachable.
        viewCharging.setOnClickListener(null);
        viewCharging = null;
        viewChargeRecord.setOnClickListener(null);
        viewChargeRecord = null;
        viewBalanceRecharge.setOnClickListener(null);
        viewBalanceRecharge = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewHelp.setOnClickListener(null);
        viewHelp = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
    }
}
