/*
 * Downloads a list of image URLs through a Retrofit service, writes each response body to a file
 * in a per-call folder under the app's files directory, and reports one outcome through
 * ImageDownloadListener. getImages builds one download stream per URL, merges them, counts
 * successes on the main thread and compares that count with the list size when the merged stream
 * completes. saveIo writes on the IO thread and turns any failure into an exception, which ends
 * the merged stream through its error path. The save path, list, stream list and counter are
 * instance fields reset at the start of every getImages call.
 */
package com.alvitra.skeleton.util;

import android.content.Context;
import android.util.Log;

import com.alvitra.skeleton.network.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ImageCacheUtils {

    public static final String localImgSaveRootPath = "ImageCache/";
    private String localImgSavePath;
    private String localImgSaveBasePath;
    private ImageDownloadListener listener;
    private ApiService apiService;
    private final static String TAG = "ImageCacheUtils";
    private ArrayList<String> images = new ArrayList<>();
    ArrayList<Observable<Boolean>> observables = new ArrayList<>();
    final AtomicInteger count = new AtomicInteger();

    /**
     * Builds the Retrofit client with an RxJava2 call adapter so downloadImage returns
     * Observables; the save path starts as the base path until getImages narrows it.
     */
    public ImageCacheUtils(Context context, String baseUrl, ImageDownloadListener imageDownloadListener) {
        listener = imageDownloadListener;
        localImgSaveBasePath = context.getFilesDir().getAbsolutePath() + localImgSaveRootPath;
        localImgSavePath = localImgSaveBasePath;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(Executors.newSingleThreadExecutor())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public void getImages(String dir, final ArrayList<String> imageList) {
        // Rebuilt from the base path on every call, so each call saves under ".../dir/".
        localImgSavePath = localImgSaveBasePath + dir + "/";
        // Clearing the streams, counter and copied list lets one instance be reused; saveIo reads
        // localImgSavePath when each response arrives, so it holds the folder of the latest call.
        observables.clear();
        count.set(0);
        images.clear();
        images.addAll(imageList);
        for (final String image : images) {
            Observable<Boolean> booleanObservable = apiService.downloadImage(image)
                    .subscribeOn(Schedulers.io())
                    .map(new Function<ResponseBody, Boolean>() {
                        @Override
                        public Boolean apply(ResponseBody responseBody) {
                            // The file name is the text after the last slash, e.g. "a/b/c.jpg"
                            // gives "c.jpg"; with no slash lastIndexOf returns -1 and the whole
                            // string is used. Equal names in one list write to the same file, the
                            // later response replacing the earlier.
                            final String fileName = image.substring(image.lastIndexOf("/") + 1);
                            Log.e(TAG, "download " + fileName);
                            if (fileName != null) {
                                saveIo(responseBody.byteStream(), fileName);
                            }
                            // Emits true once the write returns. A failed request or a failed
                            // write reaches the error consumer.
                            return true;
                        }
                    });
            observables.add(booleanObservable);
        }
        // Merging runs all downloads at once; observeOn moves the three callbacks to the main
        // thread, so count and the listener are only touched there. The first error ends the
        // merged stream, so the completion action does not run after it and onDownloadFail fires
        // once from the error consumer.
        Observable.merge(observables)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            count.addAndGet(1);
                            Log.e(TAG, "download is succcess " + (count));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, "download error");
                        throwable.printStackTrace();
                        if (listener != null) {
                            listener.onDownloadFail();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e(TAG, "download complete");
                        // Success needs one true per list entry; an empty list completes at once
                        // with 0 == 0 and reports success.
                        if (images.size() == count.get()) {
                            //保存成功
                            Log.e(TAG, "保存成功");
                            if (listener != null) {
                                listener.onDownloadSuccess();
                            }
                        } else {
                            if (count.get() == 0) {
                                //全部失败
                                Log.e(TAG, "保存失败");
                            } else {
                                Log.e(TAG, "因网络问题 保存成功" + count + ",保存失败" + (images.size() - count.get()));
                            }
                            if (listener != null) {
                                listener.onDownloadFail();
                            }
                        }
                    }
                });
    }

    private void saveIo(InputStream inputStream, String fileName) {
        BufferedInputStream bufferedInputStream = null;
        FileOutputStream fileOutputStream = null;
        // An existing file is kept and then truncated by FileOutputStream, so a repeated name
        // replaces its contents; mkdirs creates the per-call folder on first use.
        File file = new File(localImgSavePath + fileName);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            fileOutputStream = new FileOutputStream(file);
            bufferedInputStream = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = bufferedInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrowing as RuntimeException lets the failure leave the map function, so the
            // stream errors instead of emitting true.
            throw new RuntimeException(e);
        } finally {
            try {
                // Closing the buffered stream also closes the response body stream it wraps.
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public interface ImageDownloadListener {
        void onDownloadSuccess();

        void onDownloadFail();
    }

}
