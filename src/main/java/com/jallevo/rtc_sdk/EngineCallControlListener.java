/*
 * Links the CallControl interface to the engine's conference: disconnect leaves the room, and
 * disconnectCall does nothing.
 */
package com.jallevo.rtc_sdk;

final class EngineCallControlListener implements CallControl
{
    final RtcEngineImpl engine;

    EngineCallControlListener(RtcEngineImpl engine)
    {
        this.engine = engine;
    }

    @Override
    public final void disconnect()
    {
        engine.conference.disconnectToRoom();
    }

    @Override
    public final void disconnectCall()
    {
    }
}
