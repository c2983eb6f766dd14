/*
 * Builds QR codes and Code 128 barcodes as Bitmaps off the main thread and hands each result to a
 * listener the caller supplies. The two public methods pack their arguments into a CodeParam, and
 * each request starts a new AsyncTask on the shared thread-pool executor, so several codes can be
 * built at once. The background step reads the type field to pick the drawing call and fills a
 * CodeResult that holds both the bitmap and the listener. The post-execute step then passes the
 * bitmap to the listener on the main thread. If a task cannot start, the error is only logged and
 * the listener is never called.
 */
package com.alvitra.skeleton.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.king.zxing.util.CodeUtils;

public class QrCodeUtil {
    /**
     * volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private volatile static QrCodeUtil mInstance;

    private QrCodeUtil() {
    }

    public static QrCodeUtil getInstance() {
        if (mInstance == null) {
            synchronized (QrCodeUtil.class) {
                if (mInstance == null) {
                    mInstance = new QrCodeUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * A new task is made for each request because one AsyncTask instance can be executed only
     * once.
     */
    private AsyncTask<CodeParam, Void, CodeResult> getNewTask() {
        return new AsyncTask<CodeParam, Void, CodeResult>() {
            @Override
            protected CodeResult doInBackground(CodeParam... params) {
                CodeResult result = new CodeResult();
                // With no params the result keeps a null listener, so onPostExecute does nothing.
                if (params != null && params.length > 0) {
                    Bitmap resultBmp = null;
                    Bitmap logoBmp = params[0].logo;
                    // type 0 为二维码，其余为条形码
                    if (params[0].type == 0) {
                        // A height of zero or less becomes 600 px. For example, createQRCode with
                        // heightPix 0 draws a 600 px code.
                        resultBmp = CodeUtils.createQRCode(
                                params[0].content,
                                params[0].desiredHeight > 0 ? params[0].desiredHeight : 600,
                                logoBmp,
                                params[0].codeColor);
                    } else {
                        //条形码使用code128
                        int desiredWidth = params[0].desiredWidth > 0 ? params[0].desiredWidth : 800;
                        // Sizes of zero or less fall back to 800 x 200. For example, width 0 and
                        // height 150 give an 800 x 150 barcode.
                        int desiredHeight = params[0].desiredHeight > 0 ? params[0].desiredHeight : 200;
                        resultBmp = CodeUtils.createBarCode(
                                params[0].content,
                                BarcodeFormat.CODE_128,
                                desiredWidth,
                                desiredHeight,
                                null,
                                params[0].isShowText,
                                params[0].codeColor);
                    }
                    // resultBitmap is left as the drawing call returned it, so the listener should
                    // handle a null bitmap.
                    result.resultBitmap = resultBmp;
                    result.listener = params[0].listener;
                }
                return result;
            }

            @Override
            protected void onPostExecute(CodeResult result) {
                // Runs on the main thread, so the listener may update views directly.
                super.onPostExecute(result);
                if (result.listener != null) {
                    result.listener.onCodeCreated(result.resultBitmap);
                }
            }
        };
    }

    /**
     * 生成二维码
     *
     * @param content         内容
     * @param heightPix       高度
     * @param logo            二维码中心的Logo图标
     * @param codeColor       二维码颜色
     * @param codeResult      生成完成的回调
     */
    public void createQRCode(String content, int heightPix, Bitmap logo, int codeColor, CodeCreatedResultListener codeResult) {
        // desiredWidth and isShowText keep their default values here, because the QR branch reads
        // only the height, logo and color.
        CodeParam codeParam = new CodeParam();
        codeParam.content = content;
        codeParam.desiredHeight = heightPix;
        codeParam.logo = logo;
        codeParam.codeColor = codeColor;
        codeParam.type = 0;
        codeParam.listener = codeResult;
        try {
            // Catches a failure to start the task, for example RejectedExecutionException from a
            // saturated pool; the listener is not called in that case.
            getNewTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,codeParam);
        } catch (Exception e) {
            e.printStackTrace();
            CustomLogUtil.e("QrCodeUtils", "THREAD_POOL_EXECUTOR exception");
        }
    }

    /**
     * 创建条形码
     */
    public void createBarCode(String content, int desiredWidth, int desiredHeight, boolean isShowText, int codeColor, CodeCreatedResultListener codeResult) {
        CodeParam codeParam = new CodeParam();
        codeParam.content = content;
        codeParam.desiredWidth = desiredWidth;
        codeParam.desiredHeight = desiredHeight;
        codeParam.codeColor = codeColor;
        // Any type other than 0 selects the barcode branch in doInBackground.
        codeParam.type = 1;
        codeParam.isShowText = isShowText;
        codeParam.listener = codeResult;
        try {
            getNewTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,codeParam);
        } catch (Exception e) {
            e.printStackTrace();
            CustomLogUtil.e("QrCodeUtils", "THREAD_POOL_EXECUTOR exception");
        }
    }

    /**
     * A plain holder passed as the single AsyncTask argument. Numeric fields left unset stay 0,
     * which triggers the size defaults.
     */
    private static final class CodeParam {
        String content;
        int desiredWidth;
        int desiredHeight;
        Bitmap logo;
        int codeColor;
        int type;
        boolean isShowText;
        CodeCreatedResultListener listener;
    }

    /**
     * Carries the listener next to the bitmap, so that onPostExecute, which receives only the
     * result, knows whom to notify.
     */
    private static final class CodeResult {
        Bitmap resultBitmap;
        CodeCreatedResultListener listener;
    }

    public interface CodeCreatedResultListener {
        void onCodeCreated(Bitmap resultBmp);
    }

}
