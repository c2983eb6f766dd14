/*
 * Captures encoded video frames from a camera device on a background encoder thread and hands them
 * to consumers as FrameData objects. The thread opens the device, drops frames until the first
 * parameter-set frame, records bitrate, can dump raw bytes to a file, and offers each frame to the
 * output queue plus a byte copy to the optional clone queue. When smoothing is on, frames first go
 * to a small inner queue that a second thread drains every 10 ms, passing them to the listener or
 * to the same output queues. Control methods and the encoder thread share one lock around the
 * device object, and startThread blocks until the worker reports whether capture opened, so
 * enableSmooth must be called before startThread.
 */
package com.zalmezo.camera;

import android.os.Build;
import android.util.Log;

import com.alletro.NalUnitUtil;
import com.zalmezo.base.util.BitrateStat;
import com.zalmezo.base.util.FileWriter;
import com.zalmezo.base.util.LogUtil;
import com.zalmezo.base.util.ThreadUtil;
import com.zalmezo.base.video.FrameData;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Exchanger;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each instance drives one named device; the device object can be replaced on reopen and set to
 * null when the encoder thread exits, which is why instance calls check it for null.
 */
public class CameraEncoderv2 {
    private static final String TAG = CameraEncoderv2.class.getSimpleName();

    VHDVideoDevice vhdVideoDevice;

    /**
     * Guards vhdVideoDevice for the control methods and for the encoder thread's open, reopen and
     * close steps; readByteData is called outside it.
     */
    private Object lock;

    private String mDeviceName;
    private String mMimeType;
    private int mWidth;
    private int mHeight;
    private int mFrameRate;

    private OnCameraH264Listener mOnCameraH264Listener = null;

    private LinkedBlockingQueue<FrameData> mFrameQueueOut;
    /**
     * Bounded to 10 frames; offer drops a frame when the queue is full instead of blocking the
     * encoder thread.
     */
    private LinkedBlockingQueue<FrameData> mFrameQueueInner = new LinkedBlockingQueue<>(10);

    /**
     * Volatile because stopSmoothThread writes it from the caller's thread while the smooth thread
     * reads it each pass.
     */
    private volatile boolean mIsSmoothThreadRuning = false;
    private Thread mSmoothThread = null;
    /**
     * Zero until the first smoothed frame; it is only used to log the gap between deliveries.
     */
    private long mLastSmoothTime = 0;

    private boolean mEnableSmooth = false;

    private int mProfile = 1;
    private int mRateControlMode = 2;
    /**
     * Default of 1,920,000; both constructors overwrite it.
     */
    private int mBitrate = 128 * 15000;
    private int mIFramePeroid = 300;



    private BitrateStat mBitrateStat = new BitrateStat(4);
    /**
     * Zero means no frame has been timed yet, so the first frame skips the elapsed-time check.
     */
    private long mLastReadTime = 0;

    private boolean mDumpFile = false;
    private static final String DUMP_FILE_DIR = "/sdcard/vhd/media/";
    private OutputStream mDumpOutputStream = null;
    /**
     * With zero or less, dumpFile may still open the file but writes nothing to it.
     */
    private int mDumpDurationMs = 0;
    /**
     * Set on the first dumped frame and cleared by stopEncoderThread, so each run starts a fresh
     * dump window.
     */
    private boolean mDumpStart = false;
    private long mDumpStartTime = 0;

    /**
     * Set true just before the worker starts so its loop can run, then overwritten with the
     * worker's start result; stopEncoderThread sets it false to end the loop.
     */
    private AtomicBoolean mIsRuning = new AtomicBoolean(false);

    /**
     * Once the first parameter-set frame arrives, every later frame is forwarded without this
     * check.
     */
    private boolean recSPSFrame = false;
    private Thread mEncoderThread = null;

    private int mReadErrorCount = 0;
    /**
     * Number of consecutive empty reads that triggers a close and reopen of the device.
     */
    private int mRetryTime = 3;

    /**
     * Upper bound handed to Random.nextInt in getRetryInterval.
     */
    private int mRetryInterval = 2000;
    private Random mRandom;

