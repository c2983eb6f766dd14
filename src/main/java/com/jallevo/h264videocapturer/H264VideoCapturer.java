/*
 * Provides the shared base for H.264 capture sources and a static detector for the HDMI input
 * state. create builds a VhdVideoCapturer and then a LogitechCapturer, and returns the first one
 * whose isConnected reports true, or null if neither does. startHDMIINMonitor picks a
 * BroadcastReceiver by Build.MODEL and registers it. Every receiver writes the one static
 * hdmiIsConnected flag and calls the handler only when that flag changes. stopHDMIINMonitor
 * unregisters the receiver and resets the flag, while getHDMIINConnectState reads a sysfs file or
 * system properties and overwrites the same flag.
 */
package com.jallevo.h264videocapturer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceView;

import com.zalmezo.camera.VHDCamera;

import java.io.FileInputStream;
import java.lang.reflect.Method;

public abstract class H264VideoCapturer {
    private final static String TAG = "H264VideoCapturer";

    /**
     * Holds the single active receiver; each start replaces it, after first unregistering the old
     * one through the stored context.
     */
    private static BroadcastReceiver hdmiinStateReceiver;
    /**
     * Last known HDMI-in state, shared by every receiver, by stopHDMIINMonitor and by
     * getHDMIINConnectState; it decides whether a broadcast counts as a change.
     */
    private static boolean hdmiIsConnected;
    /**
     * Holds the context the current receiver was registered on, so that a later start can
     * unregister it from that same context.
     */
    private static Context context;

    /**
     * The order of the checks sets the priority: when both sources report connected, the VHD
     * capturer wins.
     */
    public static H264VideoCapturer create(Context context){
        if (context == null)
            return null;
        H264VideoCapturer vhdCapture = new VhdVideoCapturer(context);
        if (vhdCapture.isConnected()){
            return vhdCapture;
        }
        H264VideoCapturer logitechCapture = new LogitechCapturer(context);
        if (logitechCapture.isConnected()){
            return logitechCapture;
        }
        return null;
    }

    public interface HdmiInStateEventHandler {
        void onHdmiStateChange(boolean isConnected);
    }

    public static void startHDMIINMonitor(Context c, HdmiInStateEventHandler handler){
        if (c == null || handler == null)
            throw new IllegalArgumentException("app context == null or handler == null");

        Log.d(TAG, "start HDMI Detect enter");
        // Any exception from unregistering is logged and swallowed, so a restart goes on to
        // register the new receiver anyway.
        if (hdmiinStateReceiver != null && context != null) {
            try {
                Log.d(TAG, "stop old hdmi in Detect.");
                context.unregisterReceiver(hdmiinStateReceiver);
                hdmiinStateReceiver = null;
            } catch (Exception e) {
                Log.d(TAG, "stop old hdmi monitor,"+e.toString());
            }
        }
        context = c;
        // Three model strings share the receiver that reads a boolean extra. A model matching none
        // of the branches registers nothing, so its handler is never called.
        if (Build.MODEL.equals("c4pro") || Build.MODEL.equals("C8Z")) {
            startVhdHDMIMonitor(c, handler);
        } else if (Build.MODEL.equals("rk3399-nextclass")) {
            startNextcalssHDMIMonitor(c, handler);
        }else if (Build.MODEL.equals("M2Pro")) {
            startM2ProHDMIMonitor(c, handler);
        }else if (Build.MODEL.equals("T730")) {
            startM2ProHDMIMonitor(c, handler);
        } else if(Build.MODEL.equals("T631")){
            startM2ProHDMIMonitor(c, handler);
        }else {
            Log.d(TAG, "there is no hdmi in.");
        }
    }

