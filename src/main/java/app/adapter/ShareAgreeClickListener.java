/*
 * Handles the confirm button of a dialog that switches a station's sharing mode. When the main
 * mode is 0, the switch goes ahead only if the checkbox is ticked. In that case "share_agree" is
 * saved as true in the adapter activity's prefs, the dialog closes and the new mode is posted.
 * Otherwise a toast is shown and the dialog stays open. For any other mode the dialog closes and
 * the switch is posted at once.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

import com.evrivik.lhxd.adapter.DeviceAdapter;

import app.data.model.StationInfo;

    public class ShareAgreeClickListener implements View.OnClickListener {
        public final DeviceAdapter adapter;
        public final StationInfo device;
        public final CheckBox checkBox;
        public final Dialog dialog;

        @Override
        public void onClick(View v) {
            if (device.getModeMain() == 0) {
                if (checkBox.isChecked()) {
                    adapter.activity.prefs.putBoolean("share_agree", true);
                    dialog.dismiss();
                    // This branch runs only when getModeMain() is 0, so the ternary always sends
                    // "1".
                    adapter.postModeParam(String.valueOf(device.getSn()), device.getModeMain() == 1 ? "0" : "1");
                } else {
                    // The dialog is left open, so the user can tick the box and confirm again.
                    adapter.activity.toast("");
                }
            } else {
                dialog.dismiss();
                // Here the mode is not 0: a mode of 1 sends "0", and any other value sends "1".
                adapter.postModeParam(String.valueOf(device.getSn()), device.getModeMain() == 1 ? "0" : "1");
            }
        }

        public ShareAgreeClickListener(DeviceAdapter adapter, StationInfo device, CheckBox checkBox, Dialog dialog) {
            this.adapter = adapter;
            this.device = device;
            this.checkBox = checkBox;
            this.dialog = dialog;
        }
    }
