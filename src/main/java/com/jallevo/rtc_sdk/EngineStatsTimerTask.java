package com.jallevo.rtc_sdk;

import java.util.TimerTask;

/**
 * Timer task that hands the engine's connection stats JSON to its event handler
 */
final class EngineStatsTimerTask extends TimerTask {
    final RtcEngineImpl engine;

    EngineStatsTimerTask(RtcEngineImpl rtcEngineImpl) {
        this.engine = rtcEngineImpl;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // This runs on the Timer thread, so the stats JSON is built and delivered on the engine
        // executor instead.
        this.engine.executor.execute(() -> {
            engine.eventHandler.onConnectionStatsReady(engine.getStatsJson());
        });
    }
}
