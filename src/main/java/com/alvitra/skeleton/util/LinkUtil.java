/*
 * Shortens a URL through one of two HTTP POST endpoints and reports the result to a
 * ShortLinkInterface callback. Both overloads send form parameters, parse the reply as JSON and
 * treat code 0 as success; they differ in the endpoint, the parameters and the field holding the
 * short URL. HTTP errors, bad JSON and non-zero codes all end in onFailed with the same generic
 * message, and a null callback drops the result.
 */
package com.alvitra.skeleton.util;

import com.alvitra.skeleton.common.NetRequestApi;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkUtil {

    private static final String apiKey = "YOUR_API_KEY";
    private static final String shortLinkApi = "https://sms.yunpian.com/v2/short_url/shorten.json";

    private static final String TAG = "LinkUtil";

    /**
     * Posts the key and long_url to a fixed public short-link service; on success the link is read
     * from short_url.short_url.
     */
    public static void getShortLink(String url, final ShortLinkInterface intf) {

        PostRequest postRequest = OkHttpUtils.post(shortLinkApi);
        postRequest.mediaType(MediaType.parse("x-www-form-urlencoded")).params("apikey", apiKey).params("long_url",
                url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject json = new JSONObject(s);
                    // optInt yields 0 when code is missing, so a reply without code is handled
                    // like success.
                    int code = json.optInt("code");
                    if (code == 0) {
                        JSONObject object = json.optJSONObject("short_url");
                        String shortUrl = object.optString("short_url");
                        if (intf != null) {
                            intf.onSuccess(shortUrl);
                        }
                    } else {
                        if (intf != null) {
                            intf.onFailed(new Exception("failed to get short link"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (intf != null) {
                        intf.onFailed(new Exception("failed to get short link"));
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The base handler runs before reporting, and the original exception e is replaced
                // by a generic one.
                super.onError(isFromCache, call, response, e);
                if (intf != null) {
                    intf.onFailed(new Exception("failed to get short link"));
                }
            }

        });
    }

    /**
     * Points the shared NetRequestApi at domainUrl first, because the short-link address is read
     * from the same instance right after; the link comes back in data.url.
     */
    public static void getShortLink(String domainUrl, String url, String deviceId,
                                    final ShortLinkInterface intf) {
        NetRequestApi.getInstance().init(domainUrl);
        PostRequest postRequest = OkHttpUtils.post(NetRequestApi.getInstance().getAlvitraShortLink());
        postRequest.mediaType(MediaType.parse("x-www-form-urlencoded")).params("id", deviceId).params("langUrl", url)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            int code = json.optInt("code");
                            if (code == 0) {
                                JSONObject object = json.optJSONObject("data");
                                String shortUrl = object.optString("url");
                                if (intf != null) {
                                    intf.onSuccess(shortUrl);
                                }
                            } else {
                                if (intf != null) {
                                    intf.onFailed(new Exception("failed to get short link"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (intf != null) {
                                intf.onFailed(new Exception("failed to get short link"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (intf != null) {
                                intf.onFailed(new Exception("failed to get short link"));
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if (intf != null) {
                            intf.onFailed(new Exception("failed to get short link"));
                        }
                    }

                });
    }

    /**
     * Each branch above calls one of these methods; the exception given to onFailed carries no
     * cause.
     */
    public interface ShortLinkInterface {
        public void onSuccess(String url);

        public void onFailed(Exception e);
    }

}
