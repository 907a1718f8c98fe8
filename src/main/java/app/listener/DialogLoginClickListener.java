/*
 * Click handler for a dialog on the HelloActvity screen that dismisses the dialog, records the
 * app's current version name, opens LoginActivity and finishes the current activity.
 */
package app.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evrivik.lhxd.activity.HelloActvity;
import com.evrivik.lhxd.activity.LoginActivity;

import app.util.AppUtils;

public class DialogLoginClickListener implements View.OnClickListener {

    private final HelloActvity activity;
    private final Dialog dialog;

    public DialogLoginClickListener(HelloActvity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String versionName = AppUtils.localVersionName(activity);
        // Saves the local version name under "verCode" in prefs before leaving the screen, so it
        // is stored even though the activity finishes right after.
        activity.prefs.putString("verCode", versionName);
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finishActivity();
    }
}
