/*
 * Tracks one call's connection state and the device's online state, and drives reconnection from
 * them. When a connection is lost or fails, a Timer starts that runs a ReconnectTimerTask every
 * 500 ms. The task asks the callback to reconnect while the network is online and settled, and it
 * reports the call disconnected once the shared countdown runs out. A NetworkChangeReceiver is
 * registered for ethernet, connectivity and Wi-Fi broadcasts in the constructor, and
 * onNetworkOnline and onNetworkOffline set the online state that the task reads. onConnected
 * cancels the timer, and stop() both unregisters the receiver and cancels it.
 */
package com.jallevo.rtc_sdk;

final class NetworkStatusMonitor {
	public interface NetworkStatusCallback {
		void onReconnect(String callId);

		void onOffline(String callId);

		void onCallDisconnected(String callId);
	}
	
	public enum ConnectionState
    {
        IDEL,
        CONNECTING,
        CONNECTED,
        DISCONNECTED
    }

    public static final class OnlineState {

        public static final int ONLINE = 1;
    
        public static final int OFFLINE = 2;
    
        private static final int[] STATES = {
            ONLINE,
            OFFLINE,
        };
    
    }

	String callId;
	String logTag = "NetworkStatus@";
	NetworkStatusCallback callback;
	int reconnectCountdown;
	private android.content.BroadcastReceiver networkReceiver;
	private java.util.Timer reconnectTimer;
	private final int backoffFactor = 2;
	private int resetCountdown;
	private int timeoutSeconds = 180;
	private int intervalMs = 1000;
	android.content.Context context;
	ConnectionState state = ConnectionState.IDEL;
	int onlineState = OnlineState.ONLINE;
	int stableCount = 0;

	NetworkStatusMonitor(android.content.Context context, String callId, int timeOutSeconds,
			NetworkStatusCallback callback) {
		this.context = context;
		this.callback = callback;
		this.callId = callId;
		// Doubles the timeout into a tick count because the reconnect task runs every 500 ms: a
		// 180-second timeout becomes 360 ticks, one of which is spent per run.
		this.resetCountdown = timeOutSeconds << 1;
		this.logTag += callId;
		android.content.IntentFilter intentFilter = new android.content.IntentFilter();
		intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
		intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		networkReceiver = new NetworkChangeReceiver(this);
		// The receiver stays registered on this context until stop() unregisters it, so stop()
		// must be called when the call ends.
		this.context.registerReceiver(networkReceiver, intentFilter);
	}

	final void stop() {
		if (networkReceiver != null) {
			context.unregisterReceiver(networkReceiver);
			networkReceiver = null;
		}
		state = ConnectionState.IDEL;
		stopReconnectTimer();
	}

	final void onConnected() {
		Logger2.debug(logTag, "Now Connected.");
		state = ConnectionState.CONNECTED;
		stopReconnectTimer();
	}

	/**
	 * Only a live connection can become disconnected. If a timer is already running it is left
	 * alone, so its countdown carries on instead of restarting.
	 */
	final void onDisconnected() {
		Logger2.debug(logTag, "try to set Disconnected, from " + state + " to disconnect.");
		if (state == ConnectionState.CONNECTED) {
			state = ConnectionState.DISCONNECTED;
			if (reconnectTimer == null) {
				Logger2.debug(logTag, "will startTimer from setDisconnected ");
				startReconnectTimer();
			}
			Logger2.debug(logTag, "Now Disconnected.");
		}
	}

	/**
	 * Unlike onDisconnected, this also applies from CONNECTING. That is how a failed reconnect
	 * attempt returns to DISCONNECTED and lets the running timer try again on a later tick.
	 */
	final void onConnectFailed() {
		Logger2.debug(logTag, "try to set connect failed, from " + state + " to disconnect.");
		if (state != ConnectionState.IDEL) {
			state = ConnectionState.DISCONNECTED;
			if (reconnectTimer == null) {
				Logger2.debug(logTag, "will startTimer from setConnectFailed ");
				startReconnectTimer();
			}
			Logger2.debug(logTag, "Now Disconnected.");
		}
	}

	final ConnectionState getState() {
		return state;
	}

	final boolean isConnected() {
		return (state == ConnectionState.CONNECTED);
	}

	/**
	 * Any old timer is cancelled first, so at most one task counts down. The countdown is refilled
	 * from resetCountdown only here.
	 */
	private void startReconnectTimer() {
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer = null;
		}
		reconnectTimer = new java.util.Timer();
		reconnectCountdown = resetCountdown;
		ReconnectTimerTask task = new ReconnectTimerTask(this);
		// The first check runs after 500 ms and then every 500 ms on the Timer's own thread, not
		// on the caller's.
		reconnectTimer.schedule(task, 500L, 500L);
	}

	/**
	 * This method is synchronized because it is called both from the caller's thread and from the
	 * timer task when the countdown runs out.
	 */
	final synchronized void stopReconnectTimer() {
		if (reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer = null;
		}
	}

	final void onNetworkOnline() {
		Logger2.debug(logTag, "Now Online.");
		onlineState = OnlineState.ONLINE;
		// skip the next three reconnect checks so the network can settle
		stableCount = 3;
	}

	/**
	 * Unlike going online, going offline notifies the callback at once. While offline, the task
	 * keeps spending ticks but never asks for a reconnect.
	 */
	final void onNetworkOffline() {
		Logger2.debug(logTag, "Now Offline.");
		onlineState = OnlineState.OFFLINE;
		callback.onOffline(callId);
	}
}
