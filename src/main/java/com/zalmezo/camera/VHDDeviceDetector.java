/*
 * Runs a background thread that polls the HDMI-input state of each video device reported by
 * VHDVideoDevice and broadcasts an intent whenever a device's state changes. The device list is
 * rescanned only while mNeedScanDevice is set. That flag starts true and is set again by a USB
 * attach or detach receiver that lives as long as the loop; between rescans only the known devices
 * are polled. State 1 maps to the connect action, 0 to disconnect and anything else to unknown.
 * Each intent carries device name, vendor id and product id as extras.
 */
package com.zalmezo.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.zalmezo.base.util.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class VHDDeviceDetector {

    public static final String VHD_INTENT_ACTION_HDMIIN_DISCONNECT = "com.zalmezo.state.hdmiin.disconnect";
    public static final String VHD_INTENT_ACTION_HDMIIN_CONNECT = "com.zalmezo.state.hdmiin.connect";
    /**
     * 表示当前状态时未知的
     */
    public static final String VHD_INTENT_ACTION_HDMIIN_UNKNOWN = "com.zalmezo.state.hdmiin.unknown";

    public static final String TAG_EXTRA_DEV_NAME = "deviceName";
    public static final String TAG_EXTRA_PRODUCT_ID = "productId";
    public static final String TAG_EXTRA_VENDOR_ID = "vendorId";
    /**
     * Devices from the last scan, each holding the last state broadcast for it; read and replaced
     * inside the detect loop.
     */
    private ArrayList<VHDHDMI2USBBoxInfo> deviceInfoList;
    /**
     * Milliseconds slept between polling rounds.
     */
    private int mDetectInterval = 2000;
    private Context mContext;
    private Thread mDetectThread;
    private AtomicBoolean mIsRunning;
    private AtomicBoolean mNeedScanDevice;
    private BroadcastReceiver usbPlugReceiver;

    VHDDeviceDetector(Context context) {
        this(context, 2000);
    }

    VHDDeviceDetector(Context context, int detectInterval) {
        mContext = context;
        mDetectInterval = detectInterval;
        mIsRunning = new AtomicBoolean(false);
        mNeedScanDevice = new AtomicBoolean(true);
        deviceInfoList = new ArrayList<>();
    }

    void startDetect() {
        if (mIsRunning.get()) {
            return;
        }
        // Waits for a thread left by an earlier stopDetect, whose join has a 300 ms limit. This
        // lets the old loop finish and unregister its receiver before a new loop starts.
        if (mDetectThread != null) {
            try {
                mDetectThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        LogUtil.v(VHDDeviceDetector.class.getSimpleName(), " vhd device detect start ---> ");
        mIsRunning.set(true);
        mDetectThread = new Thread("VHD_DEVICE_DETECT") {
            @Override
            public void run() {
                // The receiver is registered from the detect thread and unregistered after the
                // loop, so it exists only while polling runs.
                registerUsbPlug();
                LogUtil.v(VHDDeviceDetector.class.getSimpleName(), " vhd device detect loop start ---> ");
                while (mIsRunning.get()) {
                    ArrayList<VHDHDMI2USBBoxInfo> currentDeviceList = null;
                    if (mNeedScanDevice.get()) {
                        currentDeviceList = new ArrayList<>();
                        VHDDeviceInfo[] deviceInfoList = VHDVideoDevice.getDeviceInfoList();
                        LogUtil.v(VHDDeviceDetector.class.getSimpleName(), " vhd device detect getDeviceInfoList ---> ");
                        if (deviceInfoList != null) {
                            for (VHDDeviceInfo info : deviceInfoList) {
                                currentDeviceList.add(VHDHDMI2USBBoxInfo.info(info));
                            }
                        }
                        // Cleared after a scan completes; a later USB event sets it again for a
                        // following round.
                        mNeedScanDevice.set(false);
                    }

                    if (currentDeviceList == null) {
                        // No rescan this round: poll each known device and broadcast only real
                        // changes.
                        for (VHDHDMI2USBBoxInfo oldInfo : deviceInfoList) {
                            int currentHDMIState = VHDVideoDevice.getHDMIINState(oldInfo.mDeviceName);
                            doStateCheck(oldInfo, currentHDMIState);
                        }
                    } else {
                        for (VHDHDMI2USBBoxInfo newInfo : currentDeviceList) {
                            int currentHDMIState = VHDVideoDevice.getHDMIINState(newInfo.mDeviceName);
                            // A device matched in the previous list inherits its last state, so an
                            // unchanged device is not rebroadcast after a rescan. An unmatched one
                            // keeps the state VHDHDMI2USBBoxInfo.info gave it.
                            VHDHDMI2USBBoxInfo oldInfo = findDevice(deviceInfoList, newInfo);
                            if (oldInfo != null) {
                                newInfo.setmHDMIInState(oldInfo.getmHDMIInState());
                            }
                            doStateCheck(newInfo, currentHDMIState);
                        }
                        // Devices missing from the new scan are checked against state 0, so each
                        // one whose last state was not 0 gets a disconnect broadcast.
                        for (VHDHDMI2USBBoxInfo oldInfo : deviceInfoList) {
                            VHDHDMI2USBBoxInfo newInfo = findDevice(currentDeviceList, oldInfo);
                            if (newInfo == null) {
                                doStateCheck(oldInfo, 0);
                            }
                        }
                        deviceInfoList.clear();
                        deviceInfoList.addAll(currentDeviceList);
                    }

                    try {
                        // stopDetect interrupts this sleep; the exception is swallowed, and the
                        // loop condition, now false, ends the loop.
                        Thread.sleep(mDetectInterval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.v(VHDDeviceDetector.class.getSimpleName(), " vhd device detect loop end ---> ");
                unRegisterUsbPlug();
            }
        };
        mDetectThread.start();
    }

    VHDHDMI2USBBoxInfo findDevice(ArrayList<VHDHDMI2USBBoxInfo> deviceInfoList, VHDHDMI2USBBoxInfo target) {
        // Returns the target itself if the list contains it by equals, otherwise the first entry
        // with the same vendor and product id. Returns null for a null or empty list; two boxes
        // sharing ids resolve to the first.
        if (deviceInfoList != null && deviceInfoList.size() != 0) {
            if (deviceInfoList.contains(target)) {
                return target;
            }
            for (VHDHDMI2USBBoxInfo info : deviceInfoList) {
                if (info.getVendorId() == target.getVendorId() && info.getProductId() == target.getProductId()) {
                    return info;
                }
            }
        }
        return null;
    }

    void stopDetect() {
        LogUtil.v(VHDDeviceDetector.class.getSimpleName(), " vhd device detect stop ---> ");
        // Clears the flag, interrupts the sleep and waits at most 300 ms, so the thread may still
        // be finishing when this returns.
        mIsRunning.set(false);
        mDetectThread.interrupt();
        try {
            mDetectThread.join(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    boolean doStateCheck(VHDHDMI2USBBoxInfo target, int mNewHDMIState) {
        LogUtil.v(VHDDeviceDetector.class.getSimpleName(), " info -> ", target.getDeviceName(), ", oldState -> ", target.getmHDMIInState(), ", newState ---> ", mNewHDMIState);
        // Returns false without broadcasting when the state is unchanged. For example, a stored 1
        // and a new 0 sends the disconnect action, stores 0 and returns true, while a new 2 sends
        // the unknown action.
        if (mNewHDMIState == target.getmHDMIInState()) {
            return false;
        }
        if (mNewHDMIState == 1) {
            onHDMIStateChange(target.getDeviceName(), target.getVendorId(), target.getProductId(), VHD_INTENT_ACTION_HDMIIN_CONNECT);
        } else if (mNewHDMIState == 0) {
            onHDMIStateChange(target.getDeviceName(), target.getVendorId(), target.getProductId(), VHD_INTENT_ACTION_HDMIIN_DISCONNECT);
        } else {
            onHDMIStateChange(target.getDeviceName(), target.getVendorId(), target.getProductId(), VHD_INTENT_ACTION_HDMIIN_UNKNOWN);
        }
        target.setmHDMIInState(mNewHDMIState);
        return true;
    }

    void onHDMIStateChange(String devName, int vendorId, int productId, String action) {
        // Without a context nothing is broadcast, though the caller still records the new state.
        if (mContext != null) {
            Intent intent = new Intent(action);
            intent.putExtra(TAG_EXTRA_DEV_NAME, devName);
            intent.putExtra(TAG_EXTRA_VENDOR_ID, vendorId);
            intent.putExtra(TAG_EXTRA_PRODUCT_ID, productId);
            mContext.sendBroadcast(intent);
        }
    }

    void registerUsbPlug() {
        if (usbPlugReceiver == null) {
            if (mContext != null) {
                usbPlugReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        LogUtil.v(VHDDeviceDetector.class.getSimpleName(), " onReceive USB device change");
                        // Only marks the list for rescan; the scan itself happens on the detect
                        // thread at its next round, up to one interval later.
                        if (intent != null && (TextUtils.equals(intent.getAction(), UsbManager.ACTION_USB_DEVICE_ATTACHED) || TextUtils.equals(intent.getAction(), UsbManager.ACTION_USB_DEVICE_DETACHED))) {
                            mNeedScanDevice.set(true);
                        }
                    }
                };
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
                intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
                mContext.registerReceiver(usbPlugReceiver, intentFilter);
            }
        }
    }

    void unRegisterUsbPlug() {
        if (usbPlugReceiver != null && mContext != null) {
            mContext.unregisterReceiver(usbPlugReceiver);
            // Nulling the receiver lets the next registerUsbPlug create and register a fresh one.
            usbPlugReceiver = null;
        }
    }
}
