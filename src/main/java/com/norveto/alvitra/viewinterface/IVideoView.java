package com.norveto.alvitra.viewinterface;

import android.view.View;

import java.util.ArrayList;

/**
 * The in-call screen as VideoViewPresenter drives it: the web-client conference events (the
 * String[] arguments are the event's raw arguments), sharing, whiteboard and toolbar updates.
 */
public interface IVideoView {

    void showToast(String message);

    void onSetup(boolean isReconnect, boolean psdStyle);

    void onConnect(boolean isReconnect);

    void onConnectError(String error, boolean psdStyle);

    void onCallTransfer(String[] args);

    void onUuid(String[] args);

    void onStatus(String[] args);

    void onToken(String selfToken);

    void onTokenCanShare(boolean canShare);

    void onSwitch();

    void onClose();

    void onTerminate();

    void onQuitConference();

    void onConferenceUpdate();

    void onLockConference(boolean isLockConference);

    void onMuteAllGuests(boolean isMuteAll);

    void onMuteVideo(boolean isMute);

    void onSetMuteText(boolean isMute);

    void onLayoutUpdate(String view);

    void onPollingMessage(String mainScreenJson);

    void onGetLayoutControlLock(boolean isLocked, String uuid, String mainScreenJson);

    void onMessageData(ArrayList<String> list);

    void onRosterList(String[] args);

    void onParticipantCreate(String[] args);

    void onParticipantUpdate(String[] args);

    void onParticipantDelete(String[] args);

    void onChatMessage(String[] args);

    void onCreateWebview(View webView);

    void onCreateWB();

    void onQuitWhiteBoard();

    void onSetEdit(boolean editable);

    void onResizeWhiteboard(boolean isResize);

    void onUploadFiles();

    void onUploadImg();

    void onResetShareImage();

    void onGetImageScale(float scale);

    void onScaleMode(boolean isScale, float width, float height);

    void onResetSelfTimer();

    void onResetToolTimer();
}
