/*
 * Wraps a USB camera that delivers already-encoded video frames through native Device calls and
 * hands them to consumers as FrameData. startThread first pushes the constructor's settings to the
 * native device, then opens it and starts capture. It then spawns a reader thread that pulls byte
 * arrays, tracks bitrate, optionally dumps them to a file and passes each frame on. Without
 * smoothing, frames go straight to the output queue plus an optional clone queue. With smoothing,
 * they pass through a 10-slot inner queue that a second thread drains every 10 ms, either calling
 * the listener or filling the same queues. stopThread clears both running flags, joins each thread
 * for up to 500 ms and closes the device, while static helpers match attached USB devices against
 * fixed id tables.
 */
package com.zalmezo.camera;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.zalmezo.base.util.BitrateStat;
import com.zalmezo.base.util.FileWriter;
import com.zalmezo.base.util.LogUtil;
import com.zalmezo.base.video.FrameData;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Smoothing must be enabled before startThread, because startThread alone decides whether the
 * draining thread exists; the reader checks mEnableSmooth again on every frame.
 */
@Deprecated
public class CameraEncoder {
    private static final String TAG = "CameraEncoder";
    /**
     * Used only on the smoothing path: when a listener is set, the smooth thread hands each frame
     * to it and the output queues receive nothing.
     */
    public interface OnCameraH264Listener {
        void onH264DataCallBack(FrameData frame);
    }
    /**
     * dumpFile builds the rest of the file name from the current size, rate, profile, mode,
     * bitrate and I-frame period.
     */
    public static final String DUMP_FILE_DIR = "/sdcard/vhd/media/";
    // Known camera USB vendor/product id pairs
    private static final int[][] ListVHDCameraUSBID =
    {
            {0x2E82, 0x0702},
            {0x2E82, 0x070B},
            {0x2E82, 0x0807},
            {0x2E82, 0x080F},
            {0x2E82, 0x0712},
            {0x2E82, 0x072A},
            {0x2E82, 0x0816},
            {0x2E82, 0x0733},
            {0x2E82, 0x0819},
    };
    /**
     * A subset of the first table; hasValidDualStreamCamera accepts only these exact pairs and has
     * no vendor-only fallback.
     */
    private static final int[][] ListVHDDualStreamCameraUSBID =
    {
            {0x2E82, 0x070B},
            {0x2E82, 0x080F},
            {0x2E82, 0x0819},
    };
	private String mDeviceName =null;
	private String mMimeType =null;
    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    private OnCameraH264Listener mOnCameraH264Listener=null;
    private LinkedBlockingQueue<FrameData> mFrameQueueOut;
    /**
     * Bounded to 10 frames; when it is full, offer fails and the reader logs and drops the frame
     * instead of blocking.
     */
    private LinkedBlockingQueue<FrameData> mFrameQueueInner = new LinkedBlockingQueue<>(10);
    private LinkedBlockingQueue<FrameData> mFrameQueueOutClone;

    /**
     * Volatile because stopSmoothThread writes it on the caller's thread while the smooth loop
     * reads it.
     */
    private volatile boolean mIsSmoothThreadRuning = false;
    private Thread mSmoothThread = null;
    /**
     * Used only for the elapsed-time log in the smooth loop; zero means no frame has been drained
     * yet.
     */
    private long mLastSmoothTime = 0;

    private boolean mEnableSmooth = false;
    /**
     * These defaults are replaced by the constructor; updateParameter compares new values against
     * these fields so that it sends only the ones that changed.
     */
    private int mProfile = 1;
    private int mRateControlMode = 2;
    private int mBitrate = 1920000;
    private int mIFramePeroid = 300;
    /**
     * The reader thread feeds it each frame's length; getRealBitrate and getMaxBitrate query it.
     */
    private BitrateStat mBitrateStat = new BitrateStat();
    /**
     * Zero means no frame has been read yet, so the first frame skips the interval check.
     */
    private long mLastReadTime=0;

    private boolean mDumpFile = false;
    private OutputStream mDumpOutputStream=null;
    private int mDumpDurationMs = 0;
    /**
     * Marks that the current run's dump window has begun; stopEncoderThread resets it and the
     * start time so that the next run starts a fresh window.
     */
    private boolean mDumpStart=false;
    private long mDumpStartTime=0;

