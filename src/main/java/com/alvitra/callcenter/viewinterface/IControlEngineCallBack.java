/*
 * Declares the callbacks a view receives from the control engine for conference, messaging,
 * live-stream, recording and permission events. Its signatures carry app entity types such as
 * MessageBean, ParticipantBean and LiveStreamBean, and lists of participant ids, where the SDK
 * handler wrappers in this package pass plain strings.
 */
package com.alvitra.callcenter.viewinterface;

import com.alvitra.callcenter.entity.LiveStreamBean;
import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.callcenter.entity.ParticipantBean;

import java.util.ArrayList;
import java.util.List;

public interface IControlEngineCallBack {

    /**
     * Receives the raised-hand participants twice, once as a list of ids and once as a list of
     * ParticipantBean objects.
     */
    void onHandsUpList(List<String> particIds, List<ParticipantBean> participants);

    void onMessageReceive(MessageBean receivedMsg);

    void onConferenceAllGuestsMute(boolean isMuted);

    void onConferenceLayout(List<String> particIds, String layout);

    void onConferenceLock(boolean isLock);

    void onConferenceRoleChange(String reason);

    void onParticipantTransfer(String userId);

    void onLiveStart(Long particId, Long livePartId, Long liveOwnerId, String name, String password);

    void onLiveStop();

    void onLiveCtrlFail(String reason, int code);

    void onRequestLiveList(ArrayList<LiveStreamBean> resp);

    void onPermissionMuteMicrophone(boolean mute, boolean permanentlyMute);

    void onPermissionMuteCamera(boolean mute, boolean permanentlyMute);

    void onRecordStart(Long particId);

    void onRecordStop();

    void onRecordCtrlFail(String reason, int code);

    void onMessageSendStatus(String msgId, boolean success);

    void onConferenceStarted(boolean isStarted);

    /**
     * Carries a request id alongside the reason and message, so an implementer can tie the failure
     * to the request that caused it.
     */
    void onConferenceControlFailed(String reason, long reqId, String errorMessage);
}
