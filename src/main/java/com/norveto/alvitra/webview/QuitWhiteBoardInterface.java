package com.norveto.alvitra.webview;

/**
 * Told by the whiteboard page (through EditorJSInterface) that the user closed the whiteboard.
 */
public interface QuitWhiteBoardInterface {

    void onClose(String count);
}
