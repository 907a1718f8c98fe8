package app.listener.selfuse;

import android.animation.Animator;

import com.evrivik.lhxd.activity.selfuse.OwnerActivity;

import app.util.ViewAnimUtils;

public class OwnerAnimatorListener implements ViewAnimUtils.EndUpdateListener {

    private final OwnerActivity activity;

    public OwnerAnimatorListener(OwnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void endUpdate(Animator animator) {
        // Flips dimmed at each animation end, so the next run's alpha goes the other way.
        activity.dimmed = !activity.dimmed;
    }
}
