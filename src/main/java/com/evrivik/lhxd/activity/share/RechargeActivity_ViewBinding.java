/*
 * Connects RechargeActivity's fields and click handlers to the views of its layout, and undoes
 * that in unbind. The constructor looks up each view by id, casts it to the field's type and
 * assigns it into the activity. The six amount tiles are routed to selectedMoney, the two channel
 * boxes to selectedPay and the confirm text to goPay. Each view that gets a listener is also kept
 * in a field here, because unbind needs it to remove the listener after the activity's own fields
 * are cleared. The object can be unbound only once.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class RechargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a second unbind is
   * detected.
   */
  public RechargeActivity target;

  /**
   * These view fields exist only so unbind can detach each listener from the same view it was set
   * on.
   */
  public View rlFiveClick;
  public View rlTenClick;
  public View rlFiftyClick;
  public View rlHundredClick;
  public View rlThreeHundredClick;
  public View rlFiveHundredClick;
  public View cbWxClick;
  public View cbZfbClick;
  public View tvSureClick;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not the
    // requested class, so a layout missing one of these ids fails here rather than later through a
    // null field.
    target.titleRecharge = Utils.findRequiredViewAsType(source, R.id.title_recharge, "field 'titleRecharge'", TitleView.class);
    View view;
    // The string names the field and method for the error raised if the view is missing; the view
    // is then cast, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_five, "field 'rlFive' and method 'selectedMoney'");
    target.rlFive = Utils.castView(view, R.id.rl_five, "field 'rlFive'", RelativeLayout.class);
    rlFiveClick = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks; p0 is the clicked view, whose id
    // selectedMoney switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedMoney(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ten, "field 'rlTen' and method 'selectedMoney'");
    target.rlTen = Utils.castView(view, R.id.rl_ten, "", RelativeLayout.class);
    rlTenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedMoney(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fifty, "field 'rlFifty' and method 'selectedMoney'");
    target.rlFifty = Utils.castView(view, R.id.rl_fifty, "field 'rlFifty'", RelativeLayout.class);
    rlFiftyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedMoney(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hundred, "field 'rlHundred' and method 'selectedMoney'");
    target.rlHundred = Utils.castView(view, R.id.rl_hundred, "field 'rlHundred'", RelativeLayout.class);
    rlHundredClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedMoney(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_three_hundred, "field 'rlThreeHundred' and method 'selectedMoney'");
    target.rlThreeHundred = Utils.castView(view, R.id.rl_three_hundred, "field 'rlThreeHundred'", RelativeLayout.class);
    rlThreeHundredClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedMoney(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_five_hundred, "field 'rlFiveHundred' and method 'selectedMoney'");
    target.rlFiveHundred = Utils.castView(view, R.id.rl_five_hundred, "field 'rlFiveHundred'", RelativeLayout.class);
    rlFiveHundredClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedMoney(p0);
      }
    });
    // Both channel boxes share selectedPay, which uses the view id to decide which box stays
    // checked.
    view = Utils.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'selectedPay'");
    target.cbWx = Utils.castView(view, R.id.cb_wx, "", CheckBox.class);
    cbWxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_zfb, "field 'cbZfb' and method 'selectedPay'");
    target.cbZfb = Utils.castView(view, R.id.cb_zfb, "", CheckBox.class);
    cbZfbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedPay(p0);
      }
    });
    // The check-mark images and the amount text only need a lookup, since no handler is attached
    // to them.
    target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", ImageView.class);
    target.ivTen = Utils.findRequiredViewAsType(source, R.id.iv_ten, "", ImageView.class);
    target.ivFifty = Utils.findRequiredViewAsType(source, R.id.iv_fifty, "field 'ivFifty'", ImageView.class);
    target.ivHundred = Utils.findRequiredViewAsType(source, R.id.iv_hundred, "field 'ivHundred'", ImageView.class);
    target.ivThreeHundred = Utils.findRequiredViewAsType(source, R.id.iv_three_hundred, "field 'ivThreeHundred'", ImageView.class);
    target.ivFiveHundred = Utils.findRequiredViewAsType(source, R.id.iv_five_hundred, "field 'ivFiveHundred'", ImageView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'goPay'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureClick = view;
    // goPay takes no argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goPay();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // Guards against a second call; this.target is cleared right after, so any later call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means it no longer holds the views.
    target.titleRecharge = null;
    target.rlFive = null;
    target.rlTen = null;
    target.rlFifty = null;
    target.rlHundred = null;
    target.rlThreeHundred = null;
    target.rlFiveHundred = null;
    target.cbWx = null;
    target.cbZfb = null;
    target.ivFive = null;
    target.ivTen = null;
    target.ivFifty = null;
    target.ivHundred = null;
    target.ivThreeHundred = null;
    target.ivFiveHundred = null;
    target.tvPayMoney = null;
    target.tvSure = null;

    // Listeners are removed through the views saved in the constructor, because the activity's
    // fields were nulled just above.
    rlFiveClick.setOnClickListener(null);
    rlFiveClick = null;
    rlTenClick.setOnClickListener(null);
    rlTenClick = null;
    rlFiftyClick.setOnClickListener(null);
    rlFiftyClick = null;
    rlHundredClick.setOnClickListener(null);
    rlHundredClick = null;
    rlThreeHundredClick.setOnClickListener(null);
    rlThreeHundredClick = null;
    rlFiveHundredClick.setOnClickListener(null);
    rlFiveHundredClick = null;
    cbWxClick.setOnClickListener(null);
    cbWxClick = null;
    cbZfbClick.setOnClickListener(null);
    cbZfbClick = null;
    tvSureClick.setOnClickListener(null);
    tvSureClick = null;
  }
}
