/*
 * Exposes a capture device whose class is loaded by name at run time and driven wholly through
 * reflection. The constructor calls the class's static create(Context), and each later call looks
 * up a public method by name and invokes it on that instance. Such calls return -1, null or false
 * when no instance exists or the call throws. createVideoCapture wraps the adapter in an
 * AdapterVideoCapture, after which readFrame takes data from that capturer. startWithRotation and
 * deliverFrame dereference that capturer without a check, so createVideoCapture must come first.
 */
package com.jallevo.rtc_sdk.capture;

import android.content.Context;

import com.jallevo.rtc_sdk.Logger2;

import java.lang.reflect.Method;

import org.webrtc.EglBase;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

public final class VideoDeviceAdapter implements EncodedBuffer, VideoDevice
{
    private Context context;
    private Class<?> deviceClass;
    /**
     * Null when loading or create failed; every method that reflects checks this before looking up
     * its method.
     */
    private Object deviceInstance;
    private boolean videoEnabled = true;
    private int videoWidth;
    private int videoHeight;
    /**
     * Null until createVideoCapture, which replaces it with a new one on each call.
     */
    private AdapterVideoCapture capturer;

    public VideoDeviceAdapter(Context context)
    {
        this.context = context;
        // Any failure here, such as an absent class, no create(Context), or create throwing,
        // leaves the adapter unavailable instead of propagating; a create that returns null has
        // the same effect.
        try {
            deviceClass = Class.forName("com.jallevo.h264videocapturer.H264VideoCapturer");
            Method method = deviceClass.getMethod("create", Context.class);
            deviceInstance = method.invoke(null, context);

        }  catch (Exception e) {
            Logger2.error("VideoDeviceAdapter", "VideoDeviceAdapter:" + e.toString());
            deviceClass = null;
            deviceInstance = null;
            return;
        }
    }


    // 是否可用
    public final boolean isAvailable()
    {
        return deviceInstance != null;
    }

