/*
 * Sends SDK log messages to a registered LogSink, filtered by a minimum level. When no sink is
 * set, it writes them to android.util.Log and uses LogLevelMapping to choose the method. Levels
 * are the int constants in LogLevel, numbered from OFF = 1 to ALL = 6, and every public helper
 * passes one of them to log. All state is static and shared by every caller.
 */
package com.jallevo.rtc_sdk;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Logger for this SDK
 */
@SuppressWarnings("UnusedDeclaration")
public final class Logger2
{
    /**
     * Indexed by level - 1: DEBUG (3) gives "D" and ERROR (5) gives "E"; OFF and ALL map to a
     * blank.
     */
    private static String[] levelNames = new String[] {
        " ",
        "V",
        "D",
        "W",
        "E",
        " "
    };

    private static LogSink logSink;
    /**
     * Checked only while a sink is set; messages below this level are dropped.
     */
    private static int minLevel;

    static void  setLogSink(LogSink logSink, int level)
    {
        Logger2.logSink = logSink;
        minLevel = level;
    }

    static void log(int level, String tag, String msg)
    {
        if (logSink != null) {
            // Same as level < minLevel. With minLevel WARN (4), DEBUG (3) is skipped and ERROR (5)
            // passes; with minLevel ALL (6), every helper's message is dropped.
            if (level - 1 < minLevel - 1) {
                return;
            }
            // Passes the tag, the one-letter level name and the message, in that order.
            logSink.onLog(tag, levelNames[level - 1], msg);
        } else {
            // Without a sink there is no level filter, so every message reaches Logcat.
            switch (LogLevelMapping.levelToLogMapping[level - 1]) {
                case 1:
                    Log.e(tag, msg);
                    break;
                case 2:
                    Log.w(tag, msg);
                    break;
                case 3:
                    Log.d(tag, msg);
                    break;
                default:
                    Log.v(tag, msg);
                    break;
            }
        }
    }

    public static void debug(String tag, String msg)
    {
        log(LogLevel.DEBUG, tag, msg);
    }

    public static void error(String tag, String msg)
    {
        log(LogLevel.ERROR, tag, msg);
    }

    public static void warn(String tag, String msg)
    {
        log(LogLevel.WARN, tag, msg);
    }

    public static void exception(String tag, String msg, Throwable t)
    {
        // Writes three separate ERROR entries: the message, the throwable's toString ("null" when
        // t is null), and the stack trace, which is empty for null.
        log(LogLevel.ERROR, tag, msg);
        log(LogLevel.ERROR, tag, String.valueOf(t));
        String stackTrace;
        if (t == null) {
            stackTrace = "";
        } else {
            StringWriter writer = new StringWriter();
            t.printStackTrace(new PrintWriter(writer));
            stackTrace = writer.toString();
        }
        log(LogLevel.ERROR, tag, stackTrace);
    }

    public static void verbose(String tag, String msg)
    {
        log(LogLevel.VERBOSE, tag, msg);
    }

    /**
     *
     * Log levels for logs pushed to the {@link LogSink}
     *
     */
    @SuppressWarnings("EnumeratedConstantNamingConvention")
    public static final class LogLevel
    {
        /**
         * The values are consecutive from 1; log and both tables rely on this when they subtract
         * one to get an array index.
         */
        public static final int OFF = 1;

        public static final int VERBOSE = OFF + 1;

        public static final int DEBUG = VERBOSE + 1;

        public static final int WARN = DEBUG + 1;

        public static final int ERROR = WARN + 1;

        public static final int ALL = ERROR + 1;

        private static final int[] LEVEL_VALUES = new int[] {
            OFF,
            VERBOSE,
            DEBUG,
            WARN,
            ERROR,
            ALL
        };

        public static int[] getValues()
        {
            // Returns a copy, so callers cannot change the shared array.
            return LEVEL_VALUES.clone();
        }

        protected LogLevel()
        {
            // disable instantiation
        }
    }

    public interface LogSink
    {
        void onLog(String timestamp, String level, String msg);
    }
}
