/*
 * Issues conference-related HTTP calls through OkHttpUtils. Each call points the shared
 * NetRequestApi singleton at the given domain, reads an endpoint URL from it, then parses a JSON
 * reply whose "code" field decides success. Results come back asynchronously through
 * OnConferenceResult. Most methods retry by calling themselves from inside the callback, counting
 * retryCount down, and report onFailed once it runs out. The error-log upload is the one
 * fire-and-forget call, with no retries and no result. Because every method reconfigures the same
 * singleton, each attempt calls an init variant right before the URL getter.
 */
package com.alvitra.skeleton.network;

import android.text.TextUtils;

import com.alvitra.skeleton.beans.UserActions;
import com.alvitra.skeleton.common.NetRequestApi;
import com.alvitra.skeleton.util.AESUtils;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;

import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceHttpUtil {

    private static final String TAG = ConferenceHttpUtil.class.getSimpleName();

    /**
     * Callback pair used by every request method except the log upload; each call path invokes at
     * most one of the two, once its final attempt has settled.
     */
    public interface OnConferenceResult {
        /**
         * 网络请求失败回调
         * @param code -999网络请求异常，其他错误码
         */
        void onFailed(int code);

        /**
         * The payload format depends on the caller: a JSON array string of channels, a JSON object
         * string for share info, chat records and permission tokens, a plain URL (possibly empty)
         * for the face lookup, or a version string.
         */
        void onSuccess(String data);
    }

    /**
     * Starts with three retries, so a lookup that keeps failing makes four requests (retryCount 3,
     * 2, 1, 0) before onFailed fires.
     */
    public static void requestTranslateChannel(String domain, String conferenceId, final OnConferenceResult result) {
        doRequestTranslateChannel(domain, conferenceId, 3, result);
    }

    private static void doRequestTranslateChannel(final String domain, final String conferenceId,
                                                  final int retryCount, final OnConferenceResult result) {
        // Re-initialised on every attempt because other methods here repoint the same singleton
        // with different paths, possibly between retries.
        NetRequestApi.getInstance().init(domain);
        OkHttpUtils.get(NetRequestApi.getInstance().getTranslateChannelListUrl())
                .params("vmr", conferenceId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            if ("0".equals(code)) {
                                // getJSONObject and getJSONArray throw JSONException if data or
                                // channelList is missing, which sends such a reply to the retry
                                // branch below even though code was "0".
                                String urlListJson = jsonObject.getJSONObject("data").getJSONArray("channelList").toString();
                                if (result != null) result.onSuccess(urlListJson);
                            } else if (retryCount <= 0) {
                                if (result != null) result.onFailed(jsonObject.optInt("code", -999));
                            } else {
                                doRequestTranslateChannel(domain, conferenceId, retryCount - 1, result);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed reply on the last attempt reports -999, since no server
                            // code could be read.
                            if (retryCount <= 0) {
                                if (result != null) result.onFailed(-999);
                            } else {
                                doRequestTranslateChannel(domain, conferenceId, retryCount - 1, result);
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if (retryCount <= 0) {
                            if (result != null) result.onFailed(-999);
                        } else {
                            doRequestTranslateChannel(domain, conferenceId, retryCount - 1, result);
                        }
                    }
                });
    }

    /**
     * Retries until retryCount drops below zero, so a starting value of 2 allows three requests
     * (2, 1, 0), and the call with -1 reports -999 without touching the network. An empty body, a
     * non-zero code, bad JSON and a transport error all count alike as a failed attempt.
     */
    public static void requestConferenceShareInfo(final String domain, final String conferenceId,
                                                   final int retryCount, final OnConferenceResult result) {
        if (retryCount < 0) {
            if (result != null) result.onFailed(-999);
            return;
        }
        NetRequestApi.getInstance().init(domain);
        OkHttpUtils.get(NetRequestApi.getInstance().getConferenceShareInfoUrl())
                .params("vmrNum", conferenceId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // TextUtils.isEmpty is true for both null and empty bodies, so neither is
                        // parsed, and both trigger a retry.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if ("0".equals(jsonObject.optString("code"))) {
                                    JSONObject data = jsonObject.getJSONObject("data");
                                    if (result != null) {
                                        result.onSuccess(data.toString());
                                    }
                                } else {
                                    requestConferenceShareInfo(domain, conferenceId, retryCount - 1, result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                requestConferenceShareInfo(domain, conferenceId, retryCount - 1, result);
                            }
                        } else {
                            requestConferenceShareInfo(domain, conferenceId, retryCount - 1, result);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        requestConferenceShareInfo(domain, conferenceId, retryCount - 1, result);
                    }
                });
    }

    /**
     * Makes a single attempt with no retry and no caller notification, and only the outcome is
     * logged. The actions object is serialised to JSON with Gson and sent as the message form
     * field of a POST.
     */
    public static void sendConferenceErrorLog(final String domain, UserActions actions) {
        CustomLogUtil.e(TAG, "error log action = " + actions);
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    // A reply with a non-zero code produces no log line at all; only success or a
                    // parse failure is logged here.
                    if ("0".equals(code)) {
                        CustomLogUtil.d(TAG, "sendConferenceErrorLog success");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomLogUtil.d(TAG, "sendConferenceErrorLog failed");
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                CustomLogUtil.d(TAG, "sendConferenceErrorLog failed");
            }
        };
        NetRequestApi.getInstance().init(domain);
        OkHttpUtils.post(NetRequestApi.getInstance().getSaveLogMsgUrl())
                .params("message", new Gson().toJson(actions))
                .execute(callback);
    }

    public static void requestCloudChatMessages(final String domain, final String conferenceId,
                                                  final int retryCount, final OnConferenceResult result) {
        if (retryCount < 0) {
            if (result != null) result.onFailed(-999);
            return;
        }
        // Uses the device-path variant of init. The conference id goes into the URL getter instead
        // of being a query parameter as in the share-info lookup.
        NetRequestApi.getInstance().initWithDevicePath(domain);
        OkHttpUtils.get(NetRequestApi.getInstance().getChatRecordUrl(conferenceId)
        ).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if ("0".equals(jsonObject.optString("code"))) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (result != null) {
                                result.onSuccess(data.toString());
                            }
                        } else {
                            requestCloudChatMessages(domain, conferenceId, retryCount - 1, result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        requestCloudChatMessages(domain, conferenceId, retryCount - 1, result);
                    }
                } else {
                    requestCloudChatMessages(domain, conferenceId, retryCount - 1, result);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                requestCloudChatMessages(domain, conferenceId, retryCount - 1, result);
            }
        });
    }

    /**
     * 获取人脸会议地址，返回码为6时回调空地址
     * @param code   因网络问题或后台问题，终止后台同步会议时的错误码
     */
    public static void requestFaceSecretConferenceUrl(final String domain, final String schema, final int code, final int retryCount, final OnConferenceResult result) {
        // The code parameter carries the last failure code forward, so the final onFailed reports
        // it. For example, with retryCount 1 a first reply of code 5 recurses with code 5 and
        // retryCount 0. If that attempt then hits a transport error, it recurses with -999 and -1,
        // and onFailed(-999) fires.
        if (retryCount < 0) {
            if (result != null) result.onFailed(code);
            return;
        }
        // Uses the face-id path variant of init, and the schema value is handed to the URL getter.
        NetRequestApi.getInstance().initWithFaceIdPath(domain);
        OkHttpUtils.get(NetRequestApi.getInstance().getFaceTokenH5Url(schema))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // This local code shadows the parameter. It is the value passed
                                // forward when the server answers with something other than 0 or
                                // 6.
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    String url = jsonObject.getJSONObject("data").optString("url");
                                    if (result != null) {
                                        result.onSuccess(url);
                                    }
                                } else if (code  == 6) {
                                    if (result != null) {
                                        result.onSuccess("");
                                    }
                                } else {
                                    requestFaceSecretConferenceUrl(domain, schema, code, retryCount - 1, result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Parse failures, empty bodies and transport errors replace any
                                // earlier server code with -999.
                                requestFaceSecretConferenceUrl(domain, schema, -999, retryCount - 1, result);
                            }
                        } else {
                            requestFaceSecretConferenceUrl(domain, schema, -999, retryCount - 1, result);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        requestFaceSecretConferenceUrl(domain, schema, -999, retryCount - 1, result);
                    }
                });
    }

    /**
     * The argument order differs from the face-URL method: retryCount comes before code here.
     * Success delivers only data.version, which optString turns into an empty string if version is
     * absent.
     */
    public static void requestPexipVersion(final String domain, final int retryCount, final int code,
                                           final OnConferenceResult result) {
        if (retryCount < 0) {
            if (result != null) result.onFailed(code);
            return;
        }
        NetRequestApi.getInstance().init(domain);
        OkHttpUtils.get(NetRequestApi.getInstance().getPexipVersion())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                int code = jsonObject.optInt("code");
                                if (code == 0) {
                                    String version = jsonObject.getJSONObject("data").optString("version");
                                    if (result != null) {
                                        result.onSuccess(version);
                                    }
                                } else {
                                    requestPexipVersion(domain, retryCount - 1, code, result);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                requestPexipVersion(domain, retryCount - 1, -999, result);
                            }
                        } else {
                            requestPexipVersion(domain, retryCount - 1, -999, result);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        requestPexipVersion(domain, retryCount - 1, -999, result);
                    }
                });
    }

    /**
     * Fails at once with the caller's code, sending no request, when conferenceNo is null or
     * empty. A missing password does not block the call.
     */
    public static void requestPermissionToken(final String domain, final String path, final int retryCount,
                                              final String conferenceNo, final String password, final int code,
                                              final OnConferenceResult result) {
        if (retryCount < 0 || TextUtils.isEmpty(conferenceNo)) {
            if (result != null) result.onFailed(code);
            return;
        }
        NetRequestApi.getInstance().init(domain, path);
        PostRequest request = OkHttpUtils.post(NetRequestApi.getInstance().getPermissionAuthTokenUrl());
        // Builds a standard HTTP Basic credential: conferenceNo and password joined by a colon,
        // encoded as UTF-8 and then Base64. A null or empty password gives a value such as 1234:
        // with a trailing colon.
        String auth = conferenceNo + ":" + (TextUtils.isEmpty(password) ? "" : password);
        String authEncode = AESUtils.base64Encode(auth.getBytes(StandardCharsets.UTF_8));
        request.headers("Authorization", "Basic " + authEncode);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            // optJSONObject returns null instead of throwing, so a code-0 reply
                            // without a data object is reported as onFailed(0) with no retry.
                            JSONObject data = jsonObject.optJSONObject("data");
                            if (result != null) {
                                if (data != null) {
                                    result.onSuccess(data.toString());
                                } else {
                                    result.onFailed(code);
                                }
                            }
                        } else {
                            // The non-zero server code is passed forward and becomes the reported
                            // code if the retries run out.
                            requestPermissionToken(domain, path, retryCount - 1, conferenceNo, password, code,
                                    result);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        requestPermissionToken(domain, path, retryCount - 1, conferenceNo, password, -999,
                                result);
                    }
                } else {
                    requestPermissionToken(domain, path, retryCount - 1, conferenceNo, password, -999,
                            result);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // A transport error passes the incoming code on unchanged instead of -999. If
                // every attempt fails this way, onFailed reports the code the caller first
                // supplied.
                requestPermissionToken(domain, path, retryCount - 1, conferenceNo, password, code, result);
            }
        });
    }
}
