package com.norveto.alvitra.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvitra.callcenter.common.CallConstants;
import com.alvitra.callcenter.common.CallEnums;
import com.alvitra.callcenter.entity.ConferenceStatusBean;
import com.alvitra.callcenter.entity.LiveStreamBean;
import com.alvitra.callcenter.entity.MessageBean;
import com.alvitra.callcenter.entity.ParticipantBean;
import com.alvitra.callcenter.entity.TranslateBean;
import com.alvitra.callcenter.persenter.ConferencePresenter;
import com.alvitra.callcenter.viewinterface.ICallEngineCallBack;
import com.alvitra.callcenter.viewinterface.IControlEngineCallBack;
import com.alvitra.callcenter.viewinterface.IWBEnginCallBack;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.Bean.MainScreenLayoutBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.MeetingSurfaceAdapter;
import com.norveto.alvitra.adapter.ParticipantsAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.contacts.ContactsSearchFragment;
import com.norveto.alvitra.listener.ConferenceControlClickListener;
import com.norveto.alvitra.listener.OnVideoLeftContainerListener;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.CallLogUtil;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.ConferenceControlView;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The in-call screen, a fragment of the main stack. It creates and drives ConferencePresenter for
 * one call (number, PIN, display name, call type "video", "audio" or "control", clarity), shows
 * the media through MeetingSurfaceAdapter, the host controls through ConferenceControlView, and
 * the side panels (participants, invite, live list, interpretation, chat). Leaving the screen ends
 * the call and destroys the engine; the call is kept in the call history.
 */
