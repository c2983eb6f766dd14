/*
 * Keeps the app's login session in a lazily created singleton that sets up the shared OkHttpUtils
 * client, calls the account endpoints and stores the token, user info JSON, role and avatar in
 * SharedData and files. Each request method sends a GET, POST or PUT, then reports through a
 * LoginListener: reply code "0" means success, any other code is passed on, and "-999" stands for
 * an unparseable body or a transport error. Login saves the token, sets the role and the common
 * "token" header, then fetches user info. That fetch stores the info, refreshes the avatar bitmap
 * and notifies change listeners. init restores the headers, role and avatar from storage, and
 * logout, unregister and loginInfoInvalid undo that stored state.
 */
package com.norveto.alvitra.managers;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvitra.skeleton.network.CustomerLoggerInterceptor;
import com.alvitra.skeleton.util.FileUtils;
import com.alvitra.skeleton.util.ImageHandleUtil;
import com.alvitra.skeleton.util.SignUtils;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.request.GetRequest;
import com.lzy.okhttputils.request.PostRequest;
import com.lzy.okhttputils.request.PutRequest;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.verfication.network.Configuration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance per process is built by getInstance; its fields are shared by all callers, and
 * several of them are written from network and Glide callbacks.
 */
public class LoginManager {

    /**
     * Called with no argument after the stored user info is saved or deleted; listeners read the
     * new state through getLoginUserInfo.
     */
    public interface LoginUserInfoChangedListener {
        void onLoginUserInfoChanged();
    }

    /**
     * Result callback for the public request methods. onFailed receives the reply's "code" string,
     * which is empty when the reply has none, or "-999" when the body is not JSON or the request
     * fails.
     */
    public interface LoginListener {
        void onSuccess();

        void onFailed(String code);
    }

    /**
     * volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile LoginManager mInstance;
    private Context mContext;
    /**
     * Token from the latest successful login reply; isLogin and getLoginToken read the persisted
     * copy under "token", not this field.
     */
    private String loginToken;
    /**
     * Cache of the user info JSON: filled from SharedData on first read, replaced by saveUserInfo
     * and set to null by deleteUserInfo.
     */
    private String userInfoStr;
    /**
     * Avatar drawn over a background with the display name; it stays null until a Glide load in
     * init or saveAvatarBitmap delivers, unless a default is drawn synchronously.
     */
    private Bitmap avatarBitmapWithBg;
    /**
     * Listeners told about user info changes; addLoginUserInfoChangedListener keeps duplicates
     * out.
     */
    private List<LoginUserInfoChangedListener> userInfoChangedListeners = new ArrayList<>();

    /**
     * May return null right after init while the saved avatar file is still loading.
     */
    public Bitmap getAvatarBitmapWithBg() {
        return avatarBitmapWithBg;
    }

