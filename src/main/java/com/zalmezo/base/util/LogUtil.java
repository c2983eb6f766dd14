/*
 * Forwards to android.util.Log after joining the parts in order with StringBuilder.append. A null
 * part appears as the text "null", and numbers print without formatting.
 */
package com.zalmezo.base.util;

import android.util.Log;

/**
 * Log lines built from several parts, joined without separators.
 */
public final class LogUtil {
    private LogUtil() {
    }

    private static String join(Object... parts) {
        StringBuilder b = new StringBuilder();
        for (Object part : parts) {
            // An empty parts array gives an empty message.
            b.append(part);
        }
        return b.toString();
    }

    public static void v(String tag, Object... parts) {
        Log.v(tag, join(parts));
    }

    public static void d(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void i(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void w(String tag, Object... parts) {
        Log.w(tag, join(parts));
    }

    public static void e(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }
}
