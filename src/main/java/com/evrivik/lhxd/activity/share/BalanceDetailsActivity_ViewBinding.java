/*
 * Binds BalanceDetailsActivity's title, list and refresh layout to its public fields by id, with
 * no click handlers. The one-argument constructor searches the window's decor view, so the layout
 * must be set first. unbind nulls the fields and throws if called twice.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BalanceDetailsActivity_ViewBinding implements Unbinder {
  public BalanceDetailsActivity target;

  public BalanceDetailsActivity_ViewBinding(BalanceDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BalanceDetailsActivity_ViewBinding(BalanceDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.titleBalanceDetail = Utils.findRequiredViewAsType(source, R.id.title_balance_detail, "field 'titleBalanceDetail'", TitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BalanceDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.titleBalanceDetail = null;
    target.listView = null;
    target.smartRefreshLayout = null;
  }
}