    /**
     * Uses the application context, which lives as long as the singleton, and passes the built-in
     * server base to Configuration's lookup as its default before storing the result back.
     */
    private LoginManager() {
        mContext = MyApplication.getInstance().getApplicationContext();
        Configuration.INSTANCE.setServer(Configuration.INSTANCE.getServer(mContext, "https://api.meeting.example/server/"));
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static LoginManager getInstance() {
        if (mInstance == null) {
            synchronized (LoginManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Configures the shared OkHttpUtils client, then restores the session from storage: the token
     * header, a packageName header, the saved role and the avatar bitmap. It also starts the
     * standby IP fetch.
     */
    public void init(Application app) {
        //必须在application中初始化
        OkHttpUtils.init(app);
        //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
        //好处是全局参数统一,特定请求可以特别定制参数
        // System property alvitra.server (e.g. http://127.0.0.1:PORT) sends every request to that base, path and query kept
        HttpUrl server = HttpUrl.parse(System.getProperty("alvitra.server", ""));
        // The first interceptor swaps only scheme, host and port when the property parses. With no
        // property, the empty default does not parse, server is null and each request passes
        // through unchanged. The three timeouts are in milliseconds, 15 seconds each.
        OkHttpUtils.getInstance()
                .addInterceptor(chain -> chain.proceed(server == null ? chain.request() : chain.request().newBuilder().url(chain.request().url()
                        .newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()).build()))
                .addInterceptor(new CustomerLoggerInterceptor("OkHttpUtils", true))
                .setConnectTimeout(15000)
                .setReadTimeOut(15000)
                .setWriteTimeOut(15000)
                .setCookieStore(new PersistentCookieStore())         //cookie持久化存储，如果cookie不过期，则一直有效
                .addCommonHeaders(new HttpHeaders());//设置全局公共头 ；

        //初始化登录后获得的token
        String tokenStr = getLoginToken();
        // Restoring the header lets requests after a restart carry the saved token without a new
        // login.
        if (!TextUtils.isEmpty(tokenStr)) {
            addHttpsHeaders("token", tokenStr);
        }

        String packageNameStr = mContext.getPackageName();
        if (!TextUtils.isEmpty(packageNameStr)) {
            // Builds that contain "alvitra.sit" report the plain package name, for example
            // "com.norveto.alvitra.sit" becomes "com.norveto.alvitra". replace changes every occurrence,
            // not only the first.
            packageNameStr = packageNameStr.contains("alvitra.sit") ? packageNameStr.replace("alvitra.sit", "alvitra") : packageNameStr;
            addHttpsHeaders("packageName", packageNameStr);
        }

        // Fire-and-forget; a failure leaves the previously stored IP list, or the built-in
        // fallback, in place.
        obtainStandbyIpsFromNet();

        // Restores the saved role; logout and invalidation delete this key and set the role to -1.
        int roleInt = SharedData.readInt(mContext, "permission_role");
        PermissionManager.getInstance().setSelfRole(roleInt);

        //初始化用户头像Bitmap
        if (getLoginUserInfo() != null && !TextUtils.isEmpty(getLoginUserInfo().getAvatar())) {
            // The stored link is the file name of a composed avatar written by saveAvatarBitmap.
            // An empty link means no file has been saved yet, so the image is fetched from the
            // server path in the user info.
            String avatarLink = SharedData.readString(mContext, "user_avatar_link");
            if (TextUtils.isEmpty(avatarLink)) {
                // The avatar field is a path appended to the server origin; for example,
                // "/a/b.png" gives the origin followed by /a/b.png.
                String url = "https://api.meeting.example" + getLoginUserInfo().getAvatar();
                saveAvatarBitmap(url);
            } else {
                // The saved file already holds the background and name, so it is assigned as is
                // without redrawing. The load is asynchronous, so the field keeps its old value
                // until Glide delivers.
                File externalFilesDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                String filePathStr = externalFilesDir.getAbsolutePath() + "/" + avatarLink;
                Glide.with(mContext)
                        .asBitmap()
                        .load(new File(filePathStr))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Assigned whenever Glide delivers the decoded file.
                                avatarBitmapWithBg = resource;
                            }
                        });
            }
        } else {
            // This branch runs when the user is logged out or has no avatar path. The name comes
            // from MyUtil first, then from the real name, and otherwise is empty; the default icon
            // is then drawn with it.
            String defaultDisplayName = MyUtil.getInstance().getDisplayName(app);
            if (TextUtils.isEmpty(defaultDisplayName)) {
                defaultDisplayName = getLoginUserInfo() != null && !TextUtils.isEmpty(getLoginUserInfo().getRealname()) ? getLoginUserInfo().getRealname() : "";
            }
            //如果用户还没设置头像，使用app默认指定的默认头像
            Bitmap defaultBitmap = ImageHandleUtil.drawableToBitmap(mContext.getResources().getDrawable(com.norveto.alvitra.R.drawable.icon_default_avatar));
            // Drawn synchronously, so in this branch the avatar is set before init returns.
            avatarBitmapWithBg = ImageHandleUtil.getAvatarBitmapWithBg(defaultBitmap, null, defaultDisplayName);
        }
    }

    /**
     * Logged in means only that the stored token is non-empty; the user info may still be missing.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(SharedData.readString(mContext, "token"));
    }

    public String getLoginToken() {
        return SharedData.readString(mContext, "token");
    }

    /**
     * Returns null when logged out or when no user info JSON is stored. Otherwise it parses a new
     * UserInfoBean from the cached string on each call, so callers get separate objects, and edits
     * to one object are not saved anywhere.
     */
    public UserInfoBean getLoginUserInfo() {
        if (isLogin()) {
            if (TextUtils.isEmpty(userInfoStr)) {
                userInfoStr = SharedData.readString(mContext, "userInfo");
            }
            if (!TextUtils.isEmpty(userInfoStr)) {
                return new Gson().fromJson(userInfoStr, UserInfoBean.class);
            }
        }
        return null;
    }

    /**
     * Ignores null and any instance already in the list, so adding a listener twice still gives
     * one callback per change.
     */
    public void addLoginUserInfoChangedListener(LoginUserInfoChangedListener listener) {
        if (listener != null && !userInfoChangedListeners.contains(listener)) {
            userInfoChangedListeners.add(listener);
        }
    }

    /**
     * Null is ignored, and removing a listener that was never added does nothing.
     */
    public void removeLoginUserInfoChangedListener(LoginUserInfoChangedListener listener) {
        if (listener != null) {
            userInfoChangedListeners.remove(listener);
        }
    }

    /* http request 登录相关 begin ====================================================================================================================*/
    public void sendLoginMsg(String phone, String authToken, String authenticate, LoginListener loginListener) {
        // Sends phone, token and authenticate as a JSON body through doSendMsgNew, unlike the form
        // post in doSendMsg.
        String url = "https://api.meeting.example/server/v1/mobile/user/sendMsgNew";
        doSendMsgNew(url, phone, authToken, authenticate, loginListener);
    }

    public void sendChangePhoneMsg(String phone, LoginListener loginListener) {
        // Passes a null token and authenticate, so doSendMsg posts the phone alone.
        String url = "https://api.meeting.example/server/v1/mobile/users/sms";
        doSendMsg(url, phone, null, null, loginListener);
    }

    /**
     * org.json put with a null value drops the key, so a null authToken or authenticate leaves
     * that field out of the body. The callback maps code "0" to onSuccess, any other code to
     * onFailed, and a parse or network failure to "-999".
     */
    private void doSendMsgNew(String url, String phone, String authToken, String authenticate, LoginListener loginListener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("token", authToken);
            jsonObject.put("authenticate", authenticate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = OkHttpUtils
                .post(url)
                .postJson(jsonObject.toString());
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optString gives an empty string when "code" is absent, so such a reply
                    // reaches onFailed with "".
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        if (loginListener != null) {
                            loginListener.onSuccess();
                        }
                    } else {
                        if (loginListener != null) {
                            loginListener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginListener != null) {
                        loginListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // The library's own onError runs first, then the listener is told "-999" whatever
                // the HTTP status was.
                super.onError(isFromCache, call, response, e);
                if (loginListener != null) {
                    loginListener.onFailed("-999");
                }
            }
        });
    }

