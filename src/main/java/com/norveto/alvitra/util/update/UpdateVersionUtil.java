/*
 * Checks a remote endpoint for a newer app build, reports the outcome to a caller-supplied
 * listener, and can start an APK download or empty the download folder. checkForUpdateVersion
 * sends an asynchronous GET, and its callback passes the parsed JSON to parseUpdate. parseUpdate
 * compares the server's softId with the installed version code and calls one method of
 * UpdateVersionListener. updateVersion then takes the VersionUpdateBean delivered by OnNeedUpdate
 * and hands it to DownLoadApk. The static isState flag is shared state: updateVersion and
 * deleteDir each refresh it from the external storage state before reading it.
 */
package com.norveto.alvitra.util.update;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.webkit.URLUtil;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.VersionUpdateBean;
import com.norveto.alvitra.util.MyUtil;
import com.alvitra.skeleton.util.ValidateUtils;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersionUtil {
    private static final String TAG = "UpdateVersionUtil";
    /**
     * Relative to the external storage root and appended directly in deleteDir, so it must keep
     * its leading and trailing slashes.
     */
    private static String path = "/Peng/download/";
    /**
     * Overwritten on every call to updateVersion or deleteDir; true only when external storage
     * reports MEDIA_MOUNTED.
     */
    private static boolean isState;

    /**
     * Receives the result of checkForUpdateVersion. No callback fires at all when there is no
     * network, when the context or response body is null, or when the response code and msg do not
     * match.
     */
    public interface UpdateVersionListener {
        public void OnUpdateError(Object obj);
        public void OnNoNeedUpdate();
        public void OnNeedUpdate(VersionUpdateBean bean);
    }

    /**
     * Returns at once without notifying the listener if MyUtil reports no network.
     */
    public static void checkForUpdateVersion(final Context context, final UpdateVersionListener listener) {
        if (!MyUtil.getInstance().checkNet(context)) {
            return;
        }

        OkHttpUtils.get("https://api.vendor.example/appServer/v1/accounts/453/updateInfo?type=android")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String response, Request request, Response response1) {
                        // A NullPointerException is caught here as well, because parseUpdate only
                        // catches JSONException; a response without a "data" object makes data
                        // null, and the first optString call throws.
                        if (context != null && response1.body() != null) {
                            try {
                                parseUpdate(new JSONObject(response), context, listener);
                            } catch (JSONException | NullPointerException e) {
                                e.printStackTrace();
                                listener.OnUpdateError(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // The error may arrive without an exception, in which case the listener
                        // gets an empty string.
                        String errorMsg = e==null?"":e.getMessage();
                        listener.OnUpdateError(errorMsg);
                    }
                });
    }


    /**
     * getString throws JSONException when "code" or "msg" is missing, and that is reported as an
     * error. Any other code or msg falls through without a callback. Missing data fields read as
     * defaults: "" for strings, false for isMustUpdate and 0 for softId.
     */
    private static void parseUpdate(JSONObject result, Context context, UpdateVersionListener listener) {
        try {
            if (!ValidateUtils.isNullStr(result)) {
                String code = result.getString("code");
                String msg = result.getString("msg");
                if ("2002".equals(code) && "success".equals(msg)) {
                    JSONObject data = result.optJSONObject("data");

                    String versionName = data.optString("versionName");
                    String updateContent = data.optString("updateContent");
                    String updateContentEn = data.optString("updateContentEN");
                    String versionUrl = data.optString("versionUrl");
                    boolean isMustUpdate = data.optBoolean("isMustUpdate");
                    int softId = data.optInt("softId");

                    String curLanguage = MyUtil.getInstance().getCurLanguage(context);

                    // The Chinese text is used only when the current language is exactly "cn";
                    // every other language gets the English field.
                    VersionUpdateBean versionUpdateBean = new VersionUpdateBean(versionName, curLanguage.equals("cn") ? updateContent : updateContentEn, isMustUpdate, versionUrl, softId);
                    int curVersionCode = MyUtil.getInstance().getVersionCode(context);

                    // The decision rests on the numeric softId, not on versionName. For example,
                    // softId 12 against an installed code of 11 gives OnNeedUpdate, while 11 or
                    // lower gives OnNoNeedUpdate.
                    if (!ValidateUtils.isNullStr(versionUpdateBean) && softId > curVersionCode) {
                        listener.OnNeedUpdate(versionUpdateBean);
                    } else {
                        listener.OnNoNeedUpdate();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.OnUpdateError(e.getMessage());
        }
    }

    /**
     * Reads versionCode of this app's own package. Returns 0 for a null context or when the
     * package lookup fails.
     */
    public static int getCurrentVersion(Context context) {
        if (context == null) return 0;

        PackageManager manager = context.getPackageManager();
        int code = 0;
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName,0);
            code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Unlike getCurrentVersion there is no null-context guard. Returns null if the package lookup
     * fails.
     */
    public static String getCurrentVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = null;
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName,0);
            name = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Nothing happens unless the URL is http or https according to URLUtil.isNetworkUrl. The
     * freshly read storage state is passed to DownLoadApk.
     */
    public static void updateVersion(VersionUpdateBean updateBean, final Activity context) {
        String versionUrl = updateBean.getVersionUrl();
        isState = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

        if (URLUtil.isNetworkUrl(versionUrl)) {
            DownLoadApk downLoadApk = new DownLoadApk(versionUrl, context, updateBean.getUpdateContent(), updateBean.getVersionName(), isState);
            // The back-key handler finishes the activity and then kills the whole process, so
            // backing out of the download dialog closes the app.
            downLoadApk.downLoadDialog(updateBean.isMustUpdate(), new DownLoadApk.KeyBackListener() {
                @Override
                public void onKeyBackClick() {
                    context.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });

        }
    }

    /**
     * Runs only when storage is mounted. Plain files are deleted directly, subdirectories are
     * emptied through deleteFiles, and the directory itself is removed last.
     */
    public static void deleteDir() {
        isState = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (isState) {
            File dir = new File(Environment
                    .getExternalStorageDirectory().toString() + path);
            if (dir.exists() && dir.isDirectory() && dir.listFiles() != null) {// 判断是文件还是目录
                for (File file : dir.listFiles()) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        deleteFiles(file);
                    }
                }
                dir.delete();// 删除目录本身
            }
        }
    }

    /**
     * Depth-first: each directory's children are deleted before the directory, because File.delete
     * cannot remove a non-empty directory.
     */
    private static void deleteFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFiles(f);
                } else {
                    f.delete();
                }
            }
        }
        dir.delete();
    }
}
