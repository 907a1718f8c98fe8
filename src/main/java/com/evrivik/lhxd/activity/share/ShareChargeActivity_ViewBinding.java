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

    public View view2131230933;
    public View view2131230932;
    public View view2131230929;
    public View view2131230935;
    public View view2131230934;
    public View view2131230893;

    public ShareChargeActivity_ViewBinding(ShareChargeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareChargeActivity_ViewBinding(final ShareChargeActivity target, View source) {
        this.target = target;

        View view;
        target.titleCenter = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'titleCenter'", TitleView.class);
        view = Utils.findRequiredView(source, R.id.ll_charging, "field 'llCharging' and method 'goCharge'");
        target.llCharging = Utils.castView(view, R.id.ll_charging, "field 'llCharging'", LinearLayout.class);
        view2131230933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goCharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_charge_record, "method 'goChargeRecord'");
        view2131230932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goChargeRecord();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_balance_recharge, "method 'goBalance'");
        view2131230929 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBalance();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_phone, "method 'dialPhone'");
        view2131230935 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dialPhone();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_help, "method 'goHelp'");
        view2131230934 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goHelp();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_scan, "method 'goScan'");
        view2131230893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goScan();
            }
        });
    }

    @Override
    public void unbind() {
        ShareChargeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleCenter = null;
        target.llCharging = null;

        view2131230933.setOnClickListener(null);
        view2131230933 = null;
        view2131230932.setOnClickListener(null);
        view2131230932 = null;
        view2131230929.setOnClickListener(null);
        view2131230929 = null;
        view2131230935.setOnClickListener(null);
        view2131230935 = null;
        view2131230934.setOnClickListener(null);
        view2131230934 = null;
        view2131230893.setOnClickListener(null);
        view2131230893 = null;
    }
}
