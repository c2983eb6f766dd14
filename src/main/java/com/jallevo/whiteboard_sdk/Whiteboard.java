/*
 * Keeps one process-wide whiteboard instance behind static factory methods. create releases any
 * previous instance before it builds a new WhiteboardContent, and destroy releases the instance
 * and clears it. Both are synchronized, so two callers cannot swap the instance at the same time.
 * The abstract methods are the operations a host calls on that instance.
 */
package com.jallevo.whiteboard_sdk;

import android.content.Context;
import android.webkit.WebView;

public abstract class Whiteboard {
    private static WhiteboardContent wb;

    public static synchronized Whiteboard create(Context context, String roomId, boolean isSystemIntegrationTesting ) {
        // A null context or room ID returns null and leaves the current instance alive.
        if (context == null || roomId == null) return null;

        if (wb != null) {
            wb.release();
        }
        wb = new WhiteboardContent(context, roomId, isSystemIntegrationTesting);

        return wb;
    }

    public static synchronized void destroy() {
        if (wb != null) {
            wb.release();
            wb = null;
        }
    }

    public abstract void start();

    public abstract WebView createWhiteboardView();

    public abstract void reSizeView();

    public abstract void setEventHandler(WhiteboardEventHandler cb);

    public abstract void setEditable(boolean b);

    public abstract void startBlankWhiteboard();

    public abstract void startImageWhiteboard();

    public abstract void uploadImages(String pathsArray);

    public abstract void startPage(String result);

    public abstract void stopWhiteboard();
}
