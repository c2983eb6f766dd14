/*
 * Call control for a screen mirror session. disconnect closes the device control connection and
 * then stops the media manager's screen renderer. disconnectCall has an empty body.
 */
package com.jallevo.rtc_sdk;

final class ScreenMirrorListener implements CallControl {
    final RtcEngineImpl engine;

    ScreenMirrorListener(RtcEngineImpl rtcEngineImpl) {
        this.engine = rtcEngineImpl;
    }

    @Override // com.jallevo.rtc_sdk.CallControl
    public final void disconnect() {
        Logger2.debug("[GARUDA]EngineImpl", "disconnect ScreenMirror");
        this.engine.deviceControl.disconnect();
        MediaManager mediaManager = this.engine.mediaManager;
        // The null check lets disconnect run safely even when no screen renderer was ever created.
        if (mediaManager.screenRenderer != null) {
            mediaManager.screenRenderer.stop();
        }
    }

    @Override // com.jallevo.rtc_sdk.CallControl
    public final void disconnectCall() {
    }
}
