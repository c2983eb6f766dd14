/*
 * Bridge object for page scripts: onClose hands the count string to the QuitWhiteBoardInterface
 * given at construction.
 */
package com.norveto.alvitra.webview;

import android.webkit.JavascriptInterface;

public class EditorJSInterface {
    private QuitWhiteBoardInterface quitWhiteBoardInterface;
    public EditorJSInterface(QuitWhiteBoardInterface quitWhiteBoardInterface) {
        this.quitWhiteBoardInterface = quitWhiteBoardInterface;
    }

    @JavascriptInterface
    public void  onClose(String count){
        quitWhiteBoardInterface.onClose(count);
    }
}
