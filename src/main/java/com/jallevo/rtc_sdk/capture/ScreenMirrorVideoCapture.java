/*
 * Bridges a WebRTC video sink to a capturer. Frames arriving through onFrame are passed unchanged
 * to the CapturerObserver given in initialize, but only between startCapture and stopCapture or
 * dispose. It makes no frames of its own, so output rate and size follow whatever source feeds
 * onFrame.
 */
package com.jallevo.rtc_sdk.capture;

import android.content.Context;

import com.jallevo.rtc_sdk.Logger2;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public final class ScreenMirrorVideoCapture implements VideoSink, VideoCapturer
{
    private boolean capturing = false;
    private CapturerObserver observer;
    private int width;
    private int height;

    @Override
    public void initialize(SurfaceTextureHelper h, Context c, CapturerObserver o)
    {
        observer = o;
        Logger2.debug("ScreenMirrorVideoCapture", "initialize.");
    }

    @Override
    public void startCapture(int width, int height, int framerate)
    {
        // Recorded only; forwarded frames are not scaled to this size.
        this.width = width;
        this.height = height;
        Logger2.debug("ScreenMirrorVideoCapture","startCapture." + width + "," + height + "," + framerate);
        capturing = true;
    }

    @Override
    public void stopCapture() throws InterruptedException
    {
        capturing = false;
        Logger2.debug("ScreenMirrorVideoCapture","stopCapture.");
    }

    @Override
    public void dispose()
    {
        Logger2.debug("ScreenMirrorVideoCapture", "dispose.");
        capturing = false;
    }

    @Override
    public void onFrame(VideoFrame frame)
    {
        if (!capturing)
            return; // drop frames while not capturing
        // 转给本地观察者
        if (observer != null)
            observer.onFrameCaptured(frame);
    }

    @Override
    public boolean isScreencast()
    {
        return true;
    }
}