    /**
     * May be null; when set it receives a separate byte copy of each frame so its consumer does
     * not share the array with the output queue.
     */
    private LinkedBlockingQueue<FrameData> mFrameQueueOutClone;

    /**
     * Counts skipped frames modulo the frame rate, so an I-frame request goes out on the first
     * skipped frame of each cycle; at 30 fps that is skipped frames 1, 31, 61 and so on.
     */
    private int invalidPFrameCount = 0;

    /**
     * Minus one when the first constructor is used; the value is passed unchanged to the device as
     * the QP setting.
     */
    private int mMinqp = -1;
    private int mMaxqp = -1;

    /**
     * Only stores settings and creates the device object; nothing is opened until startThread, but
     * capability queries such as isSupportH264 work at once.
     */
    public CameraEncoderv2(String deviceName, String mimeType, int width, int height,
                           int framerate, int profile, int bitrate, int rateControlMode, int iFramePeroid,
                           LinkedBlockingQueue<FrameData> frameQueueOut, LinkedBlockingQueue<FrameData> frameQueueOutClone,
                           boolean dumpFile, int dumpDurationMs) {
        this.mDeviceName = deviceName;
        this.mMimeType = mimeType;
        this.mWidth = width;
        this.mHeight = height;
        this.mFrameRate = framerate;
        this.mProfile = profile;
        this.mBitrate = bitrate;
        this.mRateControlMode = rateControlMode;
        this.mIFramePeroid = iFramePeroid;
        this.mFrameQueueOut = frameQueueOut;
        this.mFrameQueueOutClone = frameQueueOutClone;
        this.mDumpFile = dumpFile;
        this.mDumpDurationMs = dumpDurationMs;

        lock = new Object();
        // Seeded from the clock so the reopen delays differ between instances.
        mRandom = new Random(System.currentTimeMillis());

        vhdVideoDevice = VHDVideoDevice.createVHDCamera(mDeviceName);
    }

    /**
     * Same as the first constructor, plus the minimum and maximum QP that startCaptureInternal
     * sends to the device.
     */
    public CameraEncoderv2(String deviceName, String mimeType, int width, int height,
                           int minqp, int maxqp,
                           int framerate, int profile, int bitrate, int rateControlMode, int iFramePeroid,
                           LinkedBlockingQueue<FrameData> frameQueueOut, LinkedBlockingQueue<FrameData> frameQueueOutClone,
                           boolean dumpFile, int dumpDurationMs) {
        this.mDeviceName = deviceName;
        this.mMimeType = mimeType;
        this.mWidth = width;
        this.mHeight = height;
        this.mMinqp = minqp;
        this.mMaxqp = maxqp;

        this.mFrameRate = framerate;
        this.mProfile = profile;
        this.mBitrate = bitrate;
        this.mRateControlMode = rateControlMode;
        this.mIFramePeroid = iFramePeroid;
        this.mFrameQueueOut = frameQueueOut;
        this.mFrameQueueOutClone = frameQueueOutClone;
        this.mDumpFile = dumpFile;
        this.mDumpDurationMs = dumpDurationMs;

        lock = new Object();
        mRandom = new Random(System.currentTimeMillis());

        vhdVideoDevice = VHDVideoDevice.createVHDCamera(mDeviceName);
    }
    public static final String getSdkVersion() {
        return VHDVideoDevice.getSdkVersion();
    }

    /**
     * The type array is passed through to the device class; any non-negative device index counts
     * as found.
     */
    public static boolean hasValidCamera(int[] type) {
        int deviceIndex = VHDVideoDevice.hasValidCamera(type);
        return deviceIndex >= 0;
    }

    public static final int resetCamera(int index, int mode) {
        return VHDVideoDevice.resetCamera(index, mode);
    }

    public static final VHDDeviceInfo[] getDeviceInfoList() {
        return VHDVideoDevice.getDeviceInfoList();
    }

    public static boolean hasValidDualStreamCamera(int[] type) {
        int deviceIndex = VHDVideoDevice.hasValidDualStreamCamera(type);
        return deviceIndex >= 0;
    }

