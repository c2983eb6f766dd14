// Stand-in for org.webrtc.ae, the obfuscated name of CameraVideoCapturer in the vendor's WebRTC build;
// ae.a is its CameraEventsHandler under obfuscated names: d(String) onCameraError, d()
// onCameraDisconnected, e(String) onCameraFreezed, f(String) onCameraOpening, e()
// onFirstFrameAvailable, f() onCameraClosed.
package org.webrtc;

public interface ae {
    interface a {
        void d(String errorDescription);

        void d();

        void e(String errorDescription);

        void f(String cameraName);

        void e();

        void f();
    }
}
