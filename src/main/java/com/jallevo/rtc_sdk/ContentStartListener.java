/*
 * Media observer for a content call. The local SDP from the peer connection is sent to the
 * conference to start content sharing, flagged as a presentation or not. A media drop disconnects
 * the engine's content call, and stats batches feed that call's collector.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.StatsReport;

final class ContentStartListener implements MediaObserver {
    final RtcEngineImpl engine;
    final boolean isPresentation;

    ContentStartListener(RtcEngineImpl rtcEngineImpl, boolean isPresentation) {
        this.engine = rtcEngineImpl;
        this.isPresentation = isPresentation;
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onLocalDescription(String sdp) {
        Logger2.debug("[GARUDA]EngineImpl", "onSend content LocalDescription");
        GarudaConference garudaConference = this.engine.conference;
        // isPresentation is fixed at construction, so each listener instance starts only one kind
        // of content.
        garudaConference.startContentCall(sdp, isPresentation);
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onMediaConnected() {
        Logger2.debug("[GARUDA]EngineImpl", "content onMediaConnected");
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onMediaDisconnected() {
        Logger2.debug("[GARUDA]EngineImpl", "content onMediaDisconnected");
        this.engine.contentCall.disconnect();
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onStats(StatsReport[] stats) {
        StatsCollector statistics = this.engine.contentCall.statsCollector;
        // The value that collect returns is discarded here, while the screen mirror listener logs
        // it.
        statistics.collect(stats);
    }
}
