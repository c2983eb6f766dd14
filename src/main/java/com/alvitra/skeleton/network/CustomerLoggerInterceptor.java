/*
 * Wraps each call in the OkHttp chain: it logs the request, times chain.proceed, logs the outcome
 * and hands the untouched response back. A failure is logged and rethrown, and the body is only
 * peeked, so callers see the same result as they would without the interceptor.
 */
package com.alvitra.skeleton.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each HTTP request (method, url, headers) and its response (code, time and, when asked,
 * a text body) under the given tag.
 */
public class CustomerLoggerInterceptor implements Interceptor {

    /**
     * 1024 * 1024 = 1,048,576 bytes, and since peekBody reads at most this much, a larger body is
     * logged cut off.
     */
    private static final long MAX_BODY_LOG = 1024 * 1024;
    private final String tag;
    private final boolean showResponse;

    public CustomerLoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(tag, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // Converts nanoseconds to whole milliseconds, rounded down, so 2,600,000 ns logs as 2ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        Log.d(tag, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        ResponseBody body = response.body();
        if (showResponse && body != null && isText(body.contentType())) {
            // peekBody leaves the body to the caller.
            Log.d(tag, response.peekBody(MAX_BODY_LOG).string());
        }
        return response;
    }

    /**
     * A null type counts as not text. application/json passes by its subtype, text/plain by its
     * type, and image/png by neither, so image bodies never reach the log.
     */
    private static boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        String subtype = mediaType.subtype();
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}
