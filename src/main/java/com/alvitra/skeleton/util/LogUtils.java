/*
 * Two static entry points: initializeLogging loads the java.util.logging configuration from the
 * app's raw logging resource, and uploadLogFile zips the app's alvitra log folder and posts it to
 * the server's log upload address. The upload throttles itself through the modification time of a
 * staging folder on external storage, shows a progress dialog on the calling activity, and zips
 * and posts from a background thread. Both response paths close the dialog, and each one calls the
 * listener once.
 */
package com.alvitra.skeleton.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.alvitra.skeleton.R;
import com.alvitra.skeleton.common.NetRequestApi;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.LogManager;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置使用java.util.logging(jul)的工具类，在使用前请调用方法initializeLogging初始化Log配置
 *
 */

public class LogUtils {


    /**
     * 调试信息
     */
    private final static String TAG = "LogUtils";


    private LogUtils(){

    }

    /**
     * 从raw资源logging读取java.util.logging配置
     */
    public static void initializeLogging(Context context) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.logging);

        try {
            // readConfiguration resets the LogManager and applies the file, so logger settings
            // made earlier in code are lost.
            LogManager.getLogManager().readConfiguration(inputStream);
            Log.i(TAG, "Main service configure logging succcessfully!");
        } catch (final IOException e) {
            Log.e(TAG, "Can't initalize java.util.logging", e);
        } finally {
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.w(TAG, "Can't close inputstream used to read logging configuration");
                }

            }
        }
    }


    /**
     * 上传日志文件
     */
    public static void uploadLogFile(final Activity activity, final String domainUrl, String versionName, final OnLogFileUploadListener listener){
        final String outFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/alvitraZip";
        final String name = Build.MODEL+"-"+versionName+".zip";
        File file = new File(outFilePath);
        if(file.exists()){
            long lastModifyMill = file.lastModified();
            // 五分钟内已打包过则只提示，不再上传
            if((System.currentTimeMillis()-lastModifyMill)<=5*60*1000){
                Toast.makeText(activity, R.string.feedback_submit_tip1, Toast.LENGTH_LONG).show();
                return;
            }else{
                // An older folder is emptied and recreated so only the new zip is left in it;
                // File.delete removes a directory only once it is empty, hence the files go first.
                File[] oldFiles = file.listFiles();
                if(oldFiles != null){
                    for(File oldFile : oldFiles){
                        oldFile.delete();
                    }
                }
                file.delete();
                file.mkdirs();
            }
        }else{
            file.mkdirs();
        }

        // The dialog is shown on the caller's thread before the worker starts.
        MyUtil.getInstance().startProgressDialog(activity, activity.getString(R.string.feedback_submit_progress_tip));

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The zip is named <model>-<versionName>.zip, the model taken from Build.MODEL;
                // the same path is passed to the upload below.
                ZipUtil.zip(activity.getExternalFilesDir("").getAbsolutePath() + File.separator + "alvitra", outFilePath + "/" + name);

                // init must run before getUploadLogUrl, which reads the address from the shared
                // instance.
                NetRequestApi.getInstance().init(domainUrl);

                OkHttpUtils.post(NetRequestApi.getInstance().getUploadLogUrl())
                        .params("businessType", "applog")
                        .params("rename", "1")
                        .params("file", new File(outFilePath + "/" + name))
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                                try {
                                    JSONObject json = new JSONObject(s);
                                    String code = json.optString("code");
                                    json.optString("msg");
                                    // Here code is compared as a string, so only a literal "0"
                                    // counts as success; listener is called without a null check
                                    // and must be non-null.
                                    if("0".equals(code)){
                                        listener.onUploadSuccess();
                                    }else{
                                        listener.onUploadFail();
                                    }
                                }catch (JSONException e){
                                    e.printStackTrace();
                                    listener.onUploadFail();
                                }finally {
                                    MyUtil.getInstance().stopProgressDialog(activity);
                                }

                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                                super.onError(isFromCache, call, response, e);
                                listener.onUploadFail();
                                MyUtil.getInstance().stopProgressDialog(activity);
                            }

                        });
            }
        }).start();

    }

    public interface OnLogFileUploadListener{
        public void onUploadSuccess();
        public void onUploadFail();
    }

}
