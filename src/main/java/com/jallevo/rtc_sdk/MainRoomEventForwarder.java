/*
 * Handles events from the main conference room for the engine. Most handlers post their work to
 * engine.executor, so engine state changes there; the request-pin, event-source and message events
 * run on the calling thread. On connect it sets the main call's bandwidth, bitrate and capture
 * size from the room bandwidth, then starts the peer. Presentation events start or stop receiving
 * content, and disconnects hang up all calls. A participant transfer hangs up and then redials on
 * a new thread.
 */
package com.jallevo.rtc_sdk;

/*
 Proxy for {@link GarudaEngineEventHandler}
 */
final class MainRoomEventForwarder
    extends ConferenceEventAdapter
{
    final RtcEngineImpl engine;
    /**
     * True when built for the host room; decides how onMainConnected picks the capture size.
     */
    final boolean hostRoom;

    MainRoomEventForwarder(RtcEngineImpl engine, boolean hostRoom)
    {
        this.engine = engine;
        this.hostRoom = hostRoom;
    }

    @Override
    final void onConnected(int roomBandwidth)
    {
        engine.executor.execute(() -> onMainConnected(roomBandwidth, hostRoom));
    }

    private void onMainConnected(int roomBandwidth, boolean hostRoom)
    {
        Logger2.debug(
            "[GARUDA]EngineImpl",
            "main onConnected\uff0c roomBandwidth:" + roomBandwidth
        );
        // bandwidth keeps the raw room value, while bitrate gets the clamped one; peer.start below
        // reads both.
        engine.mainCall.peerConfig.bandwidth = roomBandwidth;
        engine.mainCall.peerConfig.bitrate = engine.clampBitrate(roomBandwidth);
        if (hostRoom) {
            // For the host room, the capture size comes from the clamped bitrate, not the raw
            // bandwidth.
            RtcEngineImpl.CaptureParameters size = RtcEngineImpl.captureParameters(engine, 
                engine.clampBitrate(roomBandwidth)
            );
            engine.mainCall.peerConfig.width = size.width;
            engine.mainCall.peerConfig.height = size.height;
            engine.mainCall.peerConfig.fps = size.fps;
        } else {
            // For a non-host room, the capture size changes only with the new API, using the raw
            // bandwidth; otherwise the earlier width, height and fps are kept.
            if (RtcEngineImpl.usePexipNewApi) {
                RtcEngineImpl.CaptureParameters size = RtcEngineImpl.contentCaptureParameters(roomBandwidth);
                engine.mainCall.peerConfig.width = size.width;
                engine.mainCall.peerConfig.height = size.height;
                engine.mainCall.peerConfig.fps = size.fps;
                Logger2.debug(
                    "[GARUDA]EngineImpl",
                    "use new pexip: main onConnected\uff0c content capture:"
                    + engine.mainCall.peerConfig.width
                    + "*" + engine.mainCall.peerConfig.height
                );
            }
        }
        // With a null peer, the call stays configured but is not started, and the application is
        // not told.
        if (engine.mainCall.peer != null) {
            engine.mainCall.peer.start(
                engine.mainCall.peerConfig
            );
        } else {
            Logger2.error("[GARUDA]EngineImpl", "main onConnected, channel is null.");
        }
    }

    @Override
    final void onConnectFailed(int code, String reason)
    {
        engine.executor.execute(() -> handleConnectFailed(code, reason));
    }

    private void handleConnectFailed(int code, String reason)
    {
        Logger2.debug("[GARUDA]EngineImpl", "main room onConnect failed:" + code + ", " + reason);

        // Before the main call has been ready, the failure is final: the call is released and the
        // application is told. Once the call has been ready, the main channel gets
        // onConnectFailed, and so does the content channel if it is ready; the application is not
        // notified.
        if (engine.mainCall.ready == false) {
            engine.mainCall.release();
            engine.eventHandler.onConnectFailed(code, reason);
        } else {
            engine.mainCall.onConnectFailed();
            Logger2.debug("[GARUDA]EngineImpl", "main room onConnect failed:" + engine.mainCall.ready + ", " + engine.contentCall.ready);
            if (engine.contentCall.ready) {
                engine.contentCall.onConnectFailed();
            }
        }
    }

    @Override
    final void onCallDisconnected(int code, String reason)
    {
        engine.executor.execute(() -> handleDisconnected(code, reason));
    }

    private void handleDisconnected(int code, String reason)
    {
        Logger2.debug("[GARUDA]EngineImpl", "main onDisconnected:" + code + ", " + reason);
        // All calls are hung up before the application learns of the disconnect.
        engine.hangupAll();
        engine.eventHandler.onDisconnect(code, reason);
    }

    @Override
    final void onPresentationStart(
        String server, String conference
    )
    {
        Logger2.debug("[GARUDA]EngineImpl", "onPresentationStart:" + server + ", " + conference);
        engine.executor.execute(() -> handlePresentationStart(conference));
    }

    private void handlePresentationStart(String conference)
    {
        // If whiteboard sharing is active and the conference name starts with "x_ecs", content is
        // only stopped, and onPresentationStart is not sent.
        boolean isStartingWhiteboard = RtcEngineImpl.isWhiteboardSharing()
            && conference.startsWith("x_ecs");
        if (isStartingWhiteboard) {
            Logger2.debug("[GARUDA]EngineImpl", "onPresentation Start e ecs");
            engine.stopContent();
            return;
        }
        // Content reception is restarted only when content is not already being received, but the
        // handler is notified either way. Low-power devices then recompute their call parameters.
        if (RtcEngineImpl.isReceivingContent(engine) == false) {
            engine.stopContent();
            Logger2.debug("[GARUDA]EngineImpl", "start receive presentation.");
            RtcEngineImpl.startReceiveContent(engine, "RECEIVE");
            if (engine.lowPowerDevice) {
                engine.changeCallParameters();
            }
        }
        engine.eventHandler.onPresentationStart();
    }

    @Override
    final void onPresentationStop()
    {
        engine.executor.execute(() -> handlePresentationStop());
    }

    private void handlePresentationStop()
    {
        Logger2.debug("[GARUDA]EngineImpl", "onPresentationStop");
        // A stop is ignored, with no event, unless content is being received. Under the new API,
        // the content call is not disconnected.
        if (RtcEngineImpl.isReceivingContent(engine)) {
            engine.stopContent();
            if (!RtcEngineImpl.usePexipNewApi) {
                engine.conference.disconnectContentCall();
            }
            engine.eventHandler.onPresentationStop();
        }
    }

    @Override
    final void onRequestPin(String conference)
    {
        Logger2.debug("[GARUDA]EngineImpl", "main onRequestPin:" + conference);
        engine.eventHandler.onRequestPin(conference);
    }

    @Override
    final void onStartEventSource()
    {
        Logger2.debug("[GARUDA]EngineImpl", "onStartEventSource");
        engine.eventHandler.onStartEventSource();
    }

    @Override
    final void onSubtitleMessage(String message)
    {
        engine.eventHandler.onSubtitleMessage(message);
    }

    @Override
    final void onBypassMessage(String message)
    {
        engine.eventHandler.onBypassMessage(message);
    }

    @Override
    final void onSocketMessage(String socketMessage)
    {
        engine.eventHandler.onSocketMessage(socketMessage);
    }

    @Override
    final void onBadNetwork() {
        engine.executor.execute(() -> handleBadNetwork());
    }

    private void handleBadNetwork() {
        engine.eventHandler.onBadNetwork();
    }

    @Override
    final void onParticipantTransfer(String dest)
    {
        // The hangup runs at once on the event thread; TransferCallTask places the new call later
        // on its own thread.
        engine.hangupCall();
        new Thread(new TransferCallTask(this, dest)).start();
    }

}
