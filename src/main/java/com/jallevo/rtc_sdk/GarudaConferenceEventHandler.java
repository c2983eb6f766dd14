package com.jallevo.rtc_sdk;

import java.util.List;

/**
 * Conference events of a call: role, lock, mutes, layout, participants, chat, hands up, live and
 * recording. Every callback is optional and does nothing unless overridden; the engine keeps a
 * default instance until setConferenceEventHandler replaces it.
 */
public abstract class GarudaConferenceEventHandler {
    /**
     * Occurs when this client's role is known or changes
     * @param role "HOST" or "GUEST"
     */
    public void onConferenceRoleChange(String role) {}

    public void onConferenceLock(boolean isLock) {}

    public void onConferenceAllGuestsMute(boolean isMuted) {}

    public void onConferenceStarted(boolean isStarted) {}

    /**
     * @param onStageParticipants uuids on stage, in layout order
     * @param layoutType layout name
     */
    public void onConferenceLayout(List<String> onStageParticipants, String layoutType) {}

    /**
     * Participant events carry the participant as JSON; delete carries the uuid.
     */
    public void onParticipantAdd(String participant) {}

    public void onParticipantUpdate(String participant) {}

    public void onParticipantDelete(String participantId) {}

    public void onParticipantStage(String participantId, boolean onStage) {}

    public void onMessageReceive(String senderId, String messageId, String message) {}

    public void onMessageSendStatus(String messageId, boolean success) {}

    public void onHandsUpList(List<String> list) {}

    /**
     * Times are milliseconds, or null when the server sent none.
     */
    public void onLiveStart(Long live, Long startTime, Long endTime, String liveId, String extra) {}

    public void onLiveStop() {}

    public void onLiveCtrlFail(String reason, long code) {}

    public void onRequestLiveList(String liveList) {}

    public void onRecordStart(Long startTime) {}

    public void onRecordStop() {}

    public void onRecordCtrlFail(String reason, long code) {}

    public void onConferenceControlFailed(String action, long code, String reason) {}
}
