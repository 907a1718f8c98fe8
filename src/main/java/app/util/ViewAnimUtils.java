/*
 * Thin wrapper around one float ValueAnimator. setValueAnimator must run first to create it; only
 * then can listeners be attached and startAnimator run it. Calling setValueAnimator again replaces
 * the animator, and listeners on the old one no longer fire.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * 数值动画工具
 */
public class ViewAnimUtils {

    public ValueAnimator valueAnimator;

    public void setValueAnimator(float from, float to, long duration) {
        valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
    }

    public void addUpdateListener(final ProgressListener listener) {
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat animators report Float values, so the cast holds; the value runs from
                // the given from to to, not from 0 to 1.
                listener.progress((Float) animation.getAnimatedValue());
            }
        });
    }

    public void addEndListener(final EndUpdateListener listener) {
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so this fires whether or not
                // the run completes.
                listener.endUpdate(animation);
            }
        });
    }

    public void startAnimator() {
        valueAnimator.start();
    }

    /**
     * 动画进度回调
     */
    public interface ProgressListener {
        void progress(float progress);
    }

    /**
     * 动画结束回调
     */
    public interface EndUpdateListener {
        void endUpdate(Animator animator);
    }
}
