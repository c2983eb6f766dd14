/*
 * Sends CallControl requests to a translate conference session, not to engine.conference:
 * disconnect leaves its room, and disconnectCall ends only its call. Both methods log first.
 */
package com.jallevo.rtc_sdk;

final class TranslateCallControlListener implements CallControl
{
    final RtcEngineImpl engine;
    final GarudaConference translateSession;

    TranslateCallControlListener(RtcEngineImpl engine, GarudaConference translateSession)
    {
        this.engine = engine;
        this.translateSession = translateSession;
    }

    @Override
    public final void disconnect()
    {
        Logger2.debug("[GARUDA]EngineImpl", "TranslateCall disconnect");
        translateSession.disconnectToRoom();
    }

    @Override
    public final void disconnectCall()
    {
        Logger2.debug("[GARUDA]EngineImpl", "TranslateCall disconnectCall");
        translateSession.disconnectCall();
    }
}
