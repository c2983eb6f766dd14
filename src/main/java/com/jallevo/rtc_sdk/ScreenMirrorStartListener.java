/*
 * Media observer for a screen mirror session. The local SDP is sent back as an answer through the
 * device control server, with the flag true. Media connection and loss are reported to the screen
 * mirror handler, and each stats batch is summarized into the debug log.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.StatsReport;

final class ScreenMirrorStartListener implements MediaObserver {
    final RtcEngineImpl engine;

    ScreenMirrorStartListener(RtcEngineImpl rtcEngineImpl) {
        this.engine = rtcEngineImpl;
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onLocalDescription(String sdp) {
        Logger2.debug("[GARUDA]EngineImpl", "onSend screen mirror LocalDescription");
        this.engine.deviceControl.sendAnswer(sdp, true);
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onMediaConnected() {
        Logger2.debug("[GARUDA]EngineImpl", "screen mirror onMediaConnected");
        this.engine.screenMirrorEventHandler.onScreenMirrorStart();
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onMediaDisconnected() {
        Logger2.debug("[GARUDA]EngineImpl", "screen mirror onMediaDisconnected");
        // The mirror call is stopped before the handler is told, the opposite of
        // DeviceControlListener.onDisconnected.
        this.engine.stopScreenMirrorCall();
        this.engine.screenMirrorEventHandler.onScreenMirrorStop();
    }

    @Override // com.jallevo.rtc_sdk.MediaObserver
    public final void onStats(StatsReport[] statsReports) {
        StatsCollector statistics = this.engine.screenMirrorCall.statsCollector;
        // The result of collect is only logged and is not passed to any handler.
        Logger2.debug("[GARUDA]EngineImpl", "screen mirror: " + statistics.collect(statsReports));
    }
}
