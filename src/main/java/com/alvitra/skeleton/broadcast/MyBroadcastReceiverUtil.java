/*
 * Wraps one fixed BroadcastReceiver that forwards every received intent to the given callback,
 * registered against the most recently passed set of actions.
 */
package com.alvitra.skeleton.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广播接收者工具类
 */
public class MyBroadcastReceiverUtil {

    private Context context;

    private OnBroadcastReceive onBroadcastReceiver;

    private IntentFilter intentFilter;

    /**
     * The same receiver instance is reused for every registration, which lets unregisterActions
     * remove it by reference.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (onBroadcastReceiver != null) onBroadcastReceiver.onReceive(context, intent);
        }
    };

    public MyBroadcastReceiverUtil(Context context, OnBroadcastReceive onBroadcastReceiver) {
        this.context = context;
        this.onBroadcastReceiver = onBroadcastReceiver;
    }

    public void registerActions(String... actions) {
        // Clearing first means a second call replaces the earlier filter instead of registering
        // twice. Null or empty actions leave the receiver unregistered.
        unregisterActions();
        if (actions != null && actions.length > 0) {
            intentFilter = new IntentFilter();
            for (String action : actions) {
                intentFilter.addAction(action);
            }
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    public void unregisterActions() {
        // A non-null intentFilter marks the registered state, so repeated calls do nothing.
        if (intentFilter != null) {
            context.unregisterReceiver(broadcastReceiver);
            intentFilter = null;
        }
    }

    public interface OnBroadcastReceive {
        void onReceive(Context context, Intent intent);
    }

}
