/*
 * Relays whiteboard SDK events to a delegate WhiteboardEventHandler by posting each call onto the
 * looper of the thread that built the wrapper. It implements the interface rather than extending a
 * base class, so there is no super call. Every override only captures its final arguments and
 * queues the delegate call, which keeps events in order.
 */
package com.alvitra.callcenter.wrapper;

import android.os.Handler;

import com.jallevo.whiteboard_sdk.WhiteboardEventHandler;

public class WhiteboardEventHandlerWrapper implements WhiteboardEventHandler {
    private WhiteboardEventHandler handler;
    private Handler mainHandler;

    public WhiteboardEventHandlerWrapper(WhiteboardEventHandler handler){
        this.handler = handler;
        // The no-argument Handler binds to the current thread's looper, so constructing the
        // wrapper on a thread without one throws.
        this.mainHandler = new Handler();
    }

    @Override
    public void onStartWhiteboard(final boolean isMine, final String status, final String ownerParticipantId, final String mode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStartWhiteboard(isMine, status, ownerParticipantId, mode);
            }
        });
    }

    @Override
    public void onStopWhiteboard() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStopWhiteboard();
            }
        });
    }

    @Override
    public void onThumb(final String filePath, final String downloadUrl, final String broadCastMsg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Paths and URLs are handed on as plain strings; nothing here checks or rewrites
                // them.
                handler.onThumb(filePath, downloadUrl, broadCastMsg);
            }
        });
    }

    @Override
    public void onEditToolShow(final boolean showTool) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onEditToolShow(showTool);
            }
        });
    }

    @Override
    public void onConnectStatus(final boolean status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onConnectStatus(status);
            }
        });
    }

    @Override
    public void onUploadSlides(final String path, final String downloadUrl, final String filename, final int status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // All four upload values, the int status included, are forwarded unchanged once
                // the Runnable runs.
                handler.onUploadSlides(path, downloadUrl, filename, status);
            }
        });
    }
}
