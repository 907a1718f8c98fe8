/*
 * Wires the agreement screen's back view to doBack and removes that wiring on unbind.
 */
package com.evrivik.lhxd.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrivik.lhxd.R;

public class AgreementActivity_ViewBinding implements Unbinder {

    public AgreementActivity target;

    public View backButton;

    public AgreementActivity_ViewBinding(AgreementActivity activity) {
        // Uses the window's decor view as the root, so any view in the content can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no R.id.back, and the error message names doBack.
        view = Utils.findRequiredView(source, R.id.back, "method 'doBack'");
        backButton = view;
        // The debouncing listener drops further clicks until it re-enables itself on the main
        // looper.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doBack();
            }
        });
    }

    @Override
    public void unbind() {
        // Unbinding twice throws; clearing the listener removes the view's reference to the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        backButton.setOnClickListener(null);
        backButton = null;
    }
}
