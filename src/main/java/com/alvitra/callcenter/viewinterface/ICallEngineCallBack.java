package com.alvitra.callcenter.viewinterface;

import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.ParticipantBean;

/** What ConferencePresenter reports about the call to the in-call screen. */
public interface ICallEngineCallBack {

    enum ACTION_PARTICIPANT {
        ACTION_ADD, ACTION_DELETE, ACTION_UPDATE
    }

    void onConnect();

    void onConnectFailed(int code, String reason);

    /** pinType 11, 12 or 13, as ConferencePresenter derives it from the SDK's request. */
    void onRequestPin(int pinType);

    void onDisconnect(int code, String reason);

    void onBadNetwork();

    void onConnectionStatsReady(String statsJson, ConferenceStatusBean statusBean);

    void onConnectionStatsChanged(ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level);

    /** "toast" or "dialog" when the network stays bad. */
    void showTips(String type);

    void onCallTypeChanged(String callType);

    void onAudioOutputDataCallBack(byte[] bytes, int size);

    void onAudioInputDataCallBack(byte[] bytes, int size);

    void onSubtitleMessage(String message);

    void onBypassMessage(String message);

    void onPresentation(boolean start);

    void onJoinMeeting();

    void onPartListChanged(ACTION_PARTICIPANT action, ParticipantBean bean);
}
