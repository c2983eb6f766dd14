/*
 * Handles translate-call conference events on engine.executor and reports them to the handler
 * given at construction, not to engine.eventHandler. On connect it sets the translate peer's
 * bitrate and starts it. A failure before the call is ready, a disconnect, or a PIN request
 * releases the translate call before the handler is told.
 */
package com.jallevo.rtc_sdk;

final class TranslateEventForwarder
    extends ConferenceEventAdapter
{
    final RtcEngineImpl engine;
    final GarudaEngineEventHandler handler;

    TranslateEventForwarder(RtcEngineImpl engine, GarudaEngineEventHandler eventHandler)
    {
        this.engine = engine;
        this.handler = eventHandler;
    }

    @Override
    final void onConnected(int roomBandwidth)
    {
        engine.executor.execute(() -> onTranslateConnected(roomBandwidth));
    }

    private void onTranslateConnected(int roomBandwidth)
    {
        Logger2.debug("[GARUDA]EngineImpl", "translate onConnected:" + roomBandwidth);
        // Only the bitrate is changed; width, height and fps keep their current values.
        engine.translateCall.peerConfig.bitrate = engine.clampBitrate(roomBandwidth);
        engine.translateCall.peer.start(engine.translateCall.peerConfig);
    }

    @Override
    final void onConnectFailed(int code, String reason)
    {
        engine.executor.execute(() -> onTranslateConnectFailed(code, reason, handler));
    }

    private void onTranslateConnectFailed(int code, String reason, GarudaEngineEventHandler handler)
    {
        Logger2.debug("[GARUDA]EngineImpl", "translateCall onConnecte failed:" + code + ", " + reason);

        // Once the translate call has been ready, a failure goes to translateCall.onConnectFailed,
        // and the handler is not notified.
        if (engine.translateCall.ready == false) {
            engine.translateCall.release();
            handler.onConnectFailed(code, reason);
        } else {
            engine.translateCall.onConnectFailed();
        }
    }

    @Override
    final void onCallDisconnected(int code, String reason)
    {
        engine.executor.execute(() -> onTranslateDisconnected(code, reason, handler));
    }

    private void onTranslateDisconnected(int code, String reason, GarudaEngineEventHandler handler)
    {
        Logger2.debug("[GARUDA]EngineImpl", "translateCall onDisconnected:" + code + ", " + reason);

        engine.translateCall.release();
        handler.onDisconnect(code, reason);
    }

    @Override
    final void onRequestPin(String conference)
    {
        engine.executor.execute(() -> onTranslateRequestPin(conference, handler));
    }

    private void onTranslateRequestPin(String conference, GarudaEngineEventHandler handler)
    {
        Logger2.debug("[GARUDA]EngineImpl", "translateCall onRequestPin:" + conference);

        // The call is released before the handler is asked for the PIN.
        engine.translateCall.release();
        handler.onRequestPin(conference);
    }
}
