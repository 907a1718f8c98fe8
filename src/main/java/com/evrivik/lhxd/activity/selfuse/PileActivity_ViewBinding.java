/*
 * Connects a PileActivity to the views of its layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. It also attaches debounced click listeners that
 * pass the clicked TextView to the activity's matching show method. The four clicked views are
 * kept here as well, so that unbind can detach their listeners. unbind may be called only once,
 * and after it the activity's view fields are null.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.SlipButton;
import com.evrivik.lhxd.view.TitleView;

public class PileActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  public PileActivity target;

  public View viewOpenTime;

  public View viewBuyoutPrice;

  public View viewLowPrice;

  public View viewNameList;

  /**
   * Looks up views under the window's decor view, so the activity's content must already be set.
   * Otherwise every required lookup fails.
   */
  public PileActivity_ViewBinding(PileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PileActivity_ViewBinding(final PileActivity target, View source) {
    this.target = target;

    View view;
    target.titlePile = Utils.findRequiredViewAsType(source, R.id.title_pile, "field 'titlePile'", TitleView.class);
    target.tvPileNo = Utils.findRequiredViewAsType(source, R.id.tv_pile_no, "field 'tvPileNo'", TextView.class);
    target.tvTelPhone = Utils.findRequiredViewAsType(source, R.id.tv_tel_phone, "field 'tvTelPhone'", TextView.class);
    // One lookup serves both the field and the click method. The description names both, so a
    // missing id reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_open_time, "field 'tvOpenTime' and method 'showOpenTime'");
    target.tvOpenTime = Utils.castView(view, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    viewOpenTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a TextView before passing it on, so
        // showOpenTime receives the same view stored in tvOpenTime.
        target.showOpenTime(Utils.castParam(p0, "doClick", 0, "showOpenTime", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buyout_price, "field 'tvBuyoutPrice' and method 'showBuyoutPrice'");
    target.tvBuyoutPrice = Utils.castView(view, R.id.tv_buyout_price, "field 'tvBuyoutPrice'", TextView.class);
    viewBuyoutPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBuyoutPrice(Utils.castParam(p0, "doClick", 0, "showBuyoutPrice", 0, TextView.class));
      }
    });
    target.sbEle = Utils.findRequiredViewAsType(source, R.id.sb_ele, "field 'sbEle'", SlipButton.class);
    view = Utils.findRequiredView(source, R.id.tv_low_price, "field 'tvLowPrice' and method 'showLowPrice'");
    target.tvLowPrice = Utils.castView(view, R.id.tv_low_price, "field 'tvLowPrice'", TextView.class);
    viewLowPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLowPrice(Utils.castParam(p0, "doClick", 0, "showLowPrice", 0, TextView.class));
      }
    });
    target.sbBwl = Utils.findRequiredViewAsType(source, R.id.sb_bwl, "field 'sbBwl'", SlipButton.class);
    target.tvNameModal = Utils.findRequiredViewAsType(source, R.id.tv_name_modal, "field 'tvNameModal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_name_list, "field 'tvNameList' and method 'showNameList'");
    target.tvNameList = Utils.castView(view, R.id.tv_name_list, "field 'tvNameList'", TextView.class);
    viewNameList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showNameList(Utils.castParam(p0, "doClick", 0, "showNameList", 0, TextView.class));
      }
    });
  }

  @Override
  public void unbind() {
    PileActivity target = this.target;
    // A second unbind throws here instead of reaching the views already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlePile = null;
    target.tvPileNo = null;
    target.tvTelPhone = null;
    target.tvOpenTime = null;
    target.tvBuyoutPrice = null;
    target.sbEle = null;
    target.tvLowPrice = null;
    target.sbBwl = null;
    target.tvNameModal = null;
    target.tvNameList = null;

    // Each listener is removed before its view reference is dropped. The anonymous listeners hold
    // the target, so removing them stops the views from keeping the activity reachable.
    viewOpenTime.setOnClickListener(null);
    viewOpenTime = null;
    viewBuyoutPrice.setOnClickListener(null);
    viewBuyoutPrice = null;
    viewLowPrice.setOnClickListener(null);
    viewLowPrice = null;
    viewNameList.setOnClickListener(null);
    viewNameList = null;
  }
}
