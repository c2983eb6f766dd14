// Stand-in for org.webrtc.cy, the obfuscated name of VideoCapturer in the vendor's WebRTC build:
// a(helper, context, observer) initialize, a(w, h, fps) startCapture, b() stopCapture, c() dispose,
// d() isScreencast.
package org.webrtc;

import android.content.Context;

public interface cy {
    void a(SurfaceTextureHelper helper, Context context, ag observer);

    void a(int width, int height, int fps);

    void b() throws InterruptedException;

    void c();

    boolean d();
}
