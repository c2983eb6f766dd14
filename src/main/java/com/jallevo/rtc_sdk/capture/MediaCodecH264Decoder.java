/*
 * Decodes video with an Android MediaCodec and passes each frame to the VideoSink given to
 * initDecode. decode2 queues compressed buffers on the caller's thread, while a
 * DecoderOutputThread loops over deliverDecodedFrame to pull output, handle format changes and
 * deliver frames. With a shared EGL context, output is rendered to a SurfaceTexture one frame at a
 * time and reaches the sink through onFrame; without one, byte-buffer output is converted to I420
 * here. Frame size, stride and slice height are written by the output thread and read under
 * frameLock. Calls go initDecode, then decode2 as often as needed, then release, which stops the
 * output thread; the codec is stopped and released on that thread.
 */
package com.jallevo.rtc_sdk.capture;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.view.Surface;

import com.jallevo.rtc_sdk.Logger2;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.webrtc.EglBase;
import org.webrtc.JavaI420Buffer;
import org.webrtc.NV12Buffer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoCodecStatus;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.YuvHelper;

final class MediaCodecH264Decoder implements VideoSink {
    private static final String TAG = "H264VideoDecoder";

    private final String codecName;
    /**
     * Requested as the output colour format only in byte-buffer mode; onOutputFormatChanged may
     * replace it with the codec's reported value. Only 19 gets the planar copy in
     * deliverByteBufferFrame, and any other value is read as NV12.
     */
    private int colorFormat = 21;
    /**
     * Guards frameWidth, frameHeight, stride and sliceHeight, which the output thread writes on a
     * format change and reads for every frame.
     */
    private final Object frameLock = new Object();
    private int frameWidth;
    private int frameHeight;
    private int stride;
    private int sliceHeight;
    /**
     * Counts consecutive output dequeues that gave no frame; the output thread increments it and
     * resets it on each frame, and decode2 reads and resets it.
     */
    private volatile int failedDequeueCount = 0;

    private boolean decodeStarted;

    private final EglBase.Context sharedContext;
    private SurfaceTextureHelper surfaceTextureHelper;
    private Surface surface;
    private int renderedWidth;
    private int renderedHeight;
    private final int renderInterval = 15;
    /**
     * True when no rendered frame is waiting on the SurfaceTexture; guarded by renderLock.
     */
    private boolean readyToRender = true;
    private final Object renderLock = new Object();
    private VideoSink outputSink;

    private Thread outputThread;
    /**
     * Created in DecoderOutputThread.run, so it binds to the output thread; the methods that touch
     * codec output check against it.
     */
    ThreadUtils.ThreadChecker outputLock;

    MediaCodec codec;
    /**
     * Loop condition of the output thread; releaseDecoder clears it, and so does the output thread
     * itself on an unsupported colour format.
     */
    volatile boolean running;
    /**
     * Set on the output thread; releaseDecoder reads it and clears it after the join.
     */
    volatile Exception releaseError;

    MediaCodecH264Decoder(String codecName, EglBase.Context sharedContext) {
        this.codecName = codecName;
        this.sharedContext = sharedContext;
        Logger2.debug(TAG, "context: " + sharedContext);
    }

    /**
     * A texture helper and a Surface are made only when a shared EGL context was given; otherwise
     * surface stays null and the codec writes to byte buffers.
     */
    public VideoCodecStatus initDecode(int width, int height, VideoSink callback) {
        Logger2.debug(TAG, "initDecode: " + width + "X" + height + ",videoSink:" + (callback != null));
        this.outputSink = callback;

        if (sharedContext != null) {
            this.surfaceTextureHelper = SurfaceTextureHelper.create("decoder-texture-thread22", sharedContext);
            this.surface = new Surface(this.surfaceTextureHelper.getSurfaceTexture());
            this.surfaceTextureHelper.startListening(this);
            Logger2.debug(TAG, "startListening");
        }
        return this.initDecodeInternal(width, height);
    }

