/*
 * Runs one conference call for the app by wrapping an RTC engine (CallEngine), an optional
 * conference-control engine and an optional whiteboard engine behind a single process-wide
 * instance. createConferenceEngine builds the engine and attaches the handlers. The chained config
 * methods fill one shared configuration object, and makeCall reads the server version, then starts
 * or answers the call and opens a permission WebSocket. Engine, control and whiteboard callbacks
 * update shared flags (meeting, sharing, receiving, share type), the participant list and the chat
 * history, then forward to whichever UI callbacks are registered. Presentation events that arrive
 * before the meeting counts as joined are queued and replayed on connect, and resetCall clears the
 * per-call state when the call ends.
 */
package com.alvitra.callcenter.persenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.alvitra.callcenter.R;
import com.alvitra.callcenter.common.CallEnums;
import com.alvitra.callcenter.conference.CallEngine;
import com.alvitra.callcenter.conference.ControlEngine;
import com.alvitra.callcenter.conference.WBEngine;
import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.LiveStreamBean;
import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.callcenter.entity.ParticipantBean;
import com.alvitra.callcenter.entity.PexipParticipantBean;
import com.alvitra.callcenter.entity.TranslateBean;
import com.alvitra.callcenter.utils.ConferenceStatusUtils;
import com.alvitra.callcenter.viewinterface.ICallEngineCallBack;
import com.alvitra.callcenter.viewinterface.IControlEngineCallBack;
import com.alvitra.callcenter.viewinterface.IWBEnginCallBack;
import com.alvitra.callcenter.wrapper.GarudaConferenceEventHandlerWrapper;
import com.alvitra.callcenter.wrapper.GarudaEngineDiagnoseHandlerWrapper;
import com.alvitra.callcenter.wrapper.GarudaEngineEventHandlerWrapper;
import com.alvitra.callcenter.wrapper.WhiteboardEventHandlerWrapper;
import com.alvitra.skeleton.beans.UserActions;
import com.alvitra.skeleton.network.ConferenceHttpUtil;
import com.alvitra.skeleton.util.AESUtils;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.alvitra.skeleton.util.MyUtil;
import com.alvitra.skeleton.util.PengPreferences;
import com.alvitra.skeleton.util.SystemUtils;
import com.alvitra.skeleton.util.TimeTickerUtil;
import com.alvitra.skeleton.util.WebSocketUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jallevo.rtc_sdk.GarudaConferenceEventHandler;
import com.jallevo.rtc_sdk.GarudaEngine;
import com.jallevo.rtc_sdk.GarudaEngineDiagnoseLogHandler;
import com.jallevo.rtc_sdk.GarudaEngineEventHandler;
import com.jallevo.rtc_sdk.GarudaEngineLogHandler;
import com.jallevo.whiteboard_sdk.WhiteboardEventHandler;
import com.zalmezo.middleware.CameraManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferencePresenter {

    private final static String TAG = ConferencePresenter.class.getSimpleName();

    /**
     * Single shared instance. It is created by createConferenceEngine and dropped by
     * destroyConferenceEngine, so getInstance returns null before the first and after the second.
     */
    private static ConferencePresenter presenter;
    private Context context;

    private String displayName;
    private String vmr;
    private String role;
    private String userName;
    private String passWord;
    private String pin;
    private String callType;
    private String clarity;
    /**
     * Both feature flags are fixed in init. Every ControlEngine and WBEngine call below is gated
     * on them because controlEngine is only built when control is enabled and wbEngine only when
     * the whiteboard is enabled.
     */
    private boolean isControlFeatureEnabled;
    private boolean isWBFeatureEnabled;
    /**
     * The user's wanted camera and microphone state. The config methods and the mute methods set
     * them, onConnect re-applies them, onDisconnect resets them to false, and reportAVStatus reads
     * them.
     */
    private boolean muteCamera;
    private boolean muteMicrophone;
    /**
     * Host-imposed microphone mute, kept apart from the user's own choice and combined with it by
     * OR in muteMicrophoneByHost. resetCall clears it.
     */
    private boolean muteMicrophoneByHost = false;
    /**
     * Only onDisconnect writes this field, resetting it to -1. configCameraIndex writes the
     * configuration object instead.
     */
    private int cameraIndex;
    private CallEngine callEngine;
    private ControlEngine controlEngine;
    /**
     * Moves IDLE to CONNECTING on startCall or retryCall, then to PIN or CONNECTED from the
     * engine. It returns to IDLE on a failed connect or on resetCall. setConferenceStatus does not
     * check transitions.
     */
    private ConferenceStatus conferenceStatus = ConferenceStatus.CONFERENCE_STATUS_IDLE;
    private GarudaEngine.Configuration rtcConfig;
    private WBEngine wbEngine;
    /**
     * Network level from the previous stats report. isShowTips compares against it to count
     * consecutive bad reports.
     */
    private ConferenceStatusBean.CONFERENCE_STATUS_LEVEL lastLevel;
    private boolean isWhiteboardInit = false;
    /**
     * isInMeeting decides whether presentation events run at once or are queued, and it is cleared
     * while a call-type switch is pending. isJoinMeeting becomes true once, when the user's own
     * participant entry first appears outside the waiting room.
     */
    private boolean isInMeeting = false;
    private boolean isJoinMeeting = false;
    /**
     * isSharing means a local or remote whiteboard, or a local image share, is active. isReceiving
     * means a remote screen presentation is being shown. Several handlers set one of them and
     * clear the other.
     */
    private boolean isSharing = false;
    private boolean isReceiving = false;
    private ConferenceStatusUtils conferenceStatusUtils;
    /**
     * Allows at most one cloud chat-history fetch per meeting. It is reset on a failed fetch, on
     * transfer and on resetCall, so the next ecs_chat participant event can fetch again.
     */
    private AtomicBoolean isECSChatHandled = new AtomicBoolean(false);
    /**
     * Counter of consecutive bad-network stats reports used by isShowTips.
     */
    private int second = 0;
    private String customerId;
    private String productInfo;
    /**
     * Kind of share currently active, or null when nothing is shared. Stop handlers check it so
     * that one share kind does not end another.
     */
    private CallEnums.ConferenceShareType  conferenceShareType;
    private String conferenceShareInfo;
    /**
     * Template cloned for each diagnose log upload, so the shared instance is never changed by the
     * log text.
     */
    private UserActions baseUserActions;
    /**
     * domain is where diagnose logs are sent. domain2 is the host queried for cloud chat history.
     */
    private String domain;
    private String domain2;

    //cache events before connect
    private List<EventBeforeConnected> events = new LinkedList<>();

    /**
     * Presentation event that arrived before the meeting counted as joined. It holds the handler
     * to run later and the bundle to pass to it.
     */
    private static final class EventBeforeConnected {

        private final static int type_share_screen_start = 10;
        private final static int type_share_screen_stop = 11;
        private final static int type_share_blank_start = 20;
        private final static int type_share_blank_stop = 21;
        private final static int type_share_image_start = 30;
        private final static int type_share_image_stop = 31;

        private int type;
        private Bundle bundle;
        private EventHandler eventHandler;

        /**
         * Callback run during replay with the stored bundle. The presentation handlers store a
         * null bundle and ignore it.
         */
        public interface EventHandler {
            void onEvent(Bundle bundle);
        }

        EventBeforeConnected(int type, Bundle bundle, EventHandler eventHandler) {
            this.type = type;
            this.bundle = bundle;
            this.eventHandler = eventHandler;
        }

        /**
         * Equality compares only the type, so indexOf in enqueueEventBeforeConnected finds the
         * pending entry of the same type whatever its bundle or handler.
         */
        @Override
        public boolean equals(Object obj) {

            if (obj == null) {
                return false;
            }

            EventBeforeConnected e = (EventBeforeConnected) obj;

            if (e == this) {
                return true;
            }

            return e.type == this.type;
        }
    }

    /**
     * Keeps at most one pending event per type. A newer event of the same type replaces the older
     * one and moves to the end of the queue. Example: screen start, screen stop, screen start
     * leaves [stop, start (the later one)], so the replay runs stop and then start.
     */
    private void enqueueEventBeforeConnected(int type, Bundle bundle, EventBeforeConnected.EventHandler eventHandler) {

        CustomLogUtil.e(TAG, "enqueueEventBeforeConnected type = " + type);

        EventBeforeConnected event = new EventBeforeConnected(type, bundle, eventHandler);

        int idx = events.indexOf(event);
        if (idx == -1) {
            events.add(event);
        } else {
            events.remove(idx);
            events.add(event);
        }
    }

    /**
     * Takes the oldest pending event, first in first out. It returns null once the list is empty,
     * which ends the replay loops in the connect handlers.
     */
    private EventBeforeConnected dequeueEventBeforeConnected() {
        if (events.size() > 0) {
            return events.remove(0);
        }
        return null;
    }

    /**
     * Forwards each engine diagnose line to the server as "tag/severity/message". It sends nothing
     * until both the base user actions and the domain have been configured.
     */
    private GarudaEngineDiagnoseLogHandler diagonseLogHandler = new GarudaEngineDiagnoseHandlerWrapper(new GarudaEngineDiagnoseLogHandler() {
        @Override
        public void onLogMessage(String tag, String severity, String message) {
            if((baseUserActions != null) && (!TextUtils.isEmpty(domain))) {
                UserActions userActions = baseUserActions.makeClone();
                userActions.log = tag+"/"+severity+"/"+message;
                ConferenceHttpUtil.sendConferenceErrorLog(domain, userActions);
            }
        }
    });

    /**
     * Event sink for the separate translation channel. In audio mode 1 this channel's connect
     * marks the meeting joined and replays the queued events. In any other mode it only moves
     * playback between the main and translation speakers.
     */
    private GarudaEngineEventHandler translateCallHandler = new GarudaEngineEventHandlerWrapper(new GarudaEngineEventHandler() {

        @Override
        public void onConnect() {

            // In mode 1 the main channel's onConnect skips setting isInMeeting, so the connect of
            // this channel sets it instead.
            if (getCurrentAudioMode() == 1) {
                isInMeeting = true;
            }
            isInTranslation = true;
            // Outside mode 1, joining translation silences the main channel and plays the
            // translation channel at full volume.
            if(getCurrentAudioMode() != 1) {
                muteMainChannelSpeaker(true);
                muteTranslateChannelSpeaker(false);
                setTranslateChannelVolume(1.0);
            }
            if (translateEngineCallback != null) {
                translateEngineCallback.onConnect();
            }

            // Replays queued presentation events in arrival order; the main channel's onConnect
            // does this outside mode 1.
            if(getCurrentAudioMode() == 1) {
                while (true) {
                    EventBeforeConnected ev = dequeueEventBeforeConnected();
                    if (ev == null) {
                        break;
                    }
                    ev.eventHandler.onEvent(ev.bundle);
                }
            }
        }

        // A failed translation connect restores the main channel at full volume with translation
        // muted, and clears the translation state so getIsInTranslation and getCurTranslateVmr
        // report no translation.
        @Override
        public void onConnectFailed(int code, String reason) {
            isInTranslation = false;
            curTranslateVmr = "";
            if(getCurrentAudioMode() != 1) {
                muteMainChannelSpeaker(false);
                muteTranslateChannelSpeaker(true);
                setMainChannelVolume(1.0);
            }
            if (translateEngineCallback != null) {
                translateEngineCallback.onConnectFailed(code, reason);
            }
        }

        @Override
        public void onRequestPin(String reason) {
            CustomLogUtil.e(TAG, "onRequestPin s = " + reason);

            if(getCurrentAudioMode() != 1) {
                muteMainChannelSpeaker(false);
                muteTranslateChannelSpeaker(true);
                setMainChannelVolume(1.0);
            }
            // Maps the server's pin requirement to a code: "BOTH" gives 11, "HOST" gives 12, and
            // anything else, null included, gives 13. The literal-first equals makes a null reason
            // fall through to 13.
            int pinType = 13;
            if ("BOTH".equals(reason)) {
                pinType = 11;
            } else if ("HOST".equals(reason)) {
                pinType = 12;
            }
            if (translateEngineCallback != null) {
                translateEngineCallback.onRequestPin(pinType);
            }
        }

        // Same audio restore as a failed connect, so losing translation always brings the main
        // channel back.
        @Override
        public void onDisconnect(int code, String reason) {
            isInTranslation = false;
            curTranslateVmr = "";
            if(getCurrentAudioMode() != 1) {
                muteMainChannelSpeaker(false);
                muteTranslateChannelSpeaker(true);
                setMainChannelVolume(1.0);
            }

            if (translateEngineCallback != null) {
                translateEngineCallback.onDisconnect(code, reason);
            }
        }

        // This channel ignores presentation and call-type events; the main channel's handler deals
        // with those.
        @Override
        public void onPresentationStart() {

        }

        @Override
        public void onPresentationStop() {

        }

        @Override
        public void onCallTypeChanged(String type) {
        }
    });

    /**
     * Event sink for the main call. It updates the shared call state and forwards each event to
     * callEngineCallBack when one is registered.
     */
    private GarudaEngineEventHandler callHandler = new GarudaEngineEventHandlerWrapper(new GarudaEngineEventHandler() {

        // The call was moved to another vmr. The steps stop any received presentation and the
        // translation channel, clear the chat history and participant list, allow chat history to
        // be fetched again, and reconnect the permission socket.
        @Override
        public void onTransfer(String vmr) {
            super.onTransfer(vmr);
            CustomLogUtil.i(TAG, "onParticipantTransfer alia = " + vmr);
            handlePresentationStop();
            stopTranslateChannel();
            isECSChatHandled.set(false);
            chatMessages.clear();

            if(participantBeanList != null){
                participantBeanList.clear();
            }
            // 延迟2秒重新连接权限服务
            Observable.timer(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(e -> startPermissionWss());

            // Assigned before the two-second timer fires, so the init message sent by the
            // restarted permission socket carries the new vmr.
            ConferencePresenter.this.vmr = vmr;
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onParticipantTransfer(vmr);
            }
        }

        // Raw socket messages are handled only when they are participantsInfo_ refresh requests;
        // the handled flag returned is not used.
        @Override
        public void onSocketMessage(String message) {
            parseRefreshAllClientsEvent(message);
        }

        @Override
        public void onBypassMessage(String message) {
            super.onBypassMessage(message);
            if(callEngineCallBack != null){
                callEngineCallBack.onBypassMessage(message);
            }
        }

        // Marks the call connected, starts the whiteboard engine created in startCall (except on
        // "control" calls), notifies the UI, replays the queued events outside mode 1, then pushes
        // the current mute states.
        @Override
        public void onConnect() {
            CustomLogUtil.e("28850949","onConnect");
            setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_CONNECTED);

            if (getCurrentAudioMode() != 1) {
                isInMeeting = true;
            }
            if (isWBFeatureEnabled && (!"control".equals(callType))) {
                if (wbEngine != null) {
                    wbEngine.startEngine();
                }
            }

            if (callEngineCallBack != null) {
                callEngineCallBack.onConnect();
            }

            if(getCurrentAudioMode() != 1) {
                while (true) {
                    EventBeforeConnected ev = dequeueEventBeforeConnected();
                    if (ev == null) {
                        break;
                    }
                    ev.eventHandler.onEvent(ev.bundle);
                }
            }

            // Re-applies mute choices made while connecting. Each call also runs reportAVStatus,
            // so the participant's AV status is announced right after joining.
            muteMicrophone(muteMicrophone);
            muteCamera(muteCamera);
        }

        // Unlike onDisconnect, this keeps vmr, callType and pin, so only the status and
        // isInMeeting change.
        @Override
        public void onConnectFailed(int errorCode, String reason) {
            CustomLogUtil.e("28850949","onConnectFailed errorCode = " + errorCode + ",reason = " + reason);
            setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_IDLE);
            isInMeeting = false;
            if (callEngineCallBack != null) {
                callEngineCallBack.onConnectFailed(errorCode, reason);
            }
        }

        // Same pin-code mapping as the translation channel. The PIN status tells the UI to ask for
        // a code and then call retryCall.
        @Override
        public void onRequestPin(String required) {
            CustomLogUtil.e("28850949","onRequestPin required = " + required);
            int pinType = 13;
            if ("BOTH".equals(required)) {
                pinType = 11;
            } else if ("HOST".equals(required)) {
                pinType = 12;
            }
            setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_PIN);
            if (callEngineCallBack != null) {
                callEngineCallBack.onRequestPin(pinType);
            }
        }

        // Before the meeting counts as joined, the start is queued. A later start replaces an
        // earlier pending one, so the start runs at most once on replay.
        @Override
        public void onPresentationStart() {

            if (isInMeeting) {
                handlePresentationStart();
            } else {
                enqueueEventBeforeConnected(EventBeforeConnected.type_share_screen_start, null, new EventBeforeConnected.EventHandler() {
                    @Override
                    public void onEvent(Bundle bundle) {
                        handlePresentationStart();
                    }
                });
            }
        }

        // Queued the same way as a start. The two events have different types, so a pending start
        // and stop are both kept in the order they last arrived.
        @Override
        public void onPresentationStop() {
            if (isInMeeting) {
                handlePresentationStop();
            } else {
                enqueueEventBeforeConnected(EventBeforeConnected.type_share_screen_stop, null, new EventBeforeConnected.EventHandler() {
                    @Override
                    public void onEvent(Bundle bundle) {
                        handlePresentationStop();
                    }
                });
            }
        }

        // Clears every per-call parameter, then runs resetCall before notifying the UI, so the
        // callback already sees the IDLE status and empty lists.
        @Override
        public void onDisconnect(int code, String reason) {
            CustomLogUtil.d(TAG, "onDisconnect code = " + code + ",reason = " + reason);

            vmr = null;
            callType = null;
            pin = null;
            displayName = null;
            muteCamera = false;
            muteMicrophone = false;
            cameraIndex = -1;
            customerId = null;
            productInfo = null;
            clarity = null;
            resetCall();
            if (callEngineCallBack != null) {
                callEngineCallBack.onDisconnect(code, reason);
            }
        }

        // Only logged and forwarded; no state changes.
        @Override
        public void onBadNetwork() {

            CustomLogUtil.w(TAG, "bad network");

            if (callEngineCallBack != null) {
                callEngineCallBack.onBadNetwork();
            }
        }

        // Stats that fail to parse are dropped. The tips counter only advances while a callback is
        // registered, because isShowTips is called inside that check.
        @Override
        public void onConnectionStatsReady(String statsJson) {
            ConferenceStatusBean conferenceStatusBean = conferenceStatusUtils.parseInfo(statsJson);
            if (conferenceStatusBean != null) {
                if (callEngineCallBack != null) {
                    callEngineCallBack.onConnectionStatsReady(statsJson, conferenceStatusBean);
                    callEngineCallBack.onConnectionStatsChanged(conferenceStatusBean.getConferenceStatusLevel());
                    isShowTips(conferenceStatusBean.getConferenceStatusLevel());
                }
            }
        }

        @Override
        public void onLogMessage(String tag, String severity, String message) {
            CustomLogUtil.d(TAG + "---" + tag, message);
        }

        // toggleCallType clears isInMeeting when it asks for a switch. This sets it back once the
        // switch is reported, so presentation events that arrive in between are queued.
        @Override
        public void onCallTypeChanged(final String type) {
            CustomLogUtil.d(TAG, "onCallTypeChanged from " + callType + " to " + type);
            callType = type;
            isInMeeting = true;

            if (callEngineCallBack != null) {
                callEngineCallBack.onCallTypeChanged(callType);
            }
        }

        // Audio frames are passed straight through with their size and are not copied.
        @Override
        public void onAudioOutputData(byte[] bytes, int size) {
            if (callEngineCallBack != null) {
                callEngineCallBack.onAudioOutputDataCallBack(bytes, size);
            }
        }

        @Override
        public void onAudioInputData(byte[] bytes, int size) {
            if (callEngineCallBack != null) {
                callEngineCallBack.onAudioInputDataCallBack(bytes, size);
            }
        }

        @Override
        public void onSubtitleMessage(String message) {   // 字幕接口回调
            if (callEngineCallBack != null) {
                callEngineCallBack.onSubtitleMessage(message);
            }
        }
    });

    /**
     * isInTranslation becomes true only when the translation channel connects. It is cleared on
     * failure, on disconnect, in stopTranslateChannel and in resetCall.
     */
    private boolean isInTranslation = false;
    /**
     * The vmr passed to startTranslateChannel, or "" when no translation is requested.
     */
    private String curTranslateVmr = "";
    private ICallEngineCallBack translateEngineCallback;

    /**
     * Cache of the translation channels last fetched. requestAvailableTranslateChannels replaces
     * its contents and releaseAll sets it to null.
     */
    private List<TranslateBean> translateBeanList = new ArrayList<>();

    /**
     * A remote screen presentation began. Any local whiteboard is stopped and the share type
     * becomes screen share, so a later whiteboard stop does not end this presentation.
     */
    private void handlePresentationStart() {
        CustomLogUtil.i(TAG, "handlePresentationStart isReceiving true");
        isReceiving = true;
        isSharing = false;
        if (isWBFeatureEnabled && (wbEngine != null)) {
            wbEngine.stopWhiteboard();
        }
        conferenceShareType = CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_SCREEN_SHARE;
        if (callEngineCallBack != null) {
            callEngineCallBack.onPresentation(true);
        }
    }

    /**
     * The UI is told only when the active share is a screen share. A stop that arrives after a
     * whiteboard or image share has replaced it leaves that share alone, though isReceiving is
     * still cleared.
     */
    private void handlePresentationStop() {
        CustomLogUtil.i(TAG, "handlePresentationStop isReceiving false");
        isReceiving = false;
        if (conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_SCREEN_SHARE) {
            conferenceShareType = null;
            if (callEngineCallBack != null) {
                callEngineCallBack.onPresentation(false);
            }
        }
    }

    public List<ParticipantBean> getParticipantBeanList(){
        return participantBeanList;
    }
    public String getCurTranslateVmr() {
        return curTranslateVmr;
    }

    public boolean getIsInTranslation() {
        return isInTranslation;
    }

    /**
     * The counter rises on each report and drops to 0 whenever the level is not bad or differs
     * from the last one. With six bad reports in a row: the first finds lastLevel different and
     * resets to 0, the next ones reach 1, 2, 3, 4, and the sixth reaches 5 and shows the toast. On
     * video calls the 21st bad report reaches 20 and shows the dialog. Each fires once per streak.
     */
    private void isShowTips(ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level) {
        second++;
        if ((level == ConferenceStatusBean.CONFERENCE_STATUS_LEVEL.LEVEL_BAD) && lastLevel == level) {
            if (second == 5) {
                callEngineCallBack.showTips("toast");
            } else if (("video".equals(callType)) && (second == 20)) {
                callEngineCallBack.showTips("dialog");
            }
        } else {
            second = 0;
        }
        lastLevel = level;
    }

    /**
     * request translate channel list
     * @param domain
     * @param channelNumber
     * @param onAvailableTranslateChannels
     */

    public void requestAvailableTranslateChannels(String domain, String channelNumber, final OnAvailableTranslateChannels onAvailableTranslateChannels) {
        // On success the cached list is emptied and refilled from the JSON array, and the cached
        // list itself is handed to the listener. On failure the cache is left as it was.
        ConferenceHttpUtil.requestTranslateChannel(domain, channelNumber, new ConferenceHttpUtil.OnConferenceResult() {
            @Override
            public void onSuccess(String json) {
                List<TranslateBean> channels = new Gson().fromJson(json, new TypeToken<List<TranslateBean>>(){}.getType());
                translateBeanList.clear();
                translateBeanList.addAll(channels);

                if (onAvailableTranslateChannels != null) {
                    onAvailableTranslateChannels.onAvailableTranslateChannels(translateBeanList);
                }
            }

            @Override
            public void onFailed(int errCode) {
                if (onAvailableTranslateChannels != null) {
                    onAvailableTranslateChannels.onError(errCode);
                }
            }
        });
    }

    public void clearTranslateChannels() {
        translateBeanList.clear();
    }

    /**
     * Returns the cached list itself rather than a copy, so a later request or reset changes what
     * the caller holds.
     */
    public List<TranslateBean> getTranslateList() {
        return translateBeanList;
    }

    public String getConferenceShareInfo() {
        return conferenceShareInfo;
    }

    /**
     * 请求获取会议共享信息
     * @param domain
     * @param number
     * @param times
     * @param listener
     */
    public void requestConferenceShareInfo(String domain, final String number, int times, final OnConferenceShareInfoListener listener) {
        ConferenceHttpUtil.requestConferenceShareInfo(domain, number, times, new ConferenceHttpUtil.OnConferenceResult() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String shortUrl = jsonObject.optString("shortURL");
                    String guestPin = jsonObject.optString("guestPassword");
                    String webUrl = jsonObject.optString("webUrl");
                    if (webUrl != null && (!webUrl.startsWith("http"))) {
                        webUrl = "https://" + webUrl;
                    }
                    if (TextUtils.isEmpty(guestPin)) {
                        guestPin = context.getString(R.string.conference_detail_info_message_guest_no_pwd);
                    }
                    conferenceShareInfo = context.getString(R.string.share_template_in_meeting, shortUrl, webUrl, number, guestPin, number, guestPin, number, guestPin);
                    if (listener != null) {
                        listener.onReceiveConferenceShareInfo(conferenceShareInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    conferenceShareInfo = null;
                    if (listener != null) {
                        listener.onReceiveConferenceShareInfo(null);
                    }
                }
            }

            @Override
            public void onFailed(int errCode) {
                conferenceShareInfo = null;
                if (listener != null) {
                    listener.onReceiveConferenceShareInfo(null);
                }
            }
        });
    }

    /**
     * Results of requestAvailableTranslateChannels. onError receives the HTTP layer's error code.
     */
    public interface OnAvailableTranslateChannels {
        public void onAvailableTranslateChannels(List<TranslateBean> translateBeanList);

        public void onError(int errorCode);
    }

    /**
     * Receives the built share text, or null when the request or the parse failed.
     */
    public interface OnConferenceShareInfoListener {
        public void onReceiveConferenceShareInfo(String shareInfo);
    }


    /**
     * Callback for translation-channel events, separate from the main call's callback.
     */
    public void setTranslateEngineCallBack(ICallEngineCallBack iCallEngineCallBack) {
        this.translateEngineCallback = iCallEngineCallBack;
    }

    public void setCallEngineCallBack(ICallEngineCallBack iCallEngineCallBack) {
        this.callEngineCallBack = iCallEngineCallBack;
    }


    private ICallEngineCallBack callEngineCallBack;

    public void setControlEngineCallBack(IControlEngineCallBack iControlEngineCallBack) {
        this.controlEngineCallBack = iControlEngineCallBack;
    }

    public void setWBEngineCallBack(IWBEnginCallBack iwbEnginCallBack) {
        this.wbEngineCallBack = iwbEnginCallBack;
    }

    private IControlEngineCallBack controlEngineCallBack;
    private IWBEnginCallBack wbEngineCallBack;

    public boolean isWhiteboardInit() {
        return isWhiteboardInit;
    }

    /**
     * Returns null before createConferenceEngine and after destroyConferenceEngine.
     */
    public static ConferencePresenter getInstance() {
        return presenter;
    }

    /**
     * Create instance
     */
    public static void createConferenceEngine(Context context, boolean isControlFeatureEnabled, boolean isWBFeatureEnabled) {
        if (presenter == null) {
            synchronized (ConferencePresenter.class) {
                presenter = new ConferencePresenter();
            }
        }
        presenter.init(context, isControlFeatureEnabled, isWBFeatureEnabled);
    }

    /**
     * Destroy conference engine
     */
    public static void destroyConferenceEngine() {
        if (getInstance() != null) {
            getInstance().releaseAll();
            presenter = null;
        }
    }

    private List<ParticipantBean> participantBeanList;

    /**
     * Destroys all three engines, drops the UI callbacks, nulls the participant and translation
     * lists, and stops polling. The instance is meant to be discarded afterwards.
     */
    private void releaseAll() {
        if (null != callEngine) {
            callEngine.destroyEngine();
        }
        if (null != wbEngine) {
            wbEngine.destroyEngine();
        }
        if (null != controlEngine) {
            controlEngine.destroyEngine();
        }
        callEngineCallBack = null;
        controlEngineCallBack = null;
        wbEngineCallBack = null;
        if (participantBeanList != null) {
            participantBeanList.clear();
            participantBeanList = null;
        }
        isInTranslation = false;
        if (translateBeanList != null) {
            translateBeanList.clear();
            translateBeanList = null;
        }
        resetPolling();
    }

    /**
     * The configuration object is built before the engine is created so that setConfig hands it a
     * complete set. The same engine object backs both CallEngine and, when enabled, ControlEngine,
     * and handlers are attached before any call starts.
     */
    private void init(Context context, boolean isControlFeatureEnabled, boolean isWBFeatureEnabled) {
        this.context = context;
        this.isControlFeatureEnabled = isControlFeatureEnabled;
        this.isWBFeatureEnabled = isWBFeatureEnabled;
        if (SystemUtils.getVHDCameraZoomSupport()) {
            vhdCameraManager = CameraManager.getInstance();
        }
        conferenceStatusUtils = new ConferenceStatusUtils();
        participantBeanList = new ArrayList<>();
        rtcConfig = new GarudaEngine.Configuration();

        rtcConfig.customerId = "YOUR_CUSTOMER_ID";
        rtcConfig.enableBuiltInAudioProcess = false;
        // The mirror preference is read as true when it has never been stored.
        boolean isMirror = PengPreferences.getInstance().getBooleanData("mirror", true);
        configLocalRendererMirror(isMirror);

        if (null != callEngine) {
            callEngine.destroyEngine();
        }
        // callHandler receives the main call events and controlHandler the conference-control
        // events.
        GarudaEngine engine = GarudaEngine.create(context, callHandler);

        engine.setConferenceEventHandler(controlHandler);

        engine.setDiagnoseLogEventHandler(diagonseLogHandler);

        engine.setConfig(rtcConfig);

        // Maps engine log severities "E", "V" and "W" to the matching log levels. "D" and any
        // other letter go to debug.
        engine.setLogEventHandler(new GarudaEngineLogHandler() {
            @Override
            public void onLogMessage(String tag, String severity, String message) {
                switch (severity) {
                    case "E":
                        CustomLogUtil.e(tag, message);
                        break;
                    case "V":
                        CustomLogUtil.v(tag, message);
                        break;
                    case "W":
                        CustomLogUtil.w(tag, message);
                        break;
                    case "D":
                    default:
                        CustomLogUtil.d(tag, message);
                        break;
                }
            }
        });
        callEngine = new CallEngine(engine);
        CustomLogUtil.d(TAG, "context: " + context + ",  CallEngine:" + callEngine);
        // controlEngine stays null when control is disabled, which is why every control method
        // checks the flag first.
        if (isControlFeatureEnabled) {
            controlEngine = new ControlEngine(engine);
        }
    }

    /**
     * The config methods return this so they can be chained. Apart from the domain and user-action
     * setters, they write the shared configuration object, which takes effect on the next
     * startCall, answerCall or setConfig.
     */
    public ConferencePresenter configBaseUserAction(UserActions baseUserActions) {
        this.baseUserActions = baseUserActions;
        return this;
    }

    public ConferencePresenter configDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public ConferencePresenter configDomain2(String domain2) {
        this.domain2 = domain2;
        return this;
    }

    public ConferencePresenter configSystemIntegrationTesting(boolean systemIntegrationTesting) {
        rtcConfig.isSystemIntegrationTesting = systemIntegrationTesting;
        return this;
    }

    /**
     * The name is kept both in the configuration and locally, where the permission socket messages
     * use it as sender.
     */
    public ConferencePresenter configDisplayName(String displayName) {
        this.displayName = displayName;
        rtcConfig.displayname = displayName;
        return this;
    }

    /**
     * makeCall overwrites this flag from the server version before it starts or answers a call.
     */
    public ConferencePresenter configPexipNewApi(boolean newApi) {
        rtcConfig.isPexipNewApi = newApi;
        return this;
    }

    public ConferencePresenter configBuiltInAudioProcess(boolean enableBuiltInAudioProcess) {
        rtcConfig.enableBuiltInAudioProcess = enableBuiltInAudioProcess;
        return this;
    }

    public ConferencePresenter configStandbyIps(List<String> standbyIps) {
        rtcConfig.StandbyIP = standbyIps;
        return this;
    }

    /**
     * Kept in both places: the configuration applies it when the call starts and the field lets
     * onConnect re-apply it.
     */
    public ConferencePresenter configMuteCamera(boolean muteCamera) {
        rtcConfig.muteCamera = muteCamera;
        this.muteCamera = muteCamera;
        return this;
    }

    public ConferencePresenter configMuteMicrophone(boolean muteMicrophone) {
        rtcConfig.muteMicrophone = muteMicrophone;
        this.muteMicrophone = muteMicrophone;
        return this;
    }

    /**
     * Only the configuration is set; the cameraIndex field is not touched.
     */
    public ConferencePresenter configCameraIndex(int cameraIndex) {

        rtcConfig.cameraIndex = cameraIndex;
        return this;
    }

    public ConferencePresenter configCustomerId(String customerId) {
        rtcConfig.customerId = customerId;
        return this;
    }

    /**
     * The version comes before the device and a trailing slash is kept: package "a.b", device
     * "Pad", version "1.2" give "Android/a.b/1.2/Pad/".
     */
    public ConferencePresenter configProductInfo(String packageName, String deviceName, String versionName) {
        rtcConfig.productInfo = "Android/" + packageName + "/" + versionName + "/" + deviceName + "/";
        return this;
    }

    /**
     * Only the configuration is set; the clarity field is not touched.
     */
    public ConferencePresenter configClarity(String clarity,boolean enableHD1080P) {
        rtcConfig.clarity = clarity;
        rtcConfig.enableHD1080P = enableHD1080P;
        return this;
    }

    /**
     * getCurrentAudioMode reads this value back. Mode 1 makes the translation channel's connect,
     * not the main one's, mark the meeting joined and replay queued events.
     */
    public ConferencePresenter configMode(int mode) {
        rtcConfig.mode = mode;
        return this;
    }

    public ConferencePresenter configLocalRendererMirror(boolean mirror) {
        rtcConfig.enableLocalRendererMirror = mirror;
        return this;
    }

    public ConferencePresenter configDefaultImage(Bitmap bitmap) {
        rtcConfig.defaultImage = bitmap;
        return this;
    }

    public ConferencePresenter configHdmiInSourceIndex(int hdmiInSourceIndex) {
        rtcConfig.hdmiInSourceIndex = hdmiInSourceIndex;
        return this;
    }

    /**
     * Pushes the current configuration to the engine without starting a call.
     */
    public void setConfig() {
        callEngine.setConfig(rtcConfig);
    }

    /**
     * Returns -1 when no configuration exists yet.
     */
    public int getCurrentAudioMode() {
        return rtcConfig != null ? rtcConfig.mode : -1;
    }

    /**
     * curTranslateVmr is set at once, but isInTranslation only becomes true when the translation
     * handler's onConnect runs.
     */
    public void startTranslateChannel(String translateVmr, String pinCode) {
        curTranslateVmr = translateVmr;
        callEngine.startTranslateChannel(translateCallHandler, translateVmr, pinCode);
    }

    /**
     * Local translation state is cleared before the engine stops the channel, so a stop with no
     * channel running still leaves the flags clear.
     */
    public void stopTranslateChannel() {
        isInTranslation = false;
        curTranslateVmr = "";
        callEngine.stopTranslateChannel();
    }

    public void muteTranslateChannelSpeaker(boolean mute) {
        callEngine.muteTranslateChannelSpeaker(mute);
    }

    /**
     * Also records the value so getTranslateVolume can report it.
     */
    public void setTranslateChannelVolume(double volume) {
        translateVolume = volume;
        callEngine.setTranslateChannelVolume(volume);
    }

    public void muteMainChannelSpeaker(boolean mute) {
        callEngine.muteMainChannelSpeaker(mute);
    }

    /**
     * Last translation volume. setTranslateChannelVolume sets it directly, and
     * setMainChannelVolume sets it to the complement of the main volume.
     */
    private double translateVolume = 0.0;

    public double getTranslateVolume() {
        return translateVolume;
    }

    /**
     * Main volume 0.3 gives translateVolume 0.7; main 1.0 gives 0.0. Math.abs keeps the value from
     * going negative for main volumes above 1.
     */
    public void setMainChannelVolume(double volume) {
        callEngine.setMainChannelVolume(volume);
        translateVolume = Math.abs(1 - volume);
    }

    /**
     * value is the translation share of the mix. At 0 or below, translation is muted and the main
     * channel plays at full volume. At 1 or above, main is muted and translation plays at full
     * volume. In between, both play: 0.25 gives main 0.75 and translation 0.25. The reset branch
     * unmutes the main channel at full volume but leaves the translation speaker's mute state as
     * it was.
     */
    public void setTranslateChannelVolume(boolean isReset, double value) {

        if (isReset) {
            muteMainChannelSpeaker(false);
            setMainChannelVolume(1.0);
        } else {
            if ((1 - value) >= 1) {

                muteMainChannelSpeaker(false);
                muteTranslateChannelSpeaker(true);
                setMainChannelVolume(1.0);
            } else if ((1 - value) > 0) {

                muteMainChannelSpeaker(false);
                muteTranslateChannelSpeaker(false);
                setMainChannelVolume(1 - value);
                // This calls the single-argument overload, not this method again.
                setTranslateChannelVolume(value);
            } else {

                muteMainChannelSpeaker(true);
                muteTranslateChannelSpeaker(false);
                setTranslateChannelVolume(1.0);
            }
        }
    }

    /**
     * Stores vmr, callType and pin so retryCall can repeat the call with only a new pin. The
     * whiteboard engine is created here and started later in onConnect.
     */
    private int startCall(String vmr, String callType, String pin) {
        CustomLogUtil.e("28850949","startCall vmr = " + vmr);
        String pureVmr = vmr;
        this.vmr = pureVmr;
        String whiteBroadVmr = this.vmr;

        // 白板只使用@之前的入会号
        if (!TextUtils.isEmpty(vmr) && vmr.contains("@")) {
            // "1234@host" gives "1234" for the whiteboard, while the call itself still uses the
            // full string. A vmr beginning with "@" gives an empty whiteboard vmr.
            whiteBroadVmr = vmr.split("@")[0];
        }

        CustomLogUtil.e(TAG, "vmr = " + this.vmr);

        this.callType = callType;
        this.pin = pin;

        // A new whiteboard engine is built for every call except "control" calls, bound to
        // wbHandler and the integration-testing flag.
        if (isWBFeatureEnabled && (!"control".equals(callType))) {
            wbEngine = new WBEngine(context);
            wbEngine.initWBEngine(whiteBroadVmr, wbHandler, rtcConfig.isSystemIntegrationTesting);
        }
        setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_CONNECTING);
        // Returns whatever the engine's startCall returns.
        return callEngine.startCall(this.vmr, callType, pin, rtcConfig);
    }

    /**
     * Reuses the stored vmr and callType, normally after onRequestPin has asked for a code.
     */
    public int retryCall(String pinCode) {
        pin = pinCode;
        CustomLogUtil.e("28850949","retryCall pin = " + pin);
        setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_CONNECTING);
        return callEngine.startCall(vmr, callType, pin, rtcConfig);
    }

    /**
     * Chooses whether makeCall answers an incoming call by id or starts an outgoing one by vmr.
     */
    public enum DoCallType {
        DO_CALL_TYPE_ANSWER_CALL,
        DO_CALL_TYPE_START_CALL
    }

    public enum ConferenceStatus {
        CONFERENCE_STATUS_IDLE,
        CONFERENCE_STATUS_CONNECTING,
        CONFERENCE_STATUS_PIN,
        CONFERENCE_STATUS_CONNECTED
    }

    /**
     * make call or answer call
     * get pexip version
     * @param domain
     * @param vmr
     * @param callType
     * @param pin
     */
    public void makeCall(DoCallType doCallType, String domain, String uuid, String vmr, String callType, String pin) {
        ConferenceHttpUtil.requestPexipVersion(domain, 3, -999, new ConferenceHttpUtil.OnConferenceResult() {
            @Override
            public void onSuccess(String json) {
                rtcConfig.isPexipNewApi = false;
                if (!TextUtils.isEmpty(json)) {
                    try {
                        double version = Double.parseDouble(json);
                        // The text is parsed as a number: "29" or "30.1" set the flag, "28.5"
                        // clears it, and non-numeric text keeps the false set above.
                        rtcConfig.isPexipNewApi = Double.compare(version, 29.0) >= 0 ? true : false;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                if (doCallType == DoCallType.DO_CALL_TYPE_ANSWER_CALL) {
                    answerCall(uuid, callType);
                    WebSocketUtil.INSTANCE.open();
                    startPermissionWss();
                } else if (doCallType == DoCallType.DO_CALL_TYPE_START_CALL) {
                    startCall(vmr, callType, pin);
                    WebSocketUtil.INSTANCE.open();
                    startPermissionWss();
                }
            }

            @Override
            public void onFailed(int errCode) {
                // Without a version the older API is assumed and the call proceeds.
                rtcConfig.isPexipNewApi = false;
                if (doCallType == DoCallType.DO_CALL_TYPE_ANSWER_CALL) {
                    answerCall(uuid, callType);
                    WebSocketUtil.INSTANCE.open();
                    startPermissionWss();
                } else if (doCallType == DoCallType.DO_CALL_TYPE_START_CALL) {
                    startCall(vmr, callType, pin);
                    WebSocketUtil.INSTANCE.open();
                    startPermissionWss();
                }
            }
        });
    }

    /**
     * resetCall runs first, so the local state is IDLE before the engine hangs up. The translation
     * channel is stopped in the engine as well.
     */
    public void hangupCall() {
        resetCall();
        callEngine.hangupCall();
        callEngine.stopTranslateChannel();
    }


    /**
     * Clears per-call flags, lists, chat, polling, the whiteboard and the permission socket, and
     * releases the shared WebSocket helper. vmr, callType and the UI callbacks stay, and
     * onDisconnect clears the first two itself.
     */
    private void resetCall() {
        CustomLogUtil.e("28850949","resetCall");
        setConferenceStatus(ConferenceStatus.CONFERENCE_STATUS_IDLE);
        isECSChatHandled.set(false);
        isInMeeting = false;
        isJoinMeeting = false;
        isInTranslation = false;
        isSharing = false;
        isReceiving = false;
        curTranslateVmr = "";
        conferenceShareInfo = null;
        muteMicrophoneByHost = false;
        if (isWBFeatureEnabled) {
            if (wbEngine != null) {
                wbEngine.stopWhiteboard();
            }
        }
        if(translateBeanList != null){
            translateBeanList.clear();
        }
        if(participantBeanList != null){
            participantBeanList.clear();
        }
        chatMessages.clear();
        resetPolling();
        stopPermissionWss();
        WebSocketUtil.INSTANCE.release();
    }

    /**
     * Destroys only the call engine; the instance and its other engines remain.
     */
    public void destroyEngine() {
        callEngine.destroyEngine();
    }

    public SurfaceView createLocalPreview() {
        return callEngine.createLocalPreview();
    }

    public void stopLocalPreview() {
        callEngine.stopLocalPreview();
    }

    public void cameraZoom(boolean isZoomIn) {
        if (isZoomIn) {
            callEngine.cameraZoomIn();
        } else {
            callEngine.cameraZoomOut();
        }
    }

    /**
     * Set in init only when SystemUtils reports camera zoom support, and null otherwise.
     */
    private CameraManager vhdCameraManager;

    /**
     * Each call starts its own thread, so camera control never runs on the caller's thread.
     */
    public void setVHDCameraControl(final String key, final String value) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                vhdCameraManager.setCameraControl(key, value);
            }
        }).start();
    }

    public SurfaceView createLocalRenderer() {
        return callEngine.createLocalRenderer();
    }

    public SurfaceView createRemoteRenderer() {
        return callEngine.createRemoteRenderer();
    }

    public SurfaceView createContentRenderer() {
        return callEngine.createContentRenderer();
    }

    /**
     * The field is updated before reportAVStatus, which reads it, and then the engine is told.
     */
    public void muteCamera(boolean mute) {
        muteCamera = mute;
        reportAVStatus();
        callEngine.muteCamera(mute);
    }

    /**
     * Mutes both the main microphone and the audio-channel microphone. The status report reads the
     * updated field first.
     */
    public void muteMicrophone(boolean mute) {
        if (muteMicrophone != mute) {
            muteMicrophone = mute;
        }

        reportAVStatus();
        callEngine.muteMicrophone(mute);
        callEngine.muteAudioChannelMicrophone(mute);
    }

    /**
     * Builds "participantsInfo_" followed by JSON with this participant's id. microphone is 1 only
     * when unmuted and the call type is not "control". camera is 1 only when unmuted and the type
     * is "video". An unmuted audio call reports microphone 1, camera 0.
     */
    private void reportAVStatus() {
        JSONObject object = new JSONObject();
        try {
            object.put("participantId", getMyParticipantUUid());
            object.put("microphone", muteMicrophone ? 0 : (("control".equals(callType) ? 0 : 1)));
            object.put("camera", muteCamera ? 0 : (("video".equals(callType) ? 1 : 0)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callEngine.sendControlMessage("participantsInfo_" + object);
    }

    /**
     * Strips the 17-character "participantsInfo_" prefix and answers a refreshAllClientsStatus
     * request of type AV (either case) by re-sending this participant's status. Malformed JSON is
     * logged and ignored, and the method returns whether it replied.
     */
    private boolean parseRefreshAllClientsEvent(String msg) {
        boolean handled = false;
        if (!TextUtils.isEmpty(msg) && msg.startsWith("participantsInfo_")) {
            String action = msg.substring(17);
            if (!TextUtils.isEmpty(action)) {

                try {
                    JSONObject object = new JSONObject(action);
                    String actionType = object.optString("action");
                    String infoType = object.optString("type");
                    if ("refreshAllClientsStatus".equalsIgnoreCase(actionType) && "AV".equalsIgnoreCase(infoType)) {
                        reportAVStatus();
                        handled = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return handled;
    }

    public boolean isMuteMicrophoneByHost() {
        return muteMicrophoneByHost;
    }


    /**
     * The engine microphone is muted when either the host or the user wants it. The user's own
     * flag is left alone, so a host unmute does not unmute a user who muted themselves. The
     * audio-channel microphone is only changed while translation is active.
     */
    public void muteMicrophoneByHost(boolean mute) {
        if (muteMicrophoneByHost != mute) {
            this.muteMicrophoneByHost = mute;
        }
        callEngine.muteMicrophone(mute || muteMicrophone);
        if (isInTranslation) {
            callEngine.muteAudioChannelMicrophone(mute || muteMicrophone);
        }
    }

    /**
     * Any type other than "video", null included, switches to video. isInMeeting stays false until
     * onCallTypeChanged reports the switch.
     */
    public void toggleCallType() {
        CustomLogUtil.e(TAG, "callType = " + callType);
        isInMeeting = false;
        String type = "video".equals(callType) ? "audio" : "video";
        callEngine.switchCallType(type);
    }

    public void switchCamera() {
        callEngine.switchCamera();
    }

    public void toggleRenderer() {
        callEngine.toggleRenderer();
    }

    /**
     * Chat history for the current meeting: sent messages, received messages and cloud history.
     * Cleared on resetCall and on transfer.
     */
    private List<MessageBean> chatMessages = new ArrayList<>();

    public List<MessageBean> getChatMessages() {
        return chatMessages;
    }

    /**
     * A null message is ignored. The message is appended to local history before it is sent,
     * whatever the send result.
     */
    public void sendChatMessage(MessageBean currentChatMessage) {
        if (currentChatMessage != null) {
            chatMessages.add(currentChatMessage);
            callEngine.sendChatMessage(currentChatMessage.uuid, currentChatMessage.payload);
        }
    }

    public void sendSubTitle(String subTitle) {
        callEngine.sendSubTitle(subTitle);
    }

    // 设置音频回调接口
    public void setAudioOutputCallBack(boolean callBack) {
        callEngine.setAudioOutputCallBack(callBack);
    }

    // 设置音频回调接口
    public void setAudioInputCallBack(boolean callBack) {
        callEngine.setAudioInputCallBack(callBack);
    }

    public String getMyParticipantUUid() {
        return callEngine.getMyParticipantUUid();
    }

    public String getRole() {
        return role;
    }

    public boolean participantCanShare() {
        return callEngine.participantCanShare();
    }

    public String getServiceType() {
        return callEngine.getServiceType();
    }

    /**
     * Each control method below does nothing, or returns a default, when control is disabled,
     * since controlEngine exists only when that feature is on.
     */
    public void changeLayout(String shapeName) {
        if (isControlFeatureEnabled) {
            controlEngine.changeLayout(shapeName);
        }
    }

    public String getCurrentLayoutStr() {
        if (isControlFeatureEnabled) {
            return controlEngine.getCurrentLayoutStr();
        }
        return "";
    }

    /**
     * Called from controlHandler to keep the engine's copy of the current layout in step with
     * server reports.
     */
    private void setCurrentLayoutStr(String currentLayoutStr) {
        if (isControlFeatureEnabled) {
            controlEngine.setCurrentLayoutStr(currentLayoutStr);
        }
    }

    public void setHandsUp(boolean handsUp) {
        callEngine.setHandsUp(handsUp);
    }

    /**
     * The list lives in the call engine and is replaced in onHandsUpList.
     */
    public List<String> getCurrentHandsUpList() {
        return callEngine.getHandsupList();
    }

    public void startRecord() {
        if (isControlFeatureEnabled) {
            controlEngine.startRecord();
        }
    }

    public void stopRecord() {
        if (isControlFeatureEnabled) {
            controlEngine.stopRecord();
        }
    }

    public void requestLiveList() {
        if (isControlFeatureEnabled) {
            controlEngine.requestLiveList();
        }
    }

    public void startLive(String liveID) {
        if (isControlFeatureEnabled) {
            controlEngine.startLive(liveID);
        }
    }

    public void stopLive() {
        if (isControlFeatureEnabled) {
            controlEngine.stopLive();
        }
    }

    private void setLiveId(String liveID) {
        if (isControlFeatureEnabled) {
            controlEngine.setLiveId(liveID);
        }
    }

    public void lockConference(boolean isLock) {
        if (isControlFeatureEnabled) {
            if (isLock) {
                controlEngine.lockConference();
            } else {
                controlEngine.unlockConference();
            }
        }
    }

    public boolean isConferenceLocked() {
        if (isControlFeatureEnabled) {
            return controlEngine.getConferenceLocked();
        }
        return false;
    }

    private void setConferenceLocked(boolean locked) {
        if (isControlFeatureEnabled) {
            controlEngine.setConferenceLocked(locked);
        }
    }

    public void startConference() {
        if (isControlFeatureEnabled) {
            controlEngine.startConference();
        }
    }

    public void unLockSpecialGuest(String guestID) {
        if (isControlFeatureEnabled) {
            controlEngine.participantUnlock(guestID);
        }
    }

    public void muteSpecialGuest(String participantID, boolean isMuted) {
        if (isControlFeatureEnabled) {
            controlEngine.participantMuteMic(participantID, isMuted);
        }
    }

    /**
     * The overload without a participant id applies to all guests.
     */
    public void muteAllGuests(boolean isMuted) {
        if (isControlFeatureEnabled) {
            controlEngine.participantMuteMic(isMuted);
        }
    }

    public boolean isAllGuestsMuted() {
        if (isControlFeatureEnabled) {
            return controlEngine.getAllGuestsMuted();
        }
        return false;
    }

    private void setAllGuestMuted(boolean isMuted) {
        if (isControlFeatureEnabled) {
            controlEngine.setAllGuestsMuted(isMuted);
        }
    }

    public void disconnectSpecialMember(String participantID) {
        if (isControlFeatureEnabled) {
            controlEngine.participantDisconnect(participantID);
        }
    }

    public void disconnectAllMembers() {
        if (isControlFeatureEnabled) {
            controlEngine.participantDisconnectAll();
        }
    }

    public void showNickName(boolean isShow) {
        if (isControlFeatureEnabled) {
            controlEngine.showDisplayName(isShow);
        }
    }

    public boolean isShowNickName() {
        if (isControlFeatureEnabled) {
            return controlEngine.getShowDisplayName();
        }
        return false;
    }

    public void inviteParticipant(String type, boolean bandwidthIn, String destination, String rtmpUri) {
        if (isControlFeatureEnabled) {
            controlEngine.inviteParticipant(type, bandwidthIn, destination, rtmpUri);
        }
    }

    public void showLayoutPlusN(boolean show) {
        if (isControlFeatureEnabled) {
            controlEngine.showLayoutPlusN(show);
        }
    }

    public void changeLayoutAndPlusN(boolean isShowPlusN, String shapeName) {
        if (isControlFeatureEnabled) {
            controlEngine.changeLayoutAndPlusN(isShowPlusN, shapeName);
        }
    }

    public void changeLayoutAndPlusNAndSelf(boolean isShowPlusN, boolean isDisplaySelf, String shapeName) {
        if (isControlFeatureEnabled) {
            controlEngine.changeLayoutAndPlusNAndSelf(isShowPlusN, isDisplaySelf, shapeName);
        }
    }

    public boolean getIsDisplaySelf() {
        if (isControlFeatureEnabled) {
            return controlEngine.getDisplaySelf();
        }
        return false;
    }

    /**
     * Unlike the other getters, this one defaults to true when control is disabled.
     */
    public boolean getIsShowLayoutPlusN() {
        if (isControlFeatureEnabled) {
            return controlEngine.getIsShowLayoutPlusN();
        }
        return true;
    }

    public void setParticipantText(String participantUuid, String rename) {
        if (isControlFeatureEnabled) {
            controlEngine.setParticipantText(participantUuid, rename);
        }
    }

    /**
     * Polling state: the caller's JSON (returned by getPollingBeanJson), the ticker that rotates
     * the layout, and copies of the main and checked participant lists.
     */
    private String pollingBeanJson = null;
    private TimeTickerUtil timeTickerUtil;
    private List<String> mainList;
    private List<String> checkedList;

    /**
     * Stops the ticker and drops all polling state. It only acts when control is enabled, since
     * polling never starts otherwise.
     */
    private void resetPolling() {
        if (isControlFeatureEnabled) {
            if (timeTickerUtil != null) {
                timeTickerUtil.stopTimeTick();
                timeTickerUtil = null;
            }

            if (mainList != null) {
                mainList.clear();
                mainList = null;
            }

            if (checkedList != null) {
                checkedList.clear();
                checkedList = null;
            }

            pollingBeanJson = null;
        }
    }

    public String getPollingBeanJson() {
        if (isControlFeatureEnabled) {
            return pollingBeanJson;
        }
        return null;
    }

    /**
     * Builds one list of the main participants followed by the checked ones and sends it as the
     * layout override. The caller's lists are copied so later changes do not affect polling. ALL
     * rotates the whole list on each tick. FIX_MAIN keeps the main entries in front and rotates
     * only the rest. AUTO sends an empty list once, and UNKNOWN sends nothing.
     */
    public void setPolling(final CallEnums.ConferencePollingType pollingType, final long delay, final String shapMode, final boolean showPlayN, final boolean displaySelf, List<String> mainParticipants, List<String> checkedParticipants, String beanJson) {
        if (isControlFeatureEnabled) {
            resetPolling();
            pollingBeanJson = beanJson;

            if (mainParticipants != null) {
                mainList = new ArrayList<>(mainParticipants);
            }
            if (checkedParticipants != null) {
                checkedList = new ArrayList<>(checkedParticipants);
            }
            final List<String> list = new LinkedList<>();
            if ((mainList != null) && (mainList.size() > 0)) {
                list.addAll(mainList);
            }
            if ((checkedList != null) && (checkedList.size() > 0)) {
                list.addAll(checkedList);
            }
            if (pollingType == CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_ALL) {
                timeTickerUtil = new TimeTickerUtil();
                timeTickerUtil.startTimeTickWithoutDelay(delay, new TimeTickerUtil.OnTimeTickerListener() {
                    @Override
                    public void onTimeTick(long ticker) {
                        // ALL example: [a, b, c] becomes [b, c, a]. Lists of zero or one entry are
                        // sent unchanged. A fresh copy is sent each tick so rotation never changes
                        // a list already handed over.
                        if (list.size() > 1) {
                            String first = list.remove(0);
                            list.add(first);
                        }
                        controlEngine.setOverrideLayout(isShowNickName(), showPlayN, displaySelf, shapMode, new ArrayList<>(list));
                    }
                });
            } else if (pollingType == CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_FIX_MAIN) {
                timeTickerUtil = new TimeTickerUtil();
                timeTickerUtil.startTimeTickWithoutDelay(delay, new TimeTickerUtil.OnTimeTickerListener() {
                    @Override
                    public void onTimeTick(long ticker) {
                        // FIX_MAIN example with main [m] and checked [x, y, z]: [m, x, y, z]
                        // becomes [m, y, z, x]. Nothing rotates until there are entries beyond the
                        // main ones.
                        if ((mainList != null) && (list.size() > mainList.size())) {
                            String first = list.remove(mainList.size());
                            list.add(first);
                        }
                        controlEngine.setOverrideLayout(isShowNickName(), showPlayN, displaySelf, shapMode, new ArrayList<>(list));
                    }
                });
            }

            // Applies the layout once at setup for every type except UNKNOWN. AUTO has no ticker,
            // so emptying the shared list affects only this one send.
            if (pollingType != CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_UNKNOWN) {
                if (pollingType == CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_AUTO) {
                    list.clear();
                }
                controlEngine.setOverrideLayout(isShowNickName(), showPlayN, displaySelf, shapMode, new ArrayList<>(list));
            }
        }
    }

    /**
     * Returns null when the whiteboard is disabled or no whiteboard engine exists for this call.
     */
    public WebView getWhiteboard() {
        if (isWBFeatureEnabled && (wbEngine != null)) {
            return wbEngine.getWebView();
        }
        return null;
    }

    public CallEnums.ConferenceShareType getConferenceShareType() {
        return conferenceShareType;
    }

    /**
     * The share type is recorded first, so wbHandler keeps it for the user's own whiteboard.
     * Screen and image-SDK shares are started elsewhere. Image whiteboards report their progress
     * through onUploadSlides and onUploadFile.
     */
    public void startConferenceShare(CallEnums.ConferenceShareType shareType, List<String> filePathList) {
        conferenceShareType = shareType;
        switch (shareType) {
            case CONFERENCE_SHARE_TYPE_SCREEN_SHARE:
                break;
            case CONFERENCE_SHARE_TYPE_IMAGE_SDK:
                break;
            case CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD:
                if (isWBFeatureEnabled && (wbEngine != null)) {
                    wbEngine.startBlankWhiteboard();
                }
                break;
            case CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD:
                if (isWBFeatureEnabled && (wbEngine != null)) {
                    // Counters are reset before the upload so results from an earlier batch are
                    // not counted.
                    totalImgCount = filePathList.size();
                    uploadFailedCount = 0;
                    uploadImgIndexList.clear();
                    wbEngine.uploadImagesForWhiteboard(filePathList);
                }
                break;
            default:
                break;
        }
    }

    public void startImageSharePresentation(int controlFlag, String imgPath) {
        // 1 starts an image share, 0 stops it, 2 replaces the shared image, and any other value is
        // ignored.
        switch (controlFlag) {
            case 1:
                // 开始图片共享
                // A file that is not a readable image starts nothing.
                if (!TextUtils.isEmpty(imgPath) && callEngine.startImageShare(imgPath)) {
                    isSharing = true;
                    isReceiving = false;
                    conferenceShareType = CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK;
                }
                break;
            case 0:
                // 停止图片共享
                callEngine.stopImageShare();
                // The stop clears the sharing flag and share type whether or not an image share
                // was running.
                isSharing = false;
                conferenceShareType = null;
                break;
            case 2:
                // Only the image changes; the share flags stay as they are.
                if (!TextUtils.isEmpty(imgPath)) {
                    callEngine.updateShareImage(imgPath);
                }
                break;
        }
    }

    /**
     * Only whiteboard shares are stopped here. The flags are cleared later, when the whiteboard's
     * onStopWhiteboard runs. Screen and image-SDK types do nothing.
     */
    public void stopConferenceShare() {
        if (conferenceShareType != null) {
            switch (conferenceShareType) {
                case CONFERENCE_SHARE_TYPE_SCREEN_SHARE:
                    break;
                case CONFERENCE_SHARE_TYPE_IMAGE_SDK:
                    break;
                case CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD:
                case CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD:
                    if (isWBFeatureEnabled && (wbEngine != null)) {
                        wbEngine.stopWhiteboard();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void startEditWhiteboard(boolean isStart) {
        if (isWBFeatureEnabled && (wbEngine != null)) {
            wbEngine.setEditable(isStart);
        }
    }

    public void setImageWhiteboardPage(int pageNum) {
        if (isWBFeatureEnabled && (wbEngine != null)) {
            wbEngine.setImageWhiteboardPage(pageNum);
        }
    }

    public void resizeWhiteBoard() {
        if (isWBFeatureEnabled && (wbEngine != null)) {
            wbEngine.resizeView();
        }
    }

    /**
     * Mirrors the state last reported by onEditToolShow, and is false when there is no whiteboard.
     */
    public boolean isWBInEditMode() {
        if (isWBFeatureEnabled && (wbEngine != null)) {
            return wbEngine.getInEditMode();
        }
        return false;
    }

    public boolean isInMeeting() {
        return isInMeeting;
    }

    public boolean isJoinMeeting() {
        return isJoinMeeting;
    }

    public ConferenceStatus getConferenceStatus() {
        return conferenceStatus;
    }

    /**
     * Public and unchecked, so any status can be set from outside.
     */
    public void setConferenceStatus(ConferenceStatus status) {
        conferenceStatus = status;
    }

    /**
     * Clears only the flag; the share type and the UI are left as they were.
     */
    public void stopReceiving() {
        CustomLogUtil.i(TAG, "stopReceiving isReceiving false");
        isReceiving = false;
    }

    public boolean isReceiving() {
        return isReceiving;
    }

    public boolean isMuteMicrophone() {
        return muteMicrophone;
    }

    public boolean isSharing() {
        return isSharing;
    }

    /**
     * Credentials are kept so relogin can repeat the login.
     */
    public void login(String userName, String passWord) {
        this.userName = userName;
        this.passWord = passWord;
        callEngine.login(userName, passWord);
    }

    /**
     * Uses the last credentials passed to login, which are null if login was never called.
     */
    public void relogin() {
        callEngine.login(userName, passWord);
    }

    public void logout() {
        callEngine.logout();
    }

    public void setRegisterEventHandler(CallEngine.RegisterEventListener listener) {
        callEngine.setRegisterEventHandler(listener);
    }

    /**
     * Pushes the configuration before answering, since answerCall takes only the call id while
     * startCall receives the configuration directly. vmr and pin are not set on this path.
     */
    private void answerCall(String callId, String callType) {
        this.callType = callType;
        callEngine.setConfig(rtcConfig);
        callEngine.answerCall(callId);
    }

    public void rejectCall(String callId) {
        callEngine.rejectCall(callId);
    }

    /**
     * compareAndSet lets only one fetch run per meeting. Each history entry becomes a text message
     * whose time in milliseconds is formatted as HH:mm:ss in the device's default time zone, then
     * it is appended and forwarded. A JSON error or HTTP failure resets the flag so a later
     * attempt can retry. An empty or missing list leaves the flag set.
     */
    private void requestCloudChatMessages() {
        if(isECSChatHandled.compareAndSet(false, true)) {
            ConferenceHttpUtil.requestCloudChatMessages(domain2, vmr, 3, new ConferenceHttpUtil.OnConferenceResult() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.optJSONArray("list");
                        if ((jsonArray != null) && (jsonArray.length() > 0)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject msgObj = jsonArray.optJSONObject(i);
                                String userName = msgObj.optString("username");
                                String chatMsg = msgObj.optString("msg");
                                long time = msgObj.optLong("time");
                                String participantId = msgObj.optString("pId");
                                MessageBean messageBean = new MessageBean();
                                messageBean.origin = userName;
                                messageBean.payload = chatMsg;
                                messageBean.uuid = participantId;
                                messageBean.type = "text/plain";
                                messageBean.time = new SimpleDateFormat("HH:mm:ss").format(new Date(time));
                                chatMessages.add(messageBean);
                                if (controlEngineCallBack != null) {
                                    controlEngineCallBack.onMessageReceive(messageBean);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isECSChatHandled.set(false);
                    }
                }

                @Override
                public void onFailed(int errCode) {
                    isECSChatHandled.set(false);
                }
            });
        }
    }

    /**
     * Upload progress for the current image-whiteboard batch: the number of images sent, the
     * failures so far, and the pages that succeeded.
     */
    private int totalImgCount;
    private int uploadFailedCount;
    private List<Integer> uploadImgIndexList = new ArrayList<>();

    /**
     * With three images: page 1 succeeds (SUCCESS, index 0), page 2 fails (1 failure), page 3
     * succeeds (SUCCESS, index 2). Then 1 + 2 reaches 3, which reports FINISHED. If all three
     * fail, FAILED is reported at the third failure instead.
     */
    private void onUploadFile(int page, String state) {
        if ("success".equals(state)) {
            uploadImgIndexList.add(page);
            wbEngineCallBack.onShareUploadState(IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_SUCCESS, totalImgCount, uploadFailedCount, page - 1);
        } else {
            uploadFailedCount++;
        }

        if (uploadFailedCount >= totalImgCount) {
            wbEngineCallBack.onShareUploadState(IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_FAILED, totalImgCount, uploadFailedCount, 0);
        } else if ((uploadFailedCount + uploadImgIndexList.size()) >= totalImgCount) {
            wbEngineCallBack.onShareUploadState(IWBEnginCallBack.SHARE_UPLOAD_STATE.UPLOAD_STATE_FINISHED, totalImgCount, uploadFailedCount, 0);
        }
    }

    /**
     * Event sink for conference-control events. Each handler updates the local copy of the state
     * first and then forwards to controlEngineCallBack when one is registered.
     */
    private GarudaConferenceEventHandler controlHandler = new GarudaConferenceEventHandlerWrapper(new GarudaConferenceEventHandler() {

        @Override
        public void onConferenceStarted(boolean isStarted) {
            super.onConferenceStarted(isStarted);
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onConferenceStarted(isStarted);
            }
        }

        // Cached for getRole.
        @Override
        public void onConferenceRoleChange(String sRole) {
            role = sRole;
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onConferenceRoleChange(sRole);
            }
        }

        // The lock state is stored in the control engine before the UI is told, so
        // isConferenceLocked already matches inside the callback.
        @Override
        public void onConferenceLock(boolean isLock) {
            setConferenceLocked(isLock);
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onConferenceLock(isLock);
            }
        }

        @Override
        public void onConferenceAllGuestsMute(boolean isMute) {
            setAllGuestMuted(isMute);
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onConferenceAllGuestsMute(isMute);
            }
        }

        // Parses the participant. The ecs_chat entry is not listed; it only triggers the
        // chat-history fetch. An existing entry with the same uuid is replaced, so repeated adds
        // do not duplicate. Malformed JSON is logged and skipped.
        @Override
        public void onParticipantAdd(String participantJson) {
            CustomLogUtil.d(TAG, "onParticipantAdd:" + participantJson);
            if (!TextUtils.isEmpty(participantJson)) {
                if (participantBeanList == null) {
                    participantBeanList = new ArrayList<>();
                }
                try {
                    ParticipantBean bean = PexipParticipantBean.convertToParticipantBean(new Gson().fromJson(participantJson, PexipParticipantBean.class));
                    if ("ecs_chat".equalsIgnoreCase(bean.getDisplayName())) {
                        requestCloudChatMessages();
                        return;
                    }
                    for (ParticipantBean participant : participantBeanList) {
                        if (participant.getUuid().equals(bean.getUuid())) {
                            // Leaving the loop right after remove stops iteration before the list
                            // iterator would notice the change.
                            participantBeanList.remove(participant);
                            break;
                        }
                    }
                    // The user's own entry is labelled as self. The first time it appears outside
                    // the waiting room, isJoinMeeting is set and onJoinMeeting fires, only once
                    // per meeting.
                    if(getMyParticipantUUid().equals(bean.getUuid())){
                        bean.setRoleDisplay(context.getString(R.string.participant_role_self));
                        if(!"waiting_room".equals(bean.getServiceType())) {
                            if (!isJoinMeeting) {
                                isJoinMeeting = true;
                                callEngineCallBack.onJoinMeeting();
                            }
                        }
                    }
                    participantBeanList.add(bean);
                    if (callEngineCallBack != null) {
                        callEngineCallBack.onPartListChanged(ICallEngineCallBack.ACTION_PARTICIPANT.ACTION_ADD, bean);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        }

        // Removes the first entry with this uuid and reports the removed bean. An unknown uuid is
        // ignored.
        @Override
        public void onParticipantDelete(String uuid) {
            CustomLogUtil.d(TAG, "onParticipantDelete:" + uuid);
            if (participantBeanList == null) {
                return;
            }
            for (ParticipantBean bean : participantBeanList) {
                if (bean.getUuid().equals(uuid)) {
                    participantBeanList.remove(bean);

                    if (callEngineCallBack != null) {
                        callEngineCallBack.onPartListChanged(ICallEngineCallBack.ACTION_PARTICIPANT.ACTION_DELETE, bean);
                    }
                    break;
                }

            }
        }

        // Updates only participants already in the list; an update for an unknown uuid does not
        // add one. An update equal to the stored bean causes no replacement and no callback. The
        // own-entry handling matches onParticipantAdd.
        @Override
        public void onParticipantUpdate(String participantJson) {
            CustomLogUtil.d(TAG, "onParticipantUpdate:" + participantJson);
            if (participantBeanList == null) {
                return;
            }
            try {
                ParticipantBean bean = PexipParticipantBean.convertToParticipantBean(new Gson().fromJson(participantJson, PexipParticipantBean.class));

                CustomLogUtil.d(TAG, "onParticipantUpdate ParticipantBean = " + bean);

                if ("ecs_chat".equalsIgnoreCase(bean.getDisplayName())) {
                    return;
                }
                for (ParticipantBean participant : participantBeanList) {
                    if (participant.getUuid().equals(bean.getUuid())) {
                        if (MyUtil.getInstance().isTheSameObjects(participant, bean)) {
                            continue;
                        }
                        if(getMyParticipantUUid().equals(bean.getUuid())){
                            bean.setRoleDisplay(context.getString(R.string.participant_role_self));
                            if(!"waiting_room".equals(bean.getServiceType())) {
                                if (!isJoinMeeting) {
                                    isJoinMeeting = true;
                                    callEngineCallBack.onJoinMeeting();
                                }
                            }
                        }
                        participantBeanList.set(participantBeanList.indexOf(participant), bean);
                        if (callEngineCallBack != null) {
                            callEngineCallBack.onPartListChanged(ICallEngineCallBack.ACTION_PARTICIPANT.ACTION_UPDATE, bean);
                        }
                        break;
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // Sets the voice flag in place without notifying the UI.
        @Override
        public void onParticipantStage(String participantId, boolean hasVoice) {
            if (participantBeanList != null) {
                for (ParticipantBean participant : participantBeanList) {
                    if (participant.getUuid().equals(participantId)) {
                        participant.setVoice(hasVoice);
                        break;
                    }
                }
            }
        }

        // The layout is stored in the control engine before the UI is notified.
        @Override
        public void onConferenceLayout(List<String> usersArray, String layout) {
            CustomLogUtil.d(TAG, "usersArray = " + usersArray + ", layout = " + layout);
            setCurrentLayoutStr(layout);
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onConferenceLayout(usersArray, layout);
            }
        }

        // Received messages are stamped with the local time of arrival, not a server time, and are
        // appended to the shared history.
        @Override
        public void onMessageReceive(String from, String uuid, String payload) {
            MessageBean messageBean = new MessageBean();
            messageBean.origin = from;
            messageBean.payload = payload;
            messageBean.uuid = uuid;
            messageBean.time = MyUtil.getInstance().getCurrentTime("HH:mm:ss");
            messageBean.type = "text/plain";
            chatMessages.add(messageBean);
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onMessageReceive(messageBean);
            }
        }

        @Override
        public void onMessageSendStatus(String id, boolean isSuccess) {
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onMessageSendStatus(id, isSuccess);
            }
        }

        // Finds the participants whose hands are newly raised by comparing with the previous list.
        // This must happen before setHandsupList overwrites it. Previous [a] and new [a, b] give
        // [b]'s bean. Previous [a, b] and new [a] give an empty list. Uuids with no participant
        // entry are skipped.
        @Override
        public void onHandsUpList(List<String> handsUpList) {
            super.onHandsUpList(handsUpList);
            List<String> lastHandsUpList = getCurrentHandsUpList();
            List<ParticipantBean> diffParticipant = new ArrayList<>();
            if ((handsUpList != null) && (participantBeanList != null)) {
                if ((lastHandsUpList == null) || (lastHandsUpList.size() != handsUpList.size()) || (!lastHandsUpList.containsAll(handsUpList))) {
                    for (int i = 0; i < handsUpList.size(); i++) {
                        if ((lastHandsUpList == null) || (!lastHandsUpList.contains(handsUpList.get(i)))) {
                            for (int j = 0; j < participantBeanList.size(); j++) {
                                if (participantBeanList.get(j).getUuid().equals(handsUpList.get(i))) {
                                    diffParticipant.add(participantBeanList.get(j));
                                }
                            }
                        }
                    }
                }
            }

            callEngine.setHandsupList(handsUpList);
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onHandsUpList(handsUpList, diffParticipant);
            }
        }

        // The live id is set from the uuid argument, not from the stream id, and onLiveStop clears
        // it to null.
        @Override
        public void onLiveStart(Long startCode, Long startReason, Long endReason, String sLiveStreamId, String uuid) {
            //LiveId
            setLiveId(uuid);
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onLiveStart(startCode, startReason, endReason, sLiveStreamId, uuid);
            }
        }

        @Override
        public void onLiveStop() {
            super.onLiveStop();
            //LiveId
            setLiveId(null);
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onLiveStop();
            }
        }

        // The long code is cast to int for the callback.
        @Override
        public void onLiveCtrlFail(String reason, long code) {
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onLiveCtrlFail(reason, (int) code);
            }
        }

        // The live list is parsed only when a callback is registered to receive it.
        @Override
        public void onRequestLiveList(String liveList) {
            if (controlEngineCallBack != null) {
                Gson gson = new Gson();
                ArrayList<LiveStreamBean> streamBeans = gson.fromJson(liveList, new TypeToken<ArrayList<LiveStreamBean>>() {
                }.getType());
                controlEngineCallBack.onRequestLiveList(streamBeans);
            }
        }

        @Override
        public void onRecordStart(Long startTime) {
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onRecordStart(startTime);
            }
        }

        @Override
        public void onRecordStop() {
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onRecordStop();
            }
        }

        @Override
        public void onRecordCtrlFail(String reason, long code) {
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onRecordCtrlFail(reason, (int) code);
            }
        }

        @Override
        public void onConferenceControlFailed(String method, long code, String reason) {
            if (controlEngineCallBack != null) {
                controlEngineCallBack.onConferenceControlFailed(method, code, reason);
            }
        }

    });

    /**
     * Event sink for whiteboard events. It keeps the share flags and the whiteboard engine's
     * ownership and started state in step, and forwards to wbEngineCallBack.
     */
    private WhiteboardEventHandler wbHandler = new WhiteboardEventHandlerWrapper(new WhiteboardEventHandler() {
        // Any whiteboard start, local or remote, counts as sharing and ends receiving. For a
        // remote board the type comes from the mode: "multipage" is an image whiteboard, anything
        // else a blank one. For the user's own board, startConferenceShare already set the type.
        @Override
        public void onStartWhiteboard(boolean isMine, String status, String ownerParticipantId, String mode) {
            CustomLogUtil.d(TAG, "onStartWhiteboard isMine = " + isMine + ",status=" + status + ",ownerParticipantId = " + ownerParticipantId + ",mode = " + mode);
            CustomLogUtil.e("28850949","onStartWhiteboard isMine = " + isMine + ",status=" + status + ",ownerParticipantId = " + ownerParticipantId + ",mode = " + mode + ", isReceiving false");
            isSharing = true;
            isReceiving = false;
            if (!isMine) {
                if ("multipage".equals(mode)) {
                    conferenceShareType = CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD;
                } else {
                    conferenceShareType = CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD;
                }
            }
            wbEngine.setMyWhiteboard(isMine);
            wbEngine.setWbStarted(true);
            if (wbEngineCallBack != null) {
                // The owner is shown by overlay text when set, otherwise by display name. It is ""
                // when the owner is not in the participant list.
                String displayName = "";
                for (ParticipantBean participant : participantBeanList) {
                    if (participant.getUuid().equals(ownerParticipantId)) {
                        displayName = TextUtils.isEmpty(participant.getOverlayText()) ? participant.getDisplayName() : participant.getOverlayText();
                        break;
                    }
                }
                wbEngineCallBack.onStartWhiteboard(isMine, status, displayName);
            }
        }

        // The ownership and started flags are always cleared, but the share type is cleared and
        // the UI told only when a whiteboard type is active, so a screen share in progress is left
        // alone.
        @Override
        public void onStopWhiteboard() {
            CustomLogUtil.d(TAG, "onStopWhiteboard");
            CustomLogUtil.e("28850949","onStopWhiteboard");
            isSharing = false;
            wbEngine.setMyWhiteboard(false);
            wbEngine.setWbStarted(false);
            if ((conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD) || (conferenceShareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD)) {
                conferenceShareType = null;
                if (wbEngineCallBack != null) {
                    wbEngineCallBack.onStopWhiteboard();
                }
            }
        }


        // Ignored when there is no whiteboard. Otherwise the edit mode read by isWBInEditMode is
        // updated before the UI is told.
        @Override
        public void onEditToolShow(boolean show) {
            CustomLogUtil.e("28850949","onEditToolShow = " + show);
            if (isWBFeatureEnabled && (wbEngine != null)) {
                wbEngine.setInEditMode(show);
                if (wbEngineCallBack != null) {
                    wbEngineCallBack.onEditToolShow(show);
                }
            }
        }

        @Override
        public void onThumb(String src, String page, String isCurrent) {

        }

        // isWhiteboardInit follows the whiteboard connection state and becomes false again when it
        // disconnects.
        @Override
        public void onConnectStatus(boolean isConnected) {
            CustomLogUtil.e("28850949","onConnectStatus = " + isConnected);
            isWhiteboardInit = isConnected;
        }

        // Counts each page's result, then starts the image whiteboard on every upload event once
        // at least one page has succeeded.
        @Override
        public void onUploadSlides(String state, String slidesId, String fileName, int page) {
            CustomLogUtil.e("28850949","onUploadSlides state = " + state + ",slidesId = " + slidesId + ",fileName = " + fileName + ",page=" + page);

            onUploadFile(page, state);
            if (isWBFeatureEnabled && (wbEngine != null) && (uploadImgIndexList.size() > 0)) {
                wbEngine.startImageWhiteboard();
            }
        }

    });

    /**
     * ==================请求动态权限相关========================
     */
    private String permissionToken = null;
    /**
     * Set while the permission socket should stay open. stopPermissionWss clears it, and onClose
     * only schedules a reconnect while it is still set.
     */
    private URI permissionURI = null;
    private String permissionDomainWss = null;
    /**
     * Heartbeat subscription for the current socket, disposed on stop and before a new one starts.
     */
    private Disposable permissionHeartbeatDispose = null;

    /**
     * 请求动态权限
     *
     * @param domain
     * @param domainWss
     * @param vmr
     * @param guestToken
     */
    public void requestPermissionAuth(String domain, String domainWss, String vmr, String guestToken) {
        if (permissionToken == null) {
            permissionDomainWss = domainWss;
            ConferenceHttpUtil.requestPermissionToken(domain, "/auth", 3, vmr, guestToken, -999, new ConferenceHttpUtil.OnConferenceResult() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        permissionToken = jsonObject.optString("token", null);
                        startPermissionWss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int errCode) {

                }
            });
        }
    }

    /**
     * Needs both the token and the wss domain, and does nothing otherwise. Any current socket is
     * closed first, so calling this again reconnects instead of opening a second socket. On open
     * it sends init, then a heartbeat every 10 seconds on the main thread.
     */
    private void startPermissionWss() {
        if (!TextUtils.isEmpty(permissionToken) && !TextUtils.isEmpty(permissionDomainWss)) {
            stopPermissionWss();
            permissionURI = URI.create("wss://" + permissionDomainWss + "/message?type=room&token=" + permissionToken);
            WebSocketUtil.INSTANCE.connectWebSocket(permissionURI, new WebSocketUtil.WebSocketCallback() {
                @Override
                public void onOpen() {
                    // 收到open状态，发送初始化数据
                    sendPermissionMsg(permissionURI, "init", null);

                    // A heartbeat left from an earlier connection is disposed so reconnects do not
                    // stack timers.
                    if (permissionHeartbeatDispose != null && !permissionHeartbeatDispose.isDisposed()) {
                        permissionHeartbeatDispose.dispose();
                    }
                    permissionHeartbeatDispose = Observable.interval(10, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(t -> sendPermissionMsg(permissionURI, "heartbeat", null));
                }

                // Skips the first six characters, the same length as the prefix sendPermissionMsg
                // adds, then Base64-decodes the rest as UTF-8 JSON. Only a roomCmd addressed to
                // this participant is acted on. A missing video or audio key reads as -1 and is
                // skipped, and the command is acknowledged by echoing its transmissionId.
                @Override
                public void onMessage(String message) {
                    if (!TextUtils.isEmpty(message)) {
                        String content = message.substring(6);
                        String decodeInfo = new String(AESUtils.base64Decode(content), StandardCharsets.UTF_8);
                        CustomLogUtil.e(TAG, "permissionService decode = " + decodeInfo);
                        // 收到服务消息（音视频力控）
                        try {
                            JSONObject jsonObject = new JSONObject(decodeInfo);
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject != null && "roomCmd".equals(dataObject.optString("messageType"))) {
                                JSONObject messageObject = dataObject.optJSONObject("message");
                                if (messageObject != null) {
                                    String participantId = messageObject.optString("participantId");
                                    if (!TextUtils.isEmpty(participantId) && participantId.equals(getMyParticipantUUid())) {
                                        int video = messageObject.has("video") ? messageObject.optInt("video") : -1;
                                        int audio = messageObject.has("audio") ? messageObject.optInt("audio") : -1;
                                        //0关闭; 1放开
                                        if (video != -1 && controlEngineCallBack != null) {
                                            controlEngineCallBack.onPermissionMuteCamera(video == 0, true);
                                        }
                                        if (audio != -1 && controlEngineCallBack != null) {
                                            controlEngineCallBack.onPermissionMuteMicrophone(audio == 0, true);
                                        }
                                        // 发送ACK
                                        String transmissionId = jsonObject.optString("transmissionId");
                                        if (!TextUtils.isEmpty(transmissionId)) {
                                            sendPermissionMsg(permissionURI, "roomCmdAck", transmissionId);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // While permissionURI is still set, the close is treated as unexpected: the socket
                // state is torn down and a reconnect follows after two seconds. When
                // stopPermissionWss has already cleared the URI, nothing is scheduled.
                @Override
                public void onClose(int code, String reason, boolean remote) {
                    CustomLogUtil.e(TAG, "onClose code = " + code + ", reason = " + reason + ", remote = " + remote);
                    if (permissionURI != null) {
                        stopPermissionWss();
                        Observable.timer(2, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(e -> startPermissionWss());
                    }
                }

                @Override
                public void onError(Exception ex) {
                    if (ex != null) {
                        CustomLogUtil.e(TAG, ex.toString());
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Token and wss domain are kept, so startPermissionWss can reconnect later, as onTransfer and
     * makeCall do.
     */
    private void stopPermissionWss() {
        if (permissionURI != null) {
            WebSocketUtil.INSTANCE.closeWebSocket(permissionURI);
        }
        if (permissionHeartbeatDispose != null && !permissionHeartbeatDispose.isDisposed()) {
            permissionHeartbeatDispose.dispose();
        }
        permissionURI = null;
    }

    /**
     * The prefix is the last six digits of the current time in seconds, rounded: a time ending in
     * …456789 gives "456789". It is followed by the Base64 of the JSON. init carries vmr,
     * participant id, app version, vendor and a random transmissionId. heartbeat uses a random id
     * plus "=" and the participant id, and roomCmdAck echoes the server's id.
     */
    private void sendPermissionMsg(URI mUrl, String cmd, String transmissionId) {
        // 构造命令
        String currentTime = "" + Math.round(new Date().getTime() / 1000.0);
        String mess = currentTime.substring(currentTime.length() - 6);
        JSONObject jsonObject = new JSONObject();
        try {
            switch (cmd) {
                case "init":
                    JSONObject initData = new JSONObject();
                    initData.put("vmr", vmr);
                    initData.put("messageType", cmd);

                    JSONObject initMessage = new JSONObject();
                    initMessage.put("vmr", vmr);
                    initMessage.put("participantId", getMyParticipantUUid());
                    initMessage.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
                    initMessage.put("vendor", "Android");

                    initData.put("message", initMessage);
                    jsonObject.put("data", initData);
                    jsonObject.put("transmissionId", UUID.randomUUID());
                    jsonObject.put("sender", displayName);
                    break;
                case "heartbeat":
                    JSONObject heartbeatData = new JSONObject();
                    heartbeatData.put("vmr", vmr);
                    heartbeatData.put("messageType", cmd);

                    jsonObject.put("data", heartbeatData);
                    jsonObject.put("transmissionId", UUID.randomUUID() + "=" + getMyParticipantUUid());
                    jsonObject.put("sender", displayName);
                    break;
                case "roomCmdAck":
                    JSONObject ACKData = new JSONObject();
                    ACKData.put("vmr", vmr);
                    ACKData.put("messageType", cmd);

                    jsonObject.put("data", ACKData);
                    jsonObject.put("transmissionId", transmissionId);
                    jsonObject.put("sender", displayName);
                    break;
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // An unknown command, or a failed package lookup during init (which happens before "data"
        // is added), leaves the object empty, so nothing is sent.
        if (jsonObject.length() > 0) {
            String msg = jsonObject.toString();
            CustomLogUtil.e(TAG, "permissionService encode = " + msg);
            msg = mess + AESUtils.base64Encode(msg.getBytes(StandardCharsets.UTF_8));
            WebSocketUtil.INSTANCE.sendMsg(mUrl, msg);
        }
    }

    public void stopShare() {
    }
}
