// Stand-in for org.webrtc.SurfaceViewRenderer of the vendor's WebRTC build (not available here): a
// plain SurfaceView that takes frames (no GL drawing here); it keeps the size of the last frame and
// the number of frames shown. Obfuscated members: a(context) init, a() release, b() clearImage;
// stop() stops showing frames and clears the image.
package org.webrtc;

import android.content.Context;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private EglBase.Context eglContext;
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean hardwareScaler;
    private volatile boolean mirror;
    private volatile int frameWidth;
    private volatile int frameHeight;
    private volatile long framesRendered;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public void a(EglBase.Context sharedContext) {
        eglContext = sharedContext;
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setEnableHardwareScaler(boolean enabled) {
        hardwareScaler = enabled;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void a() {
        b();
        eglContext = null;
    }

    public void b() {
        frameWidth = 0;
        frameHeight = 0;
    }

    public void stop() {
        b();
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (eglContext == null) return;
        frameWidth = frame.getBuffer().getWidth();
        frameHeight = frame.getBuffer().getHeight();
        framesRendered++;
    }

    @Override
    public String toString() {
        return "SurfaceViewRenderer@" + Integer.toHexString(hashCode()) + "[" + frameWidth + "x" + frameHeight + ", frames " + framesRendered
                + (mirror ? ", mirrored" : "") + "]";
    }
}
