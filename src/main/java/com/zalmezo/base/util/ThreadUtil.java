package com.zalmezo.base.util;

import java.util.concurrent.Exchanger;

/**
 * Thread hand-off helpers.
 */
public final class ThreadUtil {
    private ThreadUtil() {
    }

    /**
     * Hands value to the thread waiting on the other side and returns what that thread handed
     * over; null if this thread is interrupted while waiting.
     */
    public static <T> T exchange(Exchanger<T> exchanger, T value) {
        try {
            return exchanger.exchange(value);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
