/*
 * Runs every 500 ms on the monitor's Timer thread and spends one tick of the monitor's countdown
 * on each run. While the call is disconnected, it asks the callback to reconnect once the network
 * is online and settled. When the countdown reaches zero, it reports the call disconnected and
 * cancels the timer.
 */
package com.jallevo.rtc_sdk;

//Reconnect call timer
final class ReconnectTimerTask extends java.util.TimerTask {
    final NetworkStatusMonitor owner;

    ReconnectTimerTask(NetworkStatusMonitor networkStatus) {
        owner = networkStatus;
    }

    @Override
    public void run() {
        if (owner.reconnectCountdown > 0) {
            --owner.reconnectCountdown;
            Logger2.debug(owner.logTag, "time = " + owner.reconnectCountdown);
            if (owner.getState() == NetworkStatusMonitor.ConnectionState.DISCONNECTED) {
                boolean canReconnect = false;
                // No attempt is made while offline. After coming online, the first three ticks
                // only use up stableCount.
                if (owner.onlineState == NetworkStatusMonitor.OnlineState.ONLINE) {
                    if (owner.stableCount > 0) {
                        canReconnect = false;
                        --owner.stableCount;
                    } else {
                        canReconnect = true;
                    }
                }
                if (canReconnect) {
                    Logger2.debug(owner.logTag, "reconnect now.");
                    Logger2.debug(owner.logTag, "Now Connecting.");
                    // Setting CONNECTING before the callback stops later ticks from firing again
                    // until onConnectFailed returns the state to DISCONNECTED. The countdown keeps
                    // running across attempts, so a 180-second timeout allows 360 ticks in total.
                    owner.state = NetworkStatusMonitor.ConnectionState.CONNECTING;
                    owner.callback.onReconnect(owner.callId);
                }
            }
        } else {
            Logger2.debug(owner.logTag, "reconnect timeout, Bad network status, Call disconnected");
            owner.callback.onCallDisconnected(owner.callId);

            owner.stopReconnectTimer();
        }
    }
}
