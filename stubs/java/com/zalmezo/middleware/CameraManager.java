// Stand-in for com.zalmezo.middleware.CameraManager, the box middleware's control of the VHD camera
// (zoom and other camera controls), which is not available here. There is no camera behind it:
// each control is kept as the last value asked for and logged.
package com.zalmezo.middleware;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CameraManager {
    private static CameraManager instance;
    private final Map<String, String> controls = new HashMap<>();

    private CameraManager() {}

    public static synchronized CameraManager getInstance() {
        if (instance == null) {
            instance = new CameraManager();
        }
        return instance;
    }

    public synchronized void setCameraControl(String key, String value) {
        controls.put(key, value);
        Log.d("CameraManager", "setCameraControl " + key + "=" + value + " (no camera attached)");
    }
}
