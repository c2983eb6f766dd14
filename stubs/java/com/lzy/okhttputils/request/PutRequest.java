// Stand-in for com.lzy.okhttputils.request.PutRequest (okhttp-utils 1.x, not served here): PUT with
// the body of BaseBodyRequest.
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).method("PUT", generateRequestBody()).build();
    }
}
