package com.norveto.alvitra.webview.vassonic;

import android.webkit.JavascriptInterface;

/**
 * The "js_bridge" object of the H5 pages shown in WebContentFragment: each call is handed to the
 * fragment's method of the same name on the main thread (JavaScript calls arrive on the bridge's
 * own thread).
 */
public class SonicJavaScriptInterface {

    private final WebContentFragment fragment;

    public SonicJavaScriptInterface(WebContentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {"action": "vote" | "more" (with "menuItems") | "share" | "live" | "chooseLiveTimeDone"}
     */
    @JavascriptInterface
    public void setToolbarRightButton(String json) {
        fragment.post(() -> fragment.setToolbarRightButton(json));
    }

    /**
     * {"title", "desp", "url"}
     */
    @JavascriptInterface
    public void weChatShare(String content) {
        fragment.post(() -> fragment.weChatShare(content));
    }

    /**
     * {"vmr", "pin"}: leaves the page and joins that meeting as controller.
     */
    @JavascriptInterface
    public void startControl(String content) {
        fragment.post(() -> fragment.startControl(content));
    }

    @JavascriptInterface
    public void returnPairedDevices(String content) {
        fragment.post(() -> fragment.returnPairedDevices(content));
    }
}
