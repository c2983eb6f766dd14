/*
 * Sends a still picture as a video stream by sitting in a capturer's processor chain.
 * convertBitmap turns a Bitmap into an NV21 buffer and keeps it as the single current frame.
 * Camera frames reaching onFrameCaptured are never forwarded themselves; each one only lends its
 * timestamp, so the stored picture is re-stamped and handed to the sink at most maxFps times per
 * second. Nothing reaches the sink until setSink has been called and convertBitmap has run at
 * least once.
 */
package com.jallevo.rtc_sdk;

import android.graphics.Bitmap;

import org.webrtc.NV21Buffer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;

/**
 * 通过设置视频处理器实现对图片的本地推流发送
 */
final class BitmapVideoProcessor implements VideoProcessor {
    private static final String TAG = "[GARUDA]CameraVideoProcessor";

    private VideoSink sink;

    private int maxFps = 5;
    private BitmapVideoFrame latestFrame;
    private long lastTimestampNs = 0;

    /**
     * 将bitmap数据转换为NV21格式
     *
     * @param bitmap 原始的图片位图信息
     * @param width  图片的宽度
     * @param height 图片的高度
     */
    final void convertBitmap(Bitmap bitmap, int width, int height) {
        byte[] nv21Data;
        if (bitmap != null && bitmap.getWidth() >= width && bitmap.getHeight() >= height) {
            int frameSize = width * height;
            int[] argb = new int[frameSize];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            // NV21 needs a full-size Y plane plus a half-size interleaved VU plane. For example, a
            // 640x480 picture gives 307200 Y bytes and 460800 bytes in all, with chroma starting
            // at index 307200.
            int dataSize = frameSize * 3 / 2;
            nv21Data = new byte[dataSize];
            int yIndex = 0;
            int uvIndex = frameSize;
            int pixelIndex = 0;
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int r = argb[pixelIndex] >> 16 & 0xff;
                    int g = argb[pixelIndex] >> 8 & 0xff;
                    int b = argb[pixelIndex] & 0xff;
                    // Integer BT.601 conversion, with the sum computed before the shift. A white
                    // pixel (255,255,255) gives y = (56228 >> 8) + 16 = 235 and u = v = 128.
                    int y = (r * 66 + g * 129 + b * 25 + 128 >> 8) + 16;
                    int u = (r * -38 - g * 74 + b * 112 + 128 >> 8) + 128;
                    int v = (r * 112 - g * 94 - b * 18 + 128 >> 8) + 128;
                    if (y < 0) {
                        y = 0;
                    } else if (y > 255) {
                        y = 255;
                    }
                    nv21Data[yIndex++] = (byte) y;
                    // NV21的色度平面按VU交错存放，每2x2像素共用一组
                    if (row % 2 == 0 && pixelIndex % 2 == 0 && uvIndex < dataSize - 2) {
                        if (v < 0) {
                            v = 0;
                        } else if (v > 255) {
                            v = 255;
                        }
                        nv21Data[uvIndex++] = (byte) v;
                        if (u < 0) {
                            u = 0;
                        } else if (u > 255) {
                            u = 255;
                        }
                        nv21Data[uvIndex++] = (byte) u;
                    }
                    pixelIndex++;
                }
            }
        } else {
            nv21Data = null;
        }

        NV21Buffer frame = new NV21Buffer(nv21Data, width, height, null);
        if (latestFrame != null) {
            latestFrame.release();
        }

        latestFrame = new BitmapVideoFrame(frame);
        // Clearing the last send time lets the next captured frame pass the rate check, so a new
        // picture goes out without waiting out the old interval.
        lastTimestampNs = 0;
    }

    @Override
    public void onFrameCaptured(VideoFrame frame, VideoProcessor.FrameAdaptationParameters parameters) {
        // The adapted frame is used only for its timestamp and is released right after. A null
        // result means the frame was dropped by adaptation, so nothing is sent.
        VideoFrame out = VideoProcessor.applyFrameAdaptationParameters(frame, parameters);
        if (out != null) {
            onFrameCaptured(out);
            out.release();
        }
    }

    @Override
    public void setSink(VideoSink videoSink) {
        Logger2.debug(TAG, "set sink: " + videoSink);
        sink = videoSink;
    }

    @Override
    public void onCapturerStarted(boolean success) {
        Logger2.debug(TAG, "onCapturerStarted: " + success);
    }

    @Override
    public void onCapturerStopped() {
        Logger2.debug(TAG, "onCapturerStopped");
    }

    @Override
    public void onFrameCaptured(VideoFrame frame) {
        if (sink != null && latestFrame != null) {
            long pkgTimestampNs = frame.getTimestampNs();

            //控制数据接收速率，以用来配合图片的发送
            if (pkgTimestampNs > lastTimestampNs && (pkgTimestampNs - lastTimestampNs) < 1000000000 / maxFps) {
                return;
            }

            lastTimestampNs = pkgTimestampNs;
            latestFrame.resetRotation();
            latestFrame.setTimestampNs(pkgTimestampNs);
            sink.onFrame(latestFrame);
        }
    }

    /**
     * Holds the NV21 buffer with its own rotation and timestamp fields, so the same frame object
     * can be re-stamped and sent repeatedly.
     */
    static final class BitmapVideoFrame extends VideoFrame {
        private int rotation = 0;
        private long timestampNs = 0;

        BitmapVideoFrame(VideoFrame.Buffer buffer) {
            super(buffer, 0, 0L);
        }

        final void resetRotation() {
            rotation = 0;
        }

        final void setTimestampNs(long ts) {
            timestampNs = ts;
        }

        @Override
        public int getRotation() {
            return rotation;
        }

        @Override
        public long getTimestampNs() {
            return timestampNs;
        }
    }
}