    /**
     * Form-encoded post; token and authenticate are added only when non-empty, so null and "" both
     * leave them out.
     */
    private void doSendMsg(String url, String phone, String token, String authenticate, LoginListener loginListener) {
        PostRequest postRequest = OkHttpUtils
                .post(url)
                .params("phone", phone);
        if (!TextUtils.isEmpty(token)) {
            postRequest.params("token", token);
        }
        if (!TextUtils.isEmpty(authenticate)) {
            postRequest.params("authenticate", authenticate);
        }
        postRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        if (loginListener != null) {
                            loginListener.onSuccess();
                        }
                    } else {
                        if (loginListener != null) {
                            loginListener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginListener != null) {
                        loginListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (loginListener != null) {
                    loginListener.onFailed("-999");
                }
            }
        });
    }

    /**
     * 退出当前登录账号
     */
    public void logoutSystem(LoginListener loginListener) {
        // Delegates to doLogoutSystem; local state is cleared only after the server answers "0".
        doLogoutSystem(loginListener);
    }

    /**
     * GET to the sign-out endpoint, sent with the current common headers, token included. Any
     * failure, including a non-zero code, keeps the stored token, user info and header.
     */
    private void doLogoutSystem(LoginListener loginListener) {
        String url = "https://api.meeting.example/server/v1/mobile/user/signOut";
        GetRequest getRequest = OkHttpUtils.get(url);
        getRequest.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        // Storage and the avatar are cleared first, then the role is set to -1,
                        // the header is dropped and success is reported. unregisterAccount runs
                        // the same steps on success, and loginInfoInvalid runs them without a
                        // request.
                        deleteLoginInfo();

                        PermissionManager.getInstance().setSelfRole(-1);
                        removeHttpsHeaders("token");
                        if (loginListener != null) {
                            loginListener.onSuccess();
                        }
                    } else {
                        if (loginListener != null) {
                            loginListener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginListener != null) {
                        loginListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (loginListener != null) {
                    loginListener.onFailed("-999");
                }
            }
        });
    }

    /**
     * 通过手机号+密码登录
     */
    public void loginSystemWithPhonePassword(String phone, String pwd, LoginListener loginListener) {
        // Type "1" makes doLoginSystem send the secret under "passwork".
        doLoginSystem("phone", phone, pwd, "1", loginListener);
    }

    /**
     * 通过邮箱+密码登录
     */
    public void loginSystemWithEmailPassword(String email, String pwd, LoginListener loginListener) {
        // Same as the phone password login, except the identifier goes in an "email" form field.
        doLoginSystem("email", email, pwd, "1", loginListener);
    }

    /**
     * 通过手机号+验证码登录
     */
    public void loginSystemWithPhoneCode(String phone, String code, LoginListener loginListener) {
        // Type "2" makes doLoginSystem send the secret under "code" instead.
        doLoginSystem("phone", phone, code, "2", loginListener);
    }

    /**
     * @param loginRequestType 登陆请求类型，"phone"代表手机号，"email"代表邮箱
     * @param loginInfo        登录所需要的手机号或者邮箱
     * @param passwordOrCode   可能是密码，可能是验证码
     * @param loginType        “1”代表密码登录；“2”代表验证码登录
     */
    private void doLoginSystem(String loginRequestType, String loginInfo, String passwordOrCode, String loginType, LoginListener loginListener) {
        // Success needs both code "0" and a "data" object, so a reply with code "0" and no data
        // reaches onFailed("0"). The token is saved and the header set before requestLoginUserInfo
        // runs, so that GET is sent with the new token.
        String url = "https://api.meeting.example/server/v1/mobile/user/login";
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    if ("0".equals(code) && dataJsonObject != null) {
                        loginToken = dataJsonObject.optString("token");
                        saveLoginToken(loginToken);

                        //解析本次登录账号的角色信息
                        parseUserRoleInfo(dataJsonObject);
                        addHttpsHeaders("token", loginToken);
                        // The caller's onSuccess waits for the user info, so when it fires the
                        // token, role and info are all stored.
                        requestLoginUserInfo(new LoginListener() {
                            @Override
                            public void onSuccess() {
                                if (loginListener != null) {
                                    loginListener.onSuccess();
                                }
                            }

                            @Override
                            public void onFailed(String code) {
                                // A failed user info fetch fails the whole login for the caller.
                                // The saved token, the header and the parsed role are cleared too.
                                loginInfoInvalid();
                                if (loginListener != null) {
                                    loginListener.onFailed(code);
                                }
                            }
                        });
                    } else {
                        if (loginListener != null) {
                            loginListener.onFailed(code);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginListener != null) {
                        loginListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (loginListener != null) {
                    loginListener.onFailed("-999");
                }
            }
        };
        // The identifier goes under the field named by loginRequestType, "phone" or "email". A
        // loginType other than "1" or "2" sends no secret, though "type" is still sent.
        PostRequest postRequest = OkHttpUtils.post(url);
        postRequest.params(loginRequestType, loginInfo);
        if ("1".equals(loginType)) {
            postRequest.params("passwork", passwordOrCode);
        } else if ("2".equals(loginType)) {
            postRequest.params("code", passwordOrCode);
        }
        postRequest.params("type", loginType);
        postRequest.execute(stringCallback);
    }

    /**
     * 验证当前获取的验证码输入是否正确
     */
    public void checkLoginMsgCode(String phone, String code, LoginListener checkListener) {
        // Form post of phone and code. The reply code is held in codeResp, which keeps it apart
        // from the code parameter inside this callback.
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String codeResp = jsonObject.optString("code");
                    if ("0".equals(codeResp)) {
                        if (checkListener != null) {
                            checkListener.onSuccess();
                        }
                    } else {
                        if (checkListener != null) {
                            checkListener.onFailed(codeResp);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (checkListener != null) {
                        checkListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (checkListener != null) {
                    checkListener.onFailed("-999");
                }
            }
        };
        String url = "https://api.meeting.example/server/v1/mobile/user/checkCode";
        PostRequest postRequest = OkHttpUtils.post(url);
        postRequest.params("phone", phone);
        postRequest.params("code", code);
        postRequest.execute(stringCallback);
    }

    /**
     * Unlike the form posts, this is a PUT with a JSON body holding phone, code and the new secret
     * under "passwork"; the reply is mapped to the listener as in the other requests.
     */
    public void forgetToResetPassword(String phone, String phoneCode, String newPassword, LoginListener forgetPswListener) {
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        if (forgetPswListener != null) {
                            forgetPswListener.onSuccess();
                        }
                    } else {
                        if (forgetPswListener != null) {
                            forgetPswListener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (forgetPswListener != null) {
                        forgetPswListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (forgetPswListener != null) {
                    forgetPswListener.onFailed("-999");
                }
            }
        };
        String url = "https://api.meeting.example/server/v1/mobile/user/forgetPasswork";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("code", phoneCode);
            jsonObject.put("passwork", newPassword);
            // RequestBody.create with the JSON media type sets the Content-Type. The request is
            // built and sent inside the try, so a JSONException while filling the object sends
            // nothing.
            PutRequest putRequest = OkHttpUtils.put(url).requestBody(
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            jsonObject.toString()));
            putRequest.execute(stringCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前登录用户信息
     */
    public void requestLoginUserInfo(LoginListener userInfoListener) {
        // On code "0" with a data object, the object is stored and broadcast through saveUserInfo,
        // and the avatar is refreshed only when the real name is non-empty. onSuccess follows code
        // "0" even when data is absent, in which case the stored info is left unchanged.
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                        if (dataJsonObject != null) {
                            // Stores, caches and notifies listeners before the avatar step, so
                            // listeners can see the new info while the avatar is still the old
                            // one.
                            saveUserInfo(dataJsonObject.toString());
                            if (!TextUtils.isEmpty(userInfoStr)) {
                                UserInfoBean userInfoBean = new Gson().fromJson(userInfoStr, UserInfoBean.class);
                                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getRealname())) {
                                    // A non-empty avatar path starts an asynchronous download. An
                                    // empty path means the user has none, so the default icon is
                                    // drawn with the real name at once.
                                    String url = "https://api.meeting.example" + userInfoBean.getAvatar();
                                    if (!TextUtils.isEmpty(userInfoBean.getAvatar())) {
                                        saveAvatarBitmap(url);
                                    } else {
                                        Bitmap defaultBitmap = ImageHandleUtil.drawableToBitmap(mContext.getResources().getDrawable(com.norveto.alvitra.R.drawable.icon_default_avatar));
                                        avatarBitmapWithBg = ImageHandleUtil.getAvatarBitmapWithBg(defaultBitmap, null, userInfoBean.getRealname());
                                    }
                                }
                            }
                        }

                        if (userInfoListener != null) {
                            userInfoListener.onSuccess();
                        }
                    } else {
                        if (userInfoListener != null) {
                            userInfoListener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (userInfoListener != null) {
                        userInfoListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (userInfoListener != null) {
                    userInfoListener.onFailed("-999");
                }
            }
        };
        String url = "https://api.meeting.example/server/v1/mobile/users/info";
        GetRequest getRequest = OkHttpUtils.get(url);
        getRequest.execute(stringCallback);
    }

    /**
     * Only the real name is sent; the nulls and -1 tell doUpdateLoginUserInfo to leave the other
     * fields out of the body.
     */
    public void updateLoginUserRealName(String realName, LoginListener userInfoListener) {
        doUpdateLoginUserInfo(null, realName, null, -1, userInfoListener);
    }

    /**
     * Same as the real name update, but only "avatar" is sent.
     */
    public void updateLoginUserAvatar(String avatar, LoginListener userInfoListener) {
        doUpdateLoginUserInfo(null, null, avatar, -1, userInfoListener);
    }

    /**
     * Builds a PUT body of only the given fields: empty or null strings are skipped, and gender is
     * added only when above zero. For example, updateLoginUserRealName with a name produces a body
     * holding just "realName". On code "0" the listener is handed to requestLoginUserInfo. The
     * caller then hears success only after the fresh info is stored, or failure with that fetch's
     * code.
     */
    private void doUpdateLoginUserInfo(String nickName, String realName, String avatarLink, int gender, LoginListener loginListener) {
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        //如果更改成功则重新获取本地用户的信息
                        requestLoginUserInfo(loginListener);
                    } else {
                        if (loginListener != null) {
                            loginListener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginListener != null) {
                        loginListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (loginListener != null) {
                    loginListener.onFailed("-999");
                }
            }
        };
        String url = "https://api.meeting.example/server/v1/mobile/users/info";
        PutRequest putRequest = OkHttpUtils.put(url);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(nickName)) {
                jsonObject.put("nickname", nickName);
            }
            if (!TextUtils.isEmpty(realName)) {
                jsonObject.put("realName", realName);
            }
            if (!TextUtils.isEmpty(avatarLink)) {
                jsonObject.put("avatar", avatarLink);
            }
            if (gender > 0) {
                jsonObject.put("gender", gender);
            }
            putRequest.requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString())).execute(stringCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * PUT of the new and old secrets under "passwork" and "orgPasswork", each left out when empty.
     * On success the user info is refetched, and the listener gets that fetch's result.
     */
    public void updateLoginUserPassword(String originalPsw, String newPsw, LoginListener pswChangeListener) {
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        requestLoginUserInfo(pswChangeListener);
                    } else {
                        if (pswChangeListener != null) {
                            pswChangeListener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pswChangeListener != null) {
                        pswChangeListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (pswChangeListener != null) {
                    pswChangeListener.onFailed("-999");
                }
            }
        };
        String url = "https://api.meeting.example/server/v1/mobile/users/passwork";
        PutRequest putRequest = OkHttpUtils.put(url);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(newPsw)) {
                jsonObject.put("passwork", newPsw);
            }
            if (!TextUtils.isEmpty(originalPsw)) {
                jsonObject.put("orgPasswork", originalPsw);
            }
            putRequest.requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString())).execute(stringCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将当前登录账户绑定新手机号
     */
    public void bindNewPhoneForLoginUser(String phone, String phoneCode, LoginListener phoneBindListener) {
        // Form post of phone and code. On "0" the user info is refetched so the stored copy is
        // refreshed, and the listener gets that fetch's result.
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        requestLoginUserInfo(phoneBindListener);
                    } else {
                        if (phoneBindListener != null) {
                            phoneBindListener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (phoneBindListener != null) {
                        phoneBindListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (phoneBindListener != null) {
                    phoneBindListener.onFailed("-999");
                }
            }
        };
        String url = "https://api.meeting.example/server/v1/mobile/users/phoneBind";
        PostRequest postRequest = OkHttpUtils.post(url);
        postRequest.params("phone", phone);
        postRequest.params("code", phoneCode);
        postRequest.execute(stringCallback);
    }

    /**
     * 销毁当前登录账号，注销账号
     */
    public void unregisterAccount(LoginListener unregisterListener) {
        // POST with no parameters; only the common headers, token included, go with it. On "0" the
        // local session is cleared in the same way as in doLogoutSystem.
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        deleteLoginInfo();

                        PermissionManager.getInstance().setSelfRole(-1);
                        removeHttpsHeaders("token");
                        if (unregisterListener != null) {
                            unregisterListener.onSuccess();
                        }
                    } else {
                        if (unregisterListener != null) {
                            unregisterListener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (unregisterListener != null) {
                        unregisterListener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (unregisterListener != null) {
                    unregisterListener.onFailed("-999");
                }
            }
        };
        String url = "https://api.meeting.example/server/v1/mobile/users/logout";
        PostRequest postRequest = OkHttpUtils.post(url);
        postRequest.execute(stringCallback);
    }
    /* http request 登录相关 end ======================================================================================================================*/

    /**
     * 从远端获取备用ip集合
     */
    private void obtainStandbyIpsFromNet() {
        // Collects each item's "ip" into a set, which drops duplicates; an item without "ip" adds
        // "" through optString. The set is stored only when non-empty. Network errors reach only
        // the library's default onError, so the earlier list stays.
        String url = "https://api.meeting.example/server/v1/mobile/nodeConfig/list";
        OkHttpUtils.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String code = jsonObject.optString("code");
                            if ("0".equals(code)) {
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                if (dataArray != null && dataArray.length() > 0) {
                                    Set<String> ipSets = new HashSet<>();
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject itemObj = dataArray.optJSONObject(i);
                                        String ipStr = itemObj.optString("ip");
                                        ipSets.add(ipStr);
                                    }
                                    if (!ipSets.isEmpty()) {
                                        SharedData.addStringSet(mContext, "standby_ips", ipSets);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns the stored list in HashSet order, which is unspecified, or the built-in fallback
     * split on "/" into three entries. The fallback comes from Arrays.asList, so callers cannot
     * add to or remove from it.
     */
    public List<String> getStandbyIps() {
        Set<String> ipSets = SharedData.readStringSet(mContext, "standby_ips");
        if (ipSets != null && !ipSets.isEmpty()) {
            return new ArrayList<String>(ipSets);
        } else {
            return Arrays.asList("203.0.113.10/203.0.113.11/203.0.113.12".split("/"));
        }
    }

    /**
     * Clears the session locally without any request: storage, avatar, token header and role, with
     * the same end state as a successful logout. A login whose user info fetch fails ends here.
     */
    public void loginInfoInvalid() {
        deleteLoginInfo();
        removeHttpsHeaders("token");
        PermissionManager.getInstance().setSelfRole(-1);
    }

    /**
     * The role is 0 when "isRegister" equals "yes" ignoring case, and 1 for any other value,
     * including a missing field. Elsewhere, -1 marks no session.
     */
    private void parseUserRoleInfo(JSONObject dataJsonObject) {
        if (dataJsonObject != null) {
            String isRegisterStr = dataJsonObject.optString("isRegister");
            int roleInt = "yes".equalsIgnoreCase(isRegisterStr) ? 0 : 1;
            PermissionManager.getInstance().setSelfRole(roleInt);
        }
    }

    /**
     * Persists first, then updates the cache and notifies every listener, so listeners that call
     * getLoginUserInfo see the new data.
     */
    private void saveUserInfo(String userInfoStr) {
        SharedData.addString(mContext, "userInfo", userInfoStr);
        this.userInfoStr = userInfoStr;
        for (LoginUserInfoChangedListener itemL : userInfoChangedListeners) {
            itemL.onLoginUserInfoChanged();
        }
    }

    /**
     * Draws and stores the avatar for a URL. The MD5 of the URL names the file, so each distinct
     * URL gets its own file under the external pictures directory.
     */
    private void saveAvatarBitmap(String avatarUrl) {
        String linkKeyStr = SignUtils.MD5(avatarUrl);
        String lastLinkKeyStr = SharedData.readString(mContext, "user_avatar_link");
        if (linkKeyStr.equals(lastLinkKeyStr)) {
            Log.i("LoginManager", "url未发生变化，不需要重新下载！！！！");
            return;
        }

        //异步下载头像图片并保存至本地
        Glide.with(mContext).asBitmap().load(avatarUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Log.i("LoginManager", "saveAvatarBitmap！！！！");
                        File file = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        // The file name is rebuilt from the URL and saved as the link with ".jpg";
                        // init and deleteUserInfo later join it to the pictures directory.
                        String saveFileNameStr = SignUtils.MD5(avatarUrl) + ".jpg";
                        File saveFile = new File(file, saveFileNameStr);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(saveFile);
                            UserInfoBean loginUserInfo = getLoginUserInfo();
                            String realName = "";
                            realName = loginUserInfo != null ? loginUserInfo.getRealname() : realName;
                            String displayName = TextUtils.isEmpty(realName) ? "" : realName;
                            // The field is replaced before writing, so the in-memory avatar
                            // updates even if the file write fails. The real name comes from the
                            // info current when the image arrives, not from when the request
                            // started.
                            avatarBitmapWithBg = ImageHandleUtil.getAvatarBitmapWithBg(resource, null, displayName);
                            avatarBitmapWithBg.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            // Recorded after compress and flush; an exception skips this line and
                            // leaves the previous link.
                            SharedData.addString(mContext, "user_avatar_link", saveFileNameStr);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Closed in finally, so the stream is released whether or not the
                            // write threw.
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.i("LoginManager", "saveAvatarBitmap,  finish！！！！");
                        }
                    }
                });

    }

    /**
     * Removes the info and role keys, then the saved avatar file with its link, then clears the
     * cache and notifies listeners. When called from deleteLoginInfo, those listeners read null
     * from getLoginUserInfo.
     */
    private void deleteUserInfo() {
        SharedData.delValue(mContext, "userInfo");
        SharedData.delValue(mContext, "permission_role");

        //同时清理SD卡内的头像文件
        String avatarLink = SharedData.readString(mContext, "user_avatar_link");
        if (!TextUtils.isEmpty(avatarLink)) {
            File externalFilesDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The stored link is only a file name, so it is joined to the pictures directory to
            // rebuild the full path.
            String filePathStr = externalFilesDir.getAbsolutePath() + "/" + avatarLink;
            FileUtils.deleteFile(filePathStr);
            SharedData.delValue(mContext, "user_avatar_link");
        }
        userInfoStr = null;
        for (LoginUserInfoChangedListener itemL : userInfoChangedListeners) {
            itemL.onLoginUserInfoChanged();
        }
    }

    private void saveLoginToken(String token) {
        SharedData.addString(mContext, "token", token);
    }

    /**
     * Deletes the token before the user info, so listeners notified inside deleteUserInfo already
     * see isLogin as false. The avatar then falls back to the default icon with no name.
     */
    private void deleteLoginInfo() {
        SharedData.delValue(mContext, "token");
        deleteUserInfo();
        Bitmap bm = ImageHandleUtil.drawableToBitmap(mContext.getResources().getDrawable(com.norveto.alvitra.R.drawable.icon_default_avatar));
        avatarBitmapWithBg = ImageHandleUtil.getAvatarBitmapWithBg(bm, null, "");
    }

    /**
     * Read-modify-write of the client's common headers: an empty set is created if none exists,
     * the key is set, and the set is handed back through addCommonHeaders.
     */
    private void addHttpsHeaders(String key, String value) {
        HttpHeaders originalHeader = OkHttpUtils.getInstance().getCommonHeaders();
        if (originalHeader == null) {
            originalHeader = new HttpHeaders();
        }
        originalHeader.put(key, value);
        OkHttpUtils.getInstance().addCommonHeaders(originalHeader);
    }

    /**
     * Does nothing when the client has no common headers yet.
     */
    private void removeHttpsHeaders(String key) {
        HttpHeaders originalHeader = OkHttpUtils.getInstance().getCommonHeaders();
        if (originalHeader != null) {
            originalHeader.remove(key);
            OkHttpUtils.getInstance().addCommonHeaders(originalHeader);
        }
    }
}
