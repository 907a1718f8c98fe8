/*
 * Handles a tap on the network-error bar by opening the system settings screen, then hiding the
 * bar through its activity's setNetTipsVisibility.
 */
package app.ui.base;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 网络异常提示框点击事件
 */
public class NetTipsClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public NetTipsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        activity.setNetTipsVisibility(View.GONE);
    }
}
