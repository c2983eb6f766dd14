/*
 * Listens to the phone's call state and reports only changes of the mute flag to the listener.
 * isMuted lets other code read the last flag.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Watches the phone's call state. While a phone call rings or is off hook the listener is told to
 * mute (speaker and camera of the conference call); when the phone call ends it is told to unmute.
 */
final class StreamMonitor {
    interface Listener {
        void onTelephonyMute(boolean muted);
    }

    private final Context context;
    private final Listener listener;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Written in the phone-state callback and read through isMuted, perhaps from another thread,
     * hence volatile.
     */
    private volatile boolean muted = false;

    StreamMonitor(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    final void start() {
        // A second start while listening does nothing, so the listener is never registered twice.
        if (phoneStateListener != null) {
            return;
        }
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            Logger2.warn("StreamMonitor", "no telephony service, telephony mute disabled.");
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                // Both RINGING and OFFHOOK count as muted; only IDLE unmutes.
                boolean nowMuted = state != TelephonyManager.CALL_STATE_IDLE;
                // A repeated state, such as RINGING followed by OFFHOOK, gives no second callback.
                if (nowMuted != muted) {
                    muted = nowMuted;
                    Logger2.debug("StreamMonitor", "telephony call state " + state + ", mute: " + nowMuted);
                    listener.onTelephonyMute(nowMuted);
                }
            }
        };
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            Logger2.warn("StreamMonitor", "cannot watch call state: " + e.getMessage());
            // Without the permission the listener is dropped, so stop does nothing and a later
            // start can try again.
            phoneStateListener = null;
        }
    }

    final void stop() {
        if (telephonyManager != null && phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // muted is left as it was, so isMuted keeps the last state seen until a new callback.
        phoneStateListener = null;
    }

    final boolean isMuted() {
        return muted;
    }
}
