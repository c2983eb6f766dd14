/*
 * Forwards a capture error from the media manager to the main call's video peer so the peer can
 * handle it. If the main call has no peer at that moment, the error is dropped.
 */
package com.jallevo.rtc_sdk;

final class CameraListener implements MediaManager.CapturerErrorListener {
    final RtcEngineImpl engine;

    CameraListener(RtcEngineImpl rtcEngineImpl) {
        this.engine = rtcEngineImpl;
    }

    @Override // com.jallevo.rtc_sdk.MediaManager.CapturerErrorListener
    public final void onCapturerError() {
        VideoCall videoCall = this.engine.mainCall.peer;
        if (videoCall != null) {
            videoCall.handleCaptureError();
        }
    }
}
