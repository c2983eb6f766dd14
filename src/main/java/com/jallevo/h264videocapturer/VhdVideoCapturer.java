/*
 * Captures H.264 frames from a USB video device through a native device wrapper and hands them to
 * callers through a bounded static queue. The constructor picks a /dev/video node, a name and a
 * key-frame period from the detected hardware. initialize() stores encoder settings, and start()
 * pushes them to the device before launching a capture thread that reads encoded buffers,
 * optionally dumps them to a file and offers them to the queue. readVideoData() drains that queue;
 * while video is disabled it instead hands out frames split from bundled mute clips that match the
 * current height. Setters called after start push only changed parameters to the open device, and
 * stop() signals the thread, which itself stops and closes the device.
 */
package com.jallevo.h264videocapturer;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceView;

import com.alletro.NalUnitUtil;
import com.jallevo.audio.AudioCapture;
import com.zalmezo.base.util.FileWriter;
import com.zalmezo.camera.Device;
import com.zalmezo.camera.Parameter;
import com.zalmezo.camera.VHDDeviceInfo;
import com.zalmezo.camera.VHDDeviceType;
import com.zalmezo.camera.VHDVideoDevice;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class VhdVideoCapturer extends H264VideoCapturer {
    /**
     * One encoded buffer as read from the device; the capture thread always sets timestamp to 0,
     * so only data carries information.
     */
    public class EncodedFrame {
        public long timestamp = 0;
        public byte[] data = null;
    }

    /**
     * Shared by every instance because it is static; the capture thread is the producer and
     * readVideoData is the consumer. With a capacity of 15, a full queue makes the producer wait
     * up to 40 ms and then drop the frame.
     */
    public static LinkedBlockingQueue<EncodedFrame> frameQueue = new LinkedBlockingQueue<EncodedFrame>(15);
    public static boolean queueActive = false;

    private static Context appContext;
    private Context context;
    private VHDVideoDevice vhdDevice;
    private AudioCapture audioRecorder;
    private int profile = 1;
    private int rateControlMode = 2;
    private int bitrate = 1200000;
    /**
     * Overwritten in the constructor by the branch that matches the detected hardware, and sent to
     * the device as "i-frame peroid" in start().
     */
    private int iFramePeriod = 100000;
    /**
     * Also acts as the capture loop's ownership token: a thread keeps running only while this
     * field still refers to it, so stop() can retire a thread by setting the field to null.
     */
    private volatile Thread captureThread = null;
    private static ExecutorService executor;

    private String deviceName = "NoDevice";
    private String devicePath;
    private int width;
    private int height;
    private int frameRate;
    private volatile boolean running = false;
    private boolean videoEnabled = true;
    /**
     * Position of the next mute chunk to return; chunk 0 holds the leading key frame and parameter
     * sets, so a reset to 0 replays the key frame.
     */
    private int muteFrameIndex = 0;
    /**
     * Height whose mute clip is currently playing; it starts at 0, so the first muted read after a
     * real height has been set forces a reset to chunk 0.
     */
    private int muteHeight = 0;
    /**
     * Set by requestIFrame so that muted output also restarts from its key-frame chunk, not just
     * the live encoder.
     */
    private boolean forceIFrame = false;

    private static boolean dumpPending = false;
    private static boolean dumpEnabled = false;
    private long dumpStartTime;
    private static int dumpDurationMs;
    private static OutputStream dumpStream = null;

    private static final int validCameraIds[][] = {
            {11902, 1794},  //Vid=2E7E, Pid=702
            {11902, 1803},  //Vid=2E7E, Pid=70B
            {11902, 2055},  //Vid=2E7E, Pid=807
            {11902, 2090},  //Vid=2E7E, Pid=82A
    };

    private static final int dualStreamCameraIds[][] = {
            {11902, 1803},  //Vid=2E7E, Pid=70B
            {11902, 2063},  //Vid=2E7E, Pid=80F
            {11902, 1863},  //Vid=2E7E, Pid=747
            {11902, 1843},  //Vid=2E7E, Pid=733
    };

    /**
     * Mute clips keyed by picture height (720, 540, 360, 270, 180); each value is the clip split
     * into chunks by cacheMuteFrames.
     */
    private Map<Integer, byte[][]> muteFrames = new HashMap<Integer, byte[][]>();

    public VhdVideoCapturer(Context context) {
        this.context = context;

        // Queried before the connection check, so the empty-list case is only logged and does not
        // stop construction.
        final VHDDeviceInfo[] devices = VHDVideoDevice.getDeviceInfoList();
        if (devices == null || devices.length <= 0) {
            Log.d("VHDVideoCapturer", "initVHDDevice() deviceinfos is null");
        }

        // Without a recognised camera the constructor returns early: deviceName stays "NoDevice",
        // devicePath stays null, and neither the executor nor the device nor the mute clips are
        // set up.
        if (!isConnected()) {
            return;
        }

        // The hardware is resolved in order: the first native device reported as HDMI2USB uses
        // video node index 0 with a 120-frame key period; otherwise a USB camera from
        // validCameraIds also uses index 0; otherwise index 1 is used, with the name and an audio
        // recorder chosen by the board model.
        if (devices != null && devices.length > 0 && devices[0].getDeviceType() == VHDDeviceType.HDMI2USB) {
            //1702 hdmi
            devicePath = getVideoDevicePath(0);
            deviceName = "VHD HDMI";
            iFramePeriod = 120;
        } else if (hasValidCamera(context)) {
            devicePath = getVideoDevicePath(0);
            deviceName = "VHD 1702S";
            iFramePeriod = 100000;
        } else {
            //1702 camera
            devicePath = getVideoDevicePath(1);
            if (Build.MODEL.equals("C8Z") || Build.MODEL.equals("M2Pro") || Build.MODEL.equals("T631") ||
                    Build.MODEL.equals("T730")) {
                //HDMI board with audio capture
                deviceName = "VHD HDMI";
                iFramePeriod = 120;
                audioRecorder = new AudioCapture();
            } else {
                deviceName = "VHD 1702";
                iFramePeriod = 100000;
            }
        }
        // The executor field is static, so each construction replaces the executor shared by all
        // instances.
        executor = Executors.newSingleThreadExecutor();

        Log.d("VHDVideoCapturer", "VHDVideoCapturer deviceName: " + devicePath);
        try {
            // A first device instance is created here so that the update setters have a target
            // before start(); start() creates a fresh one anyway.
            vhdDevice = VHDVideoDevice.createVHDCamera(devicePath);
        } catch (Exception e) {
            Log.e("VHDVideoCapturer", "createVHDCamera error:" + e.toString());
        }

        loadMuteFrames();
    }

    @Override
    public boolean isConnected() {
        // The native dual-stream probe is checked first, and the USB device list only when it
        // finds no match.
        boolean result = isDualStreamCameraAvailable();
        if (!result) {
            result = hasValidCamera(context);
        }
        Log.d("VHDVideoCapturer", "IsConnected: has Valid VHD Camera " + result + ", 1.06");
        return result;
    }

    @Override
    public boolean isDualStream() {
        // True for every name except the two listed, including "NoDevice" and "VHD 1702".
        return !getName().equals("VHD HDMI") && !getName().equals("VHD 1702S");
    }

    @Override
    public boolean isSupportYUV() {
        return !getName().equals("VHD HDMI") && !getName().equals("VHD 1702S");
    }

    @Override
    public int initLocalPreview(SurfaceView view) {
        return 0;
    }

    @Override
    public String getName() {
        return deviceName;
    }

    @Override
    public int initialize(int width, int height, int fps, int kbps) {
        // contains() matches both "VHD 1702" and "VHD 1702S". For example, a 1920x1080 request
        // becomes 1280x720, and 30 fps becomes 25.
        if (getName().contains("VHD 1702") && (width > 1280 || height > 720)) {
            Log.w("VHDVideoCapturer", "initialize 1702 input exceed 720p:w:" + width + ",h:" + height);
            width = 1280;
            height = 720;
        }

        if (getName().contains("VHD 1702") && fps > 25) {
            Log.w("VHDVideoCapturer", "initialize 1702 input exceed 20fps:" + fps);
            fps = 25;
        }

        // While capturing, the request is forwarded so that only values that differ reach the open
        // device, and the stored values change through updateParameters instead of the assignments
        // below.
        if (running) {
            Log.d("VHDVideoCapturer", "initialize, device is running, SetDeviceEncoderConfig, return.");
            setDeviceEncoderConfig(width, height, fps, kbps);
            return 0;
        }
        this.width = width;
        this.height = height;
        this.frameRate = fps;
        // Converts kbps to bps, so 1200 kbps gives 1200000, the field's default.
        this.bitrate = kbps * 1000;
        this.profile = 1;
        Log.d("VHDVideoCapturer", "initialize: 1.06, "
                + " width:" + String.valueOf(this.width)
                + " height:" + String.valueOf(this.height)
                + " profile:" + String.valueOf(this.profile)
                + " bitrate:" + String.valueOf(this.bitrate)
                + " rateControlMode:" + String.valueOf(this.rateControlMode)
                + " iFramePeroid:" + String.valueOf(this.iFramePeriod)
                + " framerate:" + String.valueOf(this.frameRate));
        return 0;
    }

    @Override
    public void setVideoEnable(boolean enable) {
        Log.d("VHDVideoCapturer", "setVideoEnable: " + enable);
        // HDMI sources ignore the request and always stay enabled, so readVideoData never
        // substitutes mute frames for them.
        if (deviceName.equals("VHD HDMI")) {
            videoEnabled = true;
        } else {
            videoEnabled = enable;
        }
    }

    @Override
    public void requestIFrame() {
        // Ignored when not capturing, so forceIFrame is only set while a live device can honour
        // the request.
        if(running) {
            int ret = vhdDevice.sendCommand(Device.CMD_IFRAME_REQUEST);
            Log.d("VHDVideoCapturer", "forceIFrameRequest return " + ret);
            forceIFrame = true;
        }
    }

    @Override
    public int start() {
        Log.d("VHDVideoCapturer", "start,  width:" + String.valueOf(this.width)
                + " height:" + String.valueOf(this.height)
                + " framerate:" + String.valueOf(this.frameRate)
                + ", is running:" + running);

        if (running) {
            Log.d("VHDVideoCapturer", "start, device is running, return.");
            return 0;
        }

        try {
            // A new device object is built for each start from the path chosen in the constructor,
            // replacing any earlier instance.
            vhdDevice = VHDVideoDevice.createVHDCamera(devicePath);
        } catch (Exception e) {
            Log.e("VHDVideoCapturer", "start, createVHDCamera error:" + e.toString());
            return -1;
        }

        if (vhdDevice == null) {
            Log.e("VHDVideoCapturer", "start, vhdVideoDevice is null, return.");
            return -1;
        }

        // All parameters must be set before openDevice(); after that, changes go through
        // updateParameter in updateParameters.
        Parameter.PixelSize size = new Parameter.PixelSize();
        size.width = this.width;
        size.height = this.height;
        vhdDevice.setParameter("size", size);
        vhdDevice.setParameter("framerate", frameRate);
        vhdDevice.setParameter("profile", profile);
        vhdDevice.setParameter("rate control mode", rateControlMode);
        vhdDevice.setParameter("bitrate", bitrate);
        vhdDevice.setParameter("i-frame peroid", iFramePeriod);


        int ret = vhdDevice.openDevice();
        if (ret < 0) {
            Log.e("VHDVideoCapturer", "startThread: native_open device failed:"  + devicePath + ", " + ret);
            return -1;
        }

        ret = vhdDevice.startCapture();
        if (ret < 0) {
            // Undoes the partial start before returning, so a failed start leaves no open device
            // behind.
            vhdDevice.stopCapture();
            vhdDevice.closeDevice();
            Log.e("VHDVideoCapturer", "startThread: Device.native_startCapture failed." + ret);
            return -2;
        }
        running = true;
        // The thread keeps its own reference, so it stops and closes the exact device it started
        // even if vhdDevice is later replaced by another start().
        final VHDVideoDevice device = vhdDevice;
        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("VHDVideoCapturer", "capturerThread start ====>");
                // Exits either on running becoming false or when captureThread no longer refers to
                // this thread, so an older thread that outlived stop()'s join cannot keep feeding
                // the queue.
                while (running && captureThread == Thread.currentThread()) {
                    byte[] frameBuffer = device.readByteData();
                    if (frameBuffer != null) {
                        EncodedFrame frame = new EncodedFrame();
                        frame.timestamp = 0;
                        frame.data = frameBuffer;
                        dumpToFile(frameBuffer);
                        try {
                            if(frameQueue != null) {
                                // Waits at most 40 ms for space and otherwise drops the frame, so
                                // a slow consumer costs frames but never blocks the device read
                                // loop for long.
                                if (!frameQueue.offer(frame, 40, TimeUnit.MILLISECONDS)) {
                                    Log.w("VHDVideoCapturer", "capturerThread run: put data to encoder failed, full");
                                }
                            } else {
                                // no queue to deliver frames to, leave the loop
                                break;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Log.e("VHDVideoCapturer", "mQueueBufFromCameraH264 put fail:" + e.toString());
                        }
                    } else {
                        Log.w("VHDVideoCapturer", "capturerThread read data error");
                        // A null read is treated as transient while the camera is still detected,
                        // so the loop retries after 5 ms; once the camera disappears it clears
                        // running and leaves the loop.
                        if (isConnected()) {
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                Log.e("VHDVideoCapturer", "capturerThread Thread.sleep fail");
                            }
                        } else {
                            Log.w("VHDVideoCapturer", "capturerThread VHD camera is not valid, break thread loop.");
                            running = false;
                            break;
                        }
                    }
                }
                Log.d("VHDVideoCapturer", "capturerThread end ====>");
                // Teardown runs on this thread after the loop, so the file dump and the device are
                // always closed by the thread that used them.
                stopHdmiDump();
                if (device != null) {
                    Log.d("VHDVideoCapturer", "stop capture in thread");
                    device.stopCapture();
                    device.closeDevice();
                }
            }
        });

        captureThread.start();
        if (audioRecorder != null) {
            audioRecorder.start();
        }
        return 0;
    }

    @Override
    public void stop() {
        // Only signals the thread; the device itself is stopped and closed by the capture thread
        // when its loop ends.
        running = false;
        Log.d("VHDVideoCapturer", "stop start ====>");
        try {
            if (captureThread != null) {
                // Waits at most 150 ms. Clearing captureThread afterwards still makes a slower
                // thread exit at its next loop check.
                captureThread.join(150);
            }
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        captureThread = null;

        if (vhdDevice == null) {
            Log.e("VHDVideoCapturer", "stop, vhdVideoDevice is null.");
        } else {
            Log.d("VHDVideoCapturer", "stop capture out");
        }

        clearFrameQueue();

        if(audioRecorder != null) {
            audioRecorder.stop();
        }
        Log.d("VHDVideoCapturer", "stop end ====>");
    }

    @Override
    public boolean haveData() {
        // Still reports queued live frames while video is disabled, because readVideoData keeps
        // draining one live frame per call in that mode.
        return frameQueue.size() > 0;
    }

    @Override
    public byte[] readVideoData() {
        if (!videoEnabled) {
            // drop the live frame and hand out the cached mute clip instead
            frameQueue.poll();
            // A height change or a pending key-frame request restarts the clip at chunk 0, which
            // holds the key frame, so the decoder can resynchronise.
            if (muteHeight != height || forceIFrame) {
                muteFrameIndex = 0;
                muteHeight = height;
                forceIFrame = false;
            }

            byte[][] handler = muteFrames.get(muteHeight);
            // Heights without a bundled clip, such as 1080, yield null, as do heights whose
            // resource failed to load.
            if (null == handler) return null;

            int size = handler.length;
            // Wraps to 1 rather than 0 so the key-frame chunk is only sent after a reset. For
            // example, with 4 chunks the order is 0,1,2,3,1,2,3,1...
            if (size <= muteFrameIndex) {
                muteFrameIndex = 1;
            }
            byte[] nalData =  handler[muteFrameIndex];
            muteFrameIndex++;

            return nalData;
        } else {
            EncodedFrame frame = frameQueue.poll();
            if (frame != null) {
                byte[] frameBuffer = frame.data;
                if ((frameBuffer != null) && (frameBuffer.length > 0)) {
                    // The key-frame check only affects logging; the buffer is returned either way.
                    if (containsIdrFrame(frameBuffer)) {
                        Log.v("VHDVideoCapturer", "readVideoData is I frame." + frameBuffer.length);
                    }
                    return frameBuffer;
                }
            }
            return null;
        }
    }

    @Override
    public int setResolution(int width, int height) {
        Log.d("VHDVideoCapturer", "setResolution size: w*h: " + width + "*" + height);
        // Passes the current values for every other setting, so updateParameters sends only the
        // size, and only if it differs.
        return updateParameters(width, height, frameRate, profile, bitrate, rateControlMode, iFramePeriod) ? 0 : -1;

    }

    @Override
    public int setBitrate(int kbps) {
        // For example, 800 kbps becomes 800000 bps before the comparison with the stored bitrate.
        int bps = kbps * 1000;   //bps
        Log.d("VHDVideoCapturer", "setBitrate: " + bps);
        return updateParameters(width, height, frameRate, profile, bps, rateControlMode, iFramePeriod) ? 0 : -1;
    }

    @Override
    public int setFrameRate(int fps) {
        // Requests below 5 fps are raised to 5, so 0 or a negative value becomes 5.
        if (fps < 5) {
            fps = 5;
        }
        Log.d("VHDVideoCapturer", "setFrameRate: " + fps);
        return updateParameters(width, height, fps, profile, bitrate, rateControlMode, iFramePeriod) ? 0 : -1;
    }

    @Override
    public boolean isSupportAudio() {
        return audioRecorder != null;
    }

    @Override
    public byte[] getAudioData() {
        return audioRecorder.pollPcm();
    }

    public void clearFrameQueue() {
        if(frameQueue != null) {
            frameQueue.clear();
        }
        queueActive = false;
    }

    /**
     * Used by initialize() while capturing; kbps is converted to bps like the setters do.
     */
    public int setDeviceEncoderConfig(final int width, final int height, final int fps, final int kbps) {
        Log.d("VHDVideoCapturer", "SetDeviceEncoderConfig size: w*h: "
                + width + "*" + height + ", fps: " + fps + ", kbps: " + kbps);
        return updateParameters(width, height, fps, profile, kbps * 1000, rateControlMode, iFramePeriod) ? 0 : -1;
    }

    /**
     * Compares each argument with the stored value, then stores and sends to the device only those
     * that differ. It returns false only when no device exists; the device's own result is not
     * checked.
     */
    private boolean updateParameters(final int width, final int height, final int fps, final int profile, final int bitrate,
                                      final int rateControlMode, final int iFramePeriod) {
        if (vhdDevice == null) {
            Log.e("VHDVideoCapturer", "updateParameter, vhdVideoDevice is null, return.");
            return false;
        }

        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            Parameter.PixelSize size = new Parameter.PixelSize();
            size.width = this.width;
            size.height = this.height;
            vhdDevice.updateParameter("size", size);
            Log.d("VHDVideoCapturer", "native_updateParameter-----------KEY_SIZE: " + size.width + "x" + size.height);
        }

        if (this.profile != profile) {
            this.profile = profile;
            Integer profileInteger = Integer.valueOf(this.profile);
            vhdDevice.updateParameter("profile", profileInteger);
            Log.d("VHDVideoCapturer", "native_updateParameter-----------KEY_PROFILE: " + this.profile);
        }

        if (this.rateControlMode != rateControlMode) {
            this.rateControlMode = rateControlMode;
            Integer rateControlModeInteger = Integer.valueOf(this.rateControlMode);
            vhdDevice.updateParameter("rate control mode", rateControlModeInteger);
            Log.d("VHDVideoCapturer", "native_updateParameter-----------KEY_RATE_CONTROL_MODE: " + this.rateControlMode);
        }

        if (this.frameRate != fps) {
            this.frameRate = fps;
            vhdDevice.updateParameter("framerate", fps);
            Log.d("VHDVideoCapturer", "native_updateParameter-----------KEY_FRAMERATE: " + this.frameRate);
        }

        if (this.bitrate != bitrate) {
            this.bitrate = bitrate;
            Integer bitrateInteger = Integer.valueOf(this.bitrate);
            vhdDevice.updateParameter("bitrate", bitrateInteger);
            Log.d("VHDVideoCapturer", "native_updateParameter-----------KEY_BITRATE: " + this.bitrate);
        }

        if (this.iFramePeriod != iFramePeriod) {
            this.iFramePeriod = iFramePeriod;
            Integer iFramePeriodInteger = Integer.valueOf(this.iFramePeriod);
            vhdDevice.updateParameter("i-frame peroid", iFramePeriodInteger);
            Log.d("VHDVideoCapturer", "native_updateParameter-----------KEY_IFRAME_PEROID: " + this.iFramePeriod);
        }

        return true;
    }

    public static boolean hasValidCamera(Context context) {
        // Kept in the static appContext field as a side effect of every check.
        appContext = context;
        boolean result = false;
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        for (Map.Entry<String, UsbDevice> it : deviceList.entrySet()) {
            // Stops scanning the USB devices as soon as one pair matched on an earlier device.
            if(result) {
                break;
            }
            UsbDevice dev = it.getValue();
            int vendor_id = dev.getVendorId();
            int product_id = dev.getProductId();
            Log.d("VHDVideoCapturer", "[hasValidCamera]  Name: " + dev.getDeviceName() + "\nVID: " + dev.getVendorId() + "       PID: " +
                    dev.getProductId());

            // A device matches only when both its vendor and product IDs equal one row of
            // validCameraIds.
            for (int i = 0; i < validCameraIds.length; ++i) {
                if (vendor_id == validCameraIds[i][0] && product_id == validCameraIds[i][1]) {
                    result = true;
                    break;
                }
            }
        }
        Log.d("VHDVideoCapturer", "[hasValidCamera] : " + result);
        return result;
    }

    public static boolean isDualStreamCameraAvailable() {
        // The native probe is expected to write the vendor ID into slot 0 and the product ID into
        // slot 1.
        int[] camInfo = new int[10];
        if (!probeDualStreamCamera(camInfo)) {
            return false;
        }

        int vendor_id = camInfo[0];
        int product_id = camInfo[1];
        boolean result = false;
        for (int i = 0; i < dualStreamCameraIds.length; ++i) {
            if (vendor_id == dualStreamCameraIds[i][0] && product_id == dualStreamCameraIds[i][1]) {
                Log.d("VHDVideoCapturer", "has Valid vhd Dual Stream Camera: " + Integer.toHexString(dualStreamCameraIds[i][1]));
                result = true;
                break;
            }
        }
        Log.d("VHDVideoCapturer", "has Valid vhd Dual Stream Camera: " + result);
        return result;
    }

    public static boolean probeDualStreamCamera(int[] camInfo) {
        // A negative native result means no dual-stream camera was found.
        return VHDVideoDevice.hasValidDualStreamCamera(camInfo) >= 0;
    }

    /**
     * Returns the index-th video node in ascending numeric order, or "" if there are not that many
     * nodes or listing fails.
     */
    public static String getVideoDevicePath(int index) {
        String devicePath = "";
        Log.d("VHDVideoCapturer", "[getDeviceName] -------index:" + index);
        try {
            Integer[] intArray = listVideoDeviceIndices(new File("/dev/"), "video");
            // For example, /dev entries video0, video1, video2, video10 and video13 give [0, 1,
            // 2], so index 1 yields "/dev/video1".
            if(intArray.length > index) {
                devicePath = "/dev/video" + Integer.toString(intArray[index]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("VHDVideoCapturer", "[getDeviceName] ----devicename " + devicePath);
        return devicePath;
    }

    public static Integer[] listVideoDeviceIndices(File cameraRoot, String prefix) {
        Log.d("VHDVideoCapturer", "[listCameraDevice]-------------prefix:" + prefix);
        String[] names = cameraRoot.list();
        List<Integer> indices = new ArrayList<Integer>();
        for (final String key : names) {
            if (key.startsWith(prefix)) {
                Log.d("VHDVideoCapturer", "[listCameraDevice]--------- " + key);
                // video10 and video13 are never offered as capture nodes. substring(5) drops the
                // five characters of "video", so a non-numeric suffix throws, and
                // getVideoDevicePath catches it.
                if (!key.equals("video10") && !key.equals("video13")) {
                    indices.add(Integer.parseInt(key.substring(5)));
                }
            }
        }
        Log.d("VHDVideoCapturer", "[listCameraDevice] size:" + indices.size());
        if (indices.size() > 0) {
            // Sorts numerically, so video9 comes before video11 even though their names sort the
            // other way as text.
            Collections.sort(indices);
        }

        return indices.toArray(new Integer[indices.size()]);
    }

    /**
     * Walks the buffer one NAL unit at a time and reports whether any unit is an IDR slice rather
     * than SPS or PPS. It assumes the buffer begins with a start code.
     */
    private boolean containsIdrFrame(byte[] frameBuffer) {
        boolean containsIframe = false;
        int pos = 0;
        while (true) {
            // Searching from pos + 2 skips the start code at pos itself, so the next unit's start
            // code is found, or -1 for the last unit.
            int nextPos = NalUnitUtil.findStartCode(NalUnitUtil.START_CODE, frameBuffer, pos + 2);
            // NAL header byte of the unit starting at pos
            int header = pos + NalUnitUtil.START_CODE.length;
            if(!NalUnitUtil.isSps(true, frameBuffer[header]) && !NalUnitUtil.isPps(true, frameBuffer[header]) &&
                    NalUnitUtil.isIdr(true, frameBuffer[header])) {
                containsIframe = true;
            }
            if(nextPos == -1) {
                return containsIframe;
            }
            pos = nextPos;
        }
    }

    private void loadMuteFrames() {
        int[] resIDs = { R.raw.video_mute_720p, R.raw.video_mute_540p, R.raw.video_mute_360p, R.raw.video_mute_270p,
                R.raw.video_mute_180p };
        int[] resHeights ={720, 540, 360, 270, 180};

        // Every resource is read into memory whole, with in.available() as its length; an
        // IOException skips that height and leaves it without a clip.
        muteFrameIndex = 0;
        for (int i = 0; i < resHeights.length; i++) {
            try {
                InputStream in = context.getResources().openRawResource(resIDs[i]);
                byte[] data = new byte[in.available()];
                in.read(data);
                cacheMuteFrames(data, resHeights[i]);
                in.close();
            } catch (IOException e) {
                Log.e("VHDVideoCapturer", "video_mute_" + resHeights[i] + ":" + e.toString());
            }
        }
     }

    /**
     * Splits a clip into chunks that each begin at a unit which is not SPS, PPS, SEI or IDR, so
     * chunk 0 gathers all leading parameter sets and the key frame.
     */
    private void cacheMuteFrames(byte[] frameBuffer, int height) {
        List<Integer> offset = new ArrayList<Integer>();
        offset.add(Integer.valueOf(0));
        int clipOffset = 0;
        while (true) {
            int nextOffset = NalUnitUtil.findStartCode(NalUnitUtil.START_CODE, frameBuffer, clipOffset + 2);
            // NAL header byte of the unit starting at clipOffset
            int header = NalUnitUtil.START_CODE.length + clipOffset;
            if (!NalUnitUtil.isSps(true, frameBuffer[header]) &&
                    !NalUnitUtil.isPps(true, frameBuffer[header]) &&
                    !NalUnitUtil.isSei(frameBuffer[header]) &&
                    !NalUnitUtil.isIdr(true, frameBuffer[header])) {
                // These offsets become chunk starts; parameter, SEI and IDR units that follow are
                // folded into the preceding chunk.
                offset.add(clipOffset);
            }

            if (nextOffset == -1) {
                break;
            }
            clipOffset = nextOffset;
        }
        // The closing offset lets each chunk run to the next start. For example, units SPS@0,
        // PPS@12, IDR@20, P@500 and P@700 in 900 bytes give offsets [0, 500, 700, 900] and chunks
        // 0-500, 500-700 and 700-900.
        offset.add(Integer.valueOf(frameBuffer.length));
        byte[][] data = new byte[offset.size() - 1][];
        for (int i = 0; i < data.length; i++) {
            int clipLength = offset.get(i + 1) - offset.get(i);
            data[i] = new byte[clipLength];
            System.arraycopy(frameBuffer, offset.get(i), data[i], 0, clipLength);
        }

        muteFrames.put(height, data);
    }

    private void dumpToFile(byte[] frameBuffer) {
        // Dumping is off unless dumpEnabled was set; stopHdmiDump clears it again.
        if (!dumpEnabled) {
            return;
        }
        // The first frame after enabling opens the file and starts the timer; the name holds the
        // device name without spaces, a timestamp and the requested duration.
        if (dumpStream == null) {
            dumpStartTime = System.currentTimeMillis();
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");
            String path = Environment.getExternalStorageDirectory().getPath() + "/sdk_demo/dump/" +
                    getName().replace(" ", "") + sdf.format(date) + "_" + dumpDurationMs + "ms.h264";
            Log.d("VHDVideoCapturer", "dump file to:" + path);
            dumpStream = FileWriter.openFile(path);
        }
        // Frames are written only within dumpDurationMs of the first one, so a duration of 0 or
        // less writes nothing; later frames are skipped, but the stream stays open until
        // stopHdmiDump.
        if (dumpStream != null && dumpDurationMs > 0 && System.currentTimeMillis() - dumpStartTime < dumpDurationMs) {
            FileWriter.writeBytes(dumpStream, frameBuffer);
        }
    }

    /**
     * Static and called by the capture thread on exit, so it closes the shared dump stream for
     * every instance.
     */
    public static void stopHdmiDump() {
        Log.d("VHDVideoCapturer", "stop HDMI dump.");
        dumpEnabled = false;
        if (dumpStream != null) {
            FileWriter.closeFile(dumpStream);
            dumpStream = null;
        }
    }
}
