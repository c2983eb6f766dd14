// Stand-in for com.lzy.okhttputils.callback.StringCallback (okhttp-utils 1.x, not served here): the
// response body as a String.
package com.lzy.okhttputils.callback;

import okhttp3.Response;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
