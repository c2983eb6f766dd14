/*
 * Handles signaling results for the translate call, running both callbacks on the engine's
 * executor. On connect it reapplies the configured microphone mute, sets the remote SDP on the
 * stored VideoCall, and fires the handler's onConnect only on the first connect. It then resets
 * stats and tells the translate call it connected. On disconnect it releases the stored VideoCall.
 */
package com.jallevo.rtc_sdk;

final class TranslateCallEventHandler implements ConnectionListener {
    final RtcEngineImpl engine;
    final VideoCall session;
    final GarudaEngineEventHandler handler;

    TranslateCallEventHandler(RtcEngineImpl rtcEngineImpl, VideoCall videoCall, GarudaEngineEventHandler garudaEngineEventHandler) {
        this.engine = rtcEngineImpl;
        this.session = videoCall;
        this.handler = garudaEngineEventHandler;
    }

    @Override // com.jallevo.rtc_sdk.ConnectionListener
    public final void onConnected(String sdp) {
        this.engine.executor.execute(() -> {
            applyRemoteDescription(this.session, sdp, this.handler);
        });
    }

    private void applyRemoteDescription(VideoCall videoCall, String sdp, GarudaEngineEventHandler garudaEngineEventHandler) {
        // Mute comes from the engine config on every connect, so a reconnect restores the
        // configured microphone state.
        this.engine.translateCall.muteMicrophone(this.engine.config.muteMicrophone);
        videoCall.setRemoteDescription(sdp);
        Logger2.debug("[GARUDA]EngineImpl", "translateCall onRemoteDescription");
        RtcEngineImpl rtcEngine = this.engine;
        // ready gates onConnect. The first connect fires it and sets ready, so later connects skip
        // the notification for as long as ready stays true.
        if (!rtcEngine.translateCall.ready) {
            garudaEngineEventHandler.onConnect();
            this.engine.translateCall.ready = true;
        }
        this.engine.translateCall.statsCollector.reset();
        this.engine.translateCall.onConnected();
    }

    @Override // com.jallevo.rtc_sdk.ConnectionListener
    public final void onDisconnected(String reason) {
        this.engine.executor.execute(() -> {
            // session and the reason are captured at construction and call time, so the release
            // targets the VideoCall this listener was built with.
            handleConnectFailed(reason, this.session);
        });
    }

    /**
     * The method is static and touches only the VideoCall it is given, never the engine's fields.
     */
    private static void handleConnectFailed(String reason, VideoCall videoCall) {
        Logger2.debug("[GARUDA]EngineImpl", "translateCall onConnectFailed:" + reason);
        // On disconnect the video call's media is torn down. The reason string
        // is only logged.
        videoCall.release();
    }
}
