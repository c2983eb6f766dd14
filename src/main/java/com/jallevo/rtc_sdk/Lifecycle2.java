package com.jallevo.rtc_sdk;

/**
 * Lifecycle2生命周期回调
 */
interface Lifecycle2 {
    /**
     * disconnect() ends the call's signalling session; disconnectCall() drops only its media call.
     */
    void disconnect();

    void disconnectCall();
}
