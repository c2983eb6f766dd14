package com.jallevo.whiteboard_sdk;

/**
 * Whiteboard events raised by the whiteboard web app through the JS bridge.
 */
public interface WhiteboardEventHandler {
    /**
     * @param isMine whether this client owns the whiteboard
     * @param status state reported by the web app
     * @param owner participant id of the owner
     * @param mode whiteboard mode
     */
    void onStartWhiteboard(boolean isMine, String status, String owner, String mode);

    void onStopWhiteboard();

    void onThumb(String slidesId, String url, String fileName);

    void onEditToolShow(boolean show);

    void onConnectStatus(boolean connected);

    /**
     * @param state "success" or "failed"
     */
    void onUploadSlides(String state, String slidesId, String fileName, int page);
}
