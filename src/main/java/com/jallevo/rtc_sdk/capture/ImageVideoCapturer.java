/*
 * Feeds a still image into WebRTC as a repeating video stream. startCapture records the target
 * size and decodes the image. updateShareImage then rotates and scales it to fit, converts it to
 * I420, pads it to the target size and queues it. startCapture then starts a timer whose task
 * calls deliverNextFrame once per frame interval. Each tick takes the next queued frame if there
 * is one, releases the previous frame, and hands the current frame to the observer with a fresh
 * timestamp, so one image is sent over and over. The current frame and the queue are shared
 * between the timer thread and callers, and dispose releases both.
 */
package com.jallevo.rtc_sdk.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.jallevo.rtc_sdk.Logger2;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.webrtc.CapturerObserver;
import org.webrtc.JavaI420Buffer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.YuvHelper;

public final class ImageVideoCapturer implements VideoCapturer
{
    // 最多缓存数据15帧
    private final int maxQueueSize = 15;
    // 存放待发送的视频帧
    private final LinkedBlockingQueue<ImageFrame> frameQueue = new LinkedBlockingQueue<ImageFrame>(maxQueueSize);

    /**
     * Set by initialize and called on every timer tick that has a frame, so initialize must
     * precede startCapture.
     */
    private CapturerObserver capturerObserver;
    private int width;
    private int height;
    /**
     * Degrees applied to the pixels; computeScale swaps width and height when rotation/90 is odd,
     * as for 90 or 270.
     */
    private int rotation;
    private String imagePath;
    /**
     * Frame resent on each tick; owned here and released when a queued frame replaces it, in
     * initImage and in dispose.
     */
    private ImageFrame currentFrame;
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Output frame size set by startCapture and read by updateShareImage; zero until startCapture
     * runs.
     */
    private int targetWidth;
    private int targetHeight;

    // 分辨率及方向为初始值
    public ImageVideoCapturer(String path, int width, int height, int rotation)
    {
        Logger2.warn("ImageVideoCapturer", "ImageVideoCapturer new");
        this.currentFrame = null;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
        this.imagePath = path;
        this.timer = null;
        this.timerTask = null;
    }

    public ImageVideoCapturer()
    {
        Logger2.warn("ImageVideoCapturer", " new ImageVideoCapturer ");
        this.currentFrame = null;
        this.rotation = 0;
        this.width = 0;
        this.height = 0;
        this.imagePath = "";
        this.timer = null;
        this.timerTask = null;
    }

    // 初始化共享图片属性，包括图片资源路径，宽，高，方向
    public final synchronized void initImage(String path, int width, int height, int rotation)
    {
        Logger2.warn("ImageVideoCapturer", "initImage:" + path);
        if (this.currentFrame != null)
            this.currentFrame.release();
        this.currentFrame = null;
        this.rotation = rotation;
        this.width = width;
        this.height = height;
        this.imagePath = path;
    }

    /**
     * Rotation stays 0 because updateShareImage rotates the pixels themselves; the timestamp is
     * settable so one frame object can be resent with a new time on each tick.
     */
    static final class ImageFrame extends VideoFrame
    {
        private int rotation = 0;
        private long timestampNs = 0;
        ImageFrame(Buffer buffer){ super(buffer, 0, 0); }
        final void setTimestampNs(long timestampNs) { this.timestampNs = timestampNs; }
        @Override
        public final int getRotation() { return rotation; }
        @Override
        public final long getTimestampNs() { return timestampNs; }
    }

    /**
     * Returns the largest uniform scale that fits the image, after rotation, inside the target.
     * Example: 1920x1080 at rotation 90 into 1280x720 first tries 1280/1080 ≈ 1.185, but 1920 ×
     * 1.185 > 720, so the result is 720/1920 = 0.375, giving 405x720.
     */
    private static float computeScale(int width, int height, int targetWidth, int targetHeight, int rotation)
    {
        float ratio;
        // 方向为0或180度
        if ((rotation / 90) % 2 == 0)
        {
            ratio = (float)targetWidth / width;
            if (height * ratio > targetHeight)
                ratio = (float) targetHeight / height;
        }
        // 方向为90或270度
        else
        {
            ratio = (float)targetWidth / height;
            if (width * ratio > targetHeight)
                ratio = (float) targetHeight / width;
        }
        return ratio;
    }

