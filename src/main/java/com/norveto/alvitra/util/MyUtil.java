/*
 * Gathers app-wide helpers behind one lazily created instance, and most of them are stateless
 * conversions or system queries. Config data is loaded by initConfigData from the cached JSON
 * first and then refreshed over the network. The device-model and version checks read that config,
 * so they answer from built-in defaults or false until it arrives. The instance also keeps one
 * progress dialog, which the start and stop calls replace or dismiss according to the Context they
 * get. The conference helpers build share addresses, shorten them through LinkUtil, and then write
 * calendar events while recording each event id in the local database.
 */
package com.norveto.alvitra.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvitra.skeleton.util.CommonUtils;
import com.alvitra.skeleton.util.ValidateUtils;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ConferenceSimpleInfo;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.database.MyCalendarEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.config.ConfigData;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.CustomProgressDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Most members are instance methods reached through getInstance(), while the file, clipboard,
 * email and popup helpers are static and need no instance.
 */
public class MyUtil {
    public final String TAG = getClass().getSimpleName();
    /**
     * Stays null until initConfigData finds a cached copy or a download succeeds, and the model
     * and version checks below treat null as "no config".
     */
    private ConfigData mConfigData;
    private static MyUtil util;
    /**
     * Guards only the creation step in getInstance.
     */
    private static Lock lock = new ReentrantLock();

    /**
     * The single progress dialog that the start and stop methods share; it is null whenever
     * nothing is shown.
     */
    private CustomProgressDialog progressSPDialog;
    private Toast mToast = null;
    /**
     * One shared metrics object that each Activity-based screen query overwrites before reading,
     * so a returned value reflects only the latest call.
     */
    private DisplayMetrics metric = new DisplayMetrics();

    public static MyUtil getInstance() {
        // The check is repeated after taking the lock so a thread that waited on the lock does not
        // build a second instance.
        if (ValidateUtils.isNullStr(util)) {
            lock.lock();
            if (ValidateUtils.isNullStr(util)) {
                util = new MyUtil();
            }
            lock.unlock();
        }
        return util;
    }

