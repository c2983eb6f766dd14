/*
 * Moves engine-level events from the SDK's calling thread onto the looper of the thread that
 * constructed the wrapper, then calls the same method on a delegate GarudaEngineEventHandler.
 * These include connection, presentation, network, log, audio, subtitle, socket and transfer
 * events. No override calls super; each only queues a Runnable. Callbacks therefore reach the
 * delegate in posting order, and only after the SDK call has returned. The delegate and the
 * Handler are the only state, both fixed in the constructor.
 */
package com.alvitra.callcenter.wrapper;

import android.os.Handler;

import com.jallevo.rtc_sdk.GarudaEngineEventHandler;

public class GarudaEngineEventHandlerWrapper extends GarudaEngineEventHandler {
    private GarudaEngineEventHandler handler;
    private Handler mainHandler;

    public GarudaEngineEventHandlerWrapper(GarudaEngineEventHandler handler) {
        this.handler = handler;
        // The no-argument Handler ties delivery to the constructing thread's looper and throws if
        // that thread has none. Build the wrapper on the main thread to get main-thread callbacks.
        this.mainHandler = new Handler();
    }

    @Override
    public void onConnect() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect();
            }
        });
    }

    @Override
    public void onConnectFailed(final int errorCode, final String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onConnectFailed(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onRequestPin(final String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onRequestPin(errorMessage);
            }
        });
    }

    @Override
    public void onPresentationStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onPresentationStart();
            }
        });
    }

    @Override
    public void onPresentationStop() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onPresentationStop();
            }
        });
    }

    @Override
    public void onDisconnect(final int errorCode, final String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onDisconnect(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void onCallTypeChanged(final String errorMessage) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onCallTypeChanged(errorMessage);
            }
        });
    }

    @Override
    public void onBadNetwork() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onBadNetwork();
            }
        });
    }

    /**
     * Log messages are deferred too, so a log line reaches the delegate after the SDK call that
     * produced it has returned.
     */
    @Override
    public void onLogMessage(final String tag, final String level, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onLogMessage(tag, level, msg);
            }
        });
    }

    @Override
    public void onConnectionStatsReady(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onConnectionStatsReady(msg);
            }
        });
    }

    @Override
    public void onAudioOutputData(final byte[] data, final int sampleRate) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The byte array is passed by reference, not copied. If the producer reuses the
                // buffer before the queued Runnable runs, the delegate reads the newer samples.
                handler.onAudioOutputData(data, sampleRate);
            }
        });
    }

    /**
     * Input audio follows the same path as output audio, so every sample buffer costs one message
     * on the looper.
     */
    @Override
    public void onAudioInputData(final byte[] data, final int sampleRate) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onAudioInputData(data, sampleRate);
            }
        });
    }

    @Override
    public void onSubtitleMessage(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onSubtitleMessage(message);
            }
        });
    }

    @Override
    public void onBypassMessage(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onBypassMessage(message);
            }
        });
    }

    @Override
    public void onSocketMessage(String message) {
        // This is the lambda form of the same relay; message need not be declared final because it
        // is effectively final.
        mainHandler.post(() -> handler.onSocketMessage(message));
    }

    @Override
    public void onTransfer(String message) {
        mainHandler.post(() -> handler.onTransfer(message));
    }
}
