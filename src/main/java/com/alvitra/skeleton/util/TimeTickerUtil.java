package com.alvitra.skeleton.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A periodic timer on the main thread. The first tick comes at once with 0, then one tick every
 * period with the count of periods passed (1, 2, ...), until stopTimeTick.
 */
public class TimeTickerUtil {

    public interface OnTimeTickerListener {
        void onTimeTick(long tick);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable;

    /**
     * @param seconds the period in seconds
     */
    public void startTimeTickWithoutDelay(final long seconds, final OnTimeTickerListener listener) {
        stopTimeTick();
        tickRunnable = new Runnable() {
            private long tick = 0;

            @Override
            public void run() {
                // The next tick is posted first, so a listener that stops the timer ends it.
                handler.postDelayed(this, seconds * 1000L);
                if (listener != null) {
                    listener.onTimeTick(tick++);
                }
            }
        };
        handler.post(tickRunnable);
    }

    public void stopTimeTick() {
        if (tickRunnable != null) {
            handler.removeCallbacks(tickRunnable);
            tickRunnable = null;
        }
    }
}