    private VideoCodecStatus initDecodeInternal(int width, int height) {
        Logger2.debug(TAG, "initDecodeInternal type: " + this.codecName + " width: " + width + " height: " + height);
        // A live output thread means an earlier session was not released, so the caller is told to
        // fall back to software rather than have that session replaced.
        if (this.outputThread != null) {
            Logger2.error(TAG, "initDecodeInternal called while the codec is already running");
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        } else {
            this.frameWidth = width;
            this.frameHeight = height;
            // Stride and slice height start at the frame size until the codec reports its own in a
            // format change.
            this.stride = width;
            this.sliceHeight = height;
            this.decodeStarted = false;
            this.renderedHeight = 0;
            this.renderedWidth = 0;

            try {
                // codecName is used as a MIME type here and in createVideoFormat below.
                this.codec = MediaCodec.createDecoderByType(this.codecName);
                Logger2.debug(TAG, "initDecodeInternal, codec name: " + this.codec.getName());
            } catch (IOException | IllegalArgumentException e) {
                Logger2.error(TAG, "Cannot create media decoder " + this.codecName);
                return VideoCodecStatus.FALLBACK_SOFTWARE;
            }

            try {
                MediaFormat format = MediaFormat.createVideoFormat(this.codecName, width, height);
                if (this.sharedContext == null) {
                    // With a surface, the surface receives the output, so a colour format is
                    // requested only for byte-buffer output.
                    format.setInteger("color-format", this.colorFormat);
                }

                this.codec.configure(format, this.surface, null, 0);
                this.codec.start();
            } catch (IllegalStateException e) {
                Logger2.exception(TAG, "initDecode failed", e);
                this.codec.release();
                this.codec = null;
                // codec is already null and no thread exists, so release only takes down the
                // surface and the texture helper.
                this.release();
                return VideoCodecStatus.FALLBACK_SOFTWARE;
            }

            // running must be true before the thread starts, or its loop would exit at once.
            this.running = true;
            this.outputThread = new DecoderOutputThread(this, "AndroidVideoDecoder.outputThread22");
            this.outputThread.start();
            Logger2.debug(TAG, "initDecodeInternal done");
            return VideoCodecStatus.OK;
        }
    }

    /**
     * Needs a successful initDecode, because codec and outputSink must both be set. Each call
     * queues one whole buffer; the decoded frame arrives later through the output thread, not
     * through this return value.
     */
    public VideoCodecStatus decode2(byte[] data) {
        if (this.codec != null && this.outputSink != null) {
            if (data == null) {
                Logger2.error(TAG, "decode() - no input data");
                return VideoCodecStatus.ERR_PARAMETER;
            }
            int size = data.length;
            if (size == 0) {
                Logger2.error(TAG, "decode() - input buffer empty");
                return VideoCodecStatus.ERR_PARAMETER;
            }

            // Waits until the output thread has finished updating the frame size.
            synchronized (this.frameLock) {
            }

            int inIdx;
            try {
                // Waits up to 500 000 µs (half a second) for a free input buffer; a negative index
                // means none came free in that time.
                inIdx = this.codec.dequeueInputBuffer(500000L);
            } catch (IllegalStateException e) {
                Logger2.exception(TAG, "dequeueInputBuffer failed", e);
                return VideoCodecStatus.ERROR;
            }

            if (inIdx < 0) {
                Logger2.error(TAG, "decode() - no HW buffers available; decoder falling behind");
                return VideoCodecStatus.ERROR;
            }

            ByteBuffer inputBuffer;
            try {
                inputBuffer = this.codec.getInputBuffers()[inIdx];
            } catch (IllegalStateException e) {
                Logger2.exception(TAG, "getInputBuffers failed", e);
                return VideoCodecStatus.ERROR;
            }

            // The whole of data must fit, because input is never split across buffers.
            if (inputBuffer.capacity() < size) {
                Logger2.error(TAG, "decode() - HW buffer too small");
                return VideoCodecStatus.ERROR;
            }

            inputBuffer.put(data);

            try {
                // The timestamp is the receipt time: elapsedRealtime in milliseconds converted to
                // microseconds, so 12 345 ms becomes 12 345 000 µs.
                this.codec.queueInputBuffer(
                        inIdx, 0, size,
                        TimeUnit.MILLISECONDS.toMicros(SystemClock.elapsedRealtime()), 0);
            } catch (IllegalStateException e) {
                Logger2.exception(TAG, "queueInputBuffer failed", e);
                return VideoCodecStatus.ERROR;
            }

            // Report no output after repeated dequeue failures on the output thread.
            if (failedDequeueCount >= 15) {
                // Resetting the counter means one stall gives one NO_OUTPUT; each failed dequeue
                // may have waited up to 100 ms on the output thread.
                failedDequeueCount = 0;
                return VideoCodecStatus.NO_OUTPUT;
            }
            return VideoCodecStatus.OK;
        } else {
            Logger2.debug(TAG, "decode uninitalized, codec: " + (this.codec != null) + ", callback: " + this.outputSink);
            return VideoCodecStatus.UNINITIALIZED;
        }
    }

