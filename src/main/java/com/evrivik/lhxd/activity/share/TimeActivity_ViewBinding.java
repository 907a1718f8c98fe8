/*
 * Looks up TimeActivity's five views in a root view and stores them in its fields, with no click
 * handlers, and unbind clears those fields again. The one-argument constructor searches the
 * window's decor view.
 */
package com.evrivik.lhxd.activity.share;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;
import com.evrivik.lhxd.view.RoundLightBarView;
import com.evrivik.lhxd.view.TitleView;

public class TimeActivity_ViewBinding implements Unbinder {
    public TimeActivity target;

    public TimeActivity_ViewBinding(TimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TimeActivity_ViewBinding(TimeActivity target, View source) {
        this.target = target;
        // Each lookup throws if its id is missing or the view has a different type, so a layout
        // mismatch fails here rather than later.
        target.titleTime = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'titleTime'", TitleView.class);
        target.roundView = Utils.findRequiredViewAsType(source, R.id.round_view, "field 'roundView'", RoundLightBarView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws.
        TimeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleTime = null;
        target.roundView = null;
        target.tvTime = null;
        target.tvState = null;
        target.tvTips = null;

    }
}
