/*
 * Media observer for the translate call. The local SDP starts a call on the stored conference.
 * Once that new call's media connects, the conference's last call is disconnected, so the two
 * overlap until then. A media drop disconnects the engine's translate call, and stats batches feed
 * its collector.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.StatsReport;

final class TranslateStateListener implements MediaObserver {
    final RtcEngineImpl engine;
    final GarudaConference callSession;

    TranslateStateListener(RtcEngineImpl rtcEngineImpl, GarudaConference garudaConference) {
        this.engine = rtcEngineImpl;
        this.callSession = garudaConference;
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onLocalDescription(String sdp) {
        Logger2.debug("[GARUDA]EngineImpl", "translateCall onSendLocalDescription");
        this.callSession.startCallWithSdp(sdp);
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onMediaConnected() {
        Logger2.debug("[GARUDA]EngineImpl", "translateCall onMediaConnected");
        this.callSession.disconnectLastCall();
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onMediaDisconnected() {
        Logger2.debug("[GARUDA]EngineImpl", "translateCall onMediaDisconnected");
        this.engine.translateCall.disconnect();
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onStats(StatsReport[] statsReports) {
        StatsCollector statistics = this.engine.translateCall.statsCollector;
        statistics.collect(statsReports);
    }
}
