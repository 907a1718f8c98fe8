/*
 * Click handler that only dismisses the dialog given to its constructor and keeps no reference to
 * the activity.
 */
package app.share.callback;

import android.app.Dialog;
import android.view.View;

import com.evrivik.lhxd.activity.share.ChargeActivity;

public class DismissClickListener implements View.OnClickListener{

    public final Dialog dialog;

    public DismissClickListener(ChargeActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
