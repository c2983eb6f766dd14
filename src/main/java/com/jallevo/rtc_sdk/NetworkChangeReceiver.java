/*
 * Reacts to each broadcast it is registered for. The intent's content is ignored: only the active
 * network's state decides between onNetworkOnline and onNetworkOffline.
 */
package com.jallevo.rtc_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells the call's network monitor whether the device is online after each ethernet, wifi or
 * connectivity broadcast.
 */
final class NetworkChangeReceiver extends BroadcastReceiver {
    final NetworkStatusMonitor monitor;

    NetworkChangeReceiver(NetworkStatusMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, no active network, or a network still connecting all
        // count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            monitor.onNetworkOnline();
        } else {
            monitor.onNetworkOffline();
        }
    }
}
