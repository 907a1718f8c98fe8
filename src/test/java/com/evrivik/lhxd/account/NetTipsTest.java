/*
 * Checks the login screen's network tips bar. Its text is fixed, its visibility follows
 * connectivity broadcasts, and tapping it opens the system settings and hides it even while the
 * network is still down.
 */
package com.evrivik.lhxd.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrivik.lhxd.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NetTipsTest extends AccountTest {

    @Test
    public void tipsBarFollowsConnectivityAndOpensSettings() {
        LoginActivity login = build(LoginActivity.class, null);
        // The bar is found by position, as child 1 of the content root, so a view added before it
        // there would break this lookup.
        ViewGroup bar = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals("网络异常，请检查你的网络设置", ((TextView) bar.getChildAt(1)).getText().toString());

        network(login, false);
        assertEquals(View.VISIBLE, bar.getVisibility());
        network(login, true);
        assertEquals(View.GONE, bar.getVisibility());

        network(login, false);
        // The network is still off here, so a hidden bar after the tap comes from the click itself
        // and not from a broadcast.
        bar.performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(login).getNextStartedActivity().getAction());
        assertEquals(View.GONE, bar.getVisibility());
    }

    /**
     * Sets or clears the shadow ConnectivityManager's active network, then broadcasts
     * CONNECTIVITY_ACTION so the activity re-reads it; idleFor(0) lets the queued broadcast run
     * before the caller checks the bar.
     */
    private static void network(LoginActivity activity, boolean connected) {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // A null active network is the disconnected case; the connected case is a Wi-Fi network in
        // the CONNECTED state.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleFor(0);
    }
}
