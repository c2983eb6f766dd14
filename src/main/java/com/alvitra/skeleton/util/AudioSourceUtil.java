/*
 * Each connect method sets MODE_IN_COMMUNICATION and then picks one route. The speaker and
 * earpiece routes first turn Bluetooth SCO off so a headset does not keep the audio. The two
 * checks only read state and change nothing.
 */
package com.alvitra.skeleton.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

/**
 * Routes call audio to a Bluetooth headset (SCO), the speaker or the earpiece, and tells which
 * headsets are connected.
 */
public class AudioSourceUtil {

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isBluetoothHeadsetOn(Context context) {
        // The context is not used. The default adapter is null on a device without Bluetooth,
        // which reads as no headset.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            // Without the Bluetooth permission no headset can be seen.
            return false;
        }
    }

    public static boolean isWiredHeadsetOn(Context context) {
        // Only wired headsets and headphones count, so USB and Bluetooth outputs are ignored here.
        for (AudioDeviceInfo device : getAudioManager(context).getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                return true;
            }
        }
        return false;
    }

    public static void connectBluetoothHeadset(Context context) {
        AudioManager audioManager = getAudioManager(context);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        // startBluetoothSco only starts the link, which connects asynchronously, so audio may stay
        // on the old route for a moment.
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
    }

    public static void connectSpeaker(Context context) {
        AudioManager audioManager = getAudioManager(context);
        stopBluetoothSco(audioManager);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    public static void connectEarpiece(Context context) {
        AudioManager audioManager = getAudioManager(context);
        stopBluetoothSco(audioManager);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
    }

    private static void stopBluetoothSco(AudioManager audioManager) {
        // SCO is stopped only when it is on, so calling either route twice does nothing extra.
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }
}