    public static String getCameraVersion(int index, int type) {
        return VHDVideoDevice.getCameraVersion(index, type);
    }


    /**
     * Static form addresses a device by name; getOsdState below uses this instance's device object
     * instead.
     */
    public static int getOsdStatus(String deviceName) {
        return VHDVideoDevice.getOsdStatus(deviceName);
    }

    public static int sendOsdCommand(String deviceName, int id) {
        return VHDVideoDevice.sendOsdCommand(deviceName, id);
    }

    /**
     * Returns -1 when no device object exists, for example after the encoder thread has stopped
     * and released it.
     */
    public int getOsdState(){
        synchronized (lock) {
            return vhdVideoDevice != null ? vhdVideoDevice.getOsdStatus() : -1;
        }
    }

    public int sendOsdCommand(int id){
        synchronized (lock) {
            return vhdVideoDevice != null ? vhdVideoDevice.sendOsdCommand(id) : -1;
        }
    }

    public int sendCommand(int ctrl_id) {
        synchronized (lock) {
            return vhdVideoDevice != null ? vhdVideoDevice.sendCommand(ctrl_id) : -1;
        }
    }

    /**
     * Returns the device's result, or -1 without a device; the result is also written to the error
     * log.
     */
    public int startPTZ(int ptzCmd,int speed) {
        synchronized (lock) {
            int ret = -1;
            if (vhdVideoDevice != null) {
                ret = vhdVideoDevice.startPTZ(ptzCmd,speed);
                Log.e(TAG,"startPTZ: ret ="+ret);
            }
            return ret;
        }
    }

    public int getPTZInfo(int Infocmd) {
        synchronized (lock) {
            int ret = -1;
            if (vhdVideoDevice != null) {
                ret = vhdVideoDevice.getPTZInfo(Infocmd);
                Log.e(TAG,"startPTZ: ret ="+ret);
            }
            return ret;
        }
    }

    public int stopPTZ(int ptzCmd) {
        synchronized (lock) {
            return vhdVideoDevice != null ? vhdVideoDevice.stopPTZ(ptzCmd) : -1;
        }
    }

    /**
     * The command string is ignored; only the key is sent, through sendCommand.
     */
    @Deprecated
    public int sendMenuCommand(String command, int key){
        synchronized (lock) {
            return vhdVideoDevice != null ? vhdVideoDevice.sendCommand(key) : -1;
        }
    }

    /**
     * 设置 CameraH264数据回调监听
     *
     * @param listener
     */
    public void setOnCameraH264Listener(OnCameraH264Listener listener) {
        // Only the smooth thread calls the listener; without smoothing, frames go straight to the
        // queues and the listener is never used.
        mOnCameraH264Listener = listener;
    }

    /**
     * 是否启用H264数据平滑处理，启用后数据回调的帧率恒定，不会是突发的
     *
     * @param enable
     */
    public void enableSmooth(boolean enable) {
        // startThread reads this to decide whether to start the smooth thread, and the encoder
        // loop reads it per frame to choose between the inner queue and the output queues.
        mEnableSmooth = enable;
    }

    /**
     * 设置连续读取失败后重新打开设备的次数阈值
     *
     * @param retryTime
     */
    public void setRetryTime(int retryTime) {
        // Must be at least one to be meaningful, since the error count is compared with it after
        // each empty read.
        mRetryTime = retryTime;
    }

    /**
     * 启动从采集和编码线程
     *
     * @return true:正确启动，false:已经在运行中，或者摄像头打开失败
     */
    public boolean startThread() {
        // The encoder thread is started first; if it fails, no smooth thread is started and false
        // is returned.
        if (!startEncoderThread()) {
            return false;
        }

        if (mEnableSmooth) {
            startSmoothThread();
        }
        return true;
    }

    /***
     * 停止从采集和编码线程
     */
    public void stopThread() {
        // The encoder thread is stopped first so no new frames enter the inner queue while the
        // smooth thread winds down.
        stopEncoderThread();

        stopSmoothThread();
    }

