/*
 * Forwards SDK diagnostic log lines to a delegate log handler and always runs the delegate on the
 * Android main thread.
 */
package com.alvitra.callcenter.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.jallevo.rtc_sdk.GarudaEngineDiagnoseLogHandler;

public class GarudaEngineDiagnoseHandlerWrapper implements GarudaEngineDiagnoseLogHandler {
    private GarudaEngineDiagnoseLogHandler logHandler;
    private Handler handler;

    public GarudaEngineDiagnoseHandlerWrapper(GarudaEngineDiagnoseLogHandler logHandler) {
        this.logHandler = logHandler;
        // Uses the main looper explicitly, so unlike the other wrappers it can be created from any
        // thread, with or without a looper.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onLogMessage(final String tag, final String level, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                logHandler.onLogMessage(tag, level, msg);
            }
        });
    }
}
