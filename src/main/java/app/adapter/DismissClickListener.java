/*
 * Click listener that dismisses the dialog given to its constructor when the view is tapped; only
 * the dialog is kept.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

import com.evrivik.lhxd.adapter.DeviceAdapter;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    public DismissClickListener(DeviceAdapter adapter, Dialog dialog) {
        this.dialog = dialog;
    }
}
