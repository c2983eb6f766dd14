package com.jallevo.rtc_sdk;

/**
 * Receives every SDK log line; level is "V", "D", "W" or "E".
 */
public interface GarudaEngineLogHandler {
    void onLogMessage(String tag, String level, String msg);
}
