/*
 * Restarts the owner screen's animation by calling OwnerActivity.startAnimator each time the
 * attached popup window is dismissed.
 */
package app.listener.selfuse;

import android.widget.PopupWindow;

import com.evrivik.lhxd.activity.selfuse.OwnerActivity;

public class OwnerPopupDismissListener implements PopupWindow.OnDismissListener {

    private final OwnerActivity activity;

    public OwnerPopupDismissListener(OwnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        OwnerActivity.startAnimator(activity);
    }
}
