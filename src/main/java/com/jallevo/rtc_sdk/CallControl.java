package com.jallevo.rtc_sdk;

/**
 * CallControl生命周期回调
 */
interface CallControl {
    /**
     * disconnect() ends the call's signalling session; disconnectCall() drops only its media call.
     */
    void disconnect();

    void disconnectCall();
}
