/*
 * Click handler for a ChargeActivity dialog that closes the dialog and then opens BalanceActivity
 * from the charging screen.
 */
package app.share.callback;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.evrivik.lhxd.activity.share.BalanceActivity;
import com.evrivik.lhxd.activity.share.ChargeActivity;

public class DismissAndOpenBalanceListener implements View.OnClickListener{

    public final ChargeActivity chargeActivity;
    public final Dialog dialog;

    public DismissAndOpenBalanceListener(ChargeActivity activity, Dialog dialog) {
        this.chargeActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before startActivity, so the dialog is closed whether or not the balance
        // screen opens.
        dialog.dismiss();
        Intent intent = new Intent(chargeActivity, BalanceActivity.class);
        chargeActivity.startActivity(intent);
    }
}
