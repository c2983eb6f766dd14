// Stand-in for com.lzy.okhttputils.request.PostRequest (okhttp-utils 1.x, not served here): POST with
// the body of BaseBodyRequest.
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).method("POST", generateRequestBody()).build();
    }
}