    public void initConfigData(final Context context) {
        // The cached JSON is parsed first so getConfigData has a value at once even if the network
        // request below fails or is still running.
        String configDataStr = SharedData.readString(context, "KEY_CONFIG_DATA");
        if (!TextUtils.isEmpty(configDataStr)) {
            Gson gson = new Gson();
            mConfigData = gson.fromJson(configDataStr, ConfigData.class);
        }
        // With no active network only the cached copy is used, and mConfigData stays null if
        // nothing was cached.
        boolean connect = checkNet(context);
        if (connect) {
            // The request is asynchronous: this method returns before onResponse runs, so callers
            // must not expect fresh config right after calling it.
            OkHttpUtils.get("https://www.confhub.example/js/pexip/config.json").execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    Log.d(TAG, "get config data successfully");
                    Gson gson = new Gson();
                    // The response body replaces the in-memory config and is then saved as the
                    // next cached copy, so a later launch starts from the newest data.
                    mConfigData = gson.fromJson(s, ConfigData.class);
                    SharedData.addString(context, "KEY_CONFIG_DATA", s);
                }

                @Override
                public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onError(isFromCache, call, response, e);
                    Log.d(TAG, "get config data failed");
                }
            });
        }
    }

    public ConfigData getConfigData() {
        return mConfigData;
    }

    /**
     *  检测网络情况
     */
    public boolean checkNet(Context context) {
        // Returns true only when an active network exists and reports itself available; no active
        // network gives false.
        ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnMgr.getActiveNetworkInfo();
        if (info != null) {
            return info.isAvailable();
        } else {
            return false;
        }
    }

    public File getOutFile(String path, String actPicStorageName) {

        // Compared against Environment.getExternalStorageState(), where "removed" means no
        // external storage is present, and in that case null is returned.
        String external_delete = "removed"; // 未挂载到外部

        String storageState = Environment.getExternalStorageState();

        if (external_delete.equals(storageState)) {

            return null;

        }

        if (path != null) {
            File path_dir = new File(path);

            // A directory that cannot be created gives null, so callers must handle a null File.
            if (!path_dir.exists()) {
                if (!path_dir.mkdirs()) {
                    return null;
                }
            }
        }
        // 形成文件
        File actPicFile = new File(path + actPicStorageName);
        if (actPicFile.exists()) {
            // Any old file is deleted so the caller writes to a fresh file; the File returned is a
            // new handle to the same path.
            actPicFile.delete();
        }

        File actPicOutFile = new File(path + actPicStorageName);

        return actPicOutFile;
    }

    public String getCurrentTime(String style) {
        // The pattern is applied with the default locale, for example "yyyy-MM-dd" giving the date
        // of this moment.
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return sdf.format(curDate);
    }

    public void setCourseImage(ImageView imageview,Context mContext,int height,int width) {
        // Turns dp sizes into pixels by multiplying by the screen density, for example 100 dp at
        // density 2.0 becoming 200 px. The Context must be an Activity and the view's layout
        // params must be RelativeLayout params, or the casts throw.
        float density = getScreenDensity((Activity) mContext);
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) imageview.getLayoutParams();
        para.height = (int) (height * density);
        para.width = (int) (width * density);
        imageview.setLayoutParams(para);
    }

    public float getScreenDensity(Activity context) {

        // This fills the shared metric field and then reads from it.
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);

        return metric.density;
    }

    public int getScreenWidth(Activity context) {

        context.getWindowManager().getDefaultDisplay().getMetrics(metric);

        return metric.widthPixels;
    }

    public int getScreenHeight(Activity context) {

        context.getWindowManager().getDefaultDisplay().getMetrics(metric);

        return metric.heightPixels;
    }

    public String formatNumber(int allNum) {

        // Any value of 10000 or more is taken by this first branch and becomes its integer
        // quotient by 10000 plus the suffix, for example 123456 giving "12万", while smaller values
        // are returned as plain digits.
        if (allNum >= 1000 * 10) {

            return (allNum / 10000) + "万";

        } else if (allNum > 100000) {

            return (allNum / 10000) + "十万";
        } else if (allNum > 1000000) {

            return (allNum / 100000) + "百万";

        } else if (allNum > 10000000) {

            return (allNum / 1000000) + "千万";

        } else if (allNum > 100000000) {

            return (allNum / 10000000) + "亿";
        } else if (allNum < 1000 * 10) {

            return allNum + "";
        }

        return null;
    }

    public String getStrFirst(String curStr) {
        // The input is trimmed first, so " abc" gives "a", and an empty or all-blank string comes
        // back as "".
        curStr = curStr.trim();
        if (curStr.length() > 1) {
            return curStr.substring(0, 1);
        }
        return curStr;
    }

    public void stopProgressDialog(Context context){
        Log.w(TAG, "stop context:" + context);
        // The dialog is dismissed only when its isIdentical check passes for the caller's Context,
        // so a screen cannot close a dialog opened for another one.
        if (progressSPDialog != null && progressSPDialog.isIdentical(context)){
            progressSPDialog.dismiss();
            progressSPDialog = null;
        }
    }

    public void startProgressDialog(Context context, String msg){
        Log.w(TAG, "start context:" + context);
        if (progressSPDialog != null){
            // When a dialog for the same Context is already showing, only its text is updated, so
            // the user does not see it flicker.
            if (progressSPDialog.isIdentical(context) && progressSPDialog.isShowing()){
                progressSPDialog.setContent(msg);
                progressSPDialog.show();
                return;
            }
            // A dialog that belongs to another Context or is hidden is dropped before a new one is
            // built for this Context.
            progressSPDialog.dismiss();
            progressSPDialog = null;
        }
        progressSPDialog = CustomProgressDialog.createDialog(context, msg);
        // Touches outside the dialog cannot dismiss it, so only stopProgressDialog ends it.
        progressSPDialog.setCanceledOnTouchOutside(false);
        progressSPDialog.show();
    }

    public boolean isDialogShowing(){

        if(progressSPDialog != null){

            return progressSPDialog.isShowing();
        }
        return false;
    }

    public String getVersion(Context context) {

        String version = "Unknown";

        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Joins the name and the code, for example name "2.1" and code 15 giving "V2.1.15";
            // "Unknown" is returned if the package lookup fails.
            version = "V" +packageInfo.versionName+"."+ packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public String getAppVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null or empty versionName is returned as "", and any exception also leaves the
            // initial "" in place.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /*
     获取版本号
     @return 当前应用的版本号
    */
    public int getVersionCode(Context context) {
        // 1 is the fallback both for a null Context and for a failed package lookup.
        if (context == null){
            return 1;
        }
        PackageManager packageManager = context.getPackageManager();
        int version = 1;
        try {
            version = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public void  setDialogWidth(Context context, Dialog dg, int width, int height){

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width and height arrive in dp and are scaled by density, for example 300 dp at density
        // 3.0 giving 900 px. The Context must be an Activity.
        float den =  dm.density;

        Window window = dg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp .width=(int) (width * den);

        // A height of 0 keeps the window's current height, so only the width is changed.
        if (height != 0) {
            lp .height=(int) (height * den);
        }

        window.setAttributes(lp);
    }

    public Point getScreen(Context context){
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        Display display = wm.getDefaultDisplay();

        Point outPoint = new Point();
        // Fills the Point with the display size that getSize reports, x for width and y for
        // height.
        display.getSize(outPoint);

        return outPoint;
    }

    public String getDensity(Context contxt){
        int density = contxt.getResources().getDisplayMetrics().densityDpi;
        Log.d("屏幕", "屏幕：" + density);
        String densityName;
        // Buckets densityDpi from the highest threshold down and picks the first one it meets, so
        // 420 dpi falls into the 320 bucket; anything below 120 gives "".
        if (density >= 640) {
            densityName = "xxxh_560像素/英寸";
        } else if (density >= 480) {
            densityName = "xxh_480像素/英寸";
        } else if (density >= 320) {
            densityName = "xh_320像素/英寸";
        } else if (density >= 240) {
            densityName = "h_240像素/英寸";
        } else if (density >= 160) {
            densityName = "m_160像素/英寸";
        } else if (density >= 120) {
            densityName = "L_120像素/英寸";
        }else {
            densityName = "";
        }
        return densityName;
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, for example
        // 10 dp at density 2.75 becoming 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public int px2sp(Context context, float pxValue) {
        // This uses scaledDensity, which includes the user's font scale, for example 30 px at
        // scaledDensity 3.0 giving 10 sp.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public int px2dip(Context ctx, float value) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Uses the same rounding as dip2px but divides, so 28 px at density 2.75 becomes 10.18 +
        // 0.5, then 10.
        return (int) (value / scale + 0.5f);
    }

    public boolean checkPermissionAndRequest(final Context context, String[] permissions, int requestCode) {
        boolean result = true;
        // Runtime permissions exist only from API 23, so on older releases result stays true and
        // nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                // AND-ing the results makes the answer true only if every permission is granted,
                // and an empty array gives true.
                result &= ((ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED));
            }
        }
        if (result) {
            return true;
        }
        //当权限没有被授予时，向用户请求权限
        if (Build.VERSION.SDK_INT >= 23) {
            // The whole array is requested again, including permissions already granted. The
            // Context must be an Activity, and the user's answer comes back later to that Activity
            // with this requestCode, so this call returns false even if the user then grants the
            // permissions.
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
        return false;
    }

    public boolean checkPermission(final Context context, String[] permissions) {
        boolean result = true;
        // Same grant test as checkPermissionAndRequest, but it never asks the user.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                result &= ((ContextCompat.checkSelfPermission(context, permission)
                        == PackageManager.PERMISSION_GRANTED));
            }
        }
        return result;
    }

    public String getTalkTimeStr(Date startTime){
        if (startTime == null){
            return "";
        }
        Date current = new Date();
        long delTime = current.getTime() - startTime.getTime();
        // A start time that is now or in the future gives "".
        if (delTime <= 0){
            return  "";
        }
        delTime = delTime/1000;
        // Durations under one second become 1 after the division gives 0, so 500 ms shows as
        // "0:00:01".
        delTime = delTime > 0? delTime:1;
        String timeStr;
        // Under a minute the seconds are padded to two digits, for example 7 s giving "0:00:07".
        if (delTime < 60){
            if (delTime<10){
                timeStr = String.format("0:00:0%d",delTime);
            }
            else {
                timeStr = String.format("0:00:%d",delTime);
            }
        }else if (delTime<60*60){
            // Under an hour the output is "0:MM:SS", for example 75 s giving 1 minute and 15
            // seconds, "0:01:15".
            int minutes = (int) (delTime /60);
            int seconds = (int) (delTime % 60);
            if (minutes < 10) {
                timeStr = String.format("0:0%d", minutes);
            } else {
                timeStr = String.format("0:%d", minutes);
            }
            if (seconds < 10){
                timeStr = timeStr+":"+String.format("0%d",seconds);
            }else {
                timeStr = timeStr+":"+String.format("%d",seconds);
            }
        }else {
            // From one hour up the hours are padded to two digits, so 3725 s gives 1 h, 125 s left
            // over, 2 min and 5 s, which is "01:02:05".
            int hours = (int) (delTime /3600);
            int secondsInHour = (int) (delTime % 3600);
            int minutes = secondsInHour / 60;
            int seconds = (int) (delTime % 60);
            if (hours < 10) {
                timeStr = String.format("0%d", hours);
            } else {
                timeStr = String.format("%d", hours);
            }
            if (minutes < 10) {
                timeStr = timeStr + ":" + String.format("0%d", minutes);
            } else {
                timeStr = timeStr + ":" + String.format("%d", minutes);
            }
            if (seconds < 10){
                timeStr = timeStr+":"+String.format("0%d",seconds);
            }else {
                timeStr = timeStr+":"+String.format("%d",seconds);
            }
        }
        return timeStr;
    }

    /**
     * Values returned by getCurLanguage.
     */
    public static final String LANGUAGE_CN = "cn";
    public static final String LANGUAGE_EN = "en";
    /**
     * 中文繁体
     */
    public final static String LANGUAGE_ZH_TW = "zh_TW";

    /**
     * 港澳繁体
     */
    public final static String LANGUAGE_ZH_HK = "zh_HK";

    public boolean isChineseLanguage(Context context) {

        // getCurLanguage only returns LANGUAGE_CN or LANGUAGE_EN, so this is true exactly when the
        // default locale's language is "zh".
        String curLanguage = getCurLanguage(context);
        if (TextUtils.isEmpty(curLanguage)) {
            return false;
        }

        return curLanguage.equals(LANGUAGE_CN);
    }

    public String getCurLanguage(Context context) {
        // Reads the JVM default locale, so the context argument is not used, and every non-Chinese
        // language maps to LANGUAGE_EN.
        return "zh".equals(Locale.getDefault().getLanguage())? LANGUAGE_CN : LANGUAGE_EN;
    }

    public boolean userX5kit(){
        String x5Models;
        if (mConfigData != null) {
            // A config from initConfigData overrides the built-in comma-separated model list
            // below.
            x5Models = mConfigData.x5_model;
        }
        else {
            x5Models = "SM-N9200,SM-G9200,VKY-AL00,MX5,MHA-AL00,HUAWEI NXT-AL10,EVA-AL00,VIE-AL10,EVA-AL00,m1 metal,vivo X6S A";
        }
        // A plain substring test on the joined list, so the device model only has to appear
        // somewhere inside it.
        if (x5Models.contains(Build.MODEL)){
            return true;
        }
        return false;
    }

    public boolean isAudioOnly(){
        Log.i(TAG, "model:"+Build.MODEL);
        // Without config, or without the audio_only list, this is always false.
        if (mConfigData != null && mConfigData.audio_only != null) {
            for (String str : mConfigData.audio_only){
                // An entry matches only when it contains both the device model and the Android
                // release string, so one entry can pin a model to one release.
                if (str.contains(Build.MODEL)){
                    if (str.contains(Build.VERSION.RELEASE)) {
                        return true;
                    }
                }
            }
        }
        else {
            return false;
        }
        return false;
    }

    public boolean isInX5AvilableVersion(int verison){
        if (mConfigData != null) {
            for (ConfigData.X5VersionData data : mConfigData.x5_version){
                // Both bounds are exclusive, so with start 100 and end 200, 150 matches while 100
                // and 200 do not. An end of 0 or less means no upper bound, so 101 matches.
                if (verison > data.start){
                    if (data.end > 0) {
                        if (verison < data.end) {
                            return true;
                        }
                    }
                    else {
                        return true;
                    }
                }
            }
        }
        else {
            return false;
        }
        return false;
    }

    public boolean isVivo(){
        if ("vivo".equals(android.os.Build.BRAND)){
            return true;
        }
        return false;
    }

    public Uri convertToJpg(String png,String jpg){
        // Decodes the source image from its path and writes it as JPEG at quality 80.
        Bitmap bit =  BitmapFactory.decodeFile(png);
        try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(jpg))){
            if(bit.compress(Bitmap.CompressFormat.JPEG,80,stream)){
                stream.flush();
            }
            // The Uri of the target file is returned whether or not compress reported success, and
            // null is returned only when opening or writing the stream throws.
            return Uri.fromFile(new File(jpg));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getDpi(Context context){
        int dpi = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        @SuppressWarnings("rawtypes")
        Class c;
        try {
            // getRealMetrics is called through reflection, and any failure is caught so the method
            // returns 0.
            c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics",DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            // This returns the full display height in pixels, including system decorations, and
            // not a dots-per-inch value.
            dpi =displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }
    /**
     * 获取宽
     */
    public int getScreenWidth(Context context) {

        // An Activity argument picks the Activity overload above, so this one runs for other
        // Context types and uses fresh metrics on each call.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取高
     */
    public int getScreenHeight(Context context) {

        // Gives the usable height, which leaves out areas such as the navigation bar, and
        // getBottomStatusHeight relies on that.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public int getBottomStatusHeight(Context context){

        int totalHeight = getDpi(context);
        Log.d(TAG, "totalHeight:"+totalHeight);
        int contentHeight = getScreenHeight(context);
        Log.d(TAG, "contentHeight:"+contentHeight);
        // Full display height minus usable height, for example 2340 - 2214 = 126 px. If getDpi
        // failed and returned 0, the result is negative.
        int bottomHeight = totalHeight - contentHeight;
        Log.d(TAG, "getBottomStatusHeight:"+bottomHeight);

        return bottomHeight;
    }

    /**
     * 判断用户是否关闭了自动旋转屏幕
     */
    public boolean isUserLockScreen(Activity activity) {
        // -1 is kept when the setting cannot be read, so a missing setting counts as not locked.
        int userScreenSetting = -1;
        try {
            userScreenSetting = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
            Log.d(TAG, "userScreenSetting:"+userScreenSetting);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        boolean isUserLockScreen = false;
        // ACCELEROMETER_ROTATION is 0 when auto-rotate is off, which this treats as the user
        // having locked the screen.
        if (userScreenSetting == 0 ){
            isUserLockScreen = true;
        }
        return isUserLockScreen;
    }

    /**
     * 获取弹窗显示在哪个位置比较合适,是以控件右下角的位置为准的
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtil.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtil.getScreenWidth(anchorView.getContext());
        Log.d("MyUtil", "screenHeight:"+screenHeight +", screenWidth:"+screenWidth);
        // A measure spec of 0 is UNSPECIFIED, so the content view reports its natural size before
        // it is placed.
        contentView.measure(0, 0);
        int contentHeight = contentView.getMeasuredHeight();
        int contentWidth = contentView.getMeasuredWidth();
        // 锚点下方空间不足时显示在上方
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < contentHeight);

        if (isNeedShowUp) {
            // X is right-aligned to the screen edge in both cases, so only the vertical position
            // depends on the anchor.
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] - contentHeight;
        } else {
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    public static boolean appInstallState(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            // The app counts as installed exactly when the package lookup succeeds; the
            // NameNotFoundException path is the only "not installed" case.
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            //未安装
            return false;
        } else {
            //已安装
            return true;
        }
    }

    /**
     * Called by showKickOffDialog after the user confirms and the login has been invalidated.
     */
    public interface KickOffListener{
        void onKickOff();
    }

    private static final String EMAIL_PATTEN = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";

    public static boolean isEmail(String email){
        return !TextUtils.isEmpty(email) && email.matches(EMAIL_PATTEN);
    }

    // 复制文件夹
    public static void copyFolder(File oldFile, File newFile) throws IOException{
        // Copies the source into the target as a child with the same name, so copying /a/logs into
        // /b gives /b/logs, and the recursion follows the tree down to each file.
        if (oldFile.isDirectory()) {
            File dir = new File(newFile, oldFile.getName());
            dir.mkdirs();
            File[] files = oldFile.listFiles();
            for (File file : files) {
                copyFolder(file, dir);
            }
        } else{
            copyFile(oldFile, new File(newFile, oldFile.getName()));
        }
    }

    // 复制文件
    public static void copyFile(File sourceFile, File targetFile) throws IOException{
        // 新建文件输入流并对它进行缓冲
        try (BufferedInputStream inBuff = new BufferedInputStream(new FileInputStream(sourceFile));

             // 新建文件输出流并对它进行缓冲
             BufferedOutputStream outBuff = new BufferedOutputStream(new FileOutputStream(targetFile))) {

            // 缓冲数组
            byte[] b = new byte[1024];
            int len;
            // Copies in 1 KB chunks until read returns -1, writing only len bytes so the last
            // partial chunk is not padded. An existing target file is overwritten.
            while ((len = inBuff.read(b)) != -1) {
                outBuff.write(b, 0, len);
            }
            // 关闭流 by try-with-resources
        }
    }

    public static void saveToClipBoard(String content){
        // Uses the application context, so this works without an Activity.
        ClipboardManager clipboard = (ClipboardManager) MyApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
        }
    }

    public void addConferenceInfoToCalendar(final Activity context,final ConferenceDetailBean mConferenceInfo) {
        // 104 is the requestCode used when calendar permission is missing; in that case the user
        // is asked and nothing is added, so the caller must call again after the grant.
        if (MyUtil.getInstance().checkPermissionAndRequest(context,
                new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                104)) {
            MyCalendarEvent event = DatabaseUtil.getInstance().uniqueCalendarEventByConferenceId(String.valueOf(mConferenceInfo.id));
            // A local record counts as already added only if its calendar event still exists, and
            // then only the success toast is shown.
            if (event != null && CalendarReminderUtils.queryCalendarEvent(context, event.getCalendarEventId())) {
                Log.d(TAG, "calender already added");
                ToastShowCentel.show(context,context.getString(R.string.add_to_calendar_success));
                return;
            }
            Log.d(TAG, "no calendar, should add");
            // The stale local record is removed before a fresh event is created, so each
            // conference keeps at most one mapping.
            DatabaseUtil.getInstance().delCalendarEvents(event);
            // The event is written only after the short link has been fetched asynchronously, and
            // a failure shows a toast and adds nothing.
            getConferenceShortShareUrl(context, String.valueOf(mConferenceInfo.id), new LinkUtil.ShortLinkInterface() {
                @Override
                public void onSuccess(String shortUrl) {
                    Log.d(TAG, "short link is " + shortUrl);
                    String startDate = TimeUtils.DateToString(mConferenceInfo.startTime, "yyyy-MM-dd");
                    String startTimeStr = TimeUtils.DateToString(mConferenceInfo.startTime, "HH:mm");
                    String endTimeStr = TimeUtils.DateToString(mConferenceInfo.endTime, "HH:mm");
                    String guestPassword;
                    if (TextUtils.isEmpty(mConferenceInfo.guestPassword)) {
                        guestPassword = context.getString(R.string.conference_detail_info_message_guest_no_pwd);
                    } else {
                        guestPassword = mConferenceInfo.guestPassword;
                    }
                    // The format arguments are positional, so their order must follow the
                    // placeholders in the share_template_email resource, which is why some values
                    // repeat.
                    String shareContent = context.getString(R.string.share_template_email,
                            mConferenceInfo.title, startDate + "," + startTimeStr + "-" + endTimeStr,
                            mConferenceInfo.name, shortUrl, mConferenceInfo.webUrl, mConferenceInfo.vmrNum, guestPassword,
                            mConferenceInfo.vmrNum, guestPassword,
                            mConferenceInfo.telInner, mConferenceInfo.telOutter,
                            mConferenceInfo.vmrNum,
                            guestPassword);

                    // Start and end times are multiplied by 1000 because the calendar expects
                    // milliseconds, so the bean holds seconds.
                    long eventId = CalendarReminderUtils.addCalendarEvent(context, mConferenceInfo.title, shareContent,
                            shortUrl,
                            mConferenceInfo.startTime * 1000L, mConferenceInfo.endTime * 1000L, 15);// 提前15分钟进行提醒
                    // The mapping is stored only for a positive event id, so a failed insert
                    // leaves no local record and the next call tries again.
                    if (eventId > 0) {
                        MyCalendarEvent insertEvent = new MyCalendarEvent();
                        insertEvent.setCalendarEventId(eventId);
                        insertEvent.setConferenceDetailId(String.valueOf(mConferenceInfo.id));
                        DatabaseUtil.getInstance().insertCalendarEvents(insertEvent);
                        ToastShowCentel.show(context, context.getString(R.string.add_to_calendar_success));
                    }
                }

                @Override
                public void onFailed(Exception erro) {
                    ToastShowCentel.show(context, context.getString(R.string.get_short_link_failed));
                }
            });
        }
    }

    public void deleteConferenceInfoFromCalendar(Context context,String mConferenceId) {
        MyCalendarEvent event = DatabaseUtil.getInstance().uniqueCalendarEventByConferenceId(String.valueOf(mConferenceId));
        if (event != null) {
            // Permission is only checked here, never requested. Without it the calendar entry
            // stays in the calendar, but the local record below is still deleted.
            if (MyUtil.getInstance().checkPermission(context,
                    new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR})) {
                CalendarReminderUtils.deleteCalendarEvent(context, event.getCalendarEventId());
            }
            DatabaseUtil.getInstance().delCalendarEvents(event);
        }
    }

    public String getConferenceShareUrl(Context context, String mConferenceId){
        // The conference id and package name are added without URL encoding, so they must already
        // be query-safe.
        StringBuilder uri = new StringBuilder();
        uri.append("https://m.confhub.example/conference/index.html");
        uri.append("?");
        uri.append("conferenceID=");
        uri.append(mConferenceId);
        uri.append("&come_from=");
        uri.append(context.getPackageName());
        uri.append("&myCondition=");
        uri.append("alvitra");
        Log.d(TAG, "share url = " + uri.toString());
        return uri.toString();
    }

    public String getThirdConferenceShareUrl(Context context, ConferenceSimpleInfo mConferenceInfo){
        StringBuilder uri = new StringBuilder();
        uri.append("https://m.confhub.example/conference/index.html");
        // The query part follows a hash route, so the parameters belong to the page's client-side
        // path.
        uri.append("?/#/detail/third");
        uri.append("?");
        uri.append("st=");
        uri.append(mConferenceInfo.startTime);
        uri.append("&et=");
        uri.append(mConferenceInfo.endTime);
        uri.append("&ct=");
        uri.append(mConferenceInfo.currentTime);
        uri.append("&name=");
        try {
            // Only the inviter name is URL-encoded, and UTF-8 is always supported in Java, so the
            // catch is not reached in practice.
            uri.append(URLEncoder.encode(mConferenceInfo.inviter, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        uri.append("&vmr=");
        // The number is split into two parameters, the number without its prefix and the prefix on
        // its own.
        uri.append(CommonUtils.getVmrWithoutPrefix(mConferenceInfo.vmrNum));
        uri.append("&v=");
        uri.append(CommonUtils.getVmrPrefix(mConferenceInfo.vmrNum));
        uri.append("&p=");
        uri.append(mConferenceInfo.guestPassword);
        uri.append("&come_from=");
        uri.append(context.getPackageName());
        Log.d(TAG, "share url = " + uri);
        return uri.toString();
    }

    public void getConferenceShortShareUrl(Context context,String mConferenceId,LinkUtil.ShortLinkInterface callback){
       // Shortens the long address built by getConferenceShareUrl, and the result or error comes
       // back through the callback.
       LinkUtil.getShortLink(getConferenceShareUrl(context,mConferenceId),mConferenceId,callback);
    }

    public void getThirdConferenceShortShareUrl(Context context, ConferenceSimpleInfo mConferenceInfo,LinkUtil.ShortLinkInterface callback){
        LinkUtil.getShortLink(getThirdConferenceShareUrl(context,mConferenceInfo),mConferenceInfo.id,callback);
    }

    public String getLoginUserName(){
        UserInfoBean userInfo = LoginManager.getInstance().getLoginUserInfo();
        // A missing user-info object gives "" rather than null.
        return userInfo == null ? "" : userInfo.getRealname();
    }

    public String getDisplayName(Context context){
        // A logged-in user's real name is preferred, and otherwise the name stored in preferences
        // is used.
        if (LoginManager.getInstance().isLogin()){
            return getLoginUserName();
        }
        return SharedData.readString(context, ParamConfig.USER_NAME);
    }

    public void showKickOffDialog(Context context, final KickOffListener listener){
        CustomDialogManager manager = new CustomDialogManager(context);
        CustomDialogManager.CustomeDialogListener customListener = new CustomDialogManager.CustomeDialogListener() {
            @Override
            public boolean onCheckOkResult() {
                // Returning true lets the OK action go ahead with no extra check.
                return true;
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onClickOk() {
                // The login is invalidated before the listener runs, so the listener already sees
                // a logged-out state.
                LoginManager.getInstance().loginInfoInvalid();
                if (listener != null){
                    listener.onKickOff();
                }
            }

            @Override
            public void onBackKeyDown() {

            }

            @Override
            public void onClickCancel() {

            }

            @Override
            public void onCancel() {

            }
        };
        String title = context.getString(R.string.role_change_title);
        String msg = context.getString(R.string.role_change_message);
        manager.show(title, msg, true, false, null,
                context.getString(R.string.operation_contact_verify_remove_confirm), false, customListener);
    }

    public void callPhone(Context context, String phoneNum){
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed and the user places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // fromParts keeps a "#" in the number (meeting number and PIN) instead of reading it as a
        // fragment.
        Uri data = Uri.fromParts("tel", phoneNum, null);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static void findStringStartPositions(String fullStr, String subStr, int startFrom, List<Integer> positions){
        if (TextUtils.isEmpty(fullStr) || TextUtils.isEmpty(subStr) || positions == null){
            return;
        }
        // Searching again from the end of each match finds non-overlapping positions, so "aaaa"
        // with "aa" from 0 gives [0, 2]. The recursion depth grows with the number of matches.
        int start = fullStr.indexOf(subStr, startFrom);
        if (start > -1){
            positions.add(start);
            findStringStartPositions(fullStr, subStr, start + subStr.length(), positions);
        }
    }
}
