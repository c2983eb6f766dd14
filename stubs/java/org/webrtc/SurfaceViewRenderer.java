// Stand-in for org.webrtc.SurfaceViewRenderer of the vendor's WebRTC build (not available here): a
// plain SurfaceView that takes frames (no GL drawing here); it keeps the size of the last frame and
// the number of frames shown. init(context) takes the shared EGL context alone (no renderer events
// here); stop() stops showing frames and clears the image.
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

    public void init(EglBase.Context sharedContext) {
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

    public void release() {
        clearImage();
        eglContext = null;
    }

    public void clearImage() {
        frameWidth = 0;
        frameHeight = 0;
    }

    public void stop() {
        clearImage();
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
