/*
 * Base class for events that page scripts raise through runOnUI with a string array. The call is
 * moved onto the UI thread of WebViewManager's current web view, where onEvent receives the array.
 */
package com.norveto.alvitra.webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public abstract class PexEvent {

    /**
     * Called from JavaScript, which runs on a WebView thread rather than the UI thread. If the
     * manager holds no view, or a view that is neither a platform nor a com.tencent.smtt.sdk
     * WebView, the event is dropped.
     */
    @JavascriptInterface
    public void runOnUI(String[] returnValue) {
        if (WebViewManager.getInstance().getWebView() != null) {
            IWebView webView = WebViewManager.getInstance().getWebView();
            if (webView instanceof WebView) {
                runOnUI((WebView) webView, returnValue);
            } else if (webView instanceof com.tencent.smtt.sdk.WebView) {
                runOnUI((com.tencent.smtt.sdk.WebView) webView, returnValue);
            }
        }
    }

    /**
     * 进行事件响应
     *
     * @param params 传递的参数
     */
    public abstract void onEvent(String[] params);

    /**
     * post queues onEvent on the view's UI thread, so subclasses can touch views there.
     */
    private void runOnUI(WebView webView, final String[] returnValue) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                onEvent(returnValue);
            }
        });
    }
    private void runOnUI(com.tencent.smtt.sdk.WebView webView, final String[] returnValue) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                onEvent(returnValue);
            }
        });
    }
}
