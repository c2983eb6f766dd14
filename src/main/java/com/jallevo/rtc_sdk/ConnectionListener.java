package com.jallevo.rtc_sdk;

/**
 * onConnected carries the remote SDP of the call, onDisconnected the reason its connection failed.
 */
interface ConnectionListener
{
	void onConnected(String sdp);

	void onDisconnected(String reason);
}
