package com.jallevo.rtc_sdk;

import java.util.TimerTask;

final class StatsTimerTask2 extends TimerTask {
    final RtcEngineImpl engine;

    StatsTimerTask2(RtcEngineImpl rtcEngineImpl) {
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
