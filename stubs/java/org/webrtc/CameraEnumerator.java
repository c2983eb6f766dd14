// Stand-in for org.webrtc.CameraEnumerator of the vendor's WebRTC build (not available here):
// a(name) is isFrontFacing(name), b(name) is getSupportedFormats(name).
package org.webrtc;

import java.util.List;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean a(String deviceName);

    List<CameraEnumerationAndroid.CaptureFormat> b(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
