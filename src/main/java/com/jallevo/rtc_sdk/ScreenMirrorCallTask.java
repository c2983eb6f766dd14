/*
 * Runnable that starts the camera on the main call's video peer. It acts only when a peer exists
 * and the peer's configuration sends video; otherwise it does nothing.
 */
package com.jallevo.rtc_sdk;

final class ScreenMirrorCallTask implements Runnable {
    final RtcEngineImpl engine;

    ScreenMirrorCallTask(RtcEngineImpl rtcEngineImpl) {
        this.engine = rtcEngineImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoCall videoCall = this.engine.mainCall.peer;
        if (videoCall != null && this.engine.mainCall.peerConfig.sendVideo) {
            Logger2.debug("[GARUDA]EngineImpl", "startCameraInCall");
            this.engine.mainCall.peer.startCamera();
        }
    }
}
