/*
 * Looks up the record screen's title bar, list view and refresh layout in the given root and
 * stores them in the activity's public fields. unbind nulls them again and can succeed only once.
 * No click handlers are attached, so there is nothing else to detach.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChargeRecordActivity_ViewBinding implements Unbinder {
  public ChargeRecordActivity target;

  public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target) {
    // The window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ChargeRecordActivity_ViewBinding(ChargeRecordActivity target, View source) {
    this.target = target;

    target.titleChargeRecord = Utils.findRequiredViewAsType(source, R.id.title_charge_record, "field 'titleChargeRecord'", TitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChargeRecordActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleChargeRecord = null;
    target.listView = null;
    target.smartRefreshLayout = null;
  }
}
