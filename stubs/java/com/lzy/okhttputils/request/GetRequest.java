// Stand-in for com.lzy.okhttputils.request.GetRequest (okhttp-utils 1.x, not served here): GET with
// the parameters appended to the url's query.
package com.lzy.okhttputils.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (String[] param : params) {
            urlBuilder.addQueryParameter(param[0], param[1]);
        }
        return builder.url(urlBuilder.build()).get().build();
    }
}
