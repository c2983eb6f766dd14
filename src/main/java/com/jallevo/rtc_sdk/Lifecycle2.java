package com.jallevo.rtc_sdk;

/**
 * Lifecycle2生命周期回调
 */
interface Lifecycle2 {
    /**
     * Paired callbacks for the app moving to the foreground or background.
     */
    void disconnect();

    void disconnectCall();
}
