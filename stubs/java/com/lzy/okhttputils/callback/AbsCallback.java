// Stand-in for com.lzy.okhttputils.callback.AbsCallback (okhttp-utils 1.x, not served here): the
// result of an asynchronous request, parsed on the network thread and delivered on the main thread.
package com.lzy.okhttputils.callback;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /**
     * Turns the response into the result; runs on the network thread.
     */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * A successful (2xx) response, parsed.
     */
    public abstract void onResponse(boolean isFromCache, T t, Request request, Response response);

    /**
     * The request failed, the server answered with an error status, or parsing failed;
     * {@code response} is null when no response came.
     */
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        Log.w("OkHttpUtils", "request failed: " + (call == null ? "" : call.request().url()), e);
    }
}
