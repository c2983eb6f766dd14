/*
 * Declares the events reported back to the application, covering registration, incoming calls,
 * remote descriptions, presentation frames, chat, room connection, conference state, participants,
 * hand raising, recording, live streaming, PIN requests and network quality. Most payloads arrive
 * as strings, several of them named as JSON, with numeric codes as long and presentation frames as
 * raw bytes.
 */
package belvelix;

/**
 * Receiver for signalling events, passed to Signalling.setCallback.
 * Belvelix.proxyCallBack implements this interface with a native method for each entry.
 * Any method added or changed here needs a matching change there.
 */
public interface CallBack {
    public void onUpdataStorage(String info);
    public void onStartEventSource();
    public void onRegisterEvents(String host, long code, String info);
    public void onIncomingCall(String address, String info);
    public void onIncomingCallCancelled(String info);
    public void onRemoteDescription(String info);
    public void onContentRemoteDescription(String info);
    public void onContentConnectFailed(String info);
    public void onBypassMessage(String message);
    public void onSocketMessage(String message);
    public void onSubtitleMessage(String message);
    public void onPresentationStart(String resolution, String info);
    public void onPresentationFrame(byte[] bytes);
    public void onPresentationStop();
    public void onMessageReceived(String id, String account, String message);
    public void onMessageSendStatus(String reason, boolean status);
    public void onConnectToRoom(String roomName, long code, long status);
    public void onConnectFailed(long code, String info);
    public void onCallDisconnected(long reason, String error);
    public void onConferenceStarted(boolean bool);
    public void onConferenceLock(boolean bool);
    public void onConferenceGuestsMute(boolean bool);
    public void onConferenceLayout(String layoutName, String info);
    // Participant events
    public void onParticipantAdd(String participantJson);
    public void onParticipantUpdate(String participantJson);
    public void onParticipantStage(String participantId, boolean onStage);
    public void onParticipantDelete(String participantId);
    public void onParticipantTransfer(String errorMessage);
    public void onHandsUpList(String handsUpListJson);
    // Conference control failure
    public void onConferenceControlFailed(String op, long code, String message);
    public void onRecordStart(String recordId, String userId);
    public void onRecordStop();
    // Record control failure
    public void onRecordCtrlFail(String op, long code);
    /**
     * Reports outcome and error details in one call, with code and errorMessage alongside recordId
     * and rtmpAddress; onLiveCtrlFail is a separate failure event.
     */
    public void onLiveStart(long code, String recordId, String rtmpAddress, String errorMessage, String userId);
    public void onLiveStop();
    public void onGetLiveList(String liveListJson);
    // Live control failure
    public void onLiveCtrlFail(String op, long code);
    public void onRequestPin(String message);
    /**
     * Takes no arguments, so the handler gets no detail about the network condition.
     */
    public void onBadNetwork();
}
