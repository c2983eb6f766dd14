/*
 * Answers device questions for the rest of the app: network state, permissions, model name, serial
 * number, MAC and LAN address, HDMI input state, and a set of per-model feature flags. Most
 * answers come from matching the static Build.MODEL string in switch statements. Adding a model
 * therefore means adding its case to each flag method it should affect. Identifier lookups fall
 * back in order, from the Build fields to system properties read through
 * SystemPropertiesInvokeUtil, and for one model to SystemInfoManager. The instance methods need
 * the Activity passed to the constructor, while the static ones need no setup.
 */
package com.alvitra.skeleton.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dravazo.manager.SystemInfoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class SystemUtils {

    /**
     * Clarity names checked by isSupportCallRate; only standard, high and SuperHD can return true
     * there, so UltraHD and low always give false.
     */
    public static final String CALL_CLARITY_SUPERHD = "SuperHD"; //超清
    public static final String CALL_CLARITY_ULTRAHD = "UltraHD"; //超高清
    public static final String CALL_CLARITY_HIGH = "high"; //高清
    public static final String CALL_CLARITY_STANDARD = "standard"; //标清
    public static final String CALL_CLARITY_LOW = "low"; //普清


    private static final String TAG = SystemUtils.class.getSimpleName();
    /**
     * Source of system services, package data and the ScreenUtil check; it must be non-null before
     * any instance method is called.
     */
    private Activity mContext = null;

    /**
     * 构造函数，构造是必须传递Activity类型的变量给内部的常量
     *
     * @param context
     */
    public SystemUtils(Activity context) {
        this.mContext = context;
    }

    /**
     * 通过网络管理器判断当前是否具有网络的功能
     *
     * @return
     */
    public boolean checkConnectivity() {
        // Gives true only when an active network exists, is available and is connected. A missing
        // service or no active network gives false, as does a caught NullPointerException.
        NetworkInfo info = null;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    boolean connected = info.isConnected();
                    int type = info.getType();
                    return connected;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断当前程序是否具有strPermission所表示的权限
     *
     * @param strPermission
     * @return
     */
    public boolean checkPermission(String strPermission) {
        PackageManager pm = mContext.getPackageManager();
        String packageName = mContext.getPackageName();
        // Any result other than PERMISSION_GRANTED gives false, including a permission name the
        // system does not know.
        return pm.checkPermission(strPermission, packageName) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 获取盒子厂商型号
     *
     * @return
     */
    public static String getBoxModel() {
        String model = Build.MODEL;
        // An empty model, or the literal text null in any case, falls back to the
        // persist.sys.product.model system property.
        if (TextUtils.isEmpty(model) || "null".equalsIgnoreCase(model)) {
            model = SystemPropertiesInvokeUtil.getString("persist.sys.product.model");
        }
        Log.d(TAG, " getBoxModel : " + model);
        if (!TextUtils.isEmpty(model)) {
            // Maps some raw model strings to shorter names, for example two different raw strings
            // both become A1. Values not listed pass through unchanged.
            switch (model) {
                case "DB52A7":
                case "DM40A7": {
                    model = "A1";
                    break;
                }
                case "T631":
                    model = "M6+";
                    break;
                case "c4pro":
                    model = "M2";
                    break;
                case "C8Z":
                    model = "M6";
                    break;
            }
        }

        // Also catches a null or empty property result, so callers never get null or an empty
        // string.
        if (TextUtils.isEmpty(model)) {
            model = "unknown";
        }
        return model;
    }

    /**
     * 获取盒子的sn地址
     *
     * @return
     */
    public static String getBoxSNAddress() {
        String sn = Build.SERIAL;
        // On API 26 and above, getSerial() replaces Build.SERIAL. It needs the phone-state
        // permission; without it, Build.SERIAL is kept and the fallback below applies.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                sn = Build.getSerial();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // Build.SERIAL reports the text unknown when unavailable, so that value and empty both
        // fall back to the ro.serialno property and then to unknown.
        if (TextUtils.isEmpty(sn) || "unknown".equals(sn)) {
            sn = SystemPropertiesInvokeUtil.getString("ro.serialno");
            if (TextUtils.isEmpty(sn)) {
                sn = "unknown";
            }
        }
        // For this one model, the system info manager's serial replaces whatever the chain above
        // found.
        if ("Hi3798MV200".equals(android.os.Build.MODEL)){
            sn = SystemInfoManager.getSystemInfoManager().getSnInfo();
        }
        Log.d(TAG, " getSN : " + sn);
        return sn;
    }

    /**
     * 获取盒子的MAC地址
     *
     * @return
     */
    public static String getBoxMacAddress() {
        String mac = null;
        // This one model takes its MAC from the system info manager. Other models read the eth0
        // sysfs file first, and a null from it is replaced by the interface scan, which returns a
        // string that may be empty.
        if ("Hi3798MV200".equals(android.os.Build.MODEL)){
            mac =  SystemInfoManager.getSystemInfoManager().getMacInfo();
        }else{
            mac = getMacAddressFromFile();
            if (mac == null) {
                mac = getMacAddressFromIp();
            }
        }
        Log.d(TAG, " getMac : " + mac);
        return mac;
    }

    /**
     * 使用IP获取mac地址
     *
     * @return
     */
    private static String getMacAddressFromIp() {

        try {
            // Scans every interface but keeps only eth0 and wlan0. eth0 wins, and wlan0 is used
            // only when eth0 gave nothing. If neither is found, or any exception occurs, the
            // result is an empty string.
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());

            String ethMac = "";
            String wlanMac = "";
            for (NetworkInterface nif : all) {
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    continue;
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, e.g. six bytes give
                    // 00:1A:2B:3C:4D:5E: before the trailing colon is trimmed below.
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    // Guards against a zero-length hardware address, which would leave no trailing
                    // colon to delete.
                    res1.deleteCharAt(res1.length() - 1);
                }

                if (nif.getName().equalsIgnoreCase("eth0")) {
                    Log.d(TAG, " getMacAddressFromEthIp : "+res1.toString());
                    ethMac = res1.toString();
                } else if (nif.getName().equalsIgnoreCase("wlan0")) {
                    Log.d(TAG, " getMacAddressFromWlanIp : " + res1.toString());
                    wlanMac = res1.toString();
                }
            }

            if (TextUtils.isEmpty(ethMac)) {
                ethMac = wlanMac;
            }
            return ethMac;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 通过读写文件的方式获取mac地址
     *
     * @return
     */
    public static String getMacAddressFromFile() {
        String marAddress;
        try {
            // Keeps the first 17 characters, the length of six hex pairs joined by five colons,
            // which drops the file's trailing newline. An IOException, such as a missing file,
            // returns null so getBoxMacAddress can try the interface scan.
            marAddress = loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return marAddress;
    }

    public static String loadFileAsString(String filePath) throws IOException {
        // Reads the whole file in 1024-char chunks. Only the numRead characters filled by each
        // read are appended, so a short last chunk adds no stale buffer data. Read errors reach
        // the caller as IOException.
        StringBuffer fileData = new StringBuffer(1000);
        BufferedReader reader = new BufferedReader(new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead = 0;
        while ((numRead = reader.read(buf)) != -1) {
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
        }
        reader.close();
        Log.d(TAG, "getMacAddressFromFile:" + fileData.toString());
        return fileData.toString();
    }

    /**
     * 获取本地IP
     *
     * @return
     */
    public InetAddress getLocalHostLANAddress() {
        // Returns null without scanning interfaces when checkConnectivity reports no connection.
        if (!checkConnectivity()) {
            return null;
        }
        try {
            InetAddress candidateAddress = null;
            // The first site-local, non-loopback address returns at once. Failing that, the first
            // non-loopback address of any kind is used, then InetAddress.getLocalHost; any
            // exception gives null.
            for (Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces(); ifaces.hasMoreElements(); ) {
                NetworkInterface iface = ifaces.nextElement();
                for (Enumeration<InetAddress> inetAddrs = iface.getInetAddresses(); inetAddrs.hasMoreElements(); ) {
                    InetAddress inetAddr = inetAddrs.nextElement();
                    if (!inetAddr.isLoopbackAddress()) {// 非127.0.0.1
                        if (inetAddr.isSiteLocalAddress()) {
                            return inetAddr;
                        }
                        if (candidateAddress == null) {// 如果没有发现 non-loopback地址.下面这个将作为最好的可选项
                            candidateAddress = inetAddr;
                        }
                    }
                }
            }
            if (candidateAddress != null) {
                return candidateAddress;
            }
            return InetAddress.getLocalHost();// 如果没有找到 non-loopback 地址.使用这个
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getInternalStorageDir() {
        // Returns the platform's external storage directory, which on many devices is shared
        // storage built into the device.
        return Environment.getExternalStorageDirectory();
    }


    /**
     * Layouts returned by getShareViewType; that method never returns TYPE_HIDE_LOCAL.
     */
    public enum SHARE_VIEW_TYPE {
        TYPE_HIDE_LOCAL,
        TYPE_LOCAL_ON_TOP,
        TYPE_REMOTE_ON_TOP_WITH_TOUCH,
        TYPE_DUAL_SCREEN,
    }

    public SHARE_VIEW_TYPE getShareViewType() {
        // TYPE_LOCAL_ON_TOP is the result for unlisted models and for listed ones whose screen
        // check fails. The dual-screen check uses the constructor's Activity.
        SHARE_VIEW_TYPE type = SHARE_VIEW_TYPE.TYPE_LOCAL_ON_TOP;
        switch (Build.MODEL) {
            case "c4pro":
            case "M2Pro":
            case "C8Z":
            case "T631":
            case "nb6797_6c_m":
            case "tcl_m7642":
                boolean isSupport = new ScreenUtil(mContext).checkDualScreenSupport();
                if (isSupport) {
                    type = SHARE_VIEW_TYPE.TYPE_DUAL_SCREEN;
                }
                break;
            case "rk3399-nextclass":
                type = SHARE_VIEW_TYPE.TYPE_REMOTE_ON_TOP_WITH_TOUCH;
                break;
        }
        return type;
    }

    /**
     * 是否支持摄像头放大缩小
     *
     * @return true  支持
     * false 不支持
     */
    public static boolean getCameraZoomSupport() {
        boolean result = false;
        // Four models support zoom; getVHDCameraZoomSupport checks a two-model subset of this
        // list.
        switch (Build.MODEL) {
            case "c4pro":
            case "C8Z":
            case "T631":
            case "M2Pro":
                result = true;
                break;
        }
        return result;
    }

    /**
     * VHD 机型（C8Z、T631）是否支持摄像头放大缩小
     *
     * @return
     */
    public static boolean getVHDCameraZoomSupport(){
        boolean result = false;
        switch (Build.MODEL) {
            case "C8Z":
            case "T631":
                result = true;
                break;
        }
        return result;
    }



    public static boolean isDSerial() {
        boolean isSH = false;
        // Matches the raw Build.MODEL, not getBoxModel's mapped name; getBoxModel renames two of
        // these three strings to A1.
        switch (Build.MODEL) {
            case "DB52A7":
            case "DE52A7":
            case "DM40A7":
                isSH = true;
                break;
        }
        return isSH;
    }

    public static boolean isMSerial() {
        boolean isSH = false;
        // Like every flag here, this matches raw model strings, so a model renamed by getBoxModel
        // is still found under its raw name.
        switch (Build.MODEL) {
            case "c4pro":
            case "C8Z":
            case "T631":
            case "M2Pro":
            case "tcl_m7642":
            case "rk3399-nextclass":
            case "t7_an400":
                isSH = true;
                break;
        }
        return isSH;
    }

    public static boolean getScreenMirrorSupport() {
        // True for any model in either list above.
        return isDSerial() || isMSerial();
    }


    public static boolean getHDMIInShareSupport(){
        boolean isSH = false;
        // Covers five of the seven models in isMSerial's list.
        switch (Build.MODEL) {
            case "c4pro":
            case "C8Z":
            case "T631":
            case "M2Pro":
            case "rk3399-nextclass":
                isSH = true;
                break;
        }
        return isSH;
    }


    /**
     * 内置音频处理是否开启
     *
     *
     * @return
     */
    public static boolean getBuiltInAudioProcessEnable(){
        // Defaults to true, so only the listed models turn built-in audio processing off and new
        // models get it on.
        boolean isEnable = true;
        switch (Build.MODEL) {
            case "c4pro":
            case "C8Z":
            case "T631":
            case "M2Pro":
            case "tcl_m7642":
                isEnable = false;
                break;
        }

        return isEnable;
    }


    /**
     * 是否支持1080P
     *
     * @return
     */
    public static boolean getHD1080Enable(){
        // Defaults to false; only the listed models allow 1080P.
        boolean isEnable = false;
        switch (Build.MODEL) {
            case "HDX2":
            case "c4pro":
            case "C8Z":
            case "T631":
            case "M2Pro":
            case "tcl_m7642":
            case "t7_an400":
                isEnable = true;
                break;
        }
        return isEnable;
    }


    /**
     * HDMI 输入源的索引
     *
     * @return -1 表示不支持
     */
    public static int getConfigHdmiInSourceIndex() {
        // Every model except the two listed gets -1.
        int index = -1;
        switch (Build.MODEL) {
            case "rk3399-nextclass":
                index = 2;
                break;
            case "M2Pro":
                index = 1;
                break;
        }
        return index;
    }


    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares each process name exactly with the package name, so a package running only in a
        // named secondary process is not found. A null list counts as not running.
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos != null) {
            for (int i = 0; i < processInfos.size(); i++) {
                if (processInfos.get(i).processName.equals(packageName)) {
                    Log.i("NotificationLaunch",
                            String.format("the %s is running, isAppAlive return true", packageName));
                    return true;
                }
            }
        }
        Log.i("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }


    public static String[] getHdmiState() {
        // Slot 0 holds the first HDMI port and slot 1 the second. Both stay null for unlisted
        // models, and an exception in the second read leaves the first already filled.
        String[] results = new String[2];
        try {
            boolean isConnectKV = false;
            switch (Build.MODEL) {
                case "c4pro":
                case "C8Z":
                case "T631":
                case "tcl_m7642":
                    isConnectKV = true;
                    break;
            }

            if (isConnectKV) {
                // Four models read proc files through cat, and one reads system properties through
                // getprop. Each value is the command's first output line, or null if it printed
                // nothing.
                results[0] = readFirstLine("cat /proc/audioctrl/hdmi1/connect");
                results[1] = readFirstLine("cat /proc/audioctrl/hdmi2/connect");
            }

            switch (Build.MODEL) {
                case "M2Pro":
                    results[0] = readFirstLine("getprop vhd.hdmi1.pluged");
                    results[1] = readFirstLine("getprop vhd.hdmi2.pluged");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    /**
     * The first line a shell command prints; its reader is closed and the process ended after.
     */
    private static String readFirstLine(String command) throws IOException {
        Process ps = Runtime.getRuntime().exec(command);
        BufferedReader br = new BufferedReader(new InputStreamReader(ps.getInputStream()));
        String line = br.readLine();
        br.close();
        // Destroys the process without waitFor, so output written after the first line is
        // discarded.
        ps.destroy();
        return line;
    }

    public static boolean isSupportTouchMode() {
        boolean canTouch = false;
        switch (Build.MODEL) {
            case "tcl_m7642":
            case "rk3399-nextclass":
            case "t7_an400":
                canTouch = true;
                break;
        }
        return canTouch;


    }


    public static boolean isSupportCallRate(String callRate) {
        boolean support = false;
        // callRate must be non-null, since switching on a null String throws. SuperHD is allowed
        // on all but one model, and any other text gives false.
        switch (callRate) {
            case CALL_CLARITY_STANDARD:
                support = true;
                break;
            case CALL_CLARITY_HIGH:
                support = true;
                break;
            case CALL_CLARITY_SUPERHD:
                support = true;
                switch (Build.MODEL) {
                    case "tcl_m7642":
                        support = false;
                        break;
                }
                break;
        }
        return support;
    }

    public static boolean isSupportAITranslate() {
        // The first case has no break and runs into the second, which also sets false. Both listed
        // models get false, and all others get true.
        boolean support = true;
        switch (Build.MODEL) {
            case "tcl_m7642":
                support = false;
            case "t7_an400":
                support = false;
                break;
        }
        return support;
    }

    public static boolean isSupportTranslation() {
        // Only one model loses translation; the other model that isSupportAITranslate turns off
        // keeps it here.
        boolean support = true;
        switch (Build.MODEL) {
            case "t7_an400":
                support = false;
                break;
        }
        return support;
    }


    public static boolean isSupportRemoteControl() {
        // Same four models as getCameraZoomSupport.
        boolean support = false;
        switch (Build.MODEL) {
            case "c4pro":
            case "C8Z":
            case "T631":
            case "M2Pro":
                support = true;
                break;
        }
        return support;
    }


}
