package com.norveto.alvitra.webview;

/**
 * Told by the page (through WebDivJSInterface) that the shared content was resized or its
 * element moved.
 */
public interface WebDivInterface {

    void onShareResize(boolean flag);

    void onDivMove(boolean flag);
}