    /**
     * Stops the output thread first, then frees the Surface and the texture helper. A second call
     * finds no thread and no surface and just returns OK.
     */
    public VideoCodecStatus release() {
        Logger2.debug(TAG, "release");
        VideoCodecStatus status = this.releaseDecoder();
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
            this.surfaceTextureHelper.stopListening();
            this.surfaceTextureHelper.dispose();
            this.surfaceTextureHelper = null;
        }
        return status;
    }

    /**
     * Clearing running makes the output thread leave its loop and release the codec itself. If
     * ThreadUtils.joinUninterruptibly(outputThread, 5000) returns false, TIMEOUT is reported and the
     * references are dropped anyway. A releaseError is reported once and then cleared.
     */
    private VideoCodecStatus releaseDecoder() {
        // Also true after a configure failure or an earlier release. If the output thread cleared
        // running itself, outputThread is still set, so the join and the releaseError check still
        // run.
        if (!this.running && this.outputThread == null) {
            Logger2.debug(TAG, "release: Decoder is not running.");
            return VideoCodecStatus.OK;
        } else {
            VideoCodecStatus status;
            try {
                this.running = false;
                if (ThreadUtils.joinUninterruptibly(this.outputThread, 5000L)) {
                    if (this.releaseError != null) {
                        Logger2.exception(TAG, "Media decoder release error", new RuntimeException(this.releaseError));
                        this.releaseError = null;
                        return VideoCodecStatus.ERROR;
                    }

                    return VideoCodecStatus.OK;
                }

                Logger2.exception(TAG, "Media decoder release timeout", new RuntimeException());
                status = VideoCodecStatus.TIMEOUT;
            } finally {
                // status is only reached on timeout; the other paths return from inside try but
                // still pass through this finally.
                this.codec = null;
                this.outputThread = null;
            }

            return status;
        }
    }

    /**
     * One pass of the output loop: it waits up to 100 ms for an output buffer and routes it by
     * mode. Any negative index other than -2 counts as a failure.
     */
    protected void deliverDecodedFrame() {
        this.outputLock.checkIsOnValidThread();

        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index = this.codec.dequeueOutputBuffer(info, 100000L);
            // -2 is MediaCodec.INFO_OUTPUT_FORMAT_CHANGED; no buffer comes with it, so the pass
            // ends once the new format is read.
            if (index == -2) {
                this.onOutputFormatChanged(this.codec.getOutputFormat());
                return;
            }

            if (index < 0) {
                Logger2.verbose(TAG, "dequeueOutputBuffer returned " + index + ", failed count " + this.failedDequeueCount);
                ++this.failedDequeueCount;
            } else {
                this.failedDequeueCount = 0;
                // A non-null surfaceTextureHelper means surface mode, which initDecode set up.
                if (this.surfaceTextureHelper != null) {
                    this.renderTextureFrame(index);
                } else {
                    this.deliverByteBufferFrame(index, info);
                }
            }
        } catch (IllegalStateException e) {
            Logger2.exception(TAG, "deliverDecodedFrame failed, count:" + this.failedDequeueCount + ", ", e);
            // The 20 ms sleep keeps a codec in a bad state from spinning the loop, and the count
            // still rises so decode2 can report NO_OUTPUT.
            ++this.failedDequeueCount;

            try {
                Thread.sleep(20L);
            } catch (InterruptedException interrupted) {
                interrupted.printStackTrace();
                Logger2.error(TAG, "Thread.sleep fail");
            }
        }

    }

    /**
     * Renders at most one frame at a time. After a buffer is released with render set to true,
     * later buffers are dropped until onFrame reports that the texture frame arrived.
     */
    private void renderTextureFrame(int index) {
        int width;
        int height;
        synchronized (this.frameLock) {
            width = this.frameWidth;
            height = this.frameHeight;
        }

        synchronized (this.renderLock) {
            if (!this.readyToRender) {
                this.codec.releaseOutputBuffer(index, false);
                Logger2.debug(TAG, "renderedTextureFlag is false, drop one frame.");

                return;
            }

            // renderedWidth and renderedHeight start at 0, so the first frame after init always
            // sets the texture size; after that it changes only when the frame size does.
            if (this.renderedWidth != width || this.renderedHeight != height) {
                this.renderedHeight = height;
                this.renderedWidth = width;
                this.surfaceTextureHelper.setTextureSize(width, height);
            }

            this.surfaceTextureHelper.setFrameRotation(0);
            // Set while renderLock is held, so onFrame, which takes the same lock, can only set it
            // back after this buffer is handed over.
            this.readyToRender = false;
            this.codec.releaseOutputBuffer(index, true);
        }
    }

    /**
     * Receives the texture frame for the last rendered buffer and reopens the render gate so the
     * next decoded buffer can be drawn, then passes the frame on.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        // 只渲染不处理frame, 此处不要release frame
        synchronized (this.renderLock) {
            this.readyToRender = true;
        }

        this.outputSink.onFrame(frame);
    }

    /**
     * Byte-buffer mode: copies the codec output into an I420 frame, gives the codec buffer back,
     * and hands the frame to the sink on the output thread.
     */
    private void deliverByteBufferFrame(int index, MediaCodec.BufferInfo info) {
        int width;
        int height;
        int stride;
        int sliceHeight;
        synchronized (this.frameLock) {
            width = this.frameWidth;
            height = this.frameHeight;
            stride = this.stride;
            sliceHeight = this.sliceHeight;
        }

        // An I420 frame needs width*height*3/2 bytes, so 640x480 needs 460 800; any smaller output
        // is dropped.
        if (info.size < width * height * 3 / 2) {
            Logger2.error(TAG, "Insufficient output buffer size: " + info.size);
            this.codec.releaseOutputBuffer(index, false);
            return;
        }

        // Example: 640x480 with a reported stride of 768 but 506 880 bytes of output. 768*480*3/2
        // is 552 960, more than the output, so stride becomes 506 880*2/1440 = 704. This applies
        // only when slice height equals height, since the formula assumes no padding rows.
        if (info.size < stride * height * 3 / 2 && sliceHeight == height && stride > width) {
            // Some codecs report an incorrect stride. Correct it here.
            // Expected size == stride * height * 3 / 2. A bit of algebra gives the correct stride as follows:
            stride = info.size * 2 / (height * 3);
        }

        // position and limit narrow the codec buffer to this frame's bytes, and slice makes index
        // 0 the first luma byte.
        ByteBuffer buffer = this.codec.getOutputBuffers()[index];
        ((Buffer) buffer).position(info.offset);
        ((Buffer) buffer).limit(info.offset + info.size);
        ByteBuffer decodedData = buffer.slice();
        VideoFrame.I420Buffer frameBuffer;

        if (this.colorFormat == 19) {
            // uvStride is stride/2, so an odd stride cannot describe the chroma rows.
            if (stride % 2 != 0) {
                throw new AssertionError("Stride is not divisible by two: " + stride);
            }

            int uvStride = stride / 2;
            // Chroma width rounds up, so width 641 gives 321. Chroma height is (height+1)/2 for an
            // even slice height and height/2 for an odd one; the odd case fills the extra row in
            // the steps below.
            int chromaWidth = (width + 1) / 2;
            int chromaHeight = sliceHeight % 2 == 0 ? (height + 1) / 2 : height / 2;
            int decodedNUMBytesY = stride * sliceHeight;
            int decodedNUMBytesU = uvStride * chromaHeight;
            int decodedNUMBytesV = uvStride * sliceHeight / 2;
            // Start of the U plane, start of the V plane and end of the V plane.
            int y2 = 0 + decodedNUMBytesY;
            int u2 = y2 + decodedNUMBytesV;
            int v2 = u2 + decodedNUMBytesU;
            // The allocated buffer has its own strides, so each plane is copied row by row rather
            // than as one block.
            frameBuffer = JavaI420Buffer.allocate(width, height);
            ((Buffer) decodedData).limit(0 + stride * height);
            ((Buffer) decodedData).position(0);
            // The Y view covers height rows of stride bytes from offset 0, so it holds the visible
            // rows only, not sliceHeight rows.
            ByteBuffer dstY = decodedData.slice();
            ByteBuffer yData = frameBuffer.getDataY();
            copyPlane(dstY, stride, yData, frameBuffer.getStrideY(), width, height);
            ((Buffer) decodedData).limit(y2 + decodedNUMBytesU);
            ((Buffer) decodedData).position(y2);
            ByteBuffer dstU = decodedData.slice();
            ByteBuffer uData = frameBuffer.getDataU();
            copyPlane(dstU, uvStride, uData, frameBuffer.getStrideU(), chromaWidth, chromaHeight);
            // For an odd slice height, the last chroma row is copied once more into row
            // chromaHeight of the destination. put copies from that row start up to the limit set
            // above, which is exactly uvStride bytes.
            if (sliceHeight % 2 == 1) {
                ((Buffer) decodedData).position(y2 + (chromaHeight - 1) * uvStride);
                uData = frameBuffer.getDataU();
                ((Buffer) uData).position(frameBuffer.getStrideU() * chromaHeight);
                uData.put(decodedData);
            }

            ((Buffer) decodedData).limit(v2);
            ((Buffer) decodedData).position(u2);
            dstU = decodedData.slice();
            uData = frameBuffer.getDataV();
            copyPlane(dstU, uvStride, uData, frameBuffer.getStrideV(), chromaWidth, chromaHeight);
            // Same extra-row copy for the V plane, ending at limit v2.
            if (sliceHeight % 2 == 1) {
                ((Buffer) decodedData).position(u2 + uvStride * (chromaHeight - 1));
                uData = frameBuffer.getDataV();
                ((Buffer) uData).position(frameBuffer.getStrideV() * chromaHeight);
                uData.put(decodedData);
            }
        } else {
            // Any other supported format is read as NV12 with the current stride and slice height
            // and converted to I420.
            frameBuffer = (new NV12Buffer(width, height, stride, sliceHeight, decodedData)).toI420();
        }

        // The codec buffer goes back only after the frame buffer has been built from it.
        this.codec.releaseOutputBuffer(index, false);
        // presentationTimeUs carries the value decode2 queued, converted to nanoseconds, so 12 345
        // 000 µs becomes 12 345 000 000 ns.
        long presentationTimeNs = info.presentationTimeUs * 1000L;

        VideoFrame decodedFrame = new VideoFrame(frameBuffer, 0, presentationTimeNs);
        this.outputSink.onFrame(decodedFrame);
        // Drops this method's reference; a sink that keeps the frame must retain it inside
        // onFrame.
        decodedFrame.release();
    }

    /**
     * Runs on the output thread when dequeueOutputBuffer returns -2.
     */
    private void onOutputFormatChanged(MediaFormat format) {
        this.outputLock.checkIsOnValidThread();
        Logger2.debug(TAG, "Decoder format changed: " + format.toString());
        int width;
        int height;
        // Crop edges are inclusive, hence the +1: crop-left 0 and crop-right 1279 give a width of
        // 1280. Without all four keys, the full width and height are used.
        if (format.containsKey("crop-left") && format.containsKey("crop-right") && format.containsKey("crop-bottom") && format.containsKey("crop-top")) {
            width = format.getInteger("crop-right") + 1 - format.getInteger("crop-left");
            height = format.getInteger("crop-bottom") + 1 - format.getInteger("crop-top");
        } else {
            width = format.getInteger("width");
            height = format.getInteger("height");
        }

        // Published before the colour check, so even a rejected format updates the size.
        synchronized (this.frameLock) {
            this.frameWidth = width;
            this.frameHeight = height;
        }

        // Only byte-buffer mode reads the colour format, because surface output is never read as
        // bytes.
        if (this.surfaceTextureHelper == null && format.containsKey("color-format")) {
            this.colorFormat = format.getInteger("color-format");
            Logger2.debug(TAG, "Color: 0x" + Integer.toHexString(this.colorFormat));
            if (!isSupportedColorFormat(this.colorFormat)) {
                IllegalStateException e = new IllegalStateException("Unsupported color format: " + this.colorFormat);
                this.outputLock.checkIsOnValidThread();
                // Ends the output loop and leaves the error for releaseDecoder to report as ERROR;
                // stride and slice height keep their previous values.
                this.running = false;
                this.releaseError = e;
                return;
            }
        }

        synchronized (this.frameLock) {
            // Absent keys keep the previous values, which start at the width and height from
            // initDecode.
            if (format.containsKey("stride")) {
                this.stride = format.getInteger("stride");
            }

            if (format.containsKey("slice-height")) {
                this.sliceHeight = format.getInteger("slice-height");
            }

            Logger2.debug(TAG, "Frame stride and slice height: " + this.stride + " x " + this.sliceHeight);
            // Clamped so neither value is below the frame size; a reported stride of 0, for
            // example, becomes frameWidth.
            this.stride = Math.max(this.frameWidth, this.stride);
            this.sliceHeight = Math.max(this.frameHeight, this.sliceHeight);
        }
    }

    /**
     * Linear search over a fixed list of three values.
     */
    private static boolean isSupportedColorFormat(int colorFormat) {
        int[] supportedFormats = new int[]{19, 21, 2141391872};

        for (int i = 0; i < supportedFormats.length; ++i) {
            if (supportedFormats[i] == colorFormat) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies width bytes from each of height rows, stepping source and destination by their own
     * strides.
     */
    private static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        YuvHelper.copyPlane(src, srcStride, dst, dstStride, width, height);
    }

    /**
     * Runs on the output thread after its loop ends. A stop failure is only logged, so release is
     * still tried; a release failure is stored in releaseError, which releaseDecoder reports once
     * the join returns.
     */
    void releaseOnOutputThread() {
        this.outputLock.checkIsOnValidThread();
        Logger2.debug(TAG, "Releasing MediaCodec on output thread");

        try {
            this.codec.stop();
        } catch (Exception e) {
            Logger2.exception(TAG, "Media decoder stop failed", e);
        }

        try {
            this.codec.release();
        } catch (Exception e) {
            Logger2.exception(TAG, "Media decoder release failed", e);
            this.releaseError = e;
        }

        Logger2.debug(TAG, "Release on output thread done");
    }
}
