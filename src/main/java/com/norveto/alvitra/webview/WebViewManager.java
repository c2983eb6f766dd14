/*
 * Bridges native code to JavaScript running in one shared web view, which is either the platform
 * WebView or the com.tencent.smtt.sdk WebView, both reached through IWebView. Callers run
 * initWebView first, then register JavaScript interfaces and queued page-ready callbacks, then
 * load a page. When the fetchCallback interface's onEvent fires, every queued ready callback runs
 * on the UI thread. A counter then fires the finished callback once callbackFinished has been
 * called as often as there are queued callbacks. A second, WB-prefixed set of lists, counters and
 * flags follows the same pattern but is started by runWBCallbacks. Calls into the page are built
 * as JavaScript source strings, with string arguments escaped by escapeJs.
 */
package com.norveto.alvitra.webview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.alvitra.skeleton.util.CustomLogUtil;

import java.util.ArrayList;
import java.util.List;

public class WebViewManager {

    public final String TAG = getClass().getSimpleName();

    /**
     * Created lazily by getInstance; the constructor is public too, so other instances can also
     * exist.
     */
    private static WebViewManager instance;

    /**
     * Set by initWebView. The JavaScript and callback paths dispatch on whether this is a platform
     * WebView or a com.tencent.smtt.sdk WebView, and skip any other implementation.
     */
    private IWebView mWebView;

    /**
     * Inserted into the user agent by setupWebView, so initWebView must run before it.
     */
    private String version;

    private PexCallback finishedCallback;
    private PexCallback finishedWBCallback;

    /**
     * Queued actions run by runCallbacks; their count is also the target numFinishedCallbacks must
     * reach. Created in initWebView, so adding to it earlier throws NullPointerException.
     */
    private List<PexCallback> readyCallbacks;
    private List<PexCallback> readyWBCallbacks;

    private String fetchHost;

    /**
     * Becomes true once the finished callback has been dispatched; nothing in this class resets
     * it, so later callbackFinished calls are ignored.
     */
    private boolean ready = false;
    private boolean readyWB = false;

    private Integer numFinishedCallbacks = 0;
    private Integer numFinishedWBCallbacks = 0;

    /**
     * Two slots: the app version, then the web view's default user agent.
     */
    private String appInfo = "Android/com.norveto.alvitra/V%s;%s";

    public IWebView getWebView() {
        return mWebView;
    }

    public WebViewManager() {
    }

