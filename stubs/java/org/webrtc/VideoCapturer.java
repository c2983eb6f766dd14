// Stand-in for org.webrtc.VideoCapturer of the vendor's WebRTC build (not available here); the same
// type as its obfuscated name cy: a capturer implements either set of names, the other set hands on.
package org.webrtc;

import android.content.Context;

public interface VideoCapturer extends cy {
    default void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        a(helper, context, observer);
    }

    default void startCapture(int width, int height, int fps) {
        a(width, height, fps);
    }

    default void stopCapture() throws InterruptedException {
        b();
    }

    default void dispose() {
        c();
    }

    default boolean isScreencast() {
        return d();
    }

    @Override
    default void a(SurfaceTextureHelper helper, Context context, ag observer) {
        initialize(helper, context, (CapturerObserver) observer);
    }

    @Override
    default void a(int width, int height, int fps) {
        startCapture(width, height, fps);
    }

    @Override
    default void b() throws InterruptedException {
        stopCapture();
    }

    @Override
    default void c() {
        dispose();
    }

    @Override
    default boolean d() {
        return isScreencast();
    }
}
