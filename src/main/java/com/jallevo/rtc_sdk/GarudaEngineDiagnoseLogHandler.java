package com.jallevo.rtc_sdk;

/**
 * Receives the diagnose log of a call, from its start until it is released, together with the
 * signalling log.
 */
public interface GarudaEngineDiagnoseLogHandler {
    void onLogMessage(String tag, String level, String msg);
}
