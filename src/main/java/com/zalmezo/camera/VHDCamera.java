/*
 * Process-wide singleton that owns at most one VHDDeviceDetector. init must run before
 * startDetect, because the detector takes the stored context. Without a context the detector still
 * polls, but it sends no broadcasts and listens for no USB events.
 */
package com.zalmezo.camera;

import android.content.Context;

public class VHDCamera {

    private volatile static VHDCamera mInstance;
    private Context mContext;
    private VHDDeviceDetector mDeviceDetector;

    public static VHDCamera getInstance() {
        // Double-checked locking on a volatile field creates the instance once across threads.
        if (mInstance == null) {
            synchronized (VHDCamera.class) {
                if (mInstance == null) {
                    mInstance = new VHDCamera();
                }
            }
        }
        return mInstance;
    }

    private VHDCamera() {
    }

    public void init(Context applicationContext) {
        mContext = applicationContext;
    }

    public void startDetect() {
        // A second start while running is ignored, keeping the first interval, until stopDetect
        // clears the detector.
        if (mDeviceDetector == null) {
            mDeviceDetector = new VHDDeviceDetector(mContext);
            mDeviceDetector.startDetect();
        }
    }

    public void startDetect(int detectIntervalMills) {
        if (mDeviceDetector == null) {
            mDeviceDetector = new VHDDeviceDetector(mContext, detectIntervalMills);
            mDeviceDetector.startDetect();
        }
    }

    public void stopDetect() {
        if (mDeviceDetector == null) {
            return;
        }
        mDeviceDetector.stopDetect();
        mDeviceDetector = null;
    }

}
