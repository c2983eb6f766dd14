/*
 * Captures H.264 from a UVC camera through the UVCVideoCapture native calls. initialize stores the
 * size, frame rate and bitrate, which start passes to startCapture. start then spawns a thread
 * that runs captureLoop and fills a static bounded queue, and readVideoData drains that queue
 * without blocking. stop clears the running flag and briefly joins the thread, which calls
 * native_stopCapture itself when its loop ends.
 */
package com.jallevo.h264videocapturer;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import com.alletro.VideoCaptureUtil;
import com.jallevo.videocapture.UVCVideoCapture;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LogitechCapturer extends H264VideoCapturer {
    private static int queueCapacity = 15;
    /**
     * Static, so every instance shares one queue. Once it holds 15 frames, the producer waits up
     * to 30 ms and then drops the new frame.
     */
    public static LinkedBlockingQueue<Frame> frameQueue = new LinkedBlockingQueue<>(queueCapacity);
    private VideoCaptureUtil uvcHelper;
    private String mimeType = "video/avc";
    /**
     * Volatile because stop and the capture thread both write it, and the loop reads it on every
     * pass.
     */
    private volatile boolean running = false;
    private Thread captureThread  = null;
    private Context context;

    private int width;
    private int height;
    private int bitrate;
    private int frameRate;

    public LogitechCapturer(Context ctx){
        super();
        if (ctx == null)
            throw new IllegalArgumentException("context can't be null");
        context = ctx;
        uvcHelper = new VideoCaptureUtil(ctx);
    }

    @Override
    public boolean isConnected() {
        // The constructor rejects a null context, so this check only returns false if the field is
        // cleared later.
        if(context == null)
            return false;
        return  UVCVideoCapture.isCameraValid(context);
    }

    @Override
    public void setVideoEnable(boolean enable) {

    }

    @Override
    public String getName() {
        return "Logitech";
    }

    @Override
    public boolean isSupportYUV(){
        return false;
    }

    @Override
    public boolean isDualStream() {
        return false;
    }

    @Override
    public int initialize(int width, int height, int frameRate, int bitrate) {
        // If either side is too large, both are forced to 1280x720. For example, 1920x1080 becomes
        // 1280x720, and so does 1000x800, whose width grows.
        if(width > 1280 || height > 720){
            Log.w("LogitechVideoCapture", "initialize input exceed 720p:w:"+width+",h:"+height);
            width = 1280;
            height = 720;
        }
        // While capturing, only values that differ from the cached ones are sent to the device and
        // cached. Their native results are ignored and 0 is returned.
        if (running) {
            Log.d("LogitechVideoCapture", "initialize, device is running, SetDeviceEncoderConfig, return.");
            if (this.width != width || this.height != height) {
                UVCVideoCapture.native_setResolution(width, height);
                this.width = width;
                this.height = height;

            }

            if (this.frameRate != frameRate){
                UVCVideoCapture.native_setFramerate(frameRate);
                this.frameRate = frameRate;
            }

            if (this.bitrate != bitrate) {
                UVCVideoCapture.native_setBitRate(bitrate);
                this.bitrate = bitrate;
            }
            return 0;
        }
        // When not running, the values are only stored; start applies them at the next capture.
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        Log.d("LogitechVideoCapture", "initialize:" + "width:" + this.width + " height:" + this.height + " bitrate:" + this.bitrate);
        return 0;
    }

    @Override
    public int initLocalPreview(SurfaceView sv) {
        return -1;
    }

    /**
     * These setters go straight to the device and leave the cached fields unchanged, so a later
     * initialize compares against the old cached values.
     */
    @Override
    public int setResolution(int w, int h) {
        return UVCVideoCapture.native_setResolution(w, h);
    }

    @Override
    public int setBitrate(int bps) {
        return UVCVideoCapture.native_setBitRate(bps);
    }

    @Override
    public int setFrameRate(int fr) {
        return UVCVideoCapture.native_setFramerate(fr);
    }

    @Override
    public void requestIFrame() {
        Log.d("LogitechVideoCapture", "requestIFrame");
        UVCVideoCapture.native_requestIFrame();
    }

    @Override
    public int start() {
        // Calling start twice is harmless: the second call returns 0 without opening another
        // capture.
        if (running) {
            Log.d("LogitechVideoCapture", "start, device is running, return.");
            return 0;
        }
        // Uses device index 0. A negative result is returned unchanged, running stays false and no
        // thread starts.
        int state = UVCVideoCapture.startCapture(VideoCaptureUtil.getDeviceName(0), width, height, frameRate, bitrate);
        if (state < 0) {
            Log.d("LogitechVideoCapture", "startCapture failed:" + state);
            return state;
        }else{
            Log.d("LogitechVideoCapture", "start:"+width);
        }
        running = true;

        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                captureLoop();
            }
        });
        captureThread.start();
        return 0;
    }

    private void captureLoop(){
        Log.d("LogitechVideoCapture", "capturerThread start ====>");
        while (running) {
            byte[] videoData = UVCVideoCapture.native_readByteData();
            if(videoData != null) {
                Frame frameData = new Frame();
                frameData.timestamp = 0;
                frameData.data = videoData;
                try {
                    if(frameQueue != null){
                        // If the queue stays full for 30 ms the frame is discarded, which keeps
                        // the loop from blocking on a slow consumer.
                        if(!frameQueue.offer(frameData, 30, TimeUnit.MILLISECONDS)) {
                            Log.w("LogitechVideoCapture", "capturerThread run: put data to encoder failed, full");
                        }
                    } else {
                        // no queue to deliver frames to
                        break;
                    }
                } catch (InterruptedException e) {
                    // An interrupt only loses this frame; the loop keeps running until running
                    // turns false.
                    e.printStackTrace();
                    Log.e("LogitechVideoCapture", "mQueueBufFromCameraH264 put fail:"+ e.toString());
                }
            }else {
                Log.w("LogitechVideoCapture", "capturerThread read data error");
                // A null read is retried after 5 ms while the camera is still valid. Once it is
                // invalid, running is cleared so that start can open it again.
                if (UVCVideoCapture.isCameraValid(context)) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        Log.e("LogitechVideoCapture", "capturerThread Thread.sleep fail");
                    }
                } else {
                    Log.w("LogitechVideoCapture", "capturerThread camera is not valid.");
                    running = false;
                    break;
                }
            }
        }
        Log.d("LogitechVideoCapture", "capturerThread end ====>");
        // The native capture is closed here on the capture thread, so it happens only after the
        // loop has exited.
        UVCVideoCapture.native_stopCapture();
    }

    @Override
    public void stop() {
        // The join waits at most 100 ms, so the thread may still be running when stop returns.
        // Clearing the static queue also discards frames that other instances queued.
        running = false;
        Log.d("LogitechVideoCapture", "stop  start ====>");
        try {
            if( captureThread != null)
                captureThread.join(100);
        } catch ( InterruptedException e) {
            e.printStackTrace();
        }
        captureThread = null;
        clearQueue();
    }

    @Override
    public boolean haveData() {
        // Always false; callers learn whether data is available from readVideoData returning null.
        return false;
    }

    public void clearQueue() {
        if (frameQueue != null)
            frameQueue.clear();
    }

    @Override
    public byte[] readVideoData() {
        // poll returns null at once when the queue is empty, and empty frames also give null.
        // hasValidFrame only affects logging.
        Frame frame = frameQueue.poll();
        if(frame != null && frame.data != null && frame.data.length > 0){
            if(VideoCaptureUtil.hasValidFrame(frame.data)){
                Log.v("LogitechVideoCapture", "readVideoData is I frame."+frame.data.length);
            }
            return frame.data;
        }
        return null;
    }

    /**
     * Inner class, so each Frame keeps a reference to the capturer that created it.
     */
    public class Frame {
        public byte[] data = null;
        public long timestamp = 0;
    }
}
