/*
 * Maps each progress value of an animation to the owner screen's window transparency, keeps it in
 * activity.alpha and applies it to the window. OwnerAnimatorListener flips dimmed at the end of
 * each run, which decides which formula is used.
 */
package app.listener.selfuse;

import android.view.WindowManager;

import com.evrivik.lhxd.activity.selfuse.OwnerActivity;

import app.util.ViewAnimUtils;

public class OwnerAlphaListener implements ViewAnimUtils.ProgressListener {

    private final OwnerActivity activity;

    public OwnerAlphaListener(OwnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(float progress) {
        // When dimmed is true, alpha follows progress. Otherwise alpha is 1.7 minus progress; for
        // example, 0.7 gives 1.0.
        activity.alpha = activity.dimmed ? progress : (1.7f - progress);
        // The window's LayoutParams are changed and then passed back to setAttributes, which is
        // what makes the new alpha take effect; FLAG_DIM_BEHIND is added on every call.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = activity.alpha;
        activity.getWindow().setAttributes(params);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
