package com.jallevo.rtc_sdk;

final class ScreenMirrorListener implements Lifecycle2 {
    final RtcEngineImpl engine;

    ScreenMirrorListener(RtcEngineImpl rtcEngineImpl) {
        this.engine = rtcEngineImpl;
    }

    @Override // com.jallevo.rtc_sdk.Lifecycle2
    public final void disconnect() {
        Logger2.debug("[GARUDA]EngineImpl", "disconnect ScreenMirror");
        // Device control is disconnected first. The renderer is null-checked because it may never
        // have been created.
        this.engine.deviceControl.disconnect();
        MediaManager mediaManager = this.engine.mediaManager;
        if (mediaManager.screenRenderer != null) {
            mediaManager.screenRenderer.stop();
        }
    }

    @Override // com.jallevo.rtc_sdk.Lifecycle2
    public final void disconnectCall() {
    }
}
