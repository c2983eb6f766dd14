// Stand-in for org.webrtc.Camera1Enumerator of the vendor's WebRTC build (not available here), with
// the vendor's statics b() (the camera open for capture) and a(zoom). Cameras are the platform's
// android.hardware.Camera list; capturers deliver placeholder frames.
package org.webrtc;

import android.hardware.Camera;

import java.util.Arrays;
import java.util.List;

public final class Camera1Enumerator implements CameraEnumerator {
    private static Camera openCamera;

    public Camera1Enumerator(boolean captureToTexture) {
    }

    public static synchronized Camera b() {
        return openCamera;
    }

    public static synchronized void a(int zoom) {
        if (openCamera != null) {
            Camera.Parameters parameters = openCamera.getParameters();
            parameters.setZoom(zoom);
            openCamera.setParameters(parameters);
        }
    }

    static synchronized void open(int cameraId) {
        close();
        openCamera = Camera.open(cameraId);
    }

    static synchronized void close() {
        if (openCamera != null) {
            openCamera.release();
            openCamera = null;
        }
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            // Just "Camera " and the index; WebRTC's names add facing and orientation, and the
            // digit parsing in isFrontFacing relies on this short form.
            names[i] = "Camera " + i;
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(deviceName.replaceAll("\\D", "")), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        // One fixed format for every camera, where WebRTC's lists what the camera reports.
        return Arrays.asList(new CameraEnumerationAndroid.CaptureFormat(1280, 720, 15, 30));
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        String[] names = getDeviceNames();
        int index = Arrays.asList(names).indexOf(deviceName);
        return index < 0 ? null : new CameraCapturer(names, index, eventsHandler, true);
    }
}