	/**
	 * Only stores values, and nothing touches the device until startThread. frameQueue must be
	 * non-null, because the reader logs its size on every loop. A null frameQueueClone turns off
	 * the copied frames.
	 */
	public CameraEncoder(String deviceName, String mimeType, int width, int height, int frameRate,
                         int profile, int bitrate, int rateControlMode, int iFramePeroid,
						 LinkedBlockingQueue<FrameData> frameQueue,
                         LinkedBlockingQueue<FrameData> frameQueueClone, boolean dumpFile, int dumpDurationMs) {
        mDeviceName=deviceName;
        mMimeType=mimeType;
        mWidth=width;
        mHeight=height;
        mFrameRate=frameRate;
        mProfile=profile;
        mBitrate=bitrate;
        mRateControlMode=rateControlMode;
        mIFramePeroid=iFramePeroid;
        mFrameQueueOut = frameQueue;
        mFrameQueueOutClone = frameQueueClone;
        mDumpFile=dumpFile;
        mDumpDurationMs = dumpDurationMs;
	}

    /**
     * Makes two passes: first an exact vendor/product match against the known table, then any
     * device carrying vendor id 0x2E82. For example, a device with 0x2E82/0x0999 fails the first
     * pass but is accepted by the second. An empty device list gives false.
     */
    public static boolean hasValidCamera(Context context){
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceMap = mUsbManager.getDeviceList();
        boolean found = false;
        for(Map.Entry<String, UsbDevice> entry: deviceMap.entrySet()){
            // When a match sets found, the inner break only leaves the id loop, so this check is
            // what stops the outer loop.
            if(found) break;
            UsbDevice device = entry.getValue();
            for(int i = 0; i< ListVHDCameraUSBID.length; i++) {
                if(device.getVendorId()==ListVHDCameraUSBID[i][0] &&
                        device.getProductId()==ListVHDCameraUSBID[i][1]){
                    found = true;
                    break;
                }
            }
        }
        // Fall back to any device with the known vendor id
        if(!found){
            for(Map.Entry<String, UsbDevice> entry: deviceMap.entrySet()){
                if(found) break;
                UsbDevice device = entry.getValue();
                if(device.getVendorId()==0x2E82) {
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Exact pair matching only, so a device with the right vendor but an unlisted product id
     * returns false here.
     */
    public static boolean hasValidDualStreamCamera(Context context){
        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceMap = mUsbManager.getDeviceList();
        boolean found = false;
        for(Map.Entry<String, UsbDevice> entry: deviceMap.entrySet()){
            if(found) break;
            UsbDevice device = entry.getValue();
            for(int i = 0; i< ListVHDDualStreamCameraUSBID.length; i++) {
                if(device.getVendorId()==ListVHDDualStreamCameraUSBID[i][0] &&
                        device.getProductId()==ListVHDDualStreamCameraUSBID[i][1]){
                    found = true;
                    break;
                }
            }
        }
        return found;
    }
    
    /**
     * Delegates to the native layer; any non-negative result counts as a camera being present.
     * startEncoderThread passes it a two-element array.
     */
    public static boolean hasValidCamera(int[] fd) {
        return Device.native_hasValidCamera(fd) >= 0;
    }
    
    public static boolean hasValidDualStreamCamera(int[] fd) {
        return Device.native_hasValidDualStreamCamera(fd) >= 0;
    }
    
    public static String getCameraVersion(int fd, int length) {
        return Device.native_getCameraVersion(fd, length);
    }

    public void setOnCameraH264Listener(OnCameraH264Listener callBack){
    	mOnCameraH264Listener=callBack;
    }

    public void enableSmooth(boolean enableSmooth){
        mEnableSmooth = enableSmooth;
    }

	/**
	 * Returns false with no thread running if the reader cannot start; the smooth thread is
	 * started only after the reader is already running.
	 */
	public boolean startThread() {
        if(!startEncoderThread()){
            return false;
        }
        if(mEnableSmooth) {
            startSmoothThread();
        }
        return true;
	}

    /**
     * Stops the reader before the smooth thread. It also works when nothing was started, because
     * both stop methods check for a null thread.
     */
    public void stopThread() {
        stopEncoderThread();
        stopSmoothThread();
    }

    public void forceIFrameRequest(){
        Device.native_sendCommand(Device.CMD_IFRAME_REQUEST);
    }

    /**
     * Each argument is compared with the stored field, which is updated before the single
     * native_updateParameter call for that setting. Width and height go out together as one "size"
     * update if either differs. For example, changing only bitrate from 1920000 to 1000000 issues
     * just the "bitrate" call. The method always returns true.
     */
    public boolean updateParameter(int width, int height, int frameRate,
                                   int profile, int bitrate, int rateControlMode, int iFramePeroid){
        if(mWidth!=width||mHeight!=height){
            mWidth=width;
            mHeight=height;
            Parameter.PixelSize res = new Parameter.PixelSize();
            res.width = mWidth;
            res.height = mHeight;
            
            Device.native_updateParameter("size", res);
        }

        if(mProfile!=profile){
            mProfile=profile;
            Device.native_updateParameter("profile", profile);
        }
        if(mRateControlMode!=rateControlMode){
            mRateControlMode=rateControlMode;
            Device.native_updateParameter("rate control mode", rateControlMode);
        }
        if(mFrameRate!=frameRate){
            mFrameRate=frameRate;
            Device.native_updateParameter("framerate", frameRate);
        }
        if(mBitrate !=bitrate){
            mBitrate =bitrate;
            Device.native_updateParameter("bitrate", bitrate);
        }
        if(mIFramePeroid!=iFramePeroid){
            mIFramePeroid=iFramePeroid;
            Device.native_updateParameter("i-frame peroid", iFramePeroid);
        }
        return true;
    }

    /**
     * Returns 0 unless the reader thread's flag is set.
     */
    public long getRealBitrate(){
        if(mIsRuning&&mBitrateStat!=null) {
            return mBitrateStat.getBitrate();
        }
        return 0;
    }

    public long getMaxBitrate(){
        if(mIsRuning&&mBitrateStat!=null) {
            return mBitrateStat.getMaxBitrate();
        }
        return 0;
    }

    /**
     * Called by the reader for every frame. The first call in a run records the start time and
     * opens a file if none is open. Frames are written only while the elapsed time stays below
     * mDumpDurationMs, so a duration of 0 opens a file but writes nothing. For example, with
     * 1920x1080 at 30 fps, profile 1, mode 2, bitrate 1920000, period 300 and video/avc, the name
     * ends "-30fps-1-2-1920k-300s.h264".
     */
    private void dumpFile(byte[] frame){
        if (mDumpFile) {
            if (!mDumpStart) {
                mDumpStart = true;
                mDumpStartTime = System.currentTimeMillis();
                // The reader closes and nulls the stream when its loop ends, so each run opens a
                // new file.
                if (mDumpOutputStream == null) {
                    Date date = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");
                    String fileName = DUMP_FILE_DIR + "video_enc-"+mWidth+"x"+mHeight+"-"+format.format(date)
                            + "-" +Build.MODEL + "-cam";
                    fileName+= "-"+mFrameRate+"fps-"+mProfile+"-"+mRateControlMode+"-"+(mBitrate /1000)+"k-"+mIFramePeroid+"s";

                    // mMimeType must be non-null here and in startEncoderThread, since equals is
                    // called on it.
                    if(mMimeType.equals("video/avc")){
                        fileName+=".h264";
                    }
                    else if(mMimeType.equals("video/hevc")){
                        fileName+=".h265";
                    }
                    else{
                        fileName+=".raw";
                    }
                    mDumpOutputStream= FileWriter.openFile(fileName);
                }
            }
            if(mDumpStart&&mDumpDurationMs>0&&(System.currentTimeMillis() - mDumpStartTime)<mDumpDurationMs) {
                if (mDumpOutputStream != null) {
                    FileWriter.writeBytes(mDumpOutputStream, frame);
                }
            }
        }
    }

    //=========EncoderThread start=====================================================================================
    private volatile boolean mIsRuning = false;
    private Thread mEncoderThread = null;
    /**
     * The order matters: camera check, then every native_setParameter call, then open, then start
     * capture, and only then the thread. If capture fails to start, the device is stopped and
     * closed before returning false.
     */
    private boolean startEncoderThread() {
        LogUtil.i(TAG, "startThread  width:", mWidth, " height:", mHeight, " framerate:", mFrameRate);

        int[] fd_array = new int[2];
        if(!hasValidCamera(fd_array))
            return false;

        Parameter.PixelSize size = new Parameter.PixelSize();
        size.width = mWidth;
        size.height = mHeight;
        
        // Only these two MIME types set pixfmt; any other type leaves that parameter untouched.
        if(mMimeType.equals("video/avc")){
            Device.native_setParameter("pixfmt", 875967048);
        }
        else if(mMimeType.equals("video/hevc")){
            Device.native_setParameter("pixfmt", 0);
        }
        Device.native_setParameter("size", size);
        Device.native_setParameter("framerate", mFrameRate);
        Device.native_setParameter("profile", mProfile);
        Device.native_setParameter("rate control mode", mRateControlMode);
        Device.native_setParameter("bitrate", mBitrate);
        Device.native_setParameter("i-frame peroid", mIFramePeroid);

        // A negative return means failure; nothing has been opened yet, so there is nothing to
        // close.
        if(Device.native_open(mDeviceName)<0){
            LogUtil.e(TAG, "native_open error");
            return false;
        }
        if(Device.native_startCapture()<0){
            Device.native_stopCapture();
            Device.native_close();
            LogUtil.e(TAG, "native_startCapture error");
            return false;
        }

        // Set before the thread starts so that its loop is entered immediately.
        mIsRuning = true;
        mEncoderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "start ====>");
                while (mIsRuning) {
                    LogUtil.v(TAG, "mFrameQueueOut get size:", mFrameQueueOut.size(), " mFrameQueueInner get size:", mFrameQueueInner.size());
                    // A null or empty read is logged and the loop retries at once, without any
                    // delay.
                    byte[] frame=Device.native_readByteData();
                    if(frame!=null && frame.length>0){
                        {
                            long curTime = System.currentTimeMillis();
                            // Intervals outside 10 to 50 ms are logged; for example, at 30 fps the
                            // nominal spacing of about 33 ms falls inside the window.
                            if (mLastReadTime != 0) {
                                long diff = curTime - mLastReadTime;
                                if(diff>50 || diff<10) {
                                    LogUtil.w(TAG, "read frame elapsed:", diff, " length:"+frame.length);
                                }
                            }
                            mLastReadTime = curTime;
                            mBitrateStat.calBitrate(frame.length);
                        }

                        {
                            dumpFile(frame);
                            FrameData frameData = new FrameData();
                            // The timestamp is the arrival time on this side in milliseconds,
                            // taken after the dump write.
                            frameData.mTimestamp = System.currentTimeMillis();
                            frameData.mData = frame;
                            if (mEnableSmooth) {
                                if (!mFrameQueueInner.offer(frameData)) {
                                    LogUtil.w(TAG, "mFrameQueueInner offer fail, size:", mFrameQueueInner.size());
                                } else {
                                    LogUtil.v(TAG, "mFrameQueueInner put size:", mFrameQueueInner.size());
                                }
                            } else {
                                if (!mFrameQueueOut.offer(frameData)) {
                                    LogUtil.w(TAG, "mFrameQueueOut offer fail, size:", mFrameQueueOut.size());
                                } else {
                                    LogUtil.v(TAG, "mFrameQueueOut put size:", mFrameQueueOut.size());
                                }
                                // The clone gets its own byte array, so consumers of the two
                                // queues never share one buffer.
                                if (mFrameQueueOutClone != null) {
                                    FrameData frameData2 = new FrameData();
                                    frameData2.mTimestamp = frameData.mTimestamp;
                                    frameData2.mData = new byte[frameData.mData.length];
                                    System.arraycopy(frameData.mData, 0, frameData2.mData, 0, frameData.mData.length);
                                    if (!mFrameQueueOutClone.offer(frameData2)) {
                                        LogUtil.w(TAG, "mFrameQueueOutClone offer fail, size:", mFrameQueueOutClone.size());
                                    } else {
                                        LogUtil.v(TAG, "mFrameQueueOutClone put size:", mFrameQueueOutClone.size());
                                    }
                                }
                            }
                        }
                    }
                    else{
                        LogUtil.w(TAG, "read data error");
                    }
                }
                // Runs once the flag is cleared: the device is stopped and closed, and any dump
                // stream is closed.
                LogUtil.i(TAG, "end loop ====>");
                Device.native_stopCapture();
                Device.native_close();
                if(mDumpOutputStream !=null){
                    FileWriter.closeFile(mDumpOutputStream);
                    mDumpOutputStream=null;
                }
            }
        });
        mEncoderThread.start();
        LogUtil.i(TAG, "startThread"+" end ====>");
        return true;
    }

