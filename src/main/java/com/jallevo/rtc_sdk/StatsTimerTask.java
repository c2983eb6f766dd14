package com.jallevo.rtc_sdk;

import java.util.TimerTask;

/**
 * Timer task that posts collectStats() to the owner's executor
 */
final class StatsTimerTask
    extends TimerTask
{
    final MediaChannel owner;

    StatsTimerTask(MediaChannel timerOwner)
    {
        this.owner = timerOwner;
    }

    private void flushStats()
    {
        MediaChannel.requestStats(owner);
    }

    @Override
    public final void run()
    {
        // The timer thread only posts the work; collectStats() runs on the owner's executor.
        owner.executor.execute(() -> flushStats());
    }
}
