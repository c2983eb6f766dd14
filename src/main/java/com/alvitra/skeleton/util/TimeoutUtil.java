package com.alvitra.skeleton.util;

import android.os.Handler;
import android.os.Looper;

/**
 * One-shot timeouts on the main thread; a pending timeout can be taken back before it fires.
 */
public class TimeoutUtil {

    public interface OnTimeoutListener {
        void onTimeout();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void sendMessageTimeout(long delayMillis, final OnTimeoutListener listener) {
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onTimeout();
            }
        }, listener, android.os.SystemClock.uptimeMillis() + delayMillis);
    }

    public void removeMessageTimeout(OnTimeoutListener listener) {
        handler.removeCallbacksAndMessages(listener);
    }
}