    /**
     * Waits up to 500 ms for the reader, then calls the native stop and close here whether or not
     * the thread has finished. Only the main output queue is cleared.
     */
    private void stopEncoderThread() {
        mIsRuning = false;
        try {
            if(mEncoderThread!=null) {
                mEncoderThread.join(500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mEncoderThread = null;
        Device.native_stopCapture();
        Device.native_close();
        if(mFrameQueueOut!=null){
            mFrameQueueOut.clear();
        }
        // Resetting these lets the next run's first frame open a new dump file and restart the
        // duration count.
        mDumpStart=false;
        mDumpStartTime=0;
        LogUtil.i(TAG, "stopThread"+" end ====>");
    }

    /**
     * Polls the inner queue without blocking and sleeps 10 ms after every poll. As a result, at
     * most one frame is handed on per iteration, about 100 per second, which spaces out bursts
     * from the reader.
     */
    private void startSmoothThread() {
        LogUtil.i(TAG, "startSmoothThread ");
        mIsSmoothThreadRuning = true;
        mSmoothThread = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "start ====>");

                while (mIsSmoothThreadRuning) {
                    LogUtil.v(TAG, "mFrameQueueInner get size:", mFrameQueueInner.size());
                    FrameData data = mFrameQueueInner.poll();
                    if(data!=null){
                        long curTime = System.currentTimeMillis();
                        if(mLastSmoothTime!=0){
                            long diff = curTime - mLastSmoothTime;
                            LogUtil.v(TAG, "smooth elapsed:", diff, " length:", data.mData.length);
                        }
                        mLastSmoothTime = curTime;

                            // When a listener is set it takes precedence, and the output and clone
                            // queues are bypassed.
                            if(mOnCameraH264Listener!=null){
                                mOnCameraH264Listener.onH264DataCallBack(data);
                            }
                            else{
                                if (!mFrameQueueOut.offer(data)) {
                                    LogUtil.w(TAG, "mFrameQueueOut offer fail, size:", mFrameQueueOut.size());
                                } else {
                                    LogUtil.v(TAG, "mFrameQueueOut put size:", mFrameQueueOut.size());
                                }
                                // The copy mirrors the reader's non-smooth path, giving the clone
                                // queue an independent buffer.
                                if (mFrameQueueOutClone != null) {
                                    FrameData data2 = new FrameData();
                                    data2.mTimestamp = data.mTimestamp;
                                    data2.mData = new byte[data.mData.length];
                                    System.arraycopy(data.mData, 0, data2.mData, 0, data.mData.length);
                                    if (!mFrameQueueOutClone.offer(data2)) {
                                        LogUtil.w(TAG, "mFrameQueueOutClone offer fail, size:", mFrameQueueOutClone.size());
                                    } else {
                                        LogUtil.v(TAG, getClass().toString(), "mFrameQueueOutClone put size:", mFrameQueueOutClone.size());
                                    }
                                }
                            }
                    }
                    try {
                        // Sleeping even after a successful poll is what paces the output; without
                        // it the loop would drain bursts instantly.
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.i(TAG, "SmoothThread end loop ====>");
            }
        });
        mSmoothThread.start();
        LogUtil.i(TAG, "startSmoothThread end ====>");
    }

    /**
     * Joins for at most 500 ms; the inner queue is not cleared, so frames left in it remain for a
     * later run.
     */
    private void stopSmoothThread() {
        mIsSmoothThreadRuning = false;
        try {
            if(mSmoothThread!=null) {
                mSmoothThread.join(500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mSmoothThread = null;
        LogUtil.i(TAG, "stopSmoothThread"+" end ====>");
    }

}
