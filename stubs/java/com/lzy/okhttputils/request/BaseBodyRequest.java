// Stand-in for com.lzy.okhttputils.request.BaseBodyRequest (okhttp-utils 1.x, not served here): a
// request with a body. The body is, first found: the RequestBody given, the JSON given, the string
// content given (in the media type given, plain text by default), a multipart form when a file
// parameter is present, else a url-encoded form of the parameters.
package com.lzy.okhttputils.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private final List<Object[]> files = new ArrayList<>();
    private RequestBody requestBody;
    private String json;
    private String content;
    private MediaType mediaType;

    protected BaseBodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        if (key != null && file != null) {
            files.add(new Object[]{key, file});
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R postJson(String json) {
        this.json = json;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R content(String content) {
        this.content = content;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    protected RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        if (json != null) {
            return RequestBody.create(MEDIA_TYPE_JSON, json);
        }
        if (content != null) {
            return RequestBody.create(mediaType != null ? mediaType : MEDIA_TYPE_PLAIN, content);
        }
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] param : params) {
                multipart.addFormDataPart(param[0], param[1]);
            }
            for (Object[] file : files) {
                File f = (File) file[1];
                // Every file part goes as application/octet-stream in this stub, whereas
                // okhttp-utils guesses each part's media type from the file name.
                multipart.addFormDataPart((String) file[0], f.getName(), RequestBody.create(MEDIA_TYPE_STREAM, f));
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (String[] param : params) {
            form.add(param[0], param[1]);
        }
        return form.build();
    }
}
