/*
 * Handles signaling results for the content call. Both callbacks hand their work to the engine's
 * executor, so applying the answer and releasing the call run there and not on the caller's
 * thread. On connect, the remote SDP is set on the stored VideoCall, the content call is marked
 * ready, its stats are reset and it is told it connected. On disconnect, the content call is
 * released.
 */
package com.jallevo.rtc_sdk;

final class ContentStateListener implements ConnectionListener {
    final RtcEngineImpl engine;
    final VideoCall session;

    ContentStateListener(RtcEngineImpl rtcEngineImpl, VideoCall videoCall) {
        this.engine = rtcEngineImpl;
        this.session = videoCall;
    }

    @Override // com.jallevo.rtc_sdk.ConnectionListener
    public final void onConnected(String sdpText) {
        this.engine.executor.execute(() -> {
            applyRemoteDescription(this.session, sdpText);
        });
    }

    private void applyRemoteDescription(VideoCall videoCall, String sdp) {
        videoCall.setRemoteDescription(sdp);
        Logger2.debug("[GARUDA]EngineImpl", "on content RemoteDescription");
        RtcEngineImpl rtcEngine = this.engine;
        // Unlike the translate call path, no event handler is told when ready first turns true.
        // The stats reset and onConnected still run on every connect.
        if (!rtcEngine.contentCall.ready) {
            this.engine.contentCall.ready = true;
        }
        this.engine.contentCall.statsCollector.reset();
        this.engine.contentCall.onConnected();
    }

    @Override // com.jallevo.rtc_sdk.ConnectionListener
    public final void onDisconnected(String reason) {
        Logger2.debug("[GARUDA]EngineImpl", "on content ConnectFailed:-1, " + reason);
        this.engine.executor.execute(() -> {
            closeContent();
        });
    }

    private void closeContent() {
        // The reason passed to onDisconnected is only logged and does not reach release.
        this.engine.contentCall.release();
    }
}
