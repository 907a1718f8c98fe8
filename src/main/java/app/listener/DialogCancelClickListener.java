/*
 * Click handler for a dialog on the HelloActvity screen: it dismisses the dialog and then finishes
 * the activity through finishActivity, without opening any other screen.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.evrivik.lhxd.activity.HelloActvity;

public class DialogCancelClickListener implements View.OnClickListener {

    private final HelloActvity activity;
    private final Dialog dialog;

    public DialogCancelClickListener(HelloActvity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finishActivity();
    }
}
