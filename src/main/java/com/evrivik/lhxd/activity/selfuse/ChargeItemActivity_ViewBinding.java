/*
 * Copies the list view, refresh layout and title view of ChargeItemActivity into its fields,
 * looking them up in the window's decor view or in a given root. A missing view or a wrong type
 * fails at once with a message naming the field. unbind nulls those fields and works only once,
 * because it clears target first.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChargeItemActivity_ViewBinding implements Unbinder {
  public ChargeItemActivity target;

  public ChargeItemActivity_ViewBinding(ChargeItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChargeItemActivity_ViewBinding(ChargeItemActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.titleChargeRecord = Utils.findRequiredViewAsType(source, R.id.title_charge_record, "field 'titleChargeRecord'", TitleView.class);
  }

  @Override
  public void unbind() {
    ChargeItemActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.smartRefreshLayout = null;
    target.titleChargeRecord = null;
  }
}