    private static void startVhdHDMIMonitor(Context ctx, final HdmiInStateEventHandler handler){
        Log.d(TAG, "startVhdHDMIMonitor");
        // Only the first model string initializes and starts detection on the VHDCamera singleton;
        // stopHDMIINMonitor stops it for that same model.
        if (Build.MODEL.equals("c4pro")) {
            VHDCamera.getInstance().init(ctx);
            VHDCamera.getInstance().startDetect(1000);
        }
        hdmiinStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Starting from the current flag means an action that matches no case, such as the
                // registered unknown action, leaves the state as it is. For example, with the flag
                // false, a connect broadcast sets it true and calls the handler; a second connect
                // causes no call.
                boolean tmpHdmiIsConnected = hdmiIsConnected;
                switch (intent.getAction()) {
                    case "com.zalmezo.state.hdmiin.connect":
                        tmpHdmiIsConnected = true;
                        Log.d(TAG, "receive hdmi state:" + tmpHdmiIsConnected);
                        break;
                    case "com.zalmezo.state.hdmiin.disconnect":
                        tmpHdmiIsConnected = false;
                        Log.d(TAG, "receive hdmi state:" + tmpHdmiIsConnected);
                        break;
                }
                if (tmpHdmiIsConnected != hdmiIsConnected) {
                    hdmiIsConnected = tmpHdmiIsConnected;
                    handler.onHdmiStateChange(hdmiIsConnected);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalmezo.state.hdmiin.disconnect");
        intentFilter.addAction("com.zalmezo.state.hdmiin.connect");
        intentFilter.addAction("com.zalmezo.state.hdmiin.unknown");
        ctx.registerReceiver(hdmiinStateReceiver, intentFilter);
    }

    private static void startM2ProHDMIMonitor(Context ctx, final HdmiInStateEventHandler handler){
        Log.d(TAG, "startM2ProHDMIMonitor");
        hdmiinStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra defaults to false and is treated as disconnected.
                boolean state=intent.getBooleanExtra("state",false);
                Log.d(TAG, "receive M2Pro hdmi in broadcast, " +state);
                if (state != hdmiIsConnected) {
                    hdmiIsConnected = state;
                    handler.onHdmiStateChange(hdmiIsConnected);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalmezo.intent.HDMIIN_PLUGGED");
        ctx.registerReceiver(hdmiinStateReceiver, intentFilter);
    }

    private static void startNextcalssHDMIMonitor(Context ctx, final HdmiInStateEventHandler handler) {
        Log.d(TAG, "startNextcalssHDMIMonitor");
        hdmiinStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the value 1 counts as connected; 0, a missing extra (default 0) or any
                // other value such as 2 counts as disconnected.
                int tmpInt=intent.getIntExtra("hdmiin_state",0);
                Log.d(TAG, "receive next class broadcast, " +tmpInt);
                if ((tmpInt == 1) != hdmiIsConnected) {
                    hdmiIsConnected = (tmpInt == 1);
                    handler.onHdmiStateChange(hdmiIsConnected);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nextclass.ai.hdmiin.STATE");
        ctx.registerReceiver(hdmiinStateReceiver, intentFilter);
    }

    /**
     * Unregisters through the given context, which must be the one the receiver was registered on.
     * It resets the flag to false without notifying the handler.
     */
    public static void stopHDMIINMonitor(Context ctx){
        if (ctx == null )
            throw new IllegalArgumentException("app context == null");

        if (Build.MODEL.equals("c4pro")) {
            VHDCamera.getInstance().stopDetect();
        }
        if (hdmiinStateReceiver != null) {
            ctx.unregisterReceiver(hdmiinStateReceiver);
            hdmiinStateReceiver = null;
        }
        hdmiIsConnected = false;
        Log.d(TAG, "stop HDMI Detect.");
    }

    /**
     * Reads the whole sysfs file into a buffer sized by available(). Any exception leaves res
     * empty, which gives false. The state is connected if the text contains the character 1
     * anywhere.
     */
    private static boolean getNextcalssState(){
        String res = "";
        try{
            FileInputStream fis = new FileInputStream("/sys/class/i2c-dev/i2c-1/device/1-000f/hdmiin_state");
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            res = new String(buffer, "UTF-8");
            fis.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return res.contains("1");
    }

    /**
     * Calls the hidden SystemProperties.get(key, default) through reflection. The default
     * "disconnect" applies when the property is unset, only the exact text "connect" means
     * connected, and a reflection failure leaves res empty, giving false.
     */
    @SuppressWarnings("rawtypes")
    private static boolean getVhdHdmiInState() {
        String res = "";
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", new Class[] { String.class, String.class });
            Object[] params = new Object[] { "vhd.hdmin.connect", "disconnect" };
            res = (String) method.invoke(null, params);
            Log.d(TAG, "getVhdHdmiInState, " +res);
        } catch (Exception e) {
            Log.e(TAG, "getVhdHdmiInState failed:" + e.toString());
        }
        return res.equals("connect");
    }

    @SuppressWarnings("rawtypes")
    private static boolean getM2ProHdmiInState() {
        String res = "";
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", new Class[] { String.class, String.class });
            Object[] params = new Object[] { "vhd.hdmiin.pluged", "false" };
            res = (String) method.invoke(null, params);
            Log.d(TAG, "getVhdHdmiInState, " +res);
        } catch (Exception e) {
            Log.e(TAG, "getVhdHdmiInState failed:" + e.toString());
        }
        return res.equals("true");
    }

    /**
     * Overwrites the shared flag without calling any handler, so a later broadcast carrying the
     * same value produces no callback. Models with no polling branch, including the first model
     * string, just return the flag the receivers last set.
     */
    public static boolean getHDMIINConnectState(){
        if (Build.MODEL.equals("rk3399-nextclass")) {
            hdmiIsConnected = getNextcalssState();
        } else if (Build.MODEL.equals("C8Z")) {
            hdmiIsConnected = getVhdHdmiInState();
        }else if (Build.MODEL.equals("M2Pro") || Build.MODEL.equals("T730") || Build.MODEL.equals("T631")) {
            hdmiIsConnected = getM2ProHdmiInState();
        }
        return hdmiIsConnected;
    }


    /**
     * create relies on this to choose a source.
     */
    public abstract boolean isConnected();
    public abstract String getName();

    /**
     * 初始化输出视频格式
     * @param width
     * @param height
     * @param frameRate
     * @param bitrate
     * @return
     */
    public abstract int initialize(int width, int height, int frameRate, int bitrate);


    /**
     * 打开摄像头
     * @return
     */
    public abstract int start();


    /**
     * 关闭摄像头
     */
    public abstract void stop();
    public abstract boolean haveData();



    /**
     * 查询是否支持音频
     * @return
     */
    public boolean isSupportAudio(){
        // By default there is no audio; a subclass must override both this and getAudioData to
        // supply it.
        return false;
    }

    /**
     * 读取音频数据
     * @return
     */
    public byte[] getAudioData() {
        return null;
    }

    /**
     * 读取视频数据
     * @return
     */
    public abstract byte[] readVideoData();

    public abstract int initLocalPreview(SurfaceView sv);


    /**
     * 查询是否双目
     * @return
     */
    public abstract boolean isDualStream();

    /**
     * 查询是否支持YUV
     * @return
     */
    public abstract boolean isSupportYUV();
    public abstract  void setVideoEnable(boolean enable);
    public abstract int setResolution(int w, int h);
    public abstract int setBitrate(int bps);
    public abstract int setFrameRate(int fr);


    public abstract void requestIFrame();

}
