/*
 * Owns two SurfaceViewRenderers, one for the local preview and one for remote video, both
 * initialized on a shared EGL context with aspect-fit scaling. It attaches or detaches a
 * VideoPreviewDevice on each of them. Setting a sink starts that device's preview on its renderer,
 * and clearing it stops the preview and blanks the surface. release() frees both renderers and
 * sets them to null, so no other method may be called afterwards.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;

import javax.annotation.Nullable;

import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

final class PreviewRenderer {
    private VideoPreviewDevice localVideoSink;
    private VideoPreviewDevice remoteVideoSink;

    @Nullable
    private SurfaceViewRenderer localRenderer;
    @Nullable
    private SurfaceViewRenderer remoteRenderer;
    private boolean localRendererReleased = false;
    private boolean remoteRendererReleased = false;

    private org.webrtc.EglBase eglBase;
    private Context context;

    PreviewRenderer(Context context,
                    org.webrtc.EglBase eglBase) {
        this.context = context;
        this.eglBase = eglBase;

        localRenderer = new SurfaceViewRenderer(context);
        localRenderer.init(eglBase.getEglBaseContext());
        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        localRenderer.setEnableHardwareScaler(true);
        // Only the local view starts mirrored; setLocalPreviewMirror can change that later.
        localRenderer.setMirror(true);

        remoteRenderer = new SurfaceViewRenderer(context);
        remoteRenderer.init(eglBase.getEglBaseContext());
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteRenderer.setEnableHardwareScaler(true);
    }

    final void release() {
        if (localRenderer != null) {
            localRenderer.release();
            localRenderer = null;
        }

        if (remoteRenderer != null) {
            remoteRenderer.release();
            remoteRenderer = null;
        }
    }

    final SurfaceViewRenderer getLocalRenderer() {
        return localRenderer;
    }

    final SurfaceViewRenderer getRemoteRenderer() {
        return remoteRenderer;
    }

    final boolean hasLocalSink() {
        return (localVideoSink != null);
    }

    final boolean hasRemoteSink() {
        return (remoteVideoSink != null);
    }

    final void setLocalPreviewMirror(boolean mirror) {
        Logger2.debug("PreviewRenderer", "setLocalPreviewMirror: " + mirror);
        localRenderer.setMirror(mirror);
    }

    /**
     * The sink must not be null. A sink already attached is replaced without stopPreview being
     * called, so call clearLocalSink first when switching.
     */
    final void setLocalSink(VideoPreviewDevice sink) {
        localVideoSink = sink;
        localVideoSink.startPreview(localRenderer);
    }

    /**
     * This is a no-op when nothing is attached, so repeated calls do no harm. clearImage removes
     * the last frame left on the surface.
     */
    final void clearLocalSink() {
        if (localVideoSink == null) {
            return;
        }
        localVideoSink.stopPreview();
        localVideoSink = null;

        localRenderer.clearImage();
    }

    /**
     * Same contract as setLocalSink: the sink must not be null, and any sink already attached is
     * overwritten without being stopped.
     */
    final void setRemoteSink(VideoPreviewDevice sink) {
        remoteVideoSink = sink;
        remoteVideoSink.startPreview(remoteRenderer);
    }

    final void clearRemoteSink() {
        if (remoteVideoSink == null) {
            return;
        }
        remoteVideoSink.stopPreview();
        remoteVideoSink = null;

        remoteRenderer.clearImage();
    }
}
