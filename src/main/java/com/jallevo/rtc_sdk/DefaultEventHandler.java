/*
 * A fallback GarudaEngineEventHandler that swallows the connection, call-type, presentation, PIN
 * and event-source callbacks with empty bodies. The bad-network, log-message and stats callbacks
 * pass straight through to the superclass. Because the class and its overrides are final, this
 * handler is used as it stands and cannot be extended.
 */
package com.jallevo.rtc_sdk;

final class DefaultEventHandler extends GarudaEngineEventHandler {
    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onCallTypeChanged(String type) {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onConnect() {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onConnectFailed(int code, String reason) {
    }

    /**
     * The constructor is package-private, so only code in this package can create the fallback.
     */
    DefaultEventHandler() {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onDisconnect(int code, String reason) {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onPresentationStart() {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onPresentationStop() {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onRequestPin(String reason) {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onStartEventSource() {
    }

    /**
     * These three callbacks delegate to super instead of being emptied, so they keep the base
     * class behavior.
     */
    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onBadNetwork() {
        super.onBadNetwork();
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onLogMessage(String formatedTimestamp, String levelName, String msg) {
        super.onLogMessage(formatedTimestamp, levelName, msg);
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onConnectionStatsReady(String statsReport) {
        super.onConnectionStatsReady(statsReport);
    }
}
