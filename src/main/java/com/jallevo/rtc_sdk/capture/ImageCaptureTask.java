/*
 * Timer task that asks its owning ImageVideoCapturer to send its next frame each time the timer
 * fires.
 */
package com.jallevo.rtc_sdk.capture;

import java.util.TimerTask;

/**
 * 共享图片视频采集任务，每次触发投递下一帧
 */
final class ImageCaptureTask extends TimerTask
{
    final ImageVideoCapturer owner;
    ImageCaptureTask(ImageVideoCapturer capturer)
    {
        this.owner = capturer;
    }
    @Override
    public final void run()
    {
        owner.deliverNextFrame();
    }
}