    /**
     * 外部请求CameraEncoderv2 强制生成I帧
     */
    public void forceIFrameRequest() {
        // Also called by the encoder thread while it waits for the first parameter-set frame; that
        // thread does not hold the lock at that point.
        synchronized (lock) {
            if (vhdVideoDevice != null) {
                vhdVideoDevice.sendCommand(Device.CMD_IFRAME_REQUEST);
            }
        }
    }

    /**
     * 更新采集和编码参数
     *
     * @param width
     * @param height
     * @param frametate
     * @param profile
     * @param bitrate
     * @param rateControlMode
     * @param iFramePeroid
     * @return 始终返回true
     */
    public boolean updateParameter(int width, int height, int frametate, int profile,
                                   int bitrate, int rateControlMode, int iFramePeroid) {
        // Only values that differ from the stored ones are sent to the device; a size change sends
        // width, height and the combined size. Stored values are also used by the next
        // startCaptureInternal and in dump file names.
        synchronized (lock) {
            if (mWidth != width || mHeight != height) {
                mWidth = width;
                mHeight = height;
                Parameter.PixelSize pixelSize = new Parameter.PixelSize();
                pixelSize.width = mWidth;
                pixelSize.height = mHeight;
                if (vhdVideoDevice != null) {
                    vhdVideoDevice.updateParameter("width", mWidth);
                    vhdVideoDevice.updateParameter("height", mHeight);
                    vhdVideoDevice.updateParameter("size", pixelSize);
                }
            }

            if (mProfile != profile) {
                mProfile = profile;
                if (vhdVideoDevice != null) {
                    vhdVideoDevice.updateParameter("profile", mProfile);
                }
            }

            if (mRateControlMode != rateControlMode) {
                mRateControlMode = rateControlMode;
                if (vhdVideoDevice != null) {
                    vhdVideoDevice.updateParameter("rate control mode", mRateControlMode);
                }
            }

            if (mFrameRate != frametate) {
                mFrameRate = frametate;
                if (vhdVideoDevice != null) {
                    vhdVideoDevice.updateParameter("framerate", mFrameRate);
                }
            }

            if (mBitrate != bitrate) {
                mBitrate = bitrate;
                if (vhdVideoDevice != null) {
                    vhdVideoDevice.updateParameter("bitrate", mBitrate);
                }
            }

            if (mIFramePeroid != iFramePeroid) {
                mIFramePeroid = iFramePeroid;
                if (vhdVideoDevice != null) {
                    vhdVideoDevice.updateParameter("i-frame peroid", mIFramePeroid);
                }
            }

            return true;
        }
    }

    /**
     * 获取实际采集编码码率
     *
     * @return
     */
    public long getRealBitrate() {
        // Reports zero whenever the encoder is not running, so stale statistics from a previous
        // run are not returned.
        if (mIsRuning.get() && mBitrateStat != null) {
            return mBitrateStat.getBitrate();
        } else {
            return 0;
        }
    }

    /**
     * 获取实际采集编码最大码率
     *
     * @return
     */
    public long getMaxBitrate() {
        if (mIsRuning.get() && mBitrateStat != null) {
            return mBitrateStat.getMaxBitrate();
        } else {
            return 0;
        }
    }

    /**
     * Called by the encoder thread for each forwarded frame. The name is built from the device
     * model, a timestamp and the settings; for example 1920x1080 at 30 fps, profile 1, mode 2,
     * 4,000,000 bit/s and period 300 adds "_1920x1080-30fps-1-2-4000k-300s.h264".
     */
    private void dumpFile(byte[] data) {
        if (mDumpFile) {
            if (!mDumpStart) {
                mDumpStart = true;
                mDumpStartTime = System.currentTimeMillis();

                // An open stream is reused; the encoder thread closes it and sets it to null when
                // its loop ends.
                if (mDumpOutputStream == null) {
                    Date date = new Date();
                    //格式化对象
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");
                    //格式化日期
                    String format = simpleDateFormat.format(date);

                    String fileName = DUMP_FILE_DIR + Build.MODEL + "_enc" + "_" + format + "_" + mWidth + "x" + mHeight;
                    fileName += ("-" + mFrameRate + "fps-" + mProfile + "-"
                            + mRateControlMode + "-" + (mBitrate / 1000) + "k-" + mIFramePeroid + "s");
                    if (mMimeType.equals("video/avc")) {
                        fileName += ".h264";
                    } else if (mMimeType.equals("video/hevc")) {
                        fileName += ".h265";
                    } else if (mMimeType.equals("video/mjpeg")) {
                        fileName += ".mjpeg";
                    } else {
                        fileName += ".raw";
                    }
                    mDumpOutputStream = FileWriter.openFile(fileName);
                }
            }

            // Bytes are written only during the first mDumpDurationMs milliseconds after the dump
            // started.
            if (mDumpStart && mDumpDurationMs > 0) {
                if (System.currentTimeMillis() - mDumpStartTime < mDumpDurationMs) {
                    if (mDumpOutputStream != null) {
                        FileWriter.writeBytes(mDumpOutputStream, data);
                    }
                }
            }
        }
    }

