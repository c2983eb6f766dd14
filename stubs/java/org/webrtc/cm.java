// Stand-in for org.webrtc.cm, the obfuscated name of SurfaceTextureHelper in the vendor's WebRTC
// build: a(name, ctx) create, b() getSurfaceTexture, a(sink) startListening, a(w, h) setTextureSize,
// a(rotation) setFrameRotation, a() stopListening, e() dispose.
package org.webrtc;

import android.graphics.SurfaceTexture;

public class cm {
    private final String name;
    private SurfaceTexture surfaceTexture;
    private VideoSink listener;
    private int textureWidth;
    private int textureHeight;
    private int rotation;
    private boolean disposed;

    cm(String name) {
        this.name = name;
    }

    public static cm a(String name, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(name);
    }

    public final synchronized SurfaceTexture b() {
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
        }
        return surfaceTexture;
    }

    public final synchronized void a(VideoSink sink) {
        listener = sink;
    }

    public final synchronized void a(int width, int height) {
        textureWidth = width;
        textureHeight = height;
    }

    public final synchronized void a(int rotation) {
        this.rotation = rotation;
    }

    public final synchronized void a() {
        listener = null;
    }

    public final synchronized void e() {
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
