/*
 * Passes main-call media events back to the engine. The local SDP starts the call on the
 * conference, and a media connect drops the previous call. A media disconnect disconnects the main
 * call, and stats go to the main call's collector.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.StatsReport;

final class MainMediaObserver implements MediaObserver
{
    final RtcEngineImpl engine;

    MainMediaObserver(RtcEngineImpl engine)
    {
        this.engine = engine;
    }

    @Override
    public final void onLocalDescription(String sdp)
    {
        Logger2.debug("[GARUDA]EngineImpl", "main onSendLocalDescription");
        engine.conference.startCallWithSdp(sdp);
    }

    @Override
    public final void onMediaConnected()
    {
        Logger2.debug("[GARUDA]EngineImpl", "main onMediaConnected");
        // Runs only once the new media path reports connected.
        engine.conference.disconnectLastCall();
    }

    @Override
    public final void onMediaDisconnected()
    {
        Logger2.debug("[GARUDA]EngineImpl", "main onMediaDisconnected");
        engine.mainCall.disconnect();
    }

    @Override
    public final void onStats(StatsReport[] reports)
    {
        engine.mainCall.statsCollector.collect(reports);
    }

}
