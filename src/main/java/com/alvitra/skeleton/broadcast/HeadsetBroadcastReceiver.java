/*
 * Listens for wired-headset plug events, Bluetooth headset connection changes and Bluetooth
 * adapter state changes, picks an audio route through AudioSourceUtil for each one, and reports
 * that route to the listener as three flags with exactly one set to true. registerBroadcast has to
 * be called before any event arrives, and unregisterBroadcast undoes it. Switches to Bluetooth run
 * after a 3000 ms delay posted on the main-looper handler. A Bluetooth disconnect, the adapter
 * turning off, or unregistering cancels that pending post, so a stale Bluetooth switch cannot fire
 * later.
 */
package com.alvitra.skeleton.broadcast;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alvitra.skeleton.util.AudioSourceUtil;

public class HeadsetBroadcastReceiver {

    /**
     * Every delayed Bluetooth switch is posted here, so passing a null token to
     * removeCallbacksAndMessages cancels all of them at once.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * Can be null; every callback site checks it before calling.
     */
    private OnHeadsetStatusChangedListener onHeadsetStatusChangedListener;

    public HeadsetBroadcastReceiver(OnHeadsetStatusChangedListener onHeadsetStatusChangedListener){
        this.onHeadsetStatusChangedListener = onHeadsetStatusChangedListener;
    }

    // 创建自定义广播接收者
    private HeadsetBroadcast myBroadcastReceiver = null;

    public void registerBroadcast(Context mContext) {
        // The null check makes repeated calls do nothing, so one instance registers its receiver
        // at most once.
        if (myBroadcastReceiver == null) {
            myBroadcastReceiver = new HeadsetBroadcast();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.HEADSET_PLUG");
            intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
            intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
            mContext.registerReceiver(myBroadcastReceiver, intentFilter);
        }
    }

    public void unregisterBroadcast(Context mContext) {
        if (myBroadcastReceiver != null) {
            mContext.unregisterReceiver(myBroadcastReceiver);
            // Pending delayed switches are dropped so none runs after the receiver is gone.
            handler.removeCallbacksAndMessages(null);
            myBroadcastReceiver = null;
        }
    }

    // 自定义广播接收者
    public final class HeadsetBroadcast extends BroadcastReceiver {
        private final String TAG = getClass().getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            Log.d(TAG, "intent: " + intent.getAction());
            switch (intent.getAction()) {
                // 插拔耳机的广播
                case "android.intent.action.HEADSET_PLUG":
                    // A missing "state" extra defaults to 0 and is handled as an unplug.
                    int intExtra = intent.getIntExtra("state", 0);
                    if (intExtra == 0) {
                        Log.d(TAG, "MyBroadcastReceiver 没有耳机");
                        // After an unplug, a connected Bluetooth headset gets the route back after
                        // 3 s; otherwise the speaker is used at once. The listener is told
                        // straight away, before the delayed switch happens.
                        if (AudioSourceUtil.isBluetoothHeadsetOn(context)) {
                            handler.postDelayed(() -> {
                                AudioSourceUtil.connectBluetoothHeadset(context);
                            }, 3000);
                            if(onHeadsetStatusChangedListener != null)
                                onHeadsetStatusChangedListener.onHeadsetStatusChanged(false, false, true);
                        } else {
                            AudioSourceUtil.connectSpeaker(context);
                            if(onHeadsetStatusChangedListener != null)
                                onHeadsetStatusChangedListener.onHeadsetStatusChanged(true, false, false);
                        }
                    } else if (intExtra == 1) {
                        Log.d(TAG, "MyBroadcastReceiver 耳机插入");
                        // A plug-in while Bluetooth is on changes nothing and notifies no one, so
                        // Bluetooth keeps the route.
                        if (!AudioSourceUtil.isBluetoothHeadsetOn(context)) {
                            AudioSourceUtil.connectEarpiece(context);
                            if(onHeadsetStatusChangedListener != null)
                                onHeadsetStatusChangedListener.onHeadsetStatusChanged(false, true, false);
                        }
                    }
                    break;
                // 蓝牙耳机连接上或断开的广播
                case "android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED":
                    // 蓝牙耳机连接的状态
                    int blueState = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                    // A missing extra gives -1, which matches neither case, so it is ignored, as
                    // are intermediate states such as connecting.
                    switch (blueState) {
                        case BluetoothHeadset.STATE_CONNECTED:
                            Log.d(TAG, "ACTION_CONNECTION_STATE_CHANGED: STATE_CONNECTED");
                            // A wired headset that is already plugged in wins over a Bluetooth
                            // headset that has just connected, so no switch is scheduled.
                            if (!AudioSourceUtil.isWiredHeadsetOn(context)) {
                                handler.postDelayed(() -> {
                                    AudioSourceUtil.connectBluetoothHeadset(context);
                                }, 3000);
                                if(onHeadsetStatusChangedListener != null)
                                    onHeadsetStatusChangedListener.onHeadsetStatusChanged(false, false, true);
                            }
                            break;
                        case BluetoothHeadset.STATE_DISCONNECTED:
                            Log.d(TAG, "ACTION_CONNECTION_STATE_CHANGED: STATE_DISCONNECTED");
                            // Cancels any Bluetooth switch still pending from an earlier connect
                            // or unplug, so it cannot override the fallback chosen below.
                            handler.removeCallbacksAndMessages(null);
                            if (AudioSourceUtil.isWiredHeadsetOn(context)) {
                                AudioSourceUtil.connectEarpiece(context);
                                if(onHeadsetStatusChangedListener != null)
                                    onHeadsetStatusChangedListener.onHeadsetStatusChanged(false, true, false);
                            } else {
                                AudioSourceUtil.connectSpeaker(context);
                                if(onHeadsetStatusChangedListener != null)
                                    onHeadsetStatusChangedListener.onHeadsetStatusChanged(true, false, false);
                            }
                            break;
                    }
                    break;
                // 监听蓝牙开关
                case "android.bluetooth.adapter.action.STATE_CHANGED":
                    int blueTh = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
                    Log.d(TAG, "ACTION_STATE_CHANGED: STATE " + blueTh);
                    // 10: bluetooth turned off
                    if (10 == blueTh) {
                        // Uses the same fallback as a disconnect: the earpiece if a wired headset
                        // is present, otherwise the speaker. All other adapter states fall through
                        // without any action.
                        handler.removeCallbacksAndMessages(null);
                        if (AudioSourceUtil.isWiredHeadsetOn(context)) {
                            AudioSourceUtil.connectEarpiece(context);
                            if(onHeadsetStatusChangedListener != null)
                                onHeadsetStatusChangedListener.onHeadsetStatusChanged(false, true, false);
                        } else {
                            AudioSourceUtil.connectSpeaker(context);
                            if(onHeadsetStatusChangedListener != null)
                                onHeadsetStatusChangedListener.onHeadsetStatusChanged(true, false, false);
                        }
                    }
                    break;
            }
        }
    }


    /**
     * onReceive calls this with exactly one flag set to true.
     */
    public interface OnHeadsetStatusChangedListener{
        void onHeadsetStatusChanged(boolean isSpeakerOn, boolean isEarpieceOn, boolean isBluetoothHeadsetOn);
    }
}