    /**
     * Decodes the file, fits it into targetWidth x targetHeight, converts it to I420, pads it and
     * queues it for deliverNextFrame. imageWidth and imageHeight only steer the subsampling; the
     * scale is recomputed from the decoded bitmap. Every failure is logged and leaves the queue
     * untouched.
     */
    public final void updateShareImage(String imagePath, int imageWidth, int imageHeight, int rotation)
    {
        int width = this.targetWidth;
        int height = this.targetHeight;
        if (imagePath == null) {
            Logger2.warn("ImageVideoCapturer", "updateShareImage image path is null.");
            return;
        }
        Logger2.debug("ImageVideoCapturer", "updateShareImage. " + imageWidth + "X" + imageHeight + "," + rotation);
        try
        {
            float ratio = computeScale(imageWidth, imageHeight, width, height, rotation);
            Logger2.debug("ImageVideoCapturer", "Set Target Resolution " + width +"X"+height +",ratio "+ ratio);
            BitmapFactory.Options op = new BitmapFactory.Options();
            // Whole-number downsampling factor for the decoder: a ratio of 0.375 gives (int)2.67 =
            // 2; a ratio above 1 gives 0, which the decoder treats as 1.
            op.inSampleSize = (int)(1.0f / ratio);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, op);
            if (bitmap == null) {
                Logger2.warn("ImageVideoCapturer", "updateShareImage cannot decode " + imagePath);
                return;
            }
            int subWidth = bitmap.getWidth();
            int subHeight = bitmap.getHeight();
            Logger2.debug("ImageVideoCapturer", "read bitmap after subsample: " + op.inSampleSize + "," + subWidth + "X" + subHeight);
            // Recomputed from the actual decoded size, since subsampling need not land on the
            // target exactly; e.g. 960x540 at rotation 90 gives 720/960 = 0.75.
            ratio = computeScale(subWidth, subHeight, width, height, rotation);
            float rorate =(float) rotation;
            Bitmap newBitmap = null;
            if (bitmap != null)
            {
                int bmpWidth = bitmap.getWidth();
                int bmpHeight = bitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.setRotate(rorate);
                // preScale makes the scale apply before the rotation, so the new bitmap already
                // has the rotated, fitted size, e.g. 405x720.
                matrix.preScale(ratio, ratio);          //zoomscale
                newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);
                // createBitmap can return the source itself, so the source is recycled only when a
                // distinct bitmap came back.
                if(!newBitmap.equals(bitmap)) {
                    bitmap.recycle();
                }
            }
            Logger2.debug("ImageVideoCapturer", "get new bitmap after scale: " + newBitmap.getWidth() + "X" + newBitmap.getHeight());
            int scaleWidth = newBitmap.getWidth();
            int scaleHeight = newBitmap.getHeight();
            // getPixels fills packed ARGB ints row by row with a stride of scaleWidth, the layout
            // argbToI420 walks.
            int[] pixels  = new int[scaleWidth * scaleHeight];
            newBitmap.getPixels(pixels, 0, scaleWidth, 0, 0, scaleWidth, scaleHeight);
            JavaI420Buffer src = argbToI420(pixels, scaleWidth, scaleHeight);
            newBitmap.recycle();
            // addBorders releases src when it builds a padded copy, and returns src itself when no
            // padding is done.
            JavaI420Buffer dst = addBorders(src, width, height);
            // 执行失败
            if (dst == null) {
                Logger2.debug("ImageVideoCapturer", "updateShareImage dst is null, return.");
                return;
            }
            ImageFrame frame = new ImageFrame(dst);
            // offer does not block: with 15 frames already waiting it returns false and this frame
            // is not queued.
            frameQueue.offer(frame);
            Logger2.debug("ImageVideoCapturer", "updateShareImage OK.");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            Logger2.warn("ImageVideoCapturer", "updateShareImage failed: " + e.getMessage());
        }
    }

    /**
     * Runs on the timer thread. A queued frame replaces and releases the current one; otherwise
     * the last frame is repeated, so the still image keeps streaming at the timer rate.
     */
    public final synchronized void deliverNextFrame()
    {
        ImageFrame next_frame = frameQueue.poll();
        if (next_frame != null)
        {
            if (currentFrame != null)
                currentFrame.release();
            currentFrame = next_frame;
        }
        if (currentFrame != null)
        {
            // Each send gets a fresh monotonic time, e.g. 5000 ms since boot becomes 5,000,000,000
            // ns.
            long timestampNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
            currentFrame.setTimestampNs(timestampNs);
            capturerObserver.onFrameCaptured(currentFrame);
        }
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver observer)
    {
        Logger2.debug("ImageVideoCapturer", "initialize.");
        this.capturerObserver = observer;
    }

    @Override
    public final void startCapture(int width, int height, int fps)
    {
        Logger2.debug("ImageVideoCapturer", "startCapture." + width + "," + height + "," + fps);
        this.targetWidth = width;
        this.targetHeight = height;
        // The image is decoded and queued synchronously before the timer starts, so the first
        // tick, at delay 0, can already send it.
        updateShareImage(this.imagePath, this.width, this.height, this.rotation);
        if (timer == null)
            timer = new Timer();
        if (timerTask == null)
            timerTask = new ImageCaptureTask(this);
        // The period is 1000/fps in whole milliseconds: 30 fps gives 33 ms, and fps 0 throws
        // ArithmeticException. A TimerTask can be scheduled only once, so a second startCapture
        // needs stopCapture in between.
        if(timer != null && timerTask != null)
            timer.schedule(timerTask, 0, 1000/fps);
    }

    @Override
    public void stopCapture() throws InterruptedException
    {
        Logger2.debug("ImageVideoCapturer", "stopCapture.");
        if(timer != null)
        {
            // Cancelled Timer and TimerTask objects cannot be scheduled again, so both are cleared
            // for startCapture to rebuild; frames stay held until dispose.
            timer.cancel();
            timer = null;
        }
        if(timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
    }


    @Override
    public synchronized void dispose()
    {
        Logger2.debug("ImageVideoCapturer", "dispose.");
        if (currentFrame != null)
        {
            currentFrame.release();
            currentFrame = null;
        }
        while (true)
        {
            ImageFrame frame = frameQueue.poll();
            if (frame == null)
                break;
            frame.release();
        }
    }

    @Override
    public boolean isScreencast()
    {
        return true;
    }

    /**
     * Add dark borders to existing I420 VideoFrame.Buffer, and return the new buffer.
     * if src is null or already has the target size, return it unchanged.
     * if the frame can not fill horizonal or vertical entirely, return the old one
     */
    private static JavaI420Buffer addBorders(JavaI420Buffer src, int width, int height)
    {
        // 为空或大小相同则什么都不用做直接返回
        if (src == null || (src.getWidth() == width && src.getHeight() == height))
            return src;
        int offsetY;
        int offsetUV;
        // The padded frame: on success src is released and this is returned, otherwise this is
        // released and src comes back.
        JavaI420Buffer dst = JavaI420Buffer.allocate(width, height);
        int strideU = dst.getStrideU();
        int strideY = dst.getStrideY();
        // horizontal border fill
        if (src.getHeight() == height)
        {
            Logger2.debug("ImageVideoCapturer", "fill horizontal border.");
            // Pillarbox: the source is shifted right by half the spare columns. Example: 405 wide
            // into 1280 gives offsetY (875+1)/2 = 438 bytes and offsetUV (438+1)/2 = 219 in the
            // half-width chroma planes.
            offsetY = (width - src.getWidth() + 1) / 2; // 左右填充
            offsetUV = (offsetY + 1) / 2;
        }
        // vertical border fill
        else if (src.getWidth() == width)
        {
            Logger2.debug("ImageVideoCapturer",  "fill vertical border.");
            // Letterbox: offsets are whole rows times the stride. Example: 405 high into 720 gives
            // (315+1)/2 = 158 luma rows and (360-202+1)/2 = 79 chroma rows.
            offsetY = (height - src.getHeight() + 1) / 2 * strideY;
            offsetUV = (height / 2 - src.getHeight() / 2 + 1) / 2 * strideU;
        }
        // 超出裁剪范围，无法横向或者竖向填充，直接返回原图
        else
        {
            Logger2.warn("ImageVideoCapturer", "can not fill vertical and horizontal, return src.");
            // Neither dimension matches, so no padding is possible; dst is freed and the caller
            // gets src at its own size.
            dst.release();
            return src;
        }
        ByteBuffer bufY = dst.getDataY();
        // The whole luma plane is set to one fixed value first, so the area the copy leaves
        // untouched forms the border.
        for (int i = 0; i < bufY.limit(); i++)
            bufY.put(i, (byte) 0x23);
        // Slicing at the offset moves the copy's origin to the padded position, while dst strides
        // keep each row aligned.
        bufY.position(offsetY);
        ByteBuffer newY = bufY.slice();

        ByteBuffer bufU = dst.getDataU();
        ByteBuffer bufV = dst.getDataV();
        // 128 is neutral chroma; the U and V planes have the same size in I420, so one bound
        // serves both.
        for (int i = 0; i < bufU.limit(); i++){
            bufU.put(i, (byte)0x80);
            bufV.put(i, (byte)0x80);
        }
        bufU.position(offsetUV);
        ByteBuffer newU = bufU.slice();
        bufV.position(offsetUV);
        ByteBuffer newV = bufV.slice();

        // Copies only the source width and height, leaving the filled border bytes around it.
        YuvHelper.I420Copy(src.getDataY(), src.getStrideY(), src.getDataU(), src.getStrideU(), src.getDataV(), src.getStrideV(),
                newY, dst.getStrideY(), newU, dst.getStrideU(), newV,dst.getStrideV(), src.getWidth(), src.getHeight());
        src.release();
        return dst;
    }

    /**
     * Converts packed ARGB to I420 with the integer BT.601 studio-range formula, ignoring alpha.
     * Example: white (255,255,255) gives Y = 16 + 219 = 235 and U = V = 128. Luma is written for
     * every pixel; chroma comes from one pixel per 2x2 block rather than an average.
     */
    private static JavaI420Buffer argbToI420(int[] pixels, int width, int height)
    {
        int frameSize = width * height;
        int chromasize = frameSize * 3 / 2;
        JavaI420Buffer dst = JavaI420Buffer.allocate(width, height);
        ByteBuffer bufY = dst.getDataY();
        ByteBuffer bufU = dst.getDataU();
        ByteBuffer bufV = dst.getDataV();

        for (int j = 0, index = 0; j < height; j++)
        {
            for (int i = 0; i < width; i++, index++)
            {
                int R = (pixels[index] >> 16) & 0xff;
                int G = (pixels[index] >> 8)  & 0xff;
                int B = (pixels[index])       & 0xff;
                int y = 16  + ((66  * R + 129 * G + 25  * B + 128) >> 8);
                int u = 128 + ((-38 * R - 74  * G + 112 * B + 128) >> 8);
                int v = 128 + ((112 * R - 94  * G - 18  * B + 128) >> 8);

                if (y < 0) y = 0; else if (y > 255) y = 255;
                bufY.put((byte)y);

                // On even rows, every other pixel supplies the chroma sample for its 2x2 block.
                if (j % 2 == 0 && index % 2 == 0 && (frameSize < (chromasize -2)))
                {
                    if (v < 0) v = 0; else if (v > 255) v = 255;
                    byte vb = (byte) v;
                    if (u < 0) u = 0; else if (u > 255) u = 255;
                    byte ub = (byte) u;
                    bufU.put(ub);
                    bufV.put(vb);
                }
            }
        }
        return dst;
    }
}
