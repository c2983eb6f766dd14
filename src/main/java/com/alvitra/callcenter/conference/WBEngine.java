/*
 * Wraps the whiteboard SDK for one context: initWBEngine creates the whiteboard and its WebView,
 * and the later start, page, resize, edit and stop calls go through that object. Two flags track
 * whether a whiteboard session is running and whether this device began it, and they decide which
 * SDK calls are made; callers can also set the flags directly. Starting a board sets both flags
 * before the SDK call, and stopping clears both.
 */
package com.alvitra.callcenter.conference;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alvitra.skeleton.util.ImageHandleUtil;
import com.jallevo.whiteboard_sdk.Whiteboard;
import com.jallevo.whiteboard_sdk.WhiteboardEventHandler;

import java.util.List;

/**
 * Conference Encapsulation of whiteboard in SDK.
 */
public class WBEngine {
    private WebView webView;
    private Whiteboard whiteboard;

    private boolean isWbStarted = false;
    private boolean isMyWhiteboard = false;
    private boolean isInEditMode = false;
    private Context context;

    public boolean isWbStarted() {
        return isWbStarted;
    }

    public WBEngine(Context context) {
        this.context = context;
    }

    /**
     * Init whiteboard
     * @param vmr VMR number
     * @param webViewEventHandler whiteboard event handler
     * @param isSystemTesting system testing flag
     * @return the whiteboard view
     */
    public WebView initWBEngine(String vmr, WhiteboardEventHandler webViewEventHandler, boolean isSystemTesting) {
        // This must run before any other method that uses whiteboard, since that field stays null
        // until this point.
        whiteboard = Whiteboard.create(context, vmr, isSystemTesting);
        whiteboard.setEventHandler(webViewEventHandler);
        webView = whiteboard.createWhiteboardView();
        return webView;
    }

    public void startEngine() {
        whiteboard.start();
    }

    public WebView getWebView() {
        return webView;
    }

    public void destroyEngine() {
        Whiteboard.destroy();
    }

    public void setMyWhiteboard(boolean myWhiteboard) {
        isMyWhiteboard = myWhiteboard;
    }

    public boolean isMyWhiteboard() {
        return isMyWhiteboard;
    }

    public void setWbStarted(boolean wbStarted) {
        isWbStarted = wbStarted;
    }

    public void setInEditMode(boolean editMode) {
        isInEditMode = editMode;
    }

    public boolean getInEditMode() {
        return isInEditMode;
    }

    /**
     * Start a blank whiteboard
     */
    public void startBlankWhiteboard() {

        Log.e("28850949","before startBlankWhiteboard");
        // Starting again while our own board runs does nothing. If a board started elsewhere is
        // running, this proceeds and takes it over as ours.
        if (isWbStarted && isMyWhiteboard) {
            return;
        } else {
            isWbStarted = true;
            isMyWhiteboard = true;
            whiteboard.startBlankWhiteboard();
            Log.e("28850949","after startBlankWhiteboard");
        }

    }

    /**
     * Start draw whiteboard on the image.
     */
    public void startImageWhiteboard() {
        if (isWbStarted && isMyWhiteboard) {
            return;
        } else {
            Log.e("28850949","startImageWhiteboard");
            isWbStarted = true;
            isMyWhiteboard = true;
            whiteboard.startImageWhiteboard();
        }

    }

    public void uploadImagesForWhiteboard(List<String> localMediaList) {
        // The paths are combined into one string by ImageHandleUtil, and an empty result uploads
        // nothing.
        String mediaList = ImageHandleUtil.getImageListBase64(localMediaList);
        if (!TextUtils.isEmpty(mediaList)) {
            whiteboard.uploadImages(mediaList);
        }
    }

    public void setImageWhiteboardPage(int page) {
        // Only the board owner changes pages; for example, page 2 sends "Page_2".
        if (isWbStarted && isMyWhiteboard)
            whiteboard.startPage("Page_" + page);
    }

    public void stopWhiteboard() {
        Log.e("28850949","before stopWhiteboard");
        // The SDK stop is sent only for our own board, but both flags are cleared in every case,
        // so a board started elsewhere is simply marked as not running here.
        if (isWbStarted && isMyWhiteboard) {
            // 停止
            whiteboard.stopWhiteboard();
        }

        isWbStarted = false;
        isMyWhiteboard = false;
        Log.e("28850949","after stopWhiteboard");
    }

    public void setEditable(boolean editable) {
        // This needs only a running board, not ownership, so edit rights can change on a board
        // started elsewhere.
        if (isWbStarted) {
            whiteboard.setEditable(editable);
        }
    }

    public void resizeView() {
        if (isWbStarted && isMyWhiteboard)
            whiteboard.reSizeView();
    }

}
