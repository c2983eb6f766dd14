/*
 * Runs a whiteboard page loaded from the app's assets inside a WebView and connects it to a native
 * WhiteboardEventHandler. The constructor configures the WebView, registers the Java objects the
 * page can call, and loads the page. onPageFinished then calls init in the page, and the page
 * answers through the ncp bridge's onInitialised. Until that answer sets the shared static
 * canUseECS flag, exacuteJavascript drops every script, and start defers its setup through
 * startPending. Page events arrive on JavaScript bridge threads; WhiteboardEvent posts them to the
 * WebView's thread, where they are parsed as JSON and forwarded to the handler.
 */
package com.jallevo.whiteboard_sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WhiteboardContent extends Whiteboard {
    private static final String TAG = "WhiteboardContent";
    private WebView selfWebView = null;
    private WhiteboardCallback selfCallback = null;
    /**
     * The first %s takes version and the second takes the WebView's stock user agent, so the page
     * sees an app prefix followed by the usual string.
     */
    private String appInfo = "Android/com.jallevo.whiteboard_sdk/V%s;%s";
    private String version = "2.2.0";
    private Context selfContext = null;
    private String roomID = "";
    /**
     * Event names announced to the page through setVueCallback when the board is set up;
     * setCallbackList fills it once during init.
     */
    private List<String> callbackList = new ArrayList<String>();
    /**
     * Every name passed to addJavascriptInterface through addJavascript, kept so removeJavaScript
     * can take each bridge off again.
     */
    private List<String> jsEventList = new ArrayList<String>();
    private JavaInterface javainter = new JavaInterface();
    private WhiteboardEventHandler wbCallback = null;
    private ImageView editBtn;
    private Boolean isEdit = false;

    /**
     * Static and volatile because JavaInterface writes it on a bridge thread and the WebView
     * thread reads it. Each constructor resets it, so a new instance stays gated even if an older
     * one was initialised.
     */
    private static volatile Boolean canUseECS = false;
    /**
     * Set when start runs before the page has reported onInitialised; the task that onInitialised
     * posts consumes it.
     */
    private boolean startPending = false;

    /**
     * Failure count per file name for the current upload batch; uploadImages and release clear it.
     */
    private Map<String, Integer> uploadFailedMap = new HashMap<>();
    private boolean isSystemIntegrationTesting = false;

    /**
     * Reports the shared flag, that is, whether the most recently constructed instance's page has
     * signalled onInitialised and not failed since.
     */
    public static Boolean getWBStat() {
        return canUseECS;
    }

    public WhiteboardContent(final Context context, String roomid, boolean isSystemIntegrationTesting) {
        selfContext = context;
        roomID = roomid;
        selfWebView = new WebView(context);
        // Content debugging is enabled only for debuggable builds; the setting applies to every
        // WebView in the process.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        canUseECS = false;
        this.isSystemIntegrationTesting = isSystemIntegrationTesting;
        init(isSystemIntegrationTesting);
    }

    @Override
    public void start() {
        Log.d(TAG, "start ......");
        selfWebView.post(new Runnable() {
            @Override
            public void run() {
                if (canUseECS) {
                    initWhiteboard();
                } else {
                    startPending = true;
                }
            }
        });
    }

    @Override
    public WebView createWhiteboardView() {
        return selfWebView;
    }

    @Override
    public void setEventHandler(WhiteboardEventHandler cb) {
        wbCallback = cb;
    }

    public WebView getSelfWebView() {
        return selfWebView;
    }

    @Override
    public void reSizeView() {
        Log.d(TAG, "resizeView enter");
        exacuteJavascript("CallJSResizeView();", null);

    }

    private void init(boolean isSystemIntegrationTesting) {
        Log.d(TAG, "init enter>>>> env:" + "prd");
        WebSettings settings = selfWebView.getSettings();
        selfWebView.setBackgroundColor(Color.TRANSPARENT);

        // 屏幕自适应
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // js使能
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The board's own page loads from file:; its scripts reach no other file or origin
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        // 允许 JS 自动打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // HTTP subresources are blocked inside HTTPS pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // safebrowsing to false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        selfWebView.requestFocus();
        String ua = settings.getUserAgentString();
        // For example, version 2.2.0 produces a user agent that starts with the prefix ending in
        // V2.2.0; followed by the stock string.
        ua = String.format(appInfo, version, ua);

        settings.setUserAgentString(ua);
        Log.d(getClass().getName(), "ua:" + ua + ", version:" + version);
        // The event bridges and their names are registered during init, before the page has
        // finished loading.
        setCallbackList();

        // 本地加载html
        if (isSystemIntegrationTesting) {
            // The testing flag selects a separate asset page; the same flag selects the "fts"
            // environment in initWB and setContentView.
            selfWebView.loadUrl("file:////android_asset/index_sit.html");
        } else {
            selfWebView.loadUrl("file:////android_asset/index.html");
        }

        /*
         * 这个是让 JS 代码调用到 JAVA 代码。如果 JS 调用 ncp.相关函数，
         * 即为调用 JAVA 中的对应函数
         * */
        selfWebView.addJavascriptInterface(javainter, "ncp");

        selfWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // 仅通过本地页面申请的权限
                Uri origin = request.getOrigin();
                // A null origin is treated as non-local and denied. A file: page receives every
                // resource it asks for.
                if (origin != null && "file".equals(origin.getScheme())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest request) {
                super.onPermissionRequestCanceled(request);
            }
        });
        selfWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // file: URLs stay in this WebView. Any other non-null URL goes to an external
                // ACTION_VIEW activity; NEW_TASK is set because selfContext need not be an
                // Activity. Returning true for a null URL means nothing loads.
                if (url != null && url.startsWith("file:")) {
                    view.loadUrl(url);
                } else if (url != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        selfContext.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.w(TAG, "no activity for url");
                    }
                }
                // 在 shouldOverrideUrlLoading 未返回 true 的情况下，webview 会处理 url 的跳转
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d(getClass().toString(), "WebResourceError:" + error);
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // 在 html 框架DOM完全加载好了之后被调用，比如 window.onLoad
                Log.e(getClass().toString(), "init onPageFinished");
                // Runs after every finished load, so init is called in the page each time; it goes
                // through initWB because the canUseECS gate is still closed at this point.
                initWB(WhiteboardContent.this.isSystemIntegrationTesting ? "fts" : "prd");

            }
        });

    }

    private void callbackFinished() {
        if (selfCallback != null) {
            selfCallback.runOnUI(null);
        }
    }

    public void release() {
        // The stop script is sent while the view still exists; it is dropped unless the page has
        // been initialised.
        stopResizeTimer();
        roomID = null;
        // Bridges are removed before the view is destroyed and nulled. After this,
        // exacuteJavascript and WhiteboardEvent find no view and do nothing.
        removeJavaScript();
        jsEventList.clear();
        callbackList.clear();
        selfWebView.destroy();
        selfWebView = null;
        uploadFailedMap.clear();
    }

    private void removeJavaScript() {
        if (null != selfWebView) {
            for (String event : jsEventList) {
                selfWebView.removeJavascriptInterface(event);
            }
        }
    }

    @Override
    public void setEditable(boolean b) {
        // The assignment stores b into isEdit and branches on it, so the tool visibility,
        // onEditToolShow and the page's setEditable all follow the same value.
        if (isEdit = b) {
            showOrHiddenTools("show");
        } else {
            showOrHiddenTools("hide");
        }
        wbCallback.onEditToolShow(isEdit);
        // The boolean is sent as a quoted string, for example myVue.setEditable('false');.
        String tempstr = "myVue.setEditable('" + b + "');";
        exacuteJavascript(tempstr, null);
    }

    private void showOrHiddenTools(String type){
        String tempstr = "CallJSShowOrHiddenTools('" + type + "');";
        exacuteJavascript(tempstr, null);
    }

    private void startResizeTimer() {
        exacuteJavascript("CallJSStartReSizeTimer();", null);
    }

    private void stopResizeTimer() {
        exacuteJavascript("CallJSStopReSizeTimer();", null);
    }

    private void setContentView(String roomID) {
        // An empty room ID sends nothing. Room "r1" without the testing flag produces
        // setContentView('r1','prd');.
        if (!roomID.isEmpty()) {
            String env;
            if (isSystemIntegrationTesting){
                env = "fts";
            } else {
                env = "prd";
            }
            String setContentViewStr = "setContentView('" + roomID + "','" + env + "');";
            Log.d(TAG, "setContentViewStr:" + setContentViewStr);
            exacuteJavascript(setContentViewStr, null);
        }
    }

    @Override
    public void stopWhiteboard() {
        String tempstr = "stopWhiteboard();";
        exacuteJavascript(tempstr, null);
    }

    @Override
    public void startPage(String filename) {
        // JSONObject.quote escapes the name into a valid JS string literal, for example a.pdf
        // becomes startShareFile("a.pdf");.
        String tempstr = "startShareFile(" + JSONObject.quote(filename) + ");";
        exacuteJavascript(tempstr, null);
    }

    @Override
    public void startBlankWhiteboard() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("inactiveTimeout", 1200);
            jsonObject.put("createType", "new");
            String jsonStr = jsonObject.toString();
            // The serialized object is wrapped in single quotes, so the page receives it as a
            // string, for example '{"inactiveTimeout":1200,"createType":"new"}'.
            String tempstr = "startWhiteboard('" + jsonStr + "');";
            exacuteJavascript(tempstr, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadImages(String pathsArray) {
        // Each new batch starts with fresh failure counts.
        uploadFailedMap.clear();
        // pathsArray is inserted verbatim, so it must already be a JS expression such as
        // ["/a.png"].
        String tempstr = "myVue.uploadFiles(" + pathsArray + ");";
        exacuteJavascript(tempstr, null);
    }

    @Override
    public void startImageWhiteboard() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("inactiveTimeout", 1200);
            jsonObject.put("createType", "new");
            jsonObject.put("fileType", "image");
            String jsonStr = jsonObject.toString();
            // Here the page receives an object literal whose values are all strings, for example
            // '1200', and not a JSON string as in startBlankWhiteboard.
            String tempstr = "startWhiteboard({'inactiveTimeout':'1200', 'createType':'new', 'fileType':'image'})";
            exacuteJavascript(tempstr, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setCallbackList() {
        // Each handler becomes a bridge object named after its event, and the page reaches its
        // runOnUI. Every name registered here is also announced to the page through callbackList.
        setCallbackEvent("onStartWhiteboard", new WhiteboardEvent() {
            @Override
            public void onEvent(String ret) {

                Log.d(TAG, "onStartWhiteboard ret = " + ret);
                try {
                    // state, mode and, on success, isMine are required; ownerParticipantId is
                    // optional and stays null. A missing required key throws, the exception is
                    // printed, and the handler is not called.
                    JSONObject jsonObject = new JSONObject(ret);
                    String status = jsonObject.getString("state");
                    String ownerParticipantID = null;
                    if (jsonObject.has("ownerParticipantId")) {
                        ownerParticipantID = jsonObject.getString("ownerParticipantId");
                    }
                    String mode = jsonObject.getString("mode");
                    Log.d(TAG, "onStartWhiteboard status:" + status + ",ownerParticipantID:" + ownerParticipantID + ",mode:" + mode);
                    if (status.equals("error")) {
                        Log.d(TAG, "onStartWhiteboard error ");
                        wbCallback.onStartWhiteboard(false, status, "", "");
                    } else {
                        // Editing is switched off first, which hides the tools and reports
                        // onEditToolShow(false) before onStartWhiteboard. parseBoolean gives true
                        // only for "true" in any letter case.
                        isEdit = false;
                        setEditable(false);
                        String isMine = jsonObject.getString("isMine");
                        startResizeTimer();
                        wbCallback.onStartWhiteboard(Boolean.parseBoolean(isMine), status, ownerParticipantID, mode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        setCallbackEvent("onLog", new WhiteboardEvent() {

            @Override
            public void onEvent(String ret) {
                Log.d(TAG, "OnLOG : " + ret);
            }
        });

        setCallbackEvent("onStopWhiteboard", new WhiteboardEvent() {
            @Override
            public void onEvent(String ret) {
                Log.d(TAG, "onStopWhiteboard : " + ret);
                // Stops the resize timer that onStartWhiteboard started.
                stopResizeTimer();
                wbCallback.onStopWhiteboard();
            }
        });

        setCallbackEvent("onThumb", new WhiteboardEvent() {
            @Override
            public void onEvent(String ret) {
                Log.d(TAG, "onThumb : " + ret);
                try {
                    JSONObject jsonObject = new JSONObject(ret);
                    String slidesId = jsonObject.getString("slidesId");
                    String sliceurl = jsonObject.getString("url");
                    String filename = jsonObject.getString("fileName");
                    wbCallback.onThumb(slidesId, sliceurl, filename);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        setCallbackEvent("onUploadSlides", new WhiteboardEvent() {
            @Override
            public void onEvent(String ret) {
                Log.d(TAG, "onUploadSlides : " + ret);
                try {
                    JSONObject jsonObject = new JSONObject(ret);
                    String status = jsonObject.getString("state");
                    String slidesId = jsonObject.getString("slidesId");
                    String filename = jsonObject.getString("fileName");
                    int totalpage = jsonObject.getInt("page");
                    Log.d(TAG, "onUploadSlides status:" + status + ",fileName:" + filename + ",page:" + totalpage);
                    // State "-1" marks a failure. The first failure for a file is only counted.
                    // The second and every later failure report "failed", because the count is
                    // then at least 2. Example: fail, then fail gives counts 1 and 2, and only the
                    // second is reported.
                    if (status.equals("-1")) {
                        Log.d(TAG, "onUploadSlides error ");
                        if (uploadFailedMap.get(filename) == null) {
                            uploadFailedMap.put(filename, new Integer(1));
                        } else {
                            Integer count = uploadFailedMap.get(filename);
                            Log.d(TAG, "onUploadSlides error:" + ",fileName:" + filename + ",count:" + count);
                            uploadFailedMap.put(filename, new Integer(count.intValue() + 1));
                            if (canSendUploadFailed(filename)) {
                                wbCallback.onUploadSlides("failed", slidesId, filename, totalpage);
                            }
                        }

                    } else {
                        // A success for a file that has already failed twice in this batch is
                        // suppressed. A success after only one failure is still reported as
                        // "success".
                        if (canSendUploadFailed(filename)) {
                            Log.w(TAG, filename + " is already Failed not notify UI!!!");
                        } else {
                            wbCallback.onUploadSlides("success", slidesId, filename, totalpage);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        setCallbackEvent("onValidateUser", new WhiteboardEvent() {
            @Override
            public void onEvent(String ret) {
                Log.d(TAG, "onValidateUser");
                try {
                    JSONObject jsonObject = new JSONObject(ret);
                    // Both keys must be present, or the exception skips the notification. Connect
                    // status is true exactly when userId is non-empty.
                    String userID = jsonObject.getString("userId");
                    String token = jsonObject.getString("passWd");
                    if (!userID.isEmpty()) {
                        wbCallback.onConnectStatus(true);
                    } else {
                        wbCallback.onConnectStatus(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Registered through addJavascript directly, so the name never enters callbackList and is
        // never announced through setVueCallback. Its event turns editing off.
        addJavascript("whiteBoardClose", new WhiteboardEvent() {
            @Override
            public void onEvent(String ret) {
                Log.d(TAG, "whiteBoardClose : " + ret);
                setEditable(false);
            }
        });
    }

    private boolean canSendUploadFailed(String filename) {
        // True once a file has failed at least twice in the current batch.
        return uploadFailedMap.get(filename) != null && uploadFailedMap.get(filename).intValue() >= 2;
    }

    private void setCallbackEvent(String name, WhiteboardEvent calll) {
        // A null event still has its name announced to the page, but no bridge is registered for
        // it.
        if (calll != null) {
            addJavascript(name, calll);
        }
        callbackList.add(name);
    }

    private void setCallbackToJS() {

        // Sends one setVueCallback call per name, in registration order.
        for (String strcall : callbackList) {
            String tempstr = "setVueCallback('" + strcall + "');";
            exacuteJavascript(tempstr, null);
        }
    }

    private void addJavascript(String name, WhiteboardEvent event) {
        // Only methods annotated @JavascriptInterface are reachable from the page; for
        // WhiteboardEvent that is runOnUI.
        selfWebView.addJavascriptInterface(event, name);
        jsEventList.add(name);
    }

    private void initWB(String env) {
        // Calls evaluateJavascript directly and bypasses the canUseECS check in exacuteJavascript.
        // The returned value is only logged.
        String tempstr = "init('" + env + "');";

        selfWebView.evaluateJavascript(tempstr, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String returnValue) {
                Log.d(TAG, "initWB returnValue = " + returnValue);
            }
        });
    }

    private void setOS() {
        String tempstr = "setOS('android');";
        exacuteJavascript(tempstr, null);
    }

    private void initWhiteboard() {
        // The page gets the OS, hides its tools and learns the callback names before
        // setContentView requests the room's content.
        setOS();
        showOrHiddenTools("hide");
        setCallbackToJS();
        setContentView(roomID);
    }

    private void getSystemType() {
        String tempstr = "getSystemType('android')";
        exacuteJavascript(tempstr, null);
    }

    /**
     * Receives the result of a script from exacuteJavascript on the WebView's thread;
     * callbackFinished runs after it.
     */
    public abstract class WhiteboardCallback {
        public abstract void callback(String returnValue);

        public void runOnUI(final String returnValue) {
            final String tempVal = returnValue;
            selfWebView.post(new Runnable() {
                @Override
                public void run() {
                    callback(tempVal);

                    callbackFinished();
                }
            });
        }

        /**
         * Used by exacuteJavascript with the view captured when the result arrives.
         */
        void runOnUI(WebView view, final String returnValue) {
            final String tempVal = returnValue;
            view.post(new Runnable() {
                @Override
                public void run() {
                    callback(tempVal);

                    callbackFinished();
                }
            });
        }
    }

    /**
     * The page calls runOnUI on a bridge thread; the JSON string is handed to onEvent on the
     * WebView's thread. After release, selfWebView is null and events are dropped.
     */
    public abstract class WhiteboardEvent {
        public abstract void onEvent(String ret);

        @JavascriptInterface
        public void runOnUI(String ret) {
            if (null != selfWebView && selfWebView instanceof WebView) {
                runOnUI(selfWebView, ret);
            }
        }

        private void runOnUI(WebView view, final String returnValue) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "WhiteboardEvent runOnUI");
                    onEvent(returnValue);
                }
            });
        }
    }

    public class JavaInterface {
        @JavascriptInterface
        public void onInitialised() {
            Log.d(TAG, "JavaInterface recv initialised");
            // The gate opens on the bridge thread immediately, so scripts can run even before the
            // posted task does.
            canUseECS = true;
            final WebView view = selfWebView;
            if (view != null) {
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked on the WebView's thread: release may have nulled the view, and
                        // onInitialFailed or a new instance may have reset the flag. This task
                        // runs after any task posted earlier by start, so a deferred start is
                        // picked up.
                        if (startPending && canUseECS && selfWebView != null) {
                            startPending = false;
                            initWhiteboard();
                        }
                    }
                });
            }
        }
        @JavascriptInterface
        public void onInitialFailed(String error) {
            Log.d(TAG, "JavaInterface recv onInitialFailed:" + error);
            // Closes the gate again: later scripts are dropped and start defers its setup.
            canUseECS = false;
        }
        @JavascriptInterface
        public void onLoadup() {
        }
        @JavascriptInterface
        public void onFrozen() {
        }
    };

    @SuppressWarnings("unchecked")
    public <T> void evalECSFunction(String funcName, T... objs) {
        evalECSFunction(funcName, null, objs);
    }

    @SuppressWarnings("unchecked")
    private <T> void evalECSFunction(String funcName, WhiteboardCallback calll, T... objs) {
        StringBuilder sb = new StringBuilder();
        // With arguments the call becomes evalGarudaFunction('f',[...]); without them it becomes
        // evalGarudaFunction('f').
        if (objs.length > 0) {
            sb.append("evalGarudaFunction('" + funcName + "',[");
        } else {
            sb.append("evalGarudaFunction('" + funcName + "'");
        }

        for (int i = 0; i < objs.length; i++) {
            if (i == 0) {
                // Only the first argument, and only when it is a String starting with "[", is
                // inserted raw as a JSON array. Other strings are single-quoted, and non-strings
                // use their string form. Example: f, "x", 3 builds
                // evalGarudaFunction('f',['x',3]).
                if (objs[i] instanceof String) {
                    String obj = objs[i].toString();
                    if (obj.startsWith("[")) {
                        sb.append(obj); // json数组
                    } else {
                        sb.append("'");
                        sb.append(obj);
                        sb.append("'");
                    }
                } else {
                    sb.append("" + objs[i]);
                }
            } else {
                if (objs[i] instanceof String) {
                    sb.append(", '" + objs[i] + "'");
                } else {
                    sb.append("," + objs[i]);
                }
            }
        }

        if (objs.length > 0) {
            sb.append("])");
        } else {
            sb.append(")");
        }
        Log.d(getClass().getName(), "sb:" + sb);
        // The IIFE returns the expression's value, so evaluateJavascript can pass it to the
        // callback.
        WhiteboardContent.this.exacuteJavascript("(function() { return " + sb.toString() + " })();", calll);

    }

    /**
     * Silently drops the script when the page has not reported onInitialised or when the view is
     * null, because instanceof is false for null. evaluateJavascript delivers the result as a
     * JSON-encoded string, which is posted to calll on the view's thread.
     */
    public void exacuteJavascript(String javascript, final WhiteboardCallback calll) {
        if (canUseECS && selfWebView instanceof WebView) {
            selfWebView.evaluateJavascript(javascript, new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                    if (calll != null) {
                        calll.runOnUI(selfWebView, value);
                    }

                }
            });
        }
    }
}
