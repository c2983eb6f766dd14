// Stand-in for com.lzy.okhttputils.request.BaseRequest (okhttp-utils 1.x, not served here): the
// fluent request builder (headers, parameters, tag) over okhttp3, run synchronously or
// asynchronously with the callback on the main thread.
package com.lzy.okhttputils.request;

import android.os.Handler;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.AbsCallback;
import com.lzy.okhttputils.model.HttpHeaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    /** String parameters, in the order given: {name, value}. */
    protected final List<String[]> params = new ArrayList<>();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (key != null && value != null) {
            params.add(new String[]{key, value});
        }
        return (R) this;
    }

    /**
     * The okhttp3 request: method, url and body from this builder, headers common then own.
     */
    protected abstract Request generateRequest(Request.Builder builder);

    private Call newCall() {
        Request.Builder builder = new Request.Builder().tag(tag);
        // Only the common headers are merged in this stub; okhttp-utils also adds the common
        // parameters set on OkHttpUtils to each request.
        HttpHeaders common = OkHttpUtils.getInstance().getCommonHeaders();
        if (common != null) {
            for (Map.Entry<String, String> header : common.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest(builder));
    }

    /**
     * Runs the request on the calling thread.
     */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    /**
     * Runs the request in the background; the callback runs on the main thread.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        newCall().enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(false, call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // No response in this stub comes from a cache, so isFromCache is always false;
                // okhttp-utils can also answer from its own cache under a cache mode, and then
                // passes true.
                Exception error = null;
                T result = null;
                if (!response.isSuccessful()) {
                    error = new IOException("HTTP " + response.code());
                } else {
                    try {
                        result = callback.parseNetworkResponse(response);
                    } catch (Exception e) {
                        error = e;
                    }
                }
                response.close();
                final Exception e = error;
                final T t = result;
                delivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e != null) {
                            callback.onError(false, call, response, e);
                        } else {
                            callback.onResponse(false, t, call.request(), response);
                        }
                    }
                });
            }
        });
    }
}
