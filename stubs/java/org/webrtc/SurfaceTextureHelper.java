// Stand-in for org.webrtc.SurfaceTextureHelper of the vendor's WebRTC build (not available here).
package org.webrtc;

import android.graphics.SurfaceTexture;

public final class SurfaceTextureHelper {
    private final String name;
    private SurfaceTexture surfaceTexture;
    private VideoSink listener;
    private int textureWidth;
    private int textureHeight;
    private int rotation;
    private boolean disposed;

    SurfaceTextureHelper(String name) {
        this.name = name;
    }

    /**
     * Ignores the shared EGL context and starts no thread, unlike WebRTC, which sets both up here.
     */
    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public synchronized SurfaceTexture getSurfaceTexture() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        return surfaceTexture;
    }

    /**
     * Replaces any earlier sink, whereas WebRTC throws when a listener is already set.
     */
    public synchronized void startListening(VideoSink sink) {
        listener = sink;
    }

    public synchronized void setTextureSize(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }

    public synchronized void setFrameRotation(int rotation) {
        this.rotation = rotation;
    }

    public synchronized void stopListening() {
        listener = null;
    }

    public synchronized void dispose() {
        listener = null;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        disposed = true;
    }

    @Override
    public String toString() {
        return "SurfaceTextureHelper(" + name + ", " + textureWidth + "x" + textureHeight + "@" + rotation + (disposed ? ", disposed)" : ")");
    }
}
