// Stand-in for com.lzy.okhttputils.request.DeleteRequest (okhttp-utils 1.x, not served here): DELETE with
// the body of BaseBodyRequest.
package com.lzy.okhttputils.request;

import okhttp3.Request;

public class DeleteRequest extends BaseBodyRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).method("DELETE", generateRequestBody()).build();
    }
}
