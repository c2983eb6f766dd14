/*
 * Reports hardware capabilities (Dolby, DTV, ATV, a burned HDCP key), port counts, CPU frequency
 * strings and storage and memory sizes through one lazily created instance that forwards to a
 * HardwareManagerService. The private constructor builds the service into a static field, and
 * getHardwareManager creates the instance on its first call. Each synchronized method checks the
 * service, logs an error and returns a type-specific fallback if it is missing, and otherwise
 * returns the service's value as is.
 */
package com.dravazo.manager;

import android.util.Log;

import com.dravazo.manager.service.HardwareManagerService;

public class HardwareManager {
    private final String TAG = "HardwareManager";
    /**
     * Holds the single instance returned by getHardwareManager and stays null until the first
     * call.
     */
    private static HardwareManager hManager = null;
    /**
     * Static service used by every query; it is assigned only in the constructor, so it is set
     * once an instance exists.
     */
    private static HardwareManagerService hManagerService = null;

    /**
     * Private so that callers go through getHardwareManager, which guarantees that the service
     * field has been assigned.
     */
    private HardwareManager() {
        hManagerService = new HardwareManagerService();
    }
    public static HardwareManager getHardwareManager() {
        // The first call creates the instance and later calls return the stored one.
        if (hManager == null) {
            hManager = new HardwareManager();
        }
        return hManager;
    }

    public synchronized boolean isHardwareDolby()  {
        // Boolean queries fall back to false, so a missing service reads as "capability absent"
        // rather than as an error the caller can detect.
        boolean result = false;
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[isHardwareDolby] is null");
            return result;
        }
        result = hManagerService.isHardwareDolby();
        return result;
    }

    public synchronized boolean isHardwareDTV() {
        boolean result = false;
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[isHardwareDTV] is null");
            return result;
        }
        result = hManagerService.isHardwareDTV();
        return result;
    }

    public synchronized boolean isHardwareATV() {
        boolean result = false;
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[isHardwareATV] is null");
            return result;
        }
        result = hManagerService.isHardwareATV();
        return result;
    }

    public synchronized boolean isHdcpKeyBurned() {
        boolean result = false;
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[isHdcpKeyBurned] is null");
            return result;
        }
        result = hManagerService.isHdcpKeyBurned();
        return result;
    }

    public synchronized int getProductUsbSlot() {
        // Slot queries fall back to 0, which a caller sees as no ports of that kind.
        int result = 0;
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[getProductUsbSlot] is null");
            return result;
        }
        result = hManagerService.getProductUsbSlot();
        return result;
    }

    public synchronized int getProductHdmiSlot() {
        int result = 0;
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[getProductHdmiSlot] is null");
            return result;
        }
        result = hManagerService.getProductHdmiSlot();
        return result;
    }

    public synchronized int getProductAvSlot() {
        int result = 0;
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[getProductAvSlot] is null");
            return result;
        }
        result = hManagerService.getProductAvSlot();
        return result;
    }

    public synchronized String getCpuMaxFreq() {
        // CPU frequency queries fall back to the display string "N/A" instead of a number, so
        // callers can show the value directly.
        String result = "N/A";
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[getCpuMaxFreq] is null");
            return result;
        }
        result = hManagerService.getCpuMaxFreq();
        return result;
    }

    public synchronized String getCpuMinFreq() {
        String result = "N/A";
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[getCpuMinFreq] is null");
            return result;
        }
        result = hManagerService.getCpuMinFreq();
        return result;
    }

    public synchronized long getStroageDeviceAllSize() {
        // Size queries fall back to 0 as a long, which callers see as no total or available space.
        long result = 0;
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[getStroageDeviceAllSize] is null");
            return result;
        }
        result = hManagerService.getStroageDeviceAllSize();
        return result;
    }

    public synchronized long getStroageDeviceAvailSize() {
        long result = 0;
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[getStroageDeviceAvailSize] is null");
            return result;
        }
        result = hManagerService.getStroageDeviceAvailSize();
        return result;
    }

    public synchronized long getMemeoTotalSize() {
        long result = 0;
        if (hManagerService == null) {
            Log.e(TAG, "error, hManagerService[getMemeoTotalSize] is null");
            return result;
        }
        result = hManagerService.getMemeoTotalSize();
        return result;
    }
}
