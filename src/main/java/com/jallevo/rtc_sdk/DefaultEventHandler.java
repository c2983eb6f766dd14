package com.jallevo.rtc_sdk;

/**
 * Handler that drops connection, call-type, presentation, PIN and event-source events. The three
 * overrides at the bottom call super instead, so those events get whatever the base class does.
 */
final class DefaultEventHandler extends GarudaEngineEventHandler {
    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onCallTypeChanged(String str) {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onConnect() {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onConnectFailed(int i, String str) {
    }

    DefaultEventHandler() {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onDisconnect(int i, String str) {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onPresentationStart() {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onPresentationStop() {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onRequestPin(String str) {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onStartEventSource() {
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onBadNetwork() {
        // Unlike the empty overrides above, this delegates to the base class instead of dropping
        // the event.
        super.onBadNetwork();
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onLogMessage(String str, String str2, String str3) {
        super.onLogMessage(str, str2, str3);
    }

    @Override // com.jallevo.rtc_sdk.GarudaEngineEventHandler
    public final void onConnectionStatsReady(String str) {
        super.onConnectionStatsReady(str);
    }
}
