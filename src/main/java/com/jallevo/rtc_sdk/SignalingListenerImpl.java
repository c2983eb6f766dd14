/*
 * Receives signaling results for a call and applies them on the engine executor. A remote SDP
 * starts the stats, sets the remote description, reports the first connect or a finished call-type
 * change, and restores the mute state. A disconnect only logs and releases that call's media.
 */
package com.jallevo.rtc_sdk;

final class SignalingListenerImpl implements ConnectionListener
{
    final RtcEngineImpl engine;
    /**
     * Receives the remote SDP; it is separate from engine.mainCall, although the steps below also
     * change mainCall.
     */
    final VideoCall descriptionHandler;

    SignalingListenerImpl(RtcEngineImpl engine, VideoCall descriptionHandler)
    {
        this.engine = engine;
        this.descriptionHandler = descriptionHandler;
    }

    @Override
    public final void onConnected(String sdp)
    {
        engine.executor.execute(() -> applyRemoteDescription(descriptionHandler, sdp));
    }

    private void applyRemoteDescription(VideoCall descriptionHandler, String sdp)
    {
        // startStatsTimer and restoreMuteState bracket these steps. Keep the
        // connect and call-type events between them.
        RtcEngineImpl.startStatsTimer(engine);
        descriptionHandler.setRemoteDescription(sdp);
        // In mode 1, video is muted right after the remote description is set.
        if (engine.config.mode == 1) {
            engine.conference.muteVideo();
        }
        Logger2.debug("[GARUDA]EngineImpl", "main onRemoteDescription");
        // The ready flag makes onConnect fire only on the first remote description; later ones,
        // such as after a call-type switch, skip it.
        if (engine.mainCall.ready == false) {
            engine.eventHandler.onConnect();
            engine.mainCall.ready = true;
        }
        if (engine.mainCall.changingCallType) {
            engine.eventHandler.onCallTypeChanged(
                engine.mainCall.videoCall ? "video" : "audio"
            );
            engine.mainCall.changingCallType = false;
        }
        engine.mainCall.statsCollector.start();
        RtcEngineImpl.restoreMuteState(engine);
        // The peer's video size is read after the description has been applied.
        engine.mainCall.statsCollector.setVideoSize(
            engine.mainCall.peer.getVideoWidth(),
            engine.mainCall.peer.getVideoHeight()
        );
        engine.mainCall.onConnected();
    }

    @Override
    public final void onDisconnected(String reason)
    {
        engine.executor.execute(() -> reportConnectFailure(reason, descriptionHandler));
    }

    /**
     * The application is not notified; the description handler's media is released.
     */
    private static void reportConnectFailure(String reason, VideoCall descriptionHandler)
    {
        Logger2.debug("[GARUDA]EngineImpl", "main onConnectFailed:" + reason);
        descriptionHandler.release();
    }
}
