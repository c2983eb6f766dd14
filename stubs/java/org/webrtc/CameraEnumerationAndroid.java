// Stand-in for org.webrtc.CameraEnumerationAndroid of the vendor's WebRTC build (not available here):
// the capture format record.
package org.webrtc;

public final class CameraEnumerationAndroid {
    private CameraEnumerationAndroid() {}

    /**
     * Frame rates are two plain fields here; WebRTC's CaptureFormat holds a FramerateRange and an
     * image format.
     */
    public static final class CaptureFormat {
        public final int width;
        public final int height;
        public final int minFramerate;
        public final int maxFramerate;

        public CaptureFormat(int width, int height, int minFramerate, int maxFramerate) {
            this.width = width;
            this.height = height;
            this.minFramerate = minFramerate;
            this.maxFramerate = maxFramerate;
        }

        @Override
        public String toString() {
            return width + "x" + height + "@[" + minFramerate + ":" + maxFramerate + "]";
        }
    }
}
