/*
 * Table, indexed by Logger2 level minus one, that picks the android.util.Log method Logger2.log
 * uses when no sink is set: 1 error, 2 warn, 3 debug.
 */
package com.jallevo.rtc_sdk;

final class LogLevelMapping
{
    /**
     * Entries that are never set, such as VERBOSE, stay 0 and log through Log.v.
     */
    static final int[] levelToLogMapping = new int[Logger2.LogLevel.getValues().length];

    static {
        try {
            levelToLogMapping[Logger2.LogLevel.ERROR - 1] = 1;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            levelToLogMapping[Logger2.LogLevel.WARN - 1] = 2;
        } catch (NoSuchFieldError ignored) {
            ;
        }

        try {
            levelToLogMapping[Logger2.LogLevel.DEBUG - 1] = 3;
        } catch (NoSuchFieldError ignored) {
            ;
        }

    }
}