    public boolean isSupportH264() {
        if (vhdVideoDevice == null) {
            return false;
        }
        // True when the device lists the pixel-format code that startCaptureInternal sets for
        // "video/avc".
        return vhdVideoDevice.getParameter().getSupportedPixFmt().contains(875967048);
    }

    public boolean isSupportH265() {
        if (vhdVideoDevice == null) {
            return false;
        }
        return vhdVideoDevice.getParameter().getSupportedPixFmt().contains(0);
    }

    /**
     * Returns null rather than an empty list when there is no device object.
     */
    public List<Integer> getSupportPixelFmt() {
        if (vhdVideoDevice == null) {
            return null;
        }
        return vhdVideoDevice.getParameter().getSupportedPixFmt();
    }

    public List<Parameter.PixelSize> getSupportPixelSize(int pixelFmt) {
        if (vhdVideoDevice == null) {
            return null;
        }
        return vhdVideoDevice.getParameter().getSupportedPixelSize(pixelFmt);
    }

    public List<Integer> getSupportFrameRate(int pixelFmt) {
        if (vhdVideoDevice == null) {
            return null;
        }
        return vhdVideoDevice.getParameter().getSupportedFrameRate(pixelFmt);
    }

    /**
     * The caller must hold the lock and vhdVideoDevice must be non-null. All settings are applied
     * before openDevice; a MIME type other than the three handled leaves the pixel format unset.
     */
    boolean startCaptureInternal() {
        Parameter.PixelSize pixelSize = new Parameter.PixelSize();
        pixelSize.width = mWidth;
        pixelSize.height = mHeight;
        Parameter.QP qp = new Parameter.QP();
        qp.minqp = mMinqp;
        qp.maxqp = mMaxqp;
        if (mMimeType.equals("video/avc")) {
            vhdVideoDevice.setParameter("pixfmt", 875967048);
        } else if (mMimeType.equals("video/hevc")) {
            vhdVideoDevice.setParameter("pixfmt", 0);
        } else if (mMimeType.equals("video/mjpeg")){
            vhdVideoDevice.setParameter("pixfmt", 1196444237);
        }
        vhdVideoDevice.setParameter("size", pixelSize);
        vhdVideoDevice.setParameter("qp", qp);
        vhdVideoDevice.setParameter("framerate", mFrameRate);
        vhdVideoDevice.setParameter("profile", mProfile);
        vhdVideoDevice.setParameter("rate control mode", mRateControlMode);
        vhdVideoDevice.setParameter("bitrate", mBitrate);
        vhdVideoDevice.setParameter("i-frame peroid", mIFramePeroid);

        int ret = vhdVideoDevice.openDevice();
        if (ret < 0) {
            LogUtil.e(TAG, "native_open error");
            return false;
        }

        ret = vhdVideoDevice.startCapture();

        // On a failed start the device is stopped and closed before returning, so the next attempt
        // begins from a closed device.
        if (ret < 0) {
            vhdVideoDevice.stopCapture();
            vhdVideoDevice.closeDevice();

            LogUtil.e(TAG, "native_startCapture error");
            return false;
        }

        return true;
    }