public class VideoFragment2 extends BaseFragment implements ICallEngineCallBack, IControlEngineCallBack,
        IWBEnginCallBack, ConferenceControlClickListener, OnVideoLeftContainerListener {

    private final String TAG = getClass().getSimpleName();
    /**
     * Host of the meeting service the engine asks (server version, chat records, interpretation
     * channels), as TranslateControlFragment uses it.
     */
    private static final String DOMAIN = "api.conference.example";
    private static final int REQUEST_PIN = 1001;
    /** Request and result code of MainModelActivity. */
    public static final int REQUEST_MAIN_MODEL = 1100;

    private String vmr, pin, displayName, callType, bitrate;
    private boolean muteMicrophone, muteCamera, isSecret;
    private String translateVmr, translatePin, translateChannelName;

    private ConferencePresenter presenter;
    private MeetingSurfaceAdapter surfaceAdapter;
    private ViewPager pager;
    private FrameLayout whiteboardContainer, leftContainer;
    private TextView statusText, micBtn, cameraBtn;
    private ConferenceControlView controlView;

    private Fragment leftFragment;
    private ParticipantsFragment participantsFragment;
    private InConferenceIMFragment imFragment;
    private boolean isLeaving = false;
    private long callLogId = -1;

    /**
     * Opens the in-call screen on top of the activity's fragment stack and dials. Every join path
     * comes here.
     *
     * @param callType "video", "audio" or "control"
     * @param bitrate  "high" or "standard"
     * @param muteMicrophone join with the microphone off (so does "mic_open" off, the join dialog's switch)
     * @param muteCamera     join with the camera off (so does "video_open" off)
     * @param isSecret       a secret meeting: no invitations from the call
     */
    public static void makeCall(Activity a, String vmr, String pin, String displayName, String callType, String bitrate,
                                boolean muteMicrophone, boolean muteCamera, boolean isSecret) {
        makeCall(a, vmr, pin, displayName, callType, bitrate, muteMicrophone, muteCamera, isSecret, null, null, null);
    }

    /**
     * The same, joining the interpretation channel {@code translateVmr} with the meeting (audio mode 1).
     */
    public static void makeCall(Activity a, String vmr, String pin, String displayName, String callType, String bitrate,
                                boolean muteMicrophone, boolean muteCamera, boolean isSecret,
                                String translateVmr, String translatePin, String translateChannelName) {
        VideoFragment2 fragment = new VideoFragment2();
        Bundle args = new Bundle();
        args.putString("vmr", vmr);
        args.putString("pin", pin);
        args.putString("displayName", displayName);
        args.putString("callType", callType);
        args.putString("bitrate", bitrate);
        args.putBoolean("muteMicrophone", muteMicrophone || !SharedData.readBoolean(a, "mic_open"));
        args.putBoolean("muteCamera", muteCamera || !SharedData.readBoolean(a, "video_open"));
        args.putBoolean("isSecret", isSecret);
        args.putString("translateVmr", translateVmr);
        args.putString("translatePin", translatePin);
        args.putString("translateChannelName", translateChannelName);
        fragment.setArguments(args);
        ((SupportActivity) a).start(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        vmr = args.getString("vmr");
        pin = args.getString("pin");
        displayName = args.getString("displayName", "");
        callType = args.getString("callType", "video");
        bitrate = args.getString("bitrate", "standard");
        muteMicrophone = args.getBoolean("muteMicrophone");
        muteCamera = args.getBoolean("muteCamera");
        isSecret = args.getBoolean("isSecret");
        translateVmr = args.getString("translateVmr");
        translatePin = args.getString("translatePin");
        translateChannelName = args.getString("translateChannelName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video2, container, false);
        pager = root.findViewById(R.id.video_pager);
        whiteboardContainer = root.findViewById(R.id.whiteboard_container);
        leftContainer = root.findViewById(R.id.left_container);
        statusText = root.findViewById(R.id.video_status);
        micBtn = root.findViewById(R.id.btn_mic);
        cameraBtn = root.findViewById(R.id.btn_camera);
        controlView = root.findViewById(R.id.conference_control_view);
        controlView.setOnClickListener(this);
        controlView.setConfNum(vmr);
        micBtn.setOnClickListener(v -> setMicrophoneMuted(!muteMicrophone));
        cameraBtn.setOnClickListener(v -> setCameraMuted(!muteCamera));
        root.findViewById(R.id.btn_participants).setOnClickListener(v -> showParticipants());
        root.findViewById(R.id.btn_chat).setOnClickListener(v -> showChat());
        root.findViewById(R.id.btn_invite).setOnClickListener(v -> onAddMember());
        root.findViewById(R.id.btn_invite).setVisibility(isSecret ? View.GONE : View.VISIBLE);
        root.findViewById(R.id.btn_translate).setOnClickListener(v -> showTranslation());
        root.findViewById(R.id.btn_control).setOnClickListener(v -> controlView.setVisibility(View.VISIBLE));
        root.findViewById(R.id.btn_hangup).setOnClickListener(v -> leaveCall());
        if ("control".equals(callType)) {
            // A control call has no media: the host panel is the whole screen.
            controlView.setVisibility(View.VISIBLE);
            root.findViewById(R.id.video_bar).setVisibility(View.GONE);
        }
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        startCall();
        return root;
    }

    /**
     * Creates the engine on the main thread, configures it with what the app knows, and dials.
     */
    private void startCall() {
        ConferencePresenter.createConferenceEngine(_mActivity.getApplicationContext(), true, !"control".equals(callType));
        presenter = ConferencePresenter.getInstance();
        presenter.configDisplayName(displayName)
                .configMuteMicrophone(muteMicrophone)
                .configMuteCamera(muteCamera)
                .configClarity(bitrate, false)
                .configProductInfo(_mActivity.getPackageName(), Build.MODEL, MyUtil.getInstance().getAppVersionName(_mActivity))
                .configDomain(DOMAIN)
                .configDomain2(DOMAIN);
        if (!TextUtils.isEmpty(translateVmr)) {
            presenter.configMode(1);
        }
        presenter.setCallEngineCallBack(this);
        presenter.setControlEngineCallBack(this);
        presenter.setWBEngineCallBack(this);

        surfaceAdapter = new MeetingSurfaceAdapter(_mActivity, callType);
        pager.setAdapter(surfaceAdapter);
        pager.setCurrentItem(1);
        updateMuteButtons();
        statusText.setText(vmr + " " + getString(R.string.connect));
        presenter.makeCall(ConferencePresenter.DoCallType.DO_CALL_TYPE_START_CALL, DOMAIN, null, vmr, callType, pin);
    }

    /**
     * Ends the call and leaves the screen.
     */
    private void leaveCall() {
        if (endCall() && isAdded()) {
            popTo(VideoFragment2.class, true);
        }
    }

    /**
     * Hangs up (if the call is still up) and fills in the talk time of the call record written on
     * connect. Runs once; false after that.
     */
    private boolean endCall() {
        if (isLeaving) {
            return false;
        }
        isLeaving = true;
        if (presenter != null && presenter.getConferenceStatus() != ConferencePresenter.ConferenceStatus.CONFERENCE_STATUS_IDLE) {
            presenter.hangupCall();
        }
        if (callLogId >= 0) {
            CallLogUtil.getInstance(_mActivity.getApplicationContext()).saveCallHistory(true, callLogId, vmr, null);
        }
        return true;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (leftFragment != null) {
            onDismiss();
        } else if (controlView.getVisibility() == View.VISIBLE && !"control".equals(callType)) {
            controlView.setVisibility(View.GONE);
        } else {
            leaveCall();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        endCall();
        ConferencePresenter.destroyConferenceEngine();
        presenter = null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PIN && resultCode == RESULT_OK && data != null && presenter != null) {
            pin = data.getString("pin");
            presenter.retryCall(pin);
        }
    }

    // ---------------------------------------------------------------- media and own mutes

    private void setMicrophoneMuted(boolean mute) {
        if (!mute && presenter.isMuteMicrophoneByHost()) {
            ToastShowCentel.show(_mActivity, getString(R.string.is_muted));
            return;
        }
        muteMicrophone = mute;
        presenter.muteMicrophone(mute);
        updateMuteButtons();
    }

    private void setCameraMuted(boolean mute) {
        muteCamera = mute;
        presenter.muteCamera(mute);
        updateMuteButtons();
    }

    private void updateMuteButtons() {
        micBtn.setText(muteMicrophone ? R.string.conf_mac_open : R.string.conf_mac_off);
        cameraBtn.setText(muteCamera ? R.string.conf_camera_open : R.string.conf_camera_off);
        surfaceAdapter.muteLocal(muteCamera);
    }

    // ---------------------------------------------------------------- side panels

    private void showLeft(Fragment fragment) {
        leftFragment = fragment;
        leftContainer.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().replace(R.id.left_container, fragment).commitAllowingStateLoss();
    }

    /** A side panel asks to be closed. */
    @Override
    public void onDismiss() {
        if (leftFragment != null) {
            getChildFragmentManager().beginTransaction().remove(leftFragment).commitAllowingStateLoss();
        }
        leftFragment = null;
        participantsFragment = null;
        imFragment = null;
        leftContainer.setVisibility(View.GONE);
    }

    private boolean isHost() {
        return CallConstants.CALL_ROLE_HOST.equals(presenter.getRole());
    }

    private String myUuid() {
        String uuid = presenter.getMyParticipantUUid();
        return uuid == null ? "" : uuid;
    }

    private void showParticipants() {
        List<String> handsUp = presenter.getCurrentHandsUpList();
        participantsFragment = ParticipantsFragment.newInstance(isHost(), presenter.isConferenceLocked(), presenter.isAllGuestsMuted(),
                myUuid(), presenter.isShowNickName() ? "auto" : "off",
                new ArrayList<>(presenter.getParticipantBeanList()), handsUp == null ? new ArrayList<>() : new ArrayList<>(handsUp));
        participantsFragment.setOnParticipantListener(new ParticipantsAdapter.OnParticipantListener() {
            @Override
            public void changeParticipantOverlayText(String participantUuid, String name) {
                NameInputDialog.showNicknameDialog(_mActivity, name, new NameInputDialog.DialogListener() {
                    @Override
                    public void onClickOk(String inputContent) {
                        presenter.setParticipantText(participantUuid, inputContent);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
            }

            @Override
            public void disconnectParticipant(String participantUuid, String name) {
                presenter.disconnectSpecialMember(participantUuid);
            }

            @Override
            public void muteParticipant(String participantUuid, boolean mute) {
                presenter.muteSpecialGuest(participantUuid, mute);
            }

            @Override
            public void acceptParticipant(String participantUuid) {
                presenter.unLockSpecialGuest(participantUuid);
            }

            @Override
            public void denyParticipant(String participantUuid) {
                presenter.disconnectSpecialMember(participantUuid);
            }
        });
        participantsFragment.setConfControlListener(new ParticipantsFragment.OnConfControlListener() {
            @Override
            public void onDisconnectAllClick() {
                presenter.disconnectAllMembers();
            }

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onMuteClick(boolean isMute) {
                presenter.muteAllGuests(isMute);
            }

            @Override
            public void onConfLockClick(boolean isLock) {
                presenter.lockConference(isLock);
            }

            @Override
            public void onShowNickClick(String showActorText) {
                onShowNickName(null, showActorText, presenter.getCurrentLayoutStr());
            }
        });
        participantsFragment.setLeftContainerListener(this);
        showLeft(participantsFragment);
    }

    private void showChat() {
        imFragment = InConferenceIMFragment.newInstance(displayName, myUuid(), presenter.getChatMessages(),
                new InConferenceIMFragment.ImListener() {
                    @Override
                    public void onClose() {
                        onDismiss();
                    }

                    @Override
                    public void onIMSend(MessageBean message) {
                        presenter.sendChatMessage(message);
                    }
                });
        showLeft(imFragment);
    }

    private void showTranslation() {
        presenter.requestAvailableTranslateChannels(DOMAIN, vmr, new ConferencePresenter.OnAvailableTranslateChannels() {
            @Override
            public void onAvailableTranslateChannels(List<TranslateBean> translateBeanList) {
                if (!isAdded()) {
                    return;
                }
                ArrayList<TranslateBean> channels = new ArrayList<>(translateBeanList);
                int current = -1;
                for (int i = 0; i < channels.size(); i++) {
                    if (channels.get(i).getChannelVmr().equals(presenter.getCurTranslateVmr())) {
                        current = i;
                    }
                }
                Bundle args = new Bundle();
                args.putParcelableArrayList(TranslationListFragment.BUNDLE_TRANSLATE_ITEMS, channels);
                args.putInt(TranslationListFragment.BUNDLE_TRANSLATE_CURRENT, current);
                args.putInt(TranslationListFragment.BUNDLE_TRANSLATE_VOLUME_TRANSLATE, (int) (presenter.getTranslateVolume() * 100));
                TranslationListFragment fragment = new TranslationListFragment();
                fragment.setArguments(args);
                fragment.setListener(new TranslationListFragment.ControlTranslateClickListener() {
                    @Override
                    public void onTranslateItemSelected(TranslateBean item) {
                        if (presenter.getIsInTranslation()) {
                            presenter.stopTranslateChannel();
                        }
                        presenter.startTranslateChannel(item.getChannelVmr(), item.getPin());
                    }

                    @Override
                    public void onTranslateItemStopped(TranslateBean item) {
                        presenter.stopTranslateChannel();
                    }

                    @Override
                    public void onTranslateVolumeChanged(int mainVolume, int translateVolume) {
                        presenter.setTranslateChannelVolume(false, translateVolume / 100.0);
                    }
                });
                fragment.setLeftContainerListener(VideoFragment2.this);
                showLeft(fragment);
            }

            @Override
            public void onError(int errorCode) {
                if (isAdded()) {
                    ToastShowCentel.show(_mActivity, getString(R.string.translate_no_available2));
                }
            }
        });
    }

    private void refreshParticipants() {
        List<ParticipantBean> list = presenter.getParticipantBeanList();
        if (list == null) {
            return;
        }
        if (participantsFragment != null) {
            participantsFragment.updateParticipantList(list);
        }
        controlView.setParticipant(new ArrayList<>(list));
    }

    // ---------------------------------------------------------------- ICallEngineCallBack

    @Override
    public void onConnect() {
        CustomLogUtil.d(TAG, "onConnect " + vmr);
        // a connect that arrives after the hang-up is not a call any more
        if (isLeaving) {
            return;
        }
        statusText.setText(TextUtils.isEmpty(translateChannelName) ? vmr : vmr + " " + translateChannelName);
        if (!TextUtils.isEmpty(translateVmr) && !presenter.getIsInTranslation()) {
            presenter.startTranslateChannel(translateVmr, translatePin);
        }
        if (callLogId < 0) {
            callLogId = CallLogUtil.getInstance(_mActivity.getApplicationContext()).saveCallHistory(false, 0, vmr, new Date());
        }
    }

    @Override
    public void onConnectFailed(int code, String reason) {
        CustomLogUtil.e(TAG, "onConnectFailed " + code + " " + reason);
        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, String.valueOf(code)));
        leaveCall();
    }

    @Override
    public void onRequestPin(int pinType) {
        // 12: only the host has a PIN, so a guest may go on without one.
        Bundle bundle = new Bundle();
        bundle.putString("conference", vmr);
        bundle.putBoolean("showPsd", true);
        bundle.putBoolean("showPsdTipBottomTv", pinType == 12);
        startForResult(PasAndConnectFragment.newInstance(bundle), REQUEST_PIN);
    }

    @Override
    public void onDisconnect(int code, String reason) {
        CustomLogUtil.d(TAG, "onDisconnect " + code + " " + reason);
        if (!isLeaving && !TextUtils.isEmpty(reason)) {
            ToastShowCentel.show(_mActivity, reason);
        }
        leaveCall();
    }

    @Override
    public void onBadNetwork() {
        ToastShowCentel.show(_mActivity, getString(R.string.connect_error));
    }

    @Override
    public void onConnectionStatsReady(String statsJson, ConferenceStatusBean statusBean) {
    }

    @Override
    public void onConnectionStatsChanged(ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level) {
    }

    @Override
    public void showTips(String type) {
        ToastShowCentel.show(_mActivity, getString(R.string.connect_error));
    }

    @Override
    public void onCallTypeChanged(String callType) {
        this.callType = callType;
        surfaceAdapter.setCallType(callType);
    }

    @Override
    public void onAudioOutputDataCallBack(byte[] bytes, int size) {
    }

    @Override
    public void onAudioInputDataCallBack(byte[] bytes, int size) {
    }

    @Override
    public void onSubtitleMessage(String message) {
    }

    @Override
    public void onBypassMessage(String message) {
    }

    @Override
    public void onPresentation(boolean start) {
        if (start) {
            surfaceAdapter.updateShareShow(CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_SCREEN_SHARE);
        }
        pager.setCurrentItem(start ? 0 : 1);
    }

    @Override
    public void onJoinMeeting() {
        refreshParticipants();
    }

    @Override
    public void onPartListChanged(ACTION_PARTICIPANT action, ParticipantBean bean) {
        refreshParticipants();
    }

    // ---------------------------------------------------------------- IControlEngineCallBack

    @Override
    public void onHandsUpList(List<String> particIds, List<ParticipantBean> participants) {
        if (participantsFragment != null) {
            participantsFragment.notifyHandsUp(particIds);
        }
    }

    @Override
    public void onMessageReceive(MessageBean receivedMsg) {
        if (imFragment != null) {
            imFragment.receiveMessage(receivedMsg);
        }
    }

    @Override
    public void onConferenceAllGuestsMute(boolean isMuted) {
        controlView.updateMute(isMuted);
        if (participantsFragment != null) {
            participantsFragment.setMute(isMuted);
        }
    }

    @Override
    public void onConferenceLayout(List<String> particIds, String layout) {
        controlView.setLayout(layout);
    }

    @Override
    public void onConferenceLock(boolean isLock) {
        controlView.updateLockConf(isLock);
        if (participantsFragment != null) {
            participantsFragment.setLock(isLock);
        }
    }

    @Override
    public void onConferenceRoleChange(String reason) {
        CustomLogUtil.d(TAG, "role " + reason);
    }

    @Override
    public void onParticipantTransfer(String userId) {
        refreshParticipants();
    }

    @Override
    public void onLiveStart(Long particId, Long livePartId, Long liveOwnerId, String name, String password) {
        controlView.updateLive("");
    }

    @Override
    public void onLiveStop() {
        controlView.stopLive();
    }

    @Override
    public void onLiveCtrlFail(String reason, int code) {
        controlView.stopLive();
        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, String.valueOf(code)));
    }

    @Override
    public void onRequestLiveList(ArrayList<LiveStreamBean> resp) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", resp == null ? new ArrayList<>() : resp);
        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(args);
        fragment.setListener(item -> {
            presenter.startLive(item.getLiveId());
            onDismiss();
        });
        fragment.setLeftContainerListner(this);
        showLeft(fragment);
    }

    @Override
    public void onPermissionMuteMicrophone(boolean mute, boolean permanentlyMute) {
        presenter.muteMicrophoneByHost(mute);
        if (mute) {
            ToastShowCentel.show(_mActivity, getString(R.string.is_muted));
        }
    }

    @Override
    public void onPermissionMuteCamera(boolean mute, boolean permanentlyMute) {
        setCameraMuted(mute);
    }

    @Override
    public void onRecordStart(Long particId) {
        controlView.updateRec("");
    }

    @Override
    public void onRecordStop() {
        controlView.stopRec();
    }

    @Override
    public void onRecordCtrlFail(String reason, int code) {
        controlView.stopRec();
        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, String.valueOf(code)));
    }

    @Override
    public void onMessageSendStatus(String msgId, boolean success) {
    }

    @Override
    public void onConferenceStarted(boolean isStarted) {
        if (isStarted) {
            controlView.conferenceStart();
        }
    }

    @Override
    public void onConferenceControlFailed(String reason, long reqId, String errorMessage) {
        ToastShowCentel.show(_mActivity, TextUtils.isEmpty(errorMessage) ? reason : errorMessage);
    }

    // ---------------------------------------------------------------- IWBEnginCallBack

    @Override
    public void onShareUploadState(SHARE_UPLOAD_STATE state, int total, int failed, int index) {
    }

    @Override
    public void onStartWhiteboard(boolean isMine, String status, String ownerName) {
        WebView whiteboard = presenter.getWhiteboard();
        if (whiteboard != null && whiteboard.getParent() == null) {
            whiteboardContainer.addView(whiteboard, -1, -1);
        }
        whiteboardContainer.setVisibility(View.VISIBLE);
        surfaceAdapter.updateShareOwnerName(ownerName);
    }

    @Override
    public void onStopWhiteboard() {
        whiteboardContainer.removeAllViews();
        whiteboardContainer.setVisibility(View.GONE);
        surfaceAdapter.updateShareOwnerName("");
    }

    @Override
    public void onEditToolShow(boolean show) {
        surfaceAdapter.updateWhiteBoardEditStatus(show);
    }

    // ---------------------------------------------------------------- ConferenceControlClickListener

    @Override
    public void onQuitClick() {
        if ("control".equals(callType)) {
            leaveCall();
        } else {
            controlView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnd() {
        presenter.disconnectAllMembers();
        leaveCall();
    }

    @Override
    public void onMuteVisitorClick(boolean mutedState) {
        presenter.muteAllGuests(mutedState);
    }

    @Override
    public void onLockConClick(boolean locked) {
        presenter.lockConference(locked);
    }

    @Override
    public void onAddMember() {
        showLeft(VideoLeftInviteFragment.getInstance(vmr, LoginManager.getInstance().isLogin(), LoginManager.getInstance().getLoginToken(),
                new VideoLeftInviteFragment.OnInviteClickListener() {
                    @Override
                    public void onAddMemberClick(String dwxd, String alviTraNum, String role) {
                        presenter.inviteParticipant(dwxd, CallConstants.CALL_ROLE_HOST.equals(role), alviTraNum, "");
                        onDismiss();
                    }

                    @Override
                    public void onChangeContactSearchFragment() {
                        showLeft(ContactsSearchFragment.newInstance(true, true, true));
                    }
                }, this));
    }

    @Override
    public void onWaitingPClick() {
        showParticipants();
    }

    @Override
    public void onConfPClick() {
        showParticipants();
    }

    @Override
    public void onControlStartClick() {
        presenter.startConference();
    }

    @Override
    public void onLive(boolean live) {
        if (live) {
            presenter.requestLiveList();
        } else {
            presenter.stopLive();
        }
    }

    @Override
    public void onRec(boolean rec) {
        if (rec) {
            presenter.startRecord();
        } else {
            presenter.stopRecord();
        }
    }

    /**
     * Opens the layout editor with the participants and the saved scheme; its result comes back
     * in onActivityResult.
     */
    @Override
    public void onMainLayout() {
        Intent intent = new Intent(_mActivity, MainModelActivity.class);
        intent.putExtra("participants_json", new Gson().toJson(presenter.getParticipantBeanList()));
        intent.putExtra("mainscreen_json", presenter.getPollingBeanJson());
        intent.putExtra("layout", presenter.getCurrentLayoutStr());
        intent.putExtra("switch_checked", presenter.getIsShowLayoutPlusN());
        intent.putExtra("display_self", presenter.getIsDisplaySelf());
        startActivityForResult(intent, REQUEST_MAIN_MODEL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_MAIN_MODEL || resultCode != REQUEST_MAIN_MODEL || data == null || presenter == null) {
            return;
        }
        String beanJson = data.getStringExtra("intent_param_main_model_json");
        MainScreenLayoutBean bean = new Gson().fromJson(beanJson, MainScreenLayoutBean.class);
        List<ParticipantBean> mainList = new Gson().fromJson(data.getStringExtra("intent_param_main_model_mainlist"),
                new TypeToken<List<ParticipantBean>>() {}.getType());
        List<ParticipantBean> checkedList = new Gson().fromJson(data.getStringExtra("intent_param_main_model_checkedlist"),
                new TypeToken<List<ParticipantBean>>() {}.getType());
        boolean showPlusN = data.getBooleanExtra("intent_param_main_model_switch_checked", false);
        boolean displaySelf = data.getBooleanExtra("intent_param_main_model_display_self", false);
        String layout = data.getStringExtra("intent_param_main_model_layout");
        CallEnums.ConferencePollingType type = bean.isIfAuto() ? CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_AUTO
                : bean.isAllPolling() ? CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_ALL
                : CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_FIX_MAIN;
        presenter.setPolling(type, bean.getTimer() > 0 ? bean.getTimer() : 10, layout, showPlusN, displaySelf,
                uuids(mainList), uuids(checkedList), beanJson);
        controlView.setLayout(layout);
    }

    private static List<String> uuids(List<ParticipantBean> participants) {
        List<String> uuids = new ArrayList<>();
        if (participants != null) {
            for (ParticipantBean participant : participants) {
                uuids.add(participant.getUuid());
            }
        }
        return uuids;
    }

    @Override
    public void onLayout(String[] actorsStr, String showActorText, String layoutStr, boolean switchChecked) {
        presenter.changeLayoutAndPlusN(switchChecked, layoutStr);
        controlView.setLayout(layoutStr);
    }

    @Override
    public void onShowNickName(String[] actorsStr, String showActorText, String layoutStr) {
        boolean show = "auto".equals(showActorText);
        presenter.showNickName(show);
        controlView.updateNickname(show);
    }
}
