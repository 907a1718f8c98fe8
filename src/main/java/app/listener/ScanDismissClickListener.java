/*
 * On click, dismisses the given dialog and then finishes ScanActivity, so the user leaves the scan
 * screen rather than returning to it.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.evrivik.lhxd.activity.ScanActivity;

public class ScanDismissClickListener implements View.OnClickListener {

    private final ScanActivity activity;
    private final Dialog dialog;

    public ScanDismissClickListener(ScanActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finishActivity();
    }
}
