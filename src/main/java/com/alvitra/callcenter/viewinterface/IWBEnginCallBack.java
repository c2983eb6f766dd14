/*
 * Declares the four whiteboard callbacks. onShareUploadState passes total, failed and index as
 * plain ints, and the interface itself enforces no range on them.
 */
package com.alvitra.callcenter.viewinterface;

/** What ConferencePresenter reports about whiteboard and image sharing. */
public interface IWBEnginCallBack {

    enum SHARE_UPLOAD_STATE {
        UPLOAD_STATE_SUCCESS, UPLOAD_STATE_FAILED, UPLOAD_STATE_FINISHED
    }

    void onShareUploadState(SHARE_UPLOAD_STATE state, int total, int failed, int index);

    void onStartWhiteboard(boolean isMine, String status, String ownerName);

    void onStopWhiteboard();

    void onEditToolShow(boolean show);
}
