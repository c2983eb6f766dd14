/*
 * Delivers a value from a web view back to Java on the UI thread. Each runOnUI overload posts to
 * the given platform or com.tencent.smtt.sdk WebView, calls callback, and then tells
 * WebViewManager the callback has finished.
 */
package com.norveto.alvitra.webview;

import android.webkit.WebView;

public abstract class PexCallback {
    public abstract void callback(String returnValue);

    void runOnUI(WebView webView, final String returnValue) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                callback(returnValue);
                // Runs after callback returns, so the manager learns of completion only once the
                // subclass has handled the value.
                WebViewManager.getInstance().callbackFinished();
            }
        });
    }

    void runOnUI(com.tencent.smtt.sdk.WebView webView, final String returnValue) {
        webView.post(new Runnable() {

            @Override
            public void run() {
                callback(returnValue);
                WebViewManager.getInstance().callbackFinished();
            }
        });
    }
}
