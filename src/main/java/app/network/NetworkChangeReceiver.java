/*
 * On each connectivity broadcast, looks up the active network and reports it to the held
 * BaseActivity through onNetChange: -1 when there is none or it is not connected, otherwise
 * ConnectivityManager's type constant.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ui.base.BaseActivity;

/**
 * 网络变化监听，无网络时回调-1，否则回调网络类型
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public BaseActivity activity;

    public NetworkChangeReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network can exist while it is still connecting, so isConnected is checked as well as
        // null.
        if (info == null || !info.isConnected()) {
            activity.onNetChange(-1);
        } else {
            activity.onNetChange(info.getType());
        }
    }
}