    /**
     * The check is repeated under the class lock so that two threads passing the first check
     * together do not each create an instance.
     */
    public static WebViewManager getInstance() {
        if (instance == null) {
            synchronized (WebViewManager.class) {
                if (instance == null) {
                    instance = new WebViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Order matters: the web view and version are stored first, then the client, settings, chrome
     * client (given the progress bar) and download listener are set up. Last, both ready-callback
     * lists are recreated empty, dropping anything queued by an earlier call.
     */
    public void initWebView(final IWebView mWebView, final ProgressBar webProgress, final Activity activity, String version) {

        this.mWebView = mWebView;
        this.version = version;

        mWebView.initWebClient();

        mWebView.initConfigWebSetting(activity);

        mWebView.initChromeWebClient(webProgress);

        mWebView.initDownloadListener(activity);

        readyCallbacks = new ArrayList<>();
        readyWBCallbacks = new ArrayList<>();
    }

    public void addPageLoadedCallback(PexCallback readyCallback) {
        readyCallbacks.add(readyCallback);
    }

    public void setFinishedCallback(PexCallback callback) {
        finishedCallback = callback;
    }

    public <T> void setInstanceVariable(final String name, final T value) {
        setInstanceVariable(name, null, value);
    }

    public <T> void setInstanceVariable(final String name, final PexCallback cb, final T value) {
        // String values are quoted and escaped; anything else goes in through toString. So
        // setInstanceVariable("muted", true) runs setInstanceVariable('muted', true); and a null
        // value becomes the literal null.
        exacuteJavascript((value instanceof String) ? "setInstanceVariable('" + escapeJs(name) + "', '" + escapeJs((String) value) + "');" : "setInstanceVariable('" + escapeJs(name) + "', " + value + ");", cb);
    }

    public void getField(final String name, final PexCallback cb) {
        // Wrapped in a function that returns the value, so evaluateJavascript hands it to cb as
        // the result string.
        exacuteJavascript("(function() { return getField('" + escapeJs(name) + "'); })();", cb);
    }

    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder out = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    out.append("\\\\");
                    break;
                case '\'':
                    out.append("\\'");
                    break;
                case '"':
                    out.append("\\\"");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                default:
                    // U+2028 and U+2029 are line terminators in JavaScript source and can end a
                    // string literal if left raw.
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    public <T> void evaluateFunction(final String name, final T... args) {
        evaluateFunction(name, null, args);
    }

    /**
     * For evaluateFunction("dial", cb, "room", 5) this runs evaluateFunction('dial', 'room', 5)
     * inside a returning function, so cb receives its result. Non-string arguments are written
     * unquoted through toString.
     */
    public <T> void evaluateFunction(final String name, final PexCallback cb, final T... args) {
        StringBuilder sb = new StringBuilder();
        sb.append("evaluateFunction('" + escapeJs(name) + "'");
        for (Object arg : args) {
            if (arg instanceof String) {
                sb.append(", '" + escapeJs((String) arg) + "'");
            } else {
                sb.append(", " + arg);
            }
        }
        sb.append(")");
        CustomLogUtil.d(getClass().getName(), "sb:" + sb);
        exacuteJavascript("(function() { return " + sb.toString() + " })();", cb);
    }

    public void setEvent(final String name, final PexEvent event) {
        setEvent(name, event, null);
    }

    /**
     * The event object is registered under name at once, but the page-side setEvent(name) call is
     * queued as a ready callback, so it only runs when runCallbacks does. Each call also raises
     * the count that callbackFinished must reach.
     */
    private void setEvent(final String name, final PexEvent event, final PexCallback callback) {
        if (event != null) {
            addJavascript(name, event);
        }

        readyCallbacks.add(new PexCallback() {
            @Override
            public void callback(String returnValue) {
                exacuteJavascript("setEvent('" + escapeJs(name) + "');", callback);
            }
        });
    }

    public <T> void evaluateStreamFunction(final String name, final T... args) {
        evaluateStreamFunction(name, null, args);
    }

    /**
     * Built the same way as evaluateFunction, but calls evaluateStreamFunction in the page.
     */
    public <T> void evaluateStreamFunction(final String name, final PexCallback cb, final T... args) {
        StringBuilder sb = new StringBuilder();
        sb.append("evaluateStreamFunction('" + escapeJs(name) + "'");
        for (Object arg : args) {
            if (arg instanceof String) {
                sb.append(", '" + escapeJs((String) arg) + "'");
            } else {
                sb.append(", " + arg);
            }
        }
        sb.append(")");
        CustomLogUtil.d(getClass().getName(), "sb:" + sb);
        exacuteJavascript("(function() { return " + sb.toString() + " })();", cb);
    }

    public void setStreamEvent(final String name, final PexEvent event) {
        setStreamEvent(name, event, null);
    }

    /**
     * Mirrors setEvent, queuing setStreamEvent(name) on the same readyCallbacks list.
     */
    private void setStreamEvent(final String name, final PexEvent event, final PexCallback callback) {

        if (event != null) {
            addJavascript(name, event);
        }

        readyCallbacks.add(new PexCallback() {
            @Override
            public void callback(String returnValue) {
                exacuteJavascript("setStreamEvent('" + escapeJs(name) + "');", callback);
            }
        });
    }

    public void useJavascript(String string) {
        // The text is placed after return, so it must be a single expression; the result is
        // discarded.
        exacuteJavascript(String.format("(function() { return %s })();", string), null);
    }

    /**
     * Counts completions. Once the count reaches the size of readyCallbacks, ready is set and
     * finishedCallback runs on the UI thread. With three queued callbacks, the third call fires it
     * and later calls return at the ready check.
     */
    public void callbackFinished() {
        if (ready) {
            return;
        }
        //Increase the number of callbacks finished
        numFinishedCallbacks++;
        //Emit if all the callbacks have been called
        if (numFinishedCallbacks >= readyCallbacks.size()) {
            ready = true;
            if (finishedCallback != null) {
                if (mWebView instanceof WebView) {
                    finishedCallback.runOnUI((WebView) mWebView, null);
                } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
                    finishedCallback.runOnUI((com.tencent.smtt.sdk.WebView) mWebView, null);
                }
            }
        }
    }

    /**
     * Same counting as callbackFinished, measured against readyWBCallbacks with
     * numFinishedWBCallbacks.
     */
    public void callbackWBFinished() {
        if (readyWB) {
            return;
        }
        //Increase the number of callbacks finished
        numFinishedWBCallbacks++;
        //Emit if all the callbacks have been called
        if (numFinishedWBCallbacks >= readyWBCallbacks.size()) {
            readyWB = true;
            if (finishedWBCallback != null) {
                if (mWebView instanceof WebView) {
                    finishedWBCallback.runOnUI((WebView) mWebView, null);
                } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
                    finishedWBCallback.runOnUI((com.tencent.smtt.sdk.WebView) mWebView, null);
                }
            }
        }
    }


    public void fetchPexRTCSource() {
        fetchPexRTCSource(null, (PexEvent) null);
    }

    public void fetchPexRTCSource(String host) {
        fetchPexRTCSource(host, (PexEvent) null);
    }

    public void fetchPexRTCSource(PexEvent cb) {
        fetchPexRTCSource(null, cb);
    }

    /**
     * Registers the fetchCallback interface and stores host for getFetchHost; nothing is fetched
     * here. When the interface's onEvent fires, cb runs first, then every queued ready callback
     * through runCallbacks.
     */
    public void fetchPexRTCSource(String host, final PexEvent cb) {
        CustomLogUtil.e(getClass().toString(), "fetchPexRTCSource");

        addJavascript("fetchCallback", new PexEvent() {
            @Override
            public void onEvent(String[] returnValues) {
                if (cb != null) {
                    cb.runOnUI(null);
                }
                runCallbacks();
            }
        });
        fetchHost = host;
        CustomLogUtil.i(getClass().toString(), "fetchHost" + fetchHost);
    }

    public void addPageLoadedWBCallback(PexCallback readyCallback) {
        readyWBCallbacks.add(readyCallback);
    }

    public void setFinishedWBCallback(PexCallback callback) {
        finishedWBCallback = callback;
    }

    public <T> void evalECSFunction(final String name, final T... args) {
        evalECSFunction(name, null, args);
    }

    /**
     * All arguments are wrapped in one array. evalECSFunction("x", cb, "a", 2) runs
     * evalECSFunction('x',['a',2]), and with no arguments it runs evalECSFunction('x'). A first
     * argument "[1,2]" is still wrapped, giving evalECSFunction('x',[[1,2]]).
     */
    public <T> void evalECSFunction(final String name, final PexCallback cb, final T... args) {
        StringBuilder sb = new StringBuilder();
        if (args.length > 0) {
            sb.append("evalECSFunction('" + escapeJs(name) + "',[");
        } else {
            sb.append("evalECSFunction('" + escapeJs(name) + "'");
        }

        for (int i = 0; i < args.length; i++) {
            if (i == 0) {
                // A first string argument starting with "[" is passed through as a JS array literal
                if (args[i] instanceof String) {
                    String arg = args[i].toString();
                    if (arg.startsWith("[")) {
                        sb.append(arg);
                    } else {
                        sb.append("'");
                        sb.append(escapeJs(arg));
                        sb.append("'");
                    }
                } else {
                    sb.append(args[i] + "");
                }

            } else {
                if (args[i] instanceof String) {
                    sb.append(", '" + escapeJs((String) args[i]) + "'");
                } else {
                    sb.append("," + args[i]);
                }
            }
        }

        if (args.length > 0) {
            sb.append("])");
        } else {
            sb.append(")");
        }
        CustomLogUtil.d(getClass().getName(), "sb:" + sb);
        exacuteJavascript("(function() { return " + sb.toString() + " })();", cb);
    }

    public void setWBEvent(final String name, final PexWBEvent event) {
        setWBEvent(name, event, null);
    }

    /**
     * Like setEvent, but it registers a PexWBEvent, queues on readyWBCallbacks, and the page call
     * is setCallback(name).
     */
    private void setWBEvent(final String name, final PexWBEvent event, final PexCallback callback) {
        if (event != null) {
            addJavascript(name, event);
        }

        readyWBCallbacks.add(new PexCallback() {
            @Override
            public void callback(String returnValue) {
                exacuteJavascript("setCallback('" + escapeJs(name) + "');", callback);
            }
        });
    }

    /**
     * Applies a fixed set of settings, then prefixes the default user agent with the app info. For
     * example, version 1.2 gives Android/com.norveto.alvitra/V1.2;<default agent>.
     */
    public void setupWebView(WebView wv) {
        WebSettings webSettings = wv.getSettings();
        wv.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // setSafeBrowsingEnabled exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(false);
        }
        wv.requestFocus();

        String ua1 = webSettings.getUserAgentString();
        String ua2 = String.format(appInfo, version, ua1);
        webSettings.setUserAgentString(ua2);
        CustomLogUtil.d(getClass().getName(), "ua:" + ua2 + ", version:" + version);
    }

    /**
     * Same settings for the com.tencent.smtt.sdk WebView; this one also enables its app cache and
     * appends ;x5=true to the user agent.
     */
    public void setupWebView(com.tencent.smtt.sdk.WebView wv) {

        com.tencent.smtt.sdk.WebSettings webSettings = wv.getSettings();
        wv.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        wv.requestFocus();

        String ua1 = webSettings.getUserAgentString();
        String ua2 = String.format(appInfo, version, ua1) + ";x5=true";
        webSettings.setUserAgentString(ua2);
        CustomLogUtil.d(getClass().getName(), "ua:" + ua2 + " version" + version);
    }

    /**
     * Posts each queued ready callback to the UI thread with a null value. The list is not
     * cleared, so running again re-runs them all. With none queued, callbackFinished is called
     * once here; 1 >= 0 meets the target and finishedCallback still fires.
     */
    private void runCallbacks() {
        CustomLogUtil.e(getClass().toString(), "runCallbacks");
        if (mWebView instanceof WebView) {
            for (PexCallback callback : readyCallbacks) {
                callback.runOnUI((WebView) mWebView, null);
            }
        } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
            for (PexCallback callback : readyCallbacks) {
                callback.runOnUI((com.tencent.smtt.sdk.WebView) mWebView, null);
            }
        }

        if (readyCallbacks.size() == 0) {
            callbackFinished();
        }
    }