    /**
     * Refuses a second start while running, logs the device's supported formats, then starts the
     * worker and waits for its result.
     */
    private boolean startEncoderThread() {
        if (mIsRuning.get()) {
            LogUtil.e(TAG, "CameraEncoderv2 is running");
            return false;
        }

        LogUtil.i(TAG, "startThread ", " width:", mWidth, " height:", mHeight, " framerate:", mFrameRate);
        Log.d(TAG, "support pixelFmt " + getSupportPixelFmt());
        if (isSupportH264()) {
            LogUtil.d(TAG, "support Parameter.PIXFMT_H264 \n support pixel size",
                    (ArrayList) getSupportPixelSize(875967048),
                    "\n frame rate ",
                    (ArrayList) getSupportFrameRate(875967048));
        }

        if (isSupportH265()) {
            LogUtil.d(TAG, "support Parameter.PIXFMT_H265 \n support pixel size",
                    (ArrayList) getSupportPixelSize(0),
                    "\n frame rate ",
                    (ArrayList) getSupportFrameRate(0));
        }

        // Handshake between the caller and the worker: the worker passes true once capture has
        // started, or false on any failure.
        final Exchanger<Boolean> retult = new Exchanger<Boolean>();
        mIsRuning.set(true);
        mEncoderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int deviceId[] = new int[2];
                // With no usable camera the worker reports false and ends without touching the
                // device.
                if (!hasValidCamera(deviceId)) {
                    ThreadUtil.exchange(retult, false);
                    return;
                }

                synchronized (lock) {
                    // The device object is null after a previous stop, so it is recreated here.
                    if (vhdVideoDevice == null) {
                        vhdVideoDevice = VHDVideoDevice.createVHDCamera(mDeviceName);
                    }
                    boolean startCaptureSuccess = startCaptureInternal();
                    if (!startCaptureSuccess) {
                        ThreadUtil.exchange(retult, false);
                        return;
                    }
                }

                ThreadUtil.exchange(retult, true);
                LogUtil.i(TAG, "start ====>");

                while (mIsRuning.get()) {
                    LogUtil.v(TAG, "mFrameQueueOut get size:", mFrameQueueOut.size(), " mFrameQueueInner get size:",mFrameQueueInner.size());
                    //TODO: 底层需要确保不返回空

                    byte[] data = vhdVideoDevice.readByteData();

                    // readByteData can block, so the flag is checked again; when a stop was
                    // requested the frame is discarded and the loop exits.
                    if(!mIsRuning.get()) {
                        continue;
                    }
                    if (data == null || data.length <= 0) {
                        mReadErrorCount++;
                        LogUtil.w(TAG, "read data error readErrorCount -> ", mReadErrorCount);
                        // With the default of 3, the third consecutive empty read stops and closes
                        // the device, waits a random interval, creates a new device object and
                        // starts capture again.
                        if (mReadErrorCount >= mRetryTime) {
                            synchronized (lock) {
                                vhdVideoDevice.stopCapture();
                                vhdVideoDevice.closeDevice();

                                // The sleep happens inside the lock, so control methods wait until
                                // the reopen has finished.
                                try {
                                    Thread.sleep(getRetryInterval());
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                vhdVideoDevice = VHDVideoDevice.createVHDCamera(mDeviceName);
                                boolean startCaptureSuccess = startCaptureInternal();
                                if (startCaptureSuccess == false) {
                                    LogUtil.e(TAG, "reopen error ");
                                }
                            }
                            // Reset whether or not the reopen succeeded, so a failed reopen is
                            // retried after another mRetryTime empty reads.
                            mReadErrorCount = 0;
                        }
                        continue;
                    }

                    // Any good read resets the count, so only consecutive failures lead to a
                    // reopen.
                    mReadErrorCount = 0;

                    // Frames before the first parameter-set frame are dropped so consumers start
                    // at a frame a decoder can begin from.
                    if (recSPSFrame == false) {
                        //skip non sps frame
                        if (!isSPSFrame(data)) {
                            if (invalidPFrameCount == 0) {
                                forceIFrameRequest();
                                LogUtil.v(TAG, "CameraEncoderv2 capture has no i frame");
                            }

                            invalidPFrameCount++;
                            // A frame rate of zero falls back to 30 so the modulo never divides by
                            // zero.
                            invalidPFrameCount = invalidPFrameCount % (mFrameRate == 0 ? 30 : mFrameRate);

                            continue;
                        }

                        recSPSFrame = true;
                        LogUtil.v(TAG, "CameraEncoderv2 capture rec first i frame");
                    }

                    long calTS = System.currentTimeMillis();

                    if (mLastReadTime != 0) {
                        long elapsed = calTS - mLastReadTime;
                        // Gaps between 10 and 50 ms pass silently; at 25 fps the expected 40 ms
                        // gap logs nothing, while an 80 ms stall logs a warning.
                        if (elapsed > 50 || elapsed < 10) {
                            LogUtil.w(TAG, " read frame elapsed:", elapsed, " length:", data.length);
                        }
                    }
                    mLastReadTime = calTS;

                    mBitrateStat.calBitrate(data.length);
                    dumpFile(data);
                    LogUtil.v(TAG, "bitrate:", mBitrateStat.getBitrate(), " minBitrate: ", mBitrateStat.getMinBitrate(), " maxBitrate:", mBitrateStat.getMaxBitrate());

                    FrameData frame = new FrameData();
                    // The timestamp is taken after the bitrate and dump steps, so it includes
                    // their time rather than marking the read itself.
                    frame.mTimestamp = System.currentTimeMillis();
                    frame.mData = data;

                    if (mEnableSmooth) {
                        if(!mFrameQueueInner.offer(frame)){
                            LogUtil.w(TAG,"mFrameQueueInner offer fail, size:",mFrameQueueInner.size());
                        }else {
                            LogUtil.v(TAG, "mFrameQueueInner put size:", mFrameQueueInner.size());
                        }
                    } else {
                        if (!mFrameQueueOut.offer(frame)) {
                            LogUtil.w(TAG, "mFrameQueueOut offer fail, size:", mFrameQueueOut.size());
                        } else {
                            LogUtil.v(TAG, "mFrameQueueOut put size:", mFrameQueueOut.size());
                        }

                        if (mFrameQueueOutClone != null) {
                            FrameData frameClone = new FrameData();
                            frameClone.mTimestamp = frame.mTimestamp;
                            // Deep copy so the clone consumer and the output-queue consumer never
                            // share a byte array.
                            frameClone.mData = new byte[frame.mData.length];
                            System.arraycopy(frame.mData, 0, frameClone.mData, 0, frame.mData.length);
                            if (!mFrameQueueOutClone.offer(frameClone)) {
                                LogUtil.w(TAG, "mFrameQueueOutClone offer fail, size:", mFrameQueueOutClone.size());
                            } else {
                                LogUtil.v(TAG, "mFrameQueueOutClone put size:", mFrameQueueOutClone.size());
                            }
                        }
                    }
                }

                LogUtil.i(TAG, "end loop ====>");

                // The worker itself closes the device and drops the reference, which is why
                // instance control calls return -1 after a stop.
                synchronized (lock) {
                    if (vhdVideoDevice != null) {
                        vhdVideoDevice.stopCapture();
                        vhdVideoDevice.closeDevice();

                        vhdVideoDevice = null;
                    }
                }

                // Closed here so a later start opens a new dump file.
                if(mDumpOutputStream != null){
                    FileWriter.closeFile(mDumpOutputStream);
                    mDumpOutputStream = null;
                }
            }
        });

        mEncoderThread.setName("vhd_camera_encoder2");
        mEncoderThread.start();

        // The caller blocks until the worker reports; its own false is only the value exchanged
        // for the worker's.
        boolean result = ThreadUtil.exchange(retult, false);
        // Storing the result means a failed start leaves the encoder not running, so startThread
        // can be called again.
        mIsRuning.set(result);
        LogUtil.i(TAG, "startThread end ====> ret " + result);

        return result;
    }

    /**
     * nextInt(2000) yields 0 to 1999, so the delay ranges from 30 to 2029 ms.
     */
    protected int getRetryInterval() {
        int ret = mRandom.nextInt(mRetryInterval) + 30;
        LogUtil.d(TAG, mDeviceName, " getRetryInterval() called interval: ", ret);
        return ret;
    }

    /**
     * Waits at most 500 ms for the worker; if it is still inside a blocking read, this returns
     * anyway and the worker closes the device when it wakes.
     */
    private void stopEncoderThread() {
        mIsRuning.set(false);

        try {
            if (mEncoderThread != null) {
                mEncoderThread.join(500);
            } else if (vhdVideoDevice != null) {
                vhdVideoDevice = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mEncoderThread = null;

        // Frames left in the output queue are discarded so a restart does not deliver frames from
        // the previous run.
        if (mFrameQueueOut != null) {
            mFrameQueueOut.clear();
        }

        // Clearing these makes the next run's first frame start a new dump window.
        mDumpStart = false;
        mDumpStartTime = 0;
        LogUtil.i(TAG, "stopThread end ====>");
    }

    /**
     * Each pass takes at most one frame and then sleeps 10 ms, so delivery is spaced evenly and
     * capped near 100 frames per second, well above a 30 fps source.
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
                    // poll does not block; on an empty queue the pass only sleeps.
                    FrameData frameData = mFrameQueueInner.poll();
                    if (frameData != null) {
                        long calTS = System.currentTimeMillis();
                        //数据回调处理
                        {
                            if (mLastSmoothTime != 0) {
                                long elapsed = calTS - mLastSmoothTime;
                                LogUtil.v(TAG, "smooth elapsed:", elapsed, " length:", frameData.mData.length);
                            }
                            mLastSmoothTime = calTS;

                            // A listener takes precedence; when one is set, frames are not put in
                            // the output or clone queues.
                            if (mOnCameraH264Listener != null) {
                                mOnCameraH264Listener.onH264DataCallBack(frameData);
                            } else {
                                if (!mFrameQueueOut.offer(frameData)) {
                                    LogUtil.w(TAG, "mFrameQueueOut offer fail, size:", mFrameQueueOut.size());
                                } else {
                                    LogUtil.v(TAG, "mFrameQueueOut put size:", mFrameQueueOut.size());
                                }
                                if (mFrameQueueOutClone != null) {
                                    FrameData frameClone = new FrameData();
                                    frameClone.mTimestamp = frameData.mTimestamp;
                                    frameClone.mData = new byte[frameData.mData.length];
                                    System.arraycopy(frameData.mData, 0, frameClone.mData, 0, frameData.mData.length);
                                    if (!mFrameQueueOutClone.offer(frameClone)) {
                                        LogUtil.w(TAG, "mFrameQueueOutClone offer fail, size:", mFrameQueueOutClone.size());
                                    } else {
                                        LogUtil.v(TAG, "mFrameQueueOutClone put size:", mFrameQueueOutClone.size());
                                    }
                                }
                            }
                        }
                    }

                    try {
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

    private void stopSmoothThread() {
        // The loop sees this on its next pass, within about one 10 ms sleep; join then waits up to
        // 500 ms.
        mIsSmoothThreadRuning = false;

        try {
            if (mSmoothThread != null) {
                mSmoothThread.join(500);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mSmoothThread = null;

        LogUtil.i(TAG, "stopSmoothThread end ====>");
    }

    /**
     * Receives frames from the smooth thread only, on that thread.
     */
    public interface OnCameraH264Listener {
        public void onH264DataCallBack(FrameData data);
    }

    /**
     * The buffer must start with a start code and be longer than it, since the byte right after
     * the start code is inspected. MJPEG frames always pass, and any other MIME type never does.
     */
    protected boolean isSPSFrame(byte[] buf) {
        switch (mMimeType) {
            case "video/avc":
                //h264 sps frame
                return NalUnitUtil.isSps(true, buf[NalUnitUtil.START_CODE.length]);
            case "video/hevc":
                //h265 vps frame
                return NalUnitUtil.isVps(buf[NalUnitUtil.START_CODE.length]);
            case "video/mjpeg":
                return true;
            default:
                return false;
        }
    }
}
