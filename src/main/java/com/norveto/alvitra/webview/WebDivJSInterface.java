/*
 * Bridge object for page scripts that forwards onResize to the listener's onShareResize and
 * onDivMove to its onDivMove, passing the flag unchanged.
 */
package com.norveto.alvitra.webview;

import android.webkit.JavascriptInterface;

public class WebDivJSInterface {
    private WebDivInterface webDivInterface;
    public WebDivJSInterface(WebDivInterface webDivInterface) {
        this.webDivInterface = webDivInterface;
    }

    @JavascriptInterface
    public void onResize(boolean flag){

        webDivInterface.onShareResize(flag);

    }
    @JavascriptInterface
    public void onDivMove(boolean flag){

        webDivInterface.onDivMove(flag);

    }
}
