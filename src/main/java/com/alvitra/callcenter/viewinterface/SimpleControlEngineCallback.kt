/*
 * Supplies an empty body for each conference, message, permission, hands-up, recording and
 * live-stream event of IControlEngineCallBack, so a subclass overrides only the events it reacts
 * to. Because the class is open and not abstract, every abstract member of that interface must be
 * implemented here, so adding a method to the interface means adding a no-op to this class too.
 */
package com.alvitra.callcenter.viewinterface

import com.alvitra.callcenter.entity.LiveStreamBean
import com.alvitra.callcenter.entity.MessageBean
import com.alvitra.callcenter.entity.ParticipantBean

open class SimpleControlEngineCallback: IControlEngineCallBack {
    override fun onConferenceLock(isLocked: Boolean) {}
    override fun onConferenceAllGuestsMute(isMuted: Boolean) {}
    override fun onConferenceStarted(isStartNow: Boolean) {}
    override fun onConferenceRoleChange(role: String) {}
    override fun onConferenceControlFailed(requestID: String, errorCode: Long, errorMessage: String) {}
    override fun onConferenceLayout(linkIds: List<String>, layout: String) {}
    override fun onParticipantTransfer(linkId: String) {}
    override fun onMessageReceive(message: MessageBean) {}
    override fun onMessageSendStatus(uuid: String, isSendOk: Boolean) {}
    override fun onPermissionMuteMicrophone(muted: Boolean, isEnable: Boolean) {}
    override fun onPermissionMuteCamera(muted: Boolean, isEnable: Boolean) {}
    override fun onHandsUpList(allList: MutableList<String>, newList: MutableList<ParticipantBean>) {}
    /**
     * The start time is nullable, so an override has to cope with a start event that carries no
     * time.
     */
    override fun onRecordStart(time: Long?) {}
    override fun onRecordStop() {}
    override fun onRecordCtrlFail(method: String, errorCode: Int) {}
    override fun onLiveStart(
            code: Long?,
            startTime: Long?,
            endTime: Long?,
            bookId: String?,
            liveId: String?
    ) {
    }
    override fun onLiveStop() {}
    override fun onLiveCtrlFail(method: String, errorCode: Int) {}
    override fun onRequestLiveList(data: ArrayList<LiveStreamBean>?) {}
}
