// Stand-in for org.webrtc.VideoCapturer of the vendor's WebRTC build (not available here).
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer);

    void startCapture(int width, int height, int fps);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