    /**
     * WB counterpart of runCallbacks; nothing in this class calls it, so callers start it
     * themselves.
     */
    public void runWBCallbacks() {
        CustomLogUtil.e(getClass().toString(), "runWBCallbacks");
        if (mWebView instanceof WebView) {
            for (PexCallback callback : readyWBCallbacks) {
                callback.runOnUI((WebView) mWebView, null);
            }
        } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
            for (PexCallback callback : readyWBCallbacks) {
                callback.runOnUI((com.tencent.smtt.sdk.WebView) mWebView, null);
            }
        }

        if (readyWBCallbacks.size() == 0) {
            callbackWBFinished();
        }
    }

    /**
     * Lets callers start the ready callbacks directly, without the fetchCallback event.
     */
    public void setCallBack() {
        runCallbacks();
    }

    /**
     * Calls funcion with at most one argument. conferenceControl("mute", true) runs mute(true), a
     * string value is quoted and escaped, and null runs mute(). The function name goes in as
     * given, and the result is discarded.
     */
    public <T> void conferenceControl(String funcion, T value) {
        if (null == value) {
            exacuteJavascript(String.format("%s()", funcion), null);
        } else {
            if (value instanceof String) {
                exacuteJavascript(String.format("%s(%s)", funcion, "'" + escapeJs((String) value) + "'"), null);
            } else {
                exacuteJavascript(String.format("%s(%s)", funcion, value), null);
            }
        }
    }

    /**
     * The platform WebView requires evaluateJavascript on its UI thread, so callers must be on
     * that thread. The result string reaches callback through runOnUI; with a null callback it is
     * dropped.
     */
    public void exacuteJavascript(final String javascript, final PexCallback callback) {
        if (mWebView instanceof WebView) {
            ((WebView) mWebView).evaluateJavascript(javascript, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if (callback != null) {
                        callback.runOnUI((WebView) mWebView, s);
                    }
                }
            });
        } else if (mWebView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) mWebView).evaluateJavascript(javascript, new com.tencent.smtt.sdk.ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    if (callback != null) {
                        callback.runOnUI((com.tencent.smtt.sdk.WebView) mWebView, s);
                    }
                }

            });
        }
    }

    /**
     * This public overload takes the object first and the name second, while the private ones take
     * the key first; all three end in addJsInterface(object, name).
     */
    public void addJavascript(Object object, String name) {
        mWebView.addJsInterface(object, name);
    }

    private void addJavascript(String key, PexEvent event) {
        mWebView.addJsInterface(event, key);
    }

    private void addJavascript(String key, PexWBEvent event) {
        mWebView.addJsInterface(event, key);
    }

    public String getFetchHost() {
        return fetchHost;
    }

    /**
     * Loads a fixed page address; load(path) loads any address given.
     */
    public void load() {
        mWebView.loadMyUrl("https://www.meeting.example/js/pexip/index2.html");
    }

    public void load(String path){
        mWebView.loadMyUrl(path);
    }
}