    public final boolean isDualStream()
    {
        if (deviceInstance == null)
            return false;
        try {
            Method method = deviceClass.getMethod("isDualStream");
            // The reflected result is unboxed; a null return throws inside the try and yields
            // false.
            return (boolean) method.invoke(deviceInstance);
        }catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "isDualStream:" + e.toString());
            return false;
        }
    }

    public final boolean isSupportYUV()
    {
        if (deviceInstance == null)
            return false;
        try {
            Method method = deviceClass.getMethod("isSupportYUV");
            return (boolean) method.invoke(deviceInstance);
        }catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "isSupportYUV:" + e.toString());
            return false;
        }
    }

    // 获取名字
    @Override
    public final String getName()
    {
        // Null means no device, while an empty string means the reflective call failed.
        if (deviceInstance == null)
            return null;
        try {
            Method method = deviceClass.getMethod("getName");
            return (String) method.invoke(deviceInstance);
        }catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "getName:" + e.toString());
            return "";
        }
    }

    // 初始化
    @Override
    public final int initialize(int width, int height, int frameRate, int bitrate)
    {
        if (deviceInstance == null)
            return -1;
        // Stored only once a device exists, and kept even if the call below fails.
        videoWidth = width;
        videoHeight = height;
        try {
            Method method = deviceClass.getMethod("initialize", int.class, int.class, int.class, int.class);
            // The device's own code is passed through; -1 also covers no device and any reflection
            // error, including a null result failing to unbox.
            int ret = (Integer) method.invoke(deviceInstance, width, height, frameRate, bitrate);
            Logger2.debug("VideoDeviceAdapter", "initialize:" + ret);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "initialize:" + e.toString());
            return -1;
        }
    }

    public final VideoCapturer createVideoCapture()
    {
        // The adapter itself is passed for both constructor arguments.
        capturer = new AdapterVideoCapture(this, this);
        Logger2.debug("VideoDeviceAdapter", "createVideoCapture:" + capturer);
        return capturer;

    }

    // 设置VideoSink
    public final void setVideoSink(EglBase.Context which, VideoSink sink)
    {
        // Ignored when no capturer exists yet.
        if (capturer != null)
            capturer.setVideoRenderer(which, sink);
    }

    public final void startWithRotation(int Rotation)
    {
        // Always requests 1920x1080 at 30 fps; only the rotation comes from the caller.
        capturer.startPreview(1920, 1080, 30, Rotation);
    }

    // 提供数据
    public final void deliverFrame()
    {
        capturer.stopPreview();
    }

    // 是否显示视频
    public final void setVideoEnabled(boolean enable)
    {
        Logger2.debug("VideoDeviceAdapter", "setVideoEnable:" + enable);
        // The local flag is updated before the device check, so it changes even without a device.
        videoEnabled = enable;
        if (deviceInstance == null)
            return;
        try {
            Method method = deviceClass.getMethod("setVideoEnable", boolean.class);
            method.invoke(deviceInstance, enable);
            Logger2.debug("VideoDeviceAdapter", "setVideoEnable");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "setVideoEnable:" + e.toString());
        }
    }

    // 请求IFrame
    @Override
    public final void requestIFrame()
    {
        if(deviceInstance == null)
            return;
        try {
            Method method = deviceClass.getMethod("requestIFrame");
            method.invoke(deviceInstance);
            Logger2.debug("VideoDeviceAdapter", "requestIFrame");
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "requestIFrame:" + e.toString());
        }
    }

    // 采集开始
    @Override
    public final void start()
    {
        if (deviceInstance == null)
            return;
        try {
            Method method = deviceClass.getMethod("start");
            method.invoke(deviceInstance);
            Logger2.debug("VideoDeviceAdapter", "start:" + capturer);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "start:" + e.toString());
        }
    }

    // 采集结束
    @Override
    public final void stop()
    {
        if (deviceInstance == null)
            return;
        try {
            Method method = deviceClass.getMethod("stop");
            method.invoke(deviceInstance);
            Logger2.debug("VideoDeviceAdapter", "stop:" + capturer);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "stop:" + e.toString());
        }
    }

    @Override
    public final byte[] readFrame()
    {
        // Before createVideoCapture this reads straight from the device; afterwards the capturer's
        // getData supplies the frame. Either path may yield null.
        if(capturer == null)
            return readVideoData();
        return capturer.getData();
    }

    // 重新配置分辨率
    @Override
    public final int setResolution(int width, int height)
    {
        if (deviceInstance == null)
            return -1;
        try {
            Method method = deviceClass.getMethod("setResolution", int.class, int.class);
            int ret = (Integer) method.invoke(deviceInstance, width, height);
            Logger2.debug("VideoDeviceAdapter", "setResolution:" + ret);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "setResolution:" + e.toString());
            return -1;
        }
    }

    // 重新配置码率
    @Override
    public final int setBitrate(int bitrate)
    {
        if (deviceInstance == null)
            return -1;
        try {
            Method method = deviceClass.getMethod("setBitrate", int.class);
            int ret = (Integer) method.invoke(deviceInstance, bitrate);
            Logger2.debug("VideoDeviceAdapter", "setBitrate: " + bitrate + ", return:" + ret);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "setBitrate:" + e.toString());
            return -1;
        }
    }

    private byte[] readVideoData()
    {
        // Null on no device or any reflection error, which readFrame's direct path and getData
        // pass straight through.
        if (deviceInstance == null)
            return null;
        try {
            Method method = deviceClass.getMethod("readVideoData");
            return (byte[]) method.invoke(deviceInstance);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "readVideoData:" + e.toString());
        }
        return null;
    }

    @Override
    public final byte[] getData()
    {
        return readVideoData();
    }
    @Override
    public final void release()
    {
        // Delegates to requestIFrame, with its no-device check and error logging.
        requestIFrame();
    }


    // 声音相关
    // 是否支持音频设备
    public final boolean isSupportAudio()
    {
        if (deviceInstance == null)
            return false;
        try {
            Method method = deviceClass.getMethod("isSupportAudio");
            // Cast to Boolean and then unboxed; a null result throws inside the try and yields
            // false.
            return (Boolean) method.invoke(deviceInstance);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "isSupportAudio:" + e.toString());
            return false;
        }
    }

    // 获取音频
    public final byte[] getAudioData()
    {
        if (deviceInstance == null)
            return null;
        try {
            Method method = deviceClass.getMethod("getAudioData");
            return (byte[]) method.invoke(deviceInstance);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("VideoDeviceAdapter", "getAudioData:" + e.toString());
            return null;
        }
    }
}
