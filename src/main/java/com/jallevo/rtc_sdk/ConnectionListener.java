package com.jallevo.rtc_sdk;

/**
 * Both callbacks carry the call UUID so the listener can tell which call changed state.
 */
interface ConnectionListener
{
	void onConnected(String callUuid);

	void onDisconnected(String callUuid);
}
