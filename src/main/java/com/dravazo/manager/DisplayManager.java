/*
 * Exposes picture-mode, display-parameter, zoom, HDMI output-mode and display-position operations
 * through one lazily created instance that forwards every call to a DisplayManagerService. The
 * private constructor creates the service and stores it in a static field, and getDisplayManager
 * creates the instance on its first call and returns the stored one afterwards. Each synchronized
 * method checks that the service field is set, logs an error and returns a fallback value if it is
 * not, and otherwise returns the service's result unchanged. Because the methods are synchronized
 * on the single instance, calls from different threads reach the service one at a time.
 */
package com.dravazo.manager;

import android.util.Log;

import com.dravazo.manager.service.DisplayManagerService;

import java.util.ArrayList;

public class DisplayManager {
    /**
     * Most methods log under this tag, while the HDMI and position methods pass the same text as a
     * literal, so renaming the field does not change their log tag.
     */
    private final String TAG = "DisplayManager";
    /**
     * Holds the single instance handed out by getDisplayManager and stays null until the first
     * call.
     */
    private static DisplayManager dManager = null;
    /**
     * Static service shared by every method and assigned only in the constructor, so the null
     * checks below can fail only if the constructor did not finish assigning it.
     */
    private static DisplayManagerService dManagerService = null;

    /**
     * Private so that instances come only from getDisplayManager, which builds the service that
     * all the forwarding methods depend on.
     */
    private DisplayManager() {
        dManagerService = new DisplayManagerService();
    }

    public static DisplayManager getDisplayManager() {
        // The first call creates the instance and later calls reuse it, so the service is built
        // once per class load in normal use.
        if (dManager == null) {
            dManager = new DisplayManager();
        }
        return dManager;
    }
    //设置图像模式
    public synchronized int setProfileMode(int profileMode)  {
        // When the service is missing, the method returns -1 and does not call the service.
        int result = -1;
        // Each method repeats this guard so that a missing service produces a logged error and a
        // fallback value instead of a NullPointerException.
        if (dManagerService == null) {
            Log.e(TAG, "error, dManagerService[setProfileMode] is null");
            return result;
        }
        result = dManagerService.setProfileMode(profileMode);
        return result;
    }
    //获取图像模式
    public synchronized int getProfileMode() {
        int result = -1;
        if (dManagerService == null) {
            Log.e(TAG, "error, dManagerService[getProfileMode] is null");
            return result;
        }
        result = dManagerService.getProfileMode();
        return result;
    }
    //设置对应图像模式的参数
    public synchronized int setDisplayParam(String param, int value) {
        int result = -1 ;
        if (dManagerService == null) {
            Log.e(TAG, "error, dManagerService[setDisplayParam] is null");
            return result;
        }
        result = dManagerService.setDisplayParam(param, value);
        return result;
    }
    //获取对应图像模式的参数
    public synchronized int getDisplayParam(String param) {
        int result = -1 ;
        if (dManagerService == null) {
            Log.e(TAG, "error, dManagerService[getDisplayParam] is null");
            return result;
        }
        result = dManagerService.getDisplayParam(param);
        return result;
    }

    //获取图像参数的最大值
    public synchronized int getDisplayParamMax(String param) {
        int result = -1 ;
        if (dManagerService == null) {
            Log.e(TAG, "error, dManagerService[getDisplayParamMax] is null");
            return result;
        }
        result = dManagerService.getDisplayParamMax(param);
        return result;
    }
    //获取图像参数的最小值
    public synchronized int getDisplayParamMin(String param) {
        int result = -1 ;
        if (dManagerService == null) {
            Log.e(TAG, "error, dManagerService[getDisplayParamMin] is null");
            return result;
        }
        result = dManagerService.getDisplayParamMin(param);
        return result;
    }

    //上向下缩放
    public synchronized int setDownOrUpZoomIn(boolean enble) {
        int result = -1 ;
        if (dManagerService == null) {
            Log.e(TAG, "error, dManagerService[setDownOrUpZoomIn] is null");
            return result;
        }
        // The flag is passed through unchanged, and the other three zoom methods follow the same
        // pattern with their own service calls.
        result = dManagerService.setDownOrUpZoomIn(enble);
        return result;
    }

    //上向下缩放
    public synchronized int setDownOrUpZoomOut(boolean enable){
        int result = -1 ;
        if (dManagerService == null) {
            Log.e(TAG, "error, dManagerService[setDownOrUpZoomOut] is null");
            return result;
        }
        result = dManagerService.setDownOrUpZoomOut(enable);
        return result;
    }

    //左向右缩放
    public synchronized int  setLeftOrRightZoomOut(boolean enable){
        int result = -1 ;
        if (dManagerService == null) {
            Log.e(TAG, "error, dManagerService[setLeftOrRightZoomOut] is null");
            return result;
        }
        result = dManagerService.setLeftOrRightZoomOut(enable);
        return result;
    }

    //左向右缩放
    public synchronized int setLeftOrRightZoomIn(boolean enble) {
        int result = -1 ;
        if (dManagerService == null) {
            Log.e(TAG, "error, dManagerService[setLeftOrRightZoomIn] is null");
            return result;
        }
        result = dManagerService.setLeftOrRightZoomIn(enble);
        return result;
    }

    public synchronized String getCurrentHDMIOutputMode() {
        // The fallback here is an empty string, not null, so callers can compare the mode string
        // without a null check.
        String result = "";
        if (dManagerService == null) {
            Log.e("DisplayManager", "error, dManagerService[getCurrentHDMIOutputMode] is null");
            return result;
        }
        result = dManagerService.getCurrentHDMIOutputMode();
        return result;
    }

    public synchronized int setHTMIOutputMode(String mode) {
        int result = -1 ;
        if (dManagerService == null) {
            Log.e("DisplayManager", "error, dManagerService[setHTMIOutputMode] is null");
            return result;
        }
        result = dManagerService.setHTMIOutputMode(mode);
        return result;
    }

    public synchronized ArrayList<String> getHTMIOutputmodeList() {
        // This is the only method whose fallback is null, so callers must null-check the list
        // before iterating over it.
        ArrayList<String> result = null;
        if (dManagerService == null) {
            Log.e("DisplayManager", "error, dManagerService[getHTMIOutputmodeList] is null");
            return result;
        }
        result = dManagerService.getHTMIOutputmodeList();
        return result;
    }

    public synchronized int restoreDisplayPositon() {
        int result = -1 ;
        if (dManagerService == null) {
            Log.e("DisplayManager", "error, dManagerService[restoreDisplayPositon] is null");
            return result;
        }
        // This forwards to the service's restore call, while recoreyDisplayPosition below forwards
        // to a separate service method, and both return -1 when the service is missing.
        result = dManagerService.restoreDisplayPositon();
        return result;
    }

    public synchronized int recoreyDisplayPosition() {
        int result = -1;
        if (dManagerService == null) {
            Log.e("DisplayManager", "error, dManagerService[recoreyDisplayPosition] is null");
            return result;
        }
        result = dManagerService.recoreyDisplayPosition();
        return result;
    }
}
