/*
 * Runs an in-app update. A prompt dialog shows the version and notes, and confirming it while a
 * network is present replaces it with a progress dialog. When isState is true, a background thread
 * downloads the package from webUrl into the app's external apks folder. That thread reports to a
 * main-looper Handler through three message codes and shares the progress and apkName fields with
 * it. The Handler moves the circular bar, shows an error toast, or on completion hands the file to
 * the system installer and ends the app's process. Calls run in the order downLoadDialog,
 * showDownloadDialog, downloadApk, then the Handler and defaultInstall.
 */
package com.norveto.alvitra.util.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadApk {

    public final String TAG = this.getClass().getSimpleName();

    private final String webUrl;
    private final Activity context;
    private final String updateContent;
    private final String versionName;
    /**
     * Decides in showDownloadDialog whether the download starts at all or only the update_no_sd
     * toast is shown.
     */
    private final boolean isState;

    private final LayoutInflater inflater;

    private Dialog hintDialog;
    private TextView versionTxt;
    private TextView upDateContentTxt;
    private Button laterBtn;
    private Button promptlyBtn;

    private Dialog proDialog;
    private CircularProgressBarView mProgress;

    /**
     * The percent written by the download thread and read by the Handler on DOWN_UPDATE.
     */
    private int progress;
    /**
     * The copy loop stops early once this is true, and a stop this way sends no DOWN_OVER.
     */
    private boolean interceptFlag = false;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_ERROR = 3;
    /**
     * The last segment of the URL path. The download thread sets it, and defaultInstall reuses it
     * to find the same file.
     */
    private String apkName;

    public DownLoadApk(String webUrl, Activity context, String updateContent, String versionName,boolean isState) {
        this.webUrl = webUrl;
        this.context = context;
        this.updateContent = updateContent;
        this.versionName = versionName;
        this.isState = isState;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Returns without showing anything if the activity is already destroyed, since a dialog cannot
     * be attached to its window then. With isMust, the prompt cannot be cancelled and the later
     * button is hidden.
     */
    public void downLoadDialog(boolean isMust,final KeyBackListener listener) {
        if (context.isDestroyed()){
            return;
        }
        View alertView = inflater.inflate(R.layout.dialog_updata_hint, null);
        hintDialog = new Dialog(context, R.style.DialogTheme);
        versionTxt = (TextView) alertView.findViewById(R.id.dialog_updata_hint_version_txt);
        upDateContentTxt = (TextView) alertView.findViewById(R.id.dialog_updata_hint_content_txt);
        laterBtn = (Button) alertView.findViewById(R.id.dialog_updata_hint_later_btn);
        promptlyBtn = (Button) alertView.findViewById(R.id.dialog_updata_hint_promptly_btn);

        versionTxt.setText(context.getString(R.string.version_code) + versionName);
        upDateContentTxt.setText(updateContent);

        if (isMust) {
            hintDialog.setCancelable(false);
            laterBtn.setVisibility(View.GONE);
        }

        laterBtn.setOnClickListener(v -> cancelDialog(hintDialog));
        // The prompt is dismissed in both branches. Without a network, only a toast is shown and
        // no download starts.
        promptlyBtn.setOnClickListener(v -> {
            if (new MyUtil().checkNet(context)){
                showDownloadDialog();
            }else {
                setShowToast(context.getString(R.string.update_no_net));
                hintDialog.setCancelable(true);
            }
            cancelDialog(hintDialog);
        });

        hintDialog.setContentView(alertView);
        hintDialog.show();
        MyUtil.getInstance().setDialogWidth(context, hintDialog, 320, 0);
        // Only the first back press (repeat count 0) is passed to listener and consumed, so that
        // press never dismisses the prompt. Held-key repeats return false and get default
        // handling. listener must be non-null by the time back is pressed.
        hintDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && 0 == event.getRepeatCount()){
                listener.onKeyBackClick();
                return true;
            }
            return false;
        });
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        View alertView = inflater.inflate(R.layout.dialog_updata_progress, null);
        proDialog = new Dialog(context, R.style.DialogTheme);
        // mProgress is set before downloadApk starts the thread, since the Handler calls it on the
        // first DOWN_UPDATE.
        mProgress = (CircularProgressBarView) alertView.findViewById(R.id.idCircularProBar);

        // Without isState, no download starts and the dialog can be cancelled. With it, the dialog
        // stays until the Handler dismisses it on error or the process ends after install.
        if (!isState) {
            proDialog.setCancelable(true);
            setShowToast(context.getString(R.string.update_no_sd));
        }else {
            proDialog.setCancelable(false);
            downloadApk();
        }

        proDialog.setContentView(alertView);
        proDialog.show();
        MyUtil.getInstance().setDialogWidth(context, proDialog, 320, 0);
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        // Starts a new thread on each call, which keeps network work off the main thread, where
        // Android rejects it.
        new Thread(downApkRunnable).start();
    }

    /**
     * 下载apk的runable实现
     */
    private final Runnable downApkRunnable = new Runnable() {
        @Override
        public void run() {
            FileOutputStream fos = null;
            InputStream is = null;
            HttpURLConnection conn = null;
            try {
                URL url = new URL(webUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                // The content length must be known and positive because progress divides by it. An
                // unknown length of -1, or 0, is reported as DOWN_ERROR without reading the body.
                if (length > 0) {
                    is = conn.getInputStream();
                    String apkFileName = url.getFile();
                    Log.d(TAG, "apkFileName:"+apkFileName);
                    // Example: a URL path of /files/app.apk gives the apkName app.apk.
                    apkName = apkFileName.substring(apkFileName.lastIndexOf("/") + 1);
                    Log.d(TAG, "apkName:"+apkName);
                    final File apkFile = new File(context.getExternalFilesDir("apks"), apkName);
                    // Any earlier file with that name is removed before the new one is written.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }
                    Log.d(TAG, "apkFile:"+apkFile);
                    fos = new FileOutputStream(apkFile);
                    byte[] buf = new byte[2048];
                    int ch;
                    int count = 0;
                    do {
                        ch = is.read(buf);
                        if (ch > 0) count += ch;
                        // Float division keeps the percent from truncating to 0 until the end. A
                        // length of 4096 after one 2048-byte read gives 50.
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        handler.sendEmptyMessage(DOWN_UPDATE);
                        // A read that returns -1 still sends an update above. DOWN_OVER then ends
                        // the loop before anything more is written.
                        if (ch <= 0) {
                            // 下载完成
                            handler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }
                        fos.write(buf, 0, ch);
                    } while (!interceptFlag);

                } else {
                    handler.sendEmptyMessage(DOWN_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during connect, open or copy is reported as DOWN_ERROR, just like
                // a missing length.
                handler.sendEmptyMessage(DOWN_ERROR);
            } finally {
                // The file stream, the input stream and the connection are released whether the
                // download finished or failed.
                if (fos != null)
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    /**
     * Bound to the main looper, so these UI calls run on the UI thread no matter which thread
     * sends the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    // The bar is set to 100 explicitly before installing, whatever the last
                    // computed percent was.
                    mProgress.setProgress(100);
                    defaultInstall();
                    break;
                case DOWN_ERROR:
                    cancelDialog(proDialog);
                    setShowToast(context.getString(R.string.update_download_error));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 默认安装方式
     */
    public void defaultInstall() {
        // Rebuilds the same path the download thread wrote, from the external apks folder and
        // apkName.
        File apkfile = new File(context.getExternalFilesDir("apks"),apkName);
        Log.d(TAG, "apkFile:"+apkfile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //版本在7.0以上是不能直接通过uri访问的
            // setFlags replaces all flags, so this branch carries only the read grant, while the
            // older branch carries only FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(context, "com.norveto.alvitra.fileProvider", apkfile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The app's own process is killed right after the install intent is handed off.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 取消dialog
     */
    private void cancelDialog(Dialog dg) {
        // The null check allows the call for a dialog that was never created.
        if (dg != null) {
            dg.dismiss();
        }
    }

    private void setShowToast(String str) {
        ToastShowCentel.show(context, str);
    }

    /**
     * Callback for the first back press on the prompt dialog.
     */
    interface KeyBackListener{
        void onKeyBackClick();
    }

}
