/*
 * Fills the four annotated view fields of OwnerActivity by looking each id up under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root.
 */
package com.evrivik.lhxd.activity.selfuse;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.TitleView;

public class OwnerActivity_ViewBinding implements Unbinder {
  public OwnerActivity target;

  public OwnerActivity_ViewBinding(OwnerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OwnerActivity_ViewBinding(OwnerActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout without these ids fails at bind time.
    target.titleMain = Utils.findRequiredViewAsType(source, R.id.title_main, "field 'titleMain'", TitleView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.termLeft = Utils.findRequiredViewAsType(source, R.id.term_left, "field 'termLeft'", ImageView.class);
    target.termRight = Utils.findRequiredViewAsType(source, R.id.term_right, "field 'termRight'", ImageView.class);
  }

  @Override
  public void unbind() {
    OwnerActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently nulling
    // them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleMain = null;
    target.viewPager = null;
    target.termLeft = null;
    target.termRight = null;
  }
}
