/*
 * Shows a local preview from one of two sources. An adapter device renders directly into the
 * SurfaceViewRenderer. A VideoCapturer is started on a SurfaceTextureHelper thread, and a
 * PreviewCapturerObserver passes its frames to the renderer. startPreview and stopPreview are
 * meant to be paired; stopping the camera path disposes both the capturer and the helper, so a
 * later startPreview on the same instance logs and returns.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;

import com.jallevo.rtc_sdk.capture.VideoDeviceAdapter;

import org.webrtc.CapturerObserver;
import org.webrtc.EglBase;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * VideoPreviewDevice视频预览设备
 * <p>
 * 基于camera的视频设备可以通过VideoCapturer进行视频预览，
 * 其它设备通过VideoDeviceAdapter直接渲染到预览窗口
 */
final class VideoPreviewDevice
{
    private static final String TAG = "VideoPreviewDevice";

    private Context context;
    private VideoDeviceAdapter h264Device;
    private VideoCapturer cameraCapturer;
    private String deviceName;
    private SurfaceTextureHelper surfaceHelper;
    private EglBase eglContext;
    /**
     * Passed to the adapter's startWithRotation.
     */
    private int timeoutMs = 10000;

    VideoPreviewDevice(VideoDeviceAdapter adapter, Context c, EglBase egl)
    {
        h264Device = adapter;
        context = c;
        // With a null adapter, this constructor still leaves cameraCapturer null, so startPreview
        // returns without showing anything.
        deviceName = h264Device == null ? "camera" : adapter.getName();
        eglContext = egl;
    }

    VideoPreviewDevice(VideoCapturer camerCapturer, Context c, EglBase egl)
    {
        h264Device = null;
        cameraCapturer = camerCapturer;
        context = c;
        deviceName = "camera";
        this.eglContext = egl;
    }

    private boolean hasH264Device()
    {
        return h264Device != null;
    }

    final void startPreview(SurfaceViewRenderer render)
    {
        if (hasH264Device())
        {
            h264Device.setVideoSink(eglContext.getEglBaseContext(), render);
            h264Device.startWithRotation(timeoutMs);
        } else
        {
            if (cameraCapturer == null)
            {
                Logger2.debug(TAG, "startCameraRenderer, videoCapturer is null, return.");
                return;
            }

            // Each preview gets its own texture thread, named after the device, that shares the
            // given EGL context.
            surfaceHelper = SurfaceTextureHelper.create(deviceName + "PreviewThread", eglContext.getEglBaseContext());
            cameraCapturer.initialize(surfaceHelper, context, new PreviewCapturerObserver(render, deviceName));
            // Requests 1920x1080 at 30 frames per second from the capturer.
            cameraCapturer.startCapture(1920, 1080, 30);
            Logger2.debug(TAG, "startRenderer");
        }
    }

    final void stopPreview()
    {
        if (hasH264Device())
        {
            Logger2.debug(TAG, "stopH264CameraRenderer.");
            h264Device.deliverFrame();
        } else if (cameraCapturer != null)
        {
            try
            {
                // If stopping is interrupted, the error is logged and teardown continues, so the
                // capturer is always disposed.
                cameraCapturer.stopCapture();
            } catch (InterruptedException err)
            {
                Logger2.error(TAG, "Stop capture:" + err.toString());
            }

            cameraCapturer.dispose();
            cameraCapturer = null;

            // The helper is torn down only after the capturer has been disposed, so the capturer
            // no longer feeds it.
            surfaceHelper.stopListening();
            surfaceHelper.dispose();
            surfaceHelper = null;
        }
    }

    /**
     * Forwards each captured frame to the renderer unchanged; the label is used only in log lines.
     */
    private final class PreviewCapturerObserver implements CapturerObserver
    {
        VideoSink sink;
        String label;

        PreviewCapturerObserver(VideoSink s, String lab)
        {
            sink = s;
            label = lab;
        }

        @Override
        public final void onCapturerStarted(boolean success)
        {
            Logger2.debug(TAG, "onCapturerStarted:" + label);
        }

        @Override
        public final void onCapturerStopped()
        {
            Logger2.debug(TAG, "onCapturerStopped:" + label);
        }

        @Override
        public final void onFrameCaptured(VideoFrame frame)
        {
            if (sink != null)
                sink.onFrame(frame);
        }
    }
}
