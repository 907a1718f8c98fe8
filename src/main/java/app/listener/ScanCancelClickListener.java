/*
 * Click handler for a dialog shown over ScanActivity: it dismisses the dialog, then finishes the
 * scan screen through finishActivity.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.evrivik.lhxd.activity.ScanActivity;

public class ScanCancelClickListener implements View.OnClickListener {

    private final ScanActivity activity;
    private final Dialog dialog;

    public ScanCancelClickListener(ScanActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finishActivity();
    }
}
