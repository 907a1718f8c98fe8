/*
 * Assigns DevicesActivity's title view, list view and refresh layout from the window's decor view
 * or a given root. A missing view or a wrong type fails at once with a message naming the field.
 * unbind clears target first and then nulls the fields, so a second call throws
 * IllegalStateException.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DevicesActivity_ViewBinding implements Unbinder {
  public DevicesActivity target;

  public DevicesActivity_ViewBinding(DevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevicesActivity_ViewBinding(DevicesActivity target, View source) {
    this.target = target;

    target.titleDevice = Utils.findRequiredViewAsType(source, R.id.title_device, "field 'titleDevice'", TitleView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DevicesActivity target = this.target;
    // Guards against a double unbind, which would otherwise null fields of an activity that may
    // have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleDevice = null;
    target.listView = null;
    target.smartRefreshLayout = null;
  }
}
