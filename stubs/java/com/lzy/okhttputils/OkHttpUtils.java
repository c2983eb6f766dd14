// Stand-in for com.lzy.okhttputils.OkHttpUtils (okhttp-utils 1.x, not served here): the global
// okhttp3 client settings (interceptors, timeouts, cookie store, common headers) and the entry
// points of the request builders.
package com.lzy.okhttputils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okhttputils.cookie.store.CookieStore;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.request.DeleteRequest;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.lzy.okhttputils.request.PutRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils sInstance;
    private static Application sContext;

    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
    private OkHttpClient mClient;
    private HttpHeaders mCommonHeaders;

    /**
     * Nothing is set here, so the client keeps OkHttp's own default timeouts of 10 seconds,
     * whereas the library's constructor sets its own default timeouts.
     */
    private OkHttpUtils() {
    }

    /**
     * Must be called once (from the Application) before any request.
     */
    public static void init(Application app) {
        sContext = app;
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized OkHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new OkHttpUtils();
        }
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static PutRequest put(String url) {
        return new PutRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /**
     * The client every request goes through, built from the settings made so far.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (mClient == null) {
            mClient = mBuilder.build();
        }
        return mClient;
    }

    /**
     * Callbacks run on this main-thread handler.
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    public synchronized OkHttpUtils addInterceptor(Interceptor interceptor) {
        mBuilder.addInterceptor(interceptor);
        mClient = null;
        return this;
    }

    public synchronized OkHttpUtils setConnectTimeout(long connectTimeout) {
        mBuilder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        mClient = null;
        return this;
    }

    public synchronized OkHttpUtils setReadTimeOut(long readTimeOut) {
        mBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        mClient = null;
        return this;
    }

    public synchronized OkHttpUtils setWriteTimeOut(long writeTimeout) {
        mBuilder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        mClient = null;
        return this;
    }

    public synchronized OkHttpUtils setCookieStore(final CookieStore cookieStore) {
        mBuilder.cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieStore.saveCookies(url, cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookieStore.loadCookies(url);
            }
        });
        mClient = null;
        return this;
    }

    /**
     * Headers sent with every request; a request's own header of the same name wins.
     */
    public OkHttpUtils addCommonHeaders(HttpHeaders headers) {
        if (mCommonHeaders == null) {
            mCommonHeaders = new HttpHeaders();
        }
        if (headers != mCommonHeaders) {
            mCommonHeaders.put(headers);
        }
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }
}
