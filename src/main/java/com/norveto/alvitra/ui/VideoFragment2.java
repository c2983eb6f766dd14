/*
 * Runs one conference call as a fragment on the activity's stack. makeCall packs the call
 * parameters into the fragment's arguments, onCreate reads them back, and onCreateView wires the
 * views and then calls startCall, which creates the engine singleton, configures it, registers
 * this fragment for the main call's events and translateCallBack for the interpretation channel,
 * and dials. Engine events then drive the call bar, the host panel, the media pages and whichever
 * side panel is open. endCall runs once, guarded by isLeaving, whether it is reached from
 * leaveCall or from onDestroy, which then destroys the engine and clears presenter.
 */
package com.norveto.alvitra.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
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
import com.alvitra.skeleton.broadcast.HeadsetBroadcastReceiver;
import com.alvitra.skeleton.util.AudioSourceUtil;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.Bean.MainScreenLayoutBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.MeetingSurfaceAdapter;
import com.norveto.alvitra.adapter.ParticipantsAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.contacts.ContactsSearchFragment;
import com.norveto.alvitra.listener.ConferenceControlClickListener;
import com.norveto.alvitra.listener.ControlViewClickListener;
import com.norveto.alvitra.listener.OnVideoLeftContainerListener;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.CallLogUtil;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.ConferenceControlView;
import com.norveto.alvitra.view.ConferenceShareDialog;
import com.norveto.alvitra.view.ControlView;
import com.norveto.alvitra.view.HandUpToast;
import com.norveto.alvitra.view.InfosPop;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;
import com.norveto.alvitra.view.TranslateChannelView;
import com.norveto.alvitra.view.TranslationVolumeBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * The in-call screen, a fragment of the main stack. It creates and drives ConferencePresenter for
 * one call (number, PIN, display name, call type "video", "audio" or "control", clarity), shows
 * the media through MeetingSurfaceAdapter, the call bar through ControlView, the host controls
 * through ConferenceControlView, and the side panels (participants, invite, live list,
 * interpretation, chat). Leaving the screen ends the call and destroys the engine; the call is
 * kept in the call history.
 */
public class VideoFragment2 extends BaseFragment implements ICallEngineCallBack, IControlEngineCallBack,
        IWBEnginCallBack, ConferenceControlClickListener, ControlViewClickListener, OnVideoLeftContainerListener {

    /**
     * Log tag for CustomLogUtil: the simple name of the runtime class.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Host of the meeting service the engine asks (server version, chat records, interpretation
     * channels), as TranslateControlFragment uses it.
     */
    private static final String DOMAIN = "api.conference.example";
    /**
     * Request code for the meeting's PIN pad; onFragmentResult stores the entered PIN and retries
     * the call with it.
     */
    private static final int REQUEST_PIN = 1001;
    /**
     * Request code for the interpretation channel's PIN pad; onFragmentResult restarts the
     * engine's current channel with the entered PIN.
     */
    private static final int REQUEST_TRANSLATE_PIN = 1002;
    /**
     * Request code for the system content picker; onActivityResult hands the picked Uri to
     * shareFile.
     */
    private static final int REQUEST_SHARE_FILE = 1003;
    /** Request and result code of MainModelActivity. */
    public static final int REQUEST_MAIN_MODEL = 1100;

    /**
     * Call parameters read in onCreate. pin is replaced when the PIN pad returns, and callType is
     * replaced when the engine reports a switch in onCallTypeChanged.
     */
    private String vmr, pin, displayName, callType, bitrate;
    /**
     * The two mutes start as the join choices and then follow the user's own toggles; a mute
     * imposed by the host does not change them.
     */
    private boolean muteMicrophone, muteCamera, isSecret;
    /**
     * The interpretation channel to join along with the meeting; all three are null when the
     * shorter makeCall was used.
     */
    private String translateVmr, translatePin, translateChannelName;

    /**
     * The engine instance taken in startCall and set to null in onDestroy. The result handlers
     * check it for null because results can arrive after the engine is gone.
     */
    private ConferencePresenter presenter;
    /**
     * Pages of pager: page 1 is shown by default and page 0 while a presentation runs (see
     * onPresentation).
     */
    private MeetingSurfaceAdapter surfaceAdapter;
    private ViewPager pager;
    /**
     * whiteboardContainer holds the engine's whiteboard view for the whole call and is visible
     * only between onStartWhiteboard and onStopWhiteboard; leftContainer hosts the one side panel.
     */
    private FrameLayout whiteboardContainer, leftContainer;
    private TextView statusText;
    /**
     * Shown and hidden by showBars, hidden for good in a control call, and used as the anchor of
     * the "more" popup.
     */
    private View videoBar;
    private ControlView controlBar;
    /**
     * At most one "more" popup exists at a time; dismissMorePop closes it and clears this field.
     */
    private PopupWindow morePop;
    private TranslationVolumeBar volumeBar;
    private TranslateChannelView channelView;
    private ConferenceControlView controlView;
    /**
     * A new panel is made on each showCallInfo; onConnectionStatsReady refreshes it while it is
     * showing.
     */
    private InfosPop infosPop;
    /** The last call statistics, shown by the call information panel. */
    private String lastStats;
    /**
     * Registered in startCall and unregistered in endCall, both with the application context.
     */
    private HeadsetBroadcastReceiver headsetReceiver;

    /**
     * The side panel on screen, or null. participantsFragment and imFragment are set only while
     * their own panel is the one shown, so that engine events can be forwarded to it; onDismiss
     * clears all three.
     */
    private Fragment leftFragment;
    private ParticipantsFragment participantsFragment;
    private InConferenceIMFragment imFragment;
    /**
     * Set by the first endCall. After that, endCall returns false, onConnect is ignored and
     * onDisconnect shows no toast.
     */
    private boolean isLeaving = false;
    /**
     * Stays -1 until the first onConnect writes a call record. endCall updates the record only
     * when this is 0 or more, so a call that never connected is not recorded.
     */
    private long callLogId = -1;

    /**
     * Opens the in-call screen on top of the activity's fragment stack and dials. Every join path
     * comes here.
     *
     * @param callType "video", "audio" or "control"
     * @param bitrate  "high" or "standard"
     * @param muteMicrophone join with the microphone off
     * @param muteCamera     join with the camera off
     * @param isSecret       a secret meeting: no invitations from the call
     */
    public static void makeCall(Activity a, String vmr, String pin, String displayName, String callType, String bitrate,
                                boolean muteMicrophone, boolean muteCamera, boolean isSecret) {
        // Null interpretation values make onCreate leave those fields null, so
        // TextUtils.isEmpty(translateVmr) holds and no channel is joined.
        makeCall(a, vmr, pin, displayName, callType, bitrate, muteMicrophone, muteCamera, isSecret, null, null, null);
    }

    /**
     * The same, joining the interpretation channel {@code translateVmr} with the meeting (audio mode 1).
     */
    public static void makeCall(Activity a, String vmr, String pin, String displayName, String callType, String bitrate,
                                boolean muteMicrophone, boolean muteCamera, boolean isSecret,
                                String translateVmr, String translatePin, String translateChannelName) {
        // The parameters travel in the arguments Bundle, which the fragment system keeps with the
        // fragment, and onCreate reads them back under the same keys.
        VideoFragment2 fragment = new VideoFragment2();
        Bundle args = new Bundle();
        args.putString("vmr", vmr);
        args.putString("pin", pin);
        args.putString("displayName", displayName);
        args.putString("callType", callType);
        args.putString("bitrate", bitrate);
        args.putBoolean("muteMicrophone", muteMicrophone);
        args.putBoolean("muteCamera", muteCamera);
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
        // onCreate needs the arguments that makeCall sets; a fragment created without them would
        // fail on the first getString.
        Bundle args = getArguments();
        vmr = args.getString("vmr");
        pin = args.getString("pin");
        // Bundle.getString with a default returns that default for a missing or null value, so
        // makeCall(..., null callType, ...) yields "video" and a null bitrate yields "standard".
        displayName = args.getString("displayName", "");
        callType = args.getString("callType", "video");
        bitrate = args.getString("bitrate", "standard");
        muteMicrophone = args.getBoolean("muteMicrophone");
        muteCamera = args.getBoolean("muteCamera");
        isSecret = args.getBoolean("isSecret");
        // These stay null when the call was made without an interpretation channel.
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
        // The meeting line opens the call information.
        statusText.setOnClickListener(v -> showCallInfo());
        videoBar = root.findViewById(R.id.video_bar);
        controlBar = root.findViewById(R.id.control_bar);
        // The call bar reports its buttons to this fragment through ControlViewClickListener.
        controlBar.setOnClickListener(this);
        // A secret meeting is passed on to the call bar, per makeCall's isSecret.
        controlBar.setSecret(isSecret);
        volumeBar = root.findViewById(R.id.translate_volume_bar);
        // Only the interpretation volume is used, scaled from percent to a fraction: 40 becomes
        // 0.4; mainVolume is ignored. presenter is null here but is set by startCall before any
        // user can move the bar.
        volumeBar.setVolumeChangeListener((mainVolume, translateVolume) -> presenter.setTranslateChannelVolume(false, translateVolume / 100.0));
        channelView = root.findViewById(R.id.translate_channel_view);
        // Confirming with no channel chosen leaves the channel.
        channelView.setTranslateChannelSelectedListener(channel -> {
            if (channel == null) {
                leaveTranslation();
            } else {
                startTranslation(channel);
            }
        });
        // The host panel reports its buttons through ConferenceControlClickListener; setConfNum
        // shows the meeting number in it.
        controlView = root.findViewById(R.id.conference_control_view);
        controlView.setOnClickListener(this);
        controlView.setConfNum(vmr);
        // The host panel is hidden again by onBackPressedSupport or onQuitClick, except in a
        // control call.
        root.findViewById(R.id.btn_control).setOnClickListener(v -> controlView.setVisibility(View.VISIBLE));
        root.findViewById(R.id.btn_hangup).setOnClickListener(v -> leaveCall());
        if ("control".equals(callType)) {
            // A control call has no media: the host panel is the whole screen.
            controlView.setVisibility(View.VISIBLE);
            videoBar.setVisibility(View.GONE);
        }
        // Keeps the screen on during the call; onDestroyView clears the same flag.
        _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // startCall runs after all views are found, since it uses pager, controlBar and
        // statusText.
        startCall();
        return root;
    }

    /**
     * Creates the engine on the main thread, configures it with what the app knows, and dials.
     */
    private void startCall() {
        // The engine is created with the application context; the last argument is false only for
        // a control call.
        ConferencePresenter.createConferenceEngine(_mActivity.getApplicationContext(), true, !"control".equals(callType));
        // getInstance returns the engine just created; onDestroy destroys it with
        // destroyConferenceEngine.
        presenter = ConferencePresenter.getInstance();
        // Every setting is applied before makeCall at the end of startCall, so the engine dials
        // with them.
        presenter.configDisplayName(displayName)
                .configMuteMicrophone(muteMicrophone)
                .configMuteCamera(muteCamera)
                .configClarity(bitrate, false)
                .configProductInfo(_mActivity.getPackageName(), Build.MODEL, MyUtil.getInstance().getAppVersionName(_mActivity))
                .configDomain(DOMAIN)
                .configDomain2(DOMAIN);
        // Mode 1 is set only when an interpretation channel was requested; the channel itself is
        // joined later, in onConnect.
        if (!TextUtils.isEmpty(translateVmr)) {
            presenter.configMode(1);
        }
        // The main call's events come to this fragment and the channel's to translateCallBack, so
        // a channel disconnecting does not end the meeting.
        presenter.setCallEngineCallBack(this);
        presenter.setControlEngineCallBack(this);
        presenter.setWBEngineCallBack(this);
        presenter.setTranslateEngineCallBack(translateCallBack);

        // The adapter gets the call type so it can build its pages for video, audio or control
        // calls.
        surfaceAdapter = new MeetingSurfaceAdapter(_mActivity, callType);
        surfaceAdapter.setPagerCallBack(new MeetingSurfaceAdapter.PagerCallBack() {
            @Override
            public void onClickCallBack() {
                // A single tap toggles the bars: visible bars are hidden, hidden bars are shown.
                showBars(videoBar.getVisibility() != View.VISIBLE);
            }

            @Override
            public void onDoubleTap(boolean isZoom) {
                // A double tap on zoomed content resets the zoom; otherwise it zooms to 2x and
                // hides the bars.
                if (isZoom) {
                    surfaceAdapter.resetZoomView();
                } else {
                    surfaceAdapter.setScaleXY(2);
                    showBars(false);
                }
            }
        });
        // The bars come back when the shared content is no longer zoomed.
        surfaceAdapter.setGestureListener(isZoom -> showBars(!isZoom));
        pager.setAdapter(surfaceAdapter);
        // Page 1 is the default; onPresentation moves to page 0 while something is shared.
        pager.setCurrentItem(1);
        controlBar.updateAudioVideoBarByCallType(callType);
        // The second argument mirrors the flag as a number, 1 for muted and 0 for not, the same
        // form setMicrophoneMuted uses.
        controlBar.setAudioMute(muteMicrophone, muteMicrophone ? 1 : 0);
        // The status line shows the number and the connecting text until onConnect replaces it.
        statusText.setText(vmr + " " + getString(R.string.connect));
        // Headsets plugged in or out during the call move the audio.
        headsetReceiver = new HeadsetBroadcastReceiver((speakerOn, earpieceOn, bluetoothOn) -> {
            if (speakerOn) {
                routeAudio();
            }
        });
        // Registered with the application context, the same one endCall uses to unregister.
        headsetReceiver.registerBroadcast(_mActivity.getApplicationContext());
        // Dials; the outcome arrives through the callbacks onConnect, onRequestPin,
        // onConnectFailed or onDisconnect.
        presenter.makeCall(ConferencePresenter.DoCallType.DO_CALL_TYPE_START_CALL, DOMAIN, null, vmr, callType, pin);
    }

    /**
     * Ends the call and leaves the screen.
     */
    private void leaveCall() {
        // endCall is true only the first time, so the screen is popped once; isAdded keeps a late
        // callback from popping a fragment that is no longer attached. The true argument pops this
        // fragment together with everything above it.
        if (endCall() && isAdded()) {
            popTo(VideoFragment2.class, true);
        }
    }

    /**
     * Hangs up (if the call is still up) and fills in the talk time of the call record written on
     * connect. Runs once; false after that.
     */
    private boolean endCall() {
        // A second call returns at once: leaveCall, onDisconnect, onConnectFailed and onDestroy
        // can each reach this method.
        if (isLeaving) {
            return false;
        }
        isLeaving = true;
        // The receiver is null when startCall never ran.
        if (headsetReceiver != null) {
            headsetReceiver.unregisterBroadcast(_mActivity.getApplicationContext());
        }
        // The engine is hung up only while it is not idle; presenter is null only when startCall
        // never ran.
        if (presenter != null && presenter.getConferenceStatus() != ConferencePresenter.ConferenceStatus.CONFERENCE_STATUS_IDLE) {
            presenter.hangupCall();
        }
        // true updates the record with id callLogId, which onConnect wrote with false, id 0 and
        // the start date.
        if (callLogId >= 0) {
            CallLogUtil.getInstance(_mActivity.getApplicationContext()).saveCallHistory(true, callLogId, vmr, null);
        }
        // true tells leaveCall that this run did the hang-up and the screen should be popped.
        return true;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes the innermost layer first: the side panel, then the channel picker, then the
        // host panel (except in a control call, where that panel is the whole screen), and only
        // then leaves the call. It always returns true, so the activity never handles back itself.
        if (leftFragment != null) {
            onDismiss();
        } else if (channelView.getVisibility() == View.VISIBLE) {
            channelView.setVisibility(View.GONE);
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
        // Clears the keep-screen-on flag added in onCreateView.
        _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hangs up when the fragment is destroyed without leaveCall; after leaveCall it does
        // nothing. The engine is then destroyed and presenter cleared, so later results are
        // ignored.
        endCall();
        ConferencePresenter.destroyConferenceEngine();
        presenter = null;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A PIN from the meeting's pad replaces pin and redials the meeting with it.
        if (requestCode == REQUEST_PIN && resultCode == RESULT_OK && data != null && presenter != null) {
            pin = data.getString("pin");
            presenter.retryCall(pin);
        } else if (requestCode == REQUEST_TRANSLATE_PIN && resultCode == RESULT_OK && data != null && presenter != null) {
            // The interpretation PIN is used with the channel number the engine reports as
            // current, the same number askPin showed.
            presenter.startTranslateChannel(presenter.getCurTranslateVmr(), data.getString("pin"));
        }
    }

    // ---------------------------------------------------------------- media and own mutes

    private void setMicrophoneMuted(boolean mute) {
        // Unmuting while the host has muted the microphone is refused with a toast, and
        // muteMicrophone keeps its value.
        if (!mute && presenter.isMuteMicrophoneByHost()) {
            ToastShowCentel.show(_mActivity, getString(R.string.is_muted));
        } else {
            muteMicrophone = mute;
            presenter.muteMicrophone(mute);
        }
        // The bar is always redrawn from the field, so a refused unmute puts the toggle back to
        // muted.
        controlBar.setAudioMute(muteMicrophone, muteMicrophone ? 1 : 0);
    }

    private void setCameraMuted(boolean mute) {
        // The camera mute goes to the engine and to the local tile of the adapter.
        muteCamera = mute;
        presenter.muteCamera(mute);
        surfaceAdapter.muteLocal(muteCamera);
    }

    /** Shows or hides the meeting line and the call bar (a tap on the video). */
    private void showBars(boolean show) {
        // In a control call the bars stay as onCreateView left them.
        if (!"control".equals(callType)) {
            videoBar.setVisibility(show ? View.VISIBLE : View.GONE);
            statusText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Speaker, unless a headset is on or the settings' Earpiece Mode asks for the earpiece (the
     * media engine turns the speaker on when the call starts).
     */
    private void routeAudio() {
        // Bluetooth comes first, then a wired headset or the saved setting for the earpiece, and
        // the speaker last. It runs on connect and whenever the headset receiver reports the
        // speaker on.
        Context context = _mActivity.getApplicationContext();
        if (AudioSourceUtil.isBluetoothHeadsetOn(context)) {
            AudioSourceUtil.connectBluetoothHeadset(context);
        } else if (AudioSourceUtil.isWiredHeadsetOn(context) || SharedData.readBoolean(context, ParamConfig.IS_MUTE_AUDIO)) {
            AudioSourceUtil.connectEarpiece(context);
        } else {
            AudioSourceUtil.connectSpeaker(context);
        }
    }

    private void showCallInfo() {
        // With no statistics received yet, no panel opens.
        if (lastStats == null) {
            return;
        }
        infosPop = new InfosPop(_mActivity);
        infosPop.show();
        infosPop.setData2(lastStats, "video");
    }

    /**
     * Shares a picked file as an image. It is copied to the cache first, since the engine reads a
     * path; a file that is not an image starts no share.
     */
    private void shareFile(Uri uri) {
        // Every share uses the same file name in the cache, so each picked image overwrites the
        // previous one.
        File file = new File(_mActivity.getCacheDir(), "share_image");
        // try-with-resources closes both streams, also when the copy fails.
        try (InputStream in = _mActivity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            CustomLogUtil.e(TAG, "cannot read " + uri + ": " + e);
            // A failed copy removes the partial file.
            file.delete();
        }
        // 1 starts an image share from the given path; onShareClick stops it with 0 and a null
        // path.
        presenter.startImageSharePresentation(1, file.getAbsolutePath());
        // isSharing is checked right after the request and decides between marking the bar and
        // showing the failure toast.
        if (presenter.isSharing()) {
            controlBar.setShare(true);
        } else {
            ToastShowCentel.show(_mActivity, getString(R.string.share_image_failed));
        }
    }

    // ---------------------------------------------------------------- side panels

    private void showLeft(Fragment fragment) {
        // replace keeps a single panel in the container. commitAllowingStateLoss lets a panel
        // change after the state is saved go through instead of throwing IllegalStateException.
        leftFragment = fragment;
        leftContainer.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().replace(R.id.left_container, fragment).commitAllowingStateLoss();
    }

    /** A side panel asks to be closed. */
    @Override
    public void onDismiss() {
        // Clearing the three fields stops events from being forwarded to a panel that is gone.
        if (leftFragment != null) {
            getChildFragmentManager().beginTransaction().remove(leftFragment).commitAllowingStateLoss();
        }
        leftFragment = null;
        participantsFragment = null;
        imFragment = null;
        leftContainer.setVisibility(View.GONE);
    }

    private boolean isHost() {
        // The engine's role string is compared with the host constant.
        return CallConstants.CALL_ROLE_HOST.equals(presenter.getRole());
    }

    private String myUuid() {
        // An empty string instead of null lets callers such as onHandsUpList call equals on the
        // result.
        String uuid = presenter.getMyParticipantUUid();
        return uuid == null ? "" : uuid;
    }

    private void showParticipants() {
        // The panel gets its own copies of the participant and hands-up lists; a null hands-up
        // list becomes empty. The nickname mode is "auto" or "off", the same strings
        // onShowNickName reads.
        List<String> handsUp = presenter.getCurrentHandsUpList();
        participantsFragment = ParticipantsFragment.newInstance(isHost(), presenter.isConferenceLocked(), presenter.isAllGuestsMuted(),
                myUuid(), presenter.isShowNickName() ? "auto" : "off",
                new ArrayList<>(presenter.getParticipantBeanList()), handsUp == null ? new ArrayList<>() : new ArrayList<>(handsUp));
        participantsFragment.setOnParticipantListener(new ParticipantsAdapter.OnParticipantListener() {
            @Override
            public void changeParticipantOverlayText(String participantUuid, String name) {
                // Renaming opens the nickname dialog, and confirming sets the participant's
                // overlay text through the engine.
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
                // Disconnecting a participant and denying one both end in disconnectSpecialMember;
                // accepting calls unLockSpecialGuest.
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
                // The nickname toggle reuses onShowNickName with the current layout; the actor
                // list is not needed there.
                onShowNickName(null, showActorText, presenter.getCurrentLayoutStr());
            }
        });
        // The panel closes through onDismiss of this fragment.
        participantsFragment.setLeftContainerListener(this);
        showLeft(participantsFragment);
    }

    private void showChat() {
        // The chat panel starts with the engine's stored messages; later ones arrive through
        // onMessageReceive while imFragment is set.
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

    /**
     * The meeting's interpretation channels: outside a channel the choice (TranslateChannelView),
     * in one the list with the current channel and the volume (TranslationListFragment).
     */
    private void showTranslation(boolean inChannel) {
        // The channel list arrives asynchronously, possibly after the fragment has left, hence the
        // isAdded checks in both callbacks.
        presenter.requestAvailableTranslateChannels(DOMAIN, vmr, new ConferencePresenter.OnAvailableTranslateChannels() {
            @Override
            public void onAvailableTranslateChannels(List<TranslateBean> translateBeanList) {
                if (!isAdded()) {
                    return;
                }
                // Outside a channel, only the picker is filled and shown.
                if (!inChannel) {
                    channelView.updateTranslateChannel(translateBeanList);
                    channelView.setVisibility(View.VISIBLE);
                    return;
                }
                ArrayList<TranslateBean> channels = new ArrayList<>(translateBeanList);
                // Index of the engine's current channel in the list, or -1 when none matches; if
                // several match, the last one wins. With channels A and B and the engine in B,
                // current is 1.
                int current = -1;
                for (int i = 0; i < channels.size(); i++) {
                    if (channels.get(i).getChannelVmr().equals(presenter.getCurTranslateVmr())) {
                        current = i;
                    }
                }
                Bundle args = new Bundle();
                args.putParcelableArrayList(TranslationListFragment.BUNDLE_TRANSLATE_ITEMS, channels);
                args.putInt(TranslationListFragment.BUNDLE_TRANSLATE_CURRENT, current);
                // The volume fraction becomes a truncated percent: 0.456 gives 45.
                args.putInt(TranslationListFragment.BUNDLE_TRANSLATE_VOLUME_TRANSLATE, (int) (presenter.getTranslateVolume() * 100));
                TranslationListFragment fragment = new TranslationListFragment();
                fragment.setArguments(args);
                fragment.setListener(new TranslationListFragment.ControlTranslateClickListener() {
                    @Override
                    public void onTranslateItemSelected(TranslateBean item) {
                        startTranslation(item);
                    }

                    @Override
                    public void onTranslateItemStopped(TranslateBean item) {
                        leaveTranslation();
                    }

                    @Override
                    public void onTranslateVolumeChanged(int mainVolume, int translateVolume) {
                        // Moving the panel's slider also moves the on-screen volume bar, so the
                        // two stay in step.
                        presenter.setTranslateChannelVolume(false, translateVolume / 100.0);
                        volumeBar.adjustTranslateVolume(translateVolume);
                    }
                });
                fragment.setLeftContainerListener(VideoFragment2.this);
                showLeft(fragment);
            }

            @Override
            public void onError(int errorCode) {
                // A failure shows one generic toast; the error code is not used.
                if (isAdded()) {
                    ToastShowCentel.show(_mActivity, getString(R.string.translate_no_available2));
                }
            }
        });
    }

    private void startTranslation(TranslateBean item) {
        // Only one channel is joined at a time: the current one is left before the next is
        // started.
        if (presenter.getIsInTranslation()) {
            presenter.stopTranslateChannel();
        }
        presenter.startTranslateChannel(item.getChannelVmr(), item.getPin());
    }

    private void leaveTranslation() {
        // The bars are reset at once; translateCallBack.onDisconnect does the same if the engine
        // reports the channel's end.
        presenter.stopTranslateChannel();
        translationEnded();
    }

    private void translationEnded() {
        controlBar.setTranslating(false);
        volumeBar.hideTranslateVolumeBar();
    }

    /** The interpretation channel's events. */
    private final ICallEngineCallBack translateCallBack = new ICallEngineCallBack() {
        // Of the channel's events only connect, failure, PIN request and disconnect are handled;
        // each of them only touches the interpretation controls, never the meeting.
        @Override
        public void onConnect() {
            controlBar.setTranslating(true);
            // The volume fraction is rounded to a percent: 0.456 gives 46.
            volumeBar.adjustTranslateVolume((int) Math.round(presenter.getTranslateVolume() * 100));
            volumeBar.showTranslateVolumeBar();
        }

        @Override
        public void onConnectFailed(int code, String reason) {
            CustomLogUtil.e(TAG, "translation onConnectFailed " + code + " " + reason);
            translationEnded();
            // The failure is shown as the app's text for the error code.
            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, String.valueOf(code)));
        }

        @Override
        public void onRequestPin(int pinType) {
            // The channel's PIN uses its own request code, so onFragmentResult restarts the
            // channel and not the meeting.
            askPin(presenter.getCurTranslateVmr(), pinType, REQUEST_TRANSLATE_PIN);
        }

        @Override
        public void onDisconnect(int code, String reason) {
            CustomLogUtil.d(TAG, "translation onDisconnect " + code + " " + reason);
            translationEnded();
        }

        @Override public void onBadNetwork() {}
        @Override public void onConnectionStatsReady(String statsJson, ConferenceStatusBean statusBean) {}
        @Override public void onConnectionStatsChanged(ConferenceStatusBean.CONFERENCE_STATUS_LEVEL level) {}
        @Override public void showTips(String type) {}
        @Override public void onCallTypeChanged(String callType) {}
        @Override public void onAudioOutputDataCallBack(byte[] bytes, int size) {}
        @Override public void onAudioInputDataCallBack(byte[] bytes, int size) {}
        @Override public void onSubtitleMessage(String message) {}
        @Override public void onBypassMessage(String message) {}
        @Override public void onPresentation(boolean start) {}
        @Override public void onJoinMeeting() {}
        @Override public void onPartListChanged(ACTION_PARTICIPANT action, ParticipantBean bean) {}
    };

    private void refreshParticipants() {
        // With no list from the engine nothing is refreshed.
        List<ParticipantBean> list = presenter.getParticipantBeanList();
        if (list == null) {
            return;
        }
        if (participantsFragment != null) {
            participantsFragment.updateParticipantList(list);
        }
        // The host panel gets its own copy of the list.
        controlView.setParticipant(new ArrayList<>(list));
        int waiting = 0;
        for (ParticipantBean participant : list) {
            // Participants whose service type is "waiting_room" are counted for the bar's badge: 5
            // participants with 2 waiting give 2.
            if ("waiting_room".equals(participant.getServiceType())) {
                waiting++;
            }
        }
        controlBar.setWaitingPartCount(waiting);
    }

    /** The name of the participant presenting, on the shared content. */
    private void showPresenterName() {
        // Each presenting participant overwrites the name, so with several the last one in the
        // list is shown.
        for (ParticipantBean participant : presenter.getParticipantBeanList()) {
            if ("YES".equals(participant.getIsPresenting())) {
                // The overlay text is preferred; the display name is used when it is empty.
                surfaceAdapter.updateShareOwnerName(TextUtils.isEmpty(participant.getOverlayText())
                        ? participant.getDisplayName() : participant.getOverlayText());
            }
        }
    }

    // ---------------------------------------------------------------- ICallEngineCallBack

    @Override
    public void onConnect() {
        CustomLogUtil.d(TAG, "onConnect " + vmr);
        // a connect that arrives after the hang-up is not a call any more
        if (isLeaving) {
            return;
        }
        // The status line shows the meeting number, followed by the channel name when one was
        // given.
        statusText.setText(TextUtils.isEmpty(translateChannelName) ? vmr : vmr + " " + translateChannelName);
        // The channel requested in makeCall is joined once the meeting is up, unless the engine is
        // already in a channel.
        if (!TextUtils.isEmpty(translateVmr) && !presenter.getIsInTranslation()) {
            presenter.startTranslateChannel(translateVmr, translatePin);
        }
        // Only the first connect writes a record; endCall later updates that same record.
        if (callLogId < 0) {
            callLogId = CallLogUtil.getInstance(_mActivity.getApplicationContext()).saveCallHistory(false, 0, vmr, new Date());
        }
        // The whiteboard SDK posts its work to its view, which runs only once the view is
        // attached: it stays in the (hidden) container for the whole call.
        WebView whiteboard = presenter.getWhiteboard();
        // addView throws IllegalStateException for a view that already has a parent, so the view
        // is added only once; -1, -1 make it fill the container.
        if (whiteboard != null && whiteboard.getParent() == null) {
            whiteboardContainer.addView(whiteboard, -1, -1);
        }
        // The host controls of the bar depend on the role the engine reports after connecting.
        controlBar.setHost(isHost());
        // A camera muted at join is shown on the bar once connected.
        if (muteCamera) {
            controlBar.setVideoMute(true);
        }
        // The audio route is set after connecting.
        routeAudio();
    }

    @Override
    public void onConnectFailed(int code, String reason) {
        CustomLogUtil.e(TAG, "onConnectFailed " + code + " " + reason);
        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, String.valueOf(code)));
        // A failed connect leaves the screen after the toast.
        leaveCall();
    }

    @Override
    public void onRequestPin(int pinType) {
        // The meeting's PIN uses REQUEST_PIN, so its result redials the meeting.
        askPin(vmr, pinType, REQUEST_PIN);
    }

    /** The PIN pad for the meeting or the interpretation channel {@code number}. */
    private void askPin(String number, int pinType, int requestCode) {
        // 12: only the host has a PIN, so a guest may go on without one.
        Bundle bundle = new Bundle();
        // Keys read by PasAndConnectFragment: the number shown and the flags for the PIN field and
        // its bottom tip.
        bundle.putString("conference", number);
        bundle.putBoolean("showPsd", true);
        // The bottom tip shows only for pinType 12.
        bundle.putBoolean("showPsdTipBottomTv", pinType == 12);
        // The entered PIN comes back in onFragmentResult under the given request code.
        startForResult(PasAndConnectFragment.newInstance(bundle), requestCode);
    }

    @Override
    public void onDisconnect(int code, String reason) {
        CustomLogUtil.d(TAG, "onDisconnect " + code + " " + reason);
        // A toast appears only for a disconnect the user did not start and that has a reason.
        // Reasons not listed are shown as the server sent them.
        if (!isLeaving && !TextUtils.isEmpty(reason)) {
            // The server's reasons in the app's words; others as they come.
            switch (reason) {
                case "API initiated conference termination":
                    reason = getString(R.string.calldown_host);
                    break;
                case "Call rejected":
                    reason = getString(R.string.calldown);
                    break;
                case "Disconnected by another participant":
                    reason = getString(R.string.disconnected_by_host);
                    break;
                case "Conference terminated by another participant":
                    reason = getString(R.string.conference_terminated_by_host);
                    break;
                case "Timeout waiting for conference host to join or permit access to locked conference":
                    reason = getString(R.string.timeout_waiting_error);
                    break;
            }
            ToastShowCentel.show(_mActivity, reason);
        }
        // The screen is left in every case; when the user already hung up, endCall returns false
        // and nothing more happens.
        leaveCall();
    }

    @Override
    public void onBadNetwork() {
        // A bad network and showTips both show the same connection error text.
        ToastShowCentel.show(_mActivity, getString(R.string.connect_error));
    }

    @Override
    public void onConnectionStatsReady(String statsJson, ConferenceStatusBean statusBean) {
        // Kept for showCallInfo, and pushed to the call information panel while it is open.
        lastStats = statsJson;
        if (infosPop != null && infosPop.isShowing()) {
            infosPop.setData2(statsJson, "video");
        }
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
        // The field follows the engine, so later checks for "control" and the adapter and bar use
        // the new type.
        this.callType = callType;
        surfaceAdapter.setCallType(callType);
        controlBar.updateAudioVideoBarByCallType(callType);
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
        // A start shows screen sharing with the presenter's name; a stop clears the name.
        if (start) {
            surfaceAdapter.updateShareShow(CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_SCREEN_SHARE);
            showPresenterName();
        } else {
            surfaceAdapter.updateShareOwnerName("");
        }
        // A presentation of another participant ends this one's share.
        controlBar.setShare(presenter.isSharing());
        // Page 0 shows the shared content, page 1 the video.
        pager.setCurrentItem(start ? 0 : 1);
    }

    @Override
    public void onJoinMeeting() {
        // The participant views are filled once the meeting is joined.
        refreshParticipants();
    }

    @Override
    public void onPartListChanged(ACTION_PARTICIPANT action, ParticipantBean bean) {
        refreshParticipants();
        // The presenter's name is refreshed only while a presentation is being received.
        if (presenter.isReceiving()) {
            showPresenterName();
        }
    }

    // ---------------------------------------------------------------- IControlEngineCallBack

    @Override
    public void onHandsUpList(List<String> particIds, List<ParticipantBean> participants) {
        // The open participant panel marks the raised hands.
        if (participantsFragment != null) {
            participantsFragment.notifyHandsUp(particIds);
        }
        // participants: the hands raised since the last list
        for (ParticipantBean participant : participants) {
            // A hand raised by this participant gets no toast; others show the overlay text, or
            // the display name when it is empty.
            if (!myUuid().equals(participant.getUuid())) {
                new HandUpToast(_mActivity).show(TextUtils.isEmpty(participant.getOverlayText())
                        ? participant.getDisplayName() : participant.getOverlayText());
            }
        }
    }

    @Override
    public void onMessageReceive(MessageBean receivedMsg) {
        // Chat messages reach the panel only while it is open; they are not queued here.
        if (imFragment != null) {
            imFragment.receiveMessage(receivedMsg);
        }
    }

    @Override
    public void onConferenceAllGuestsMute(boolean isMuted) {
        // The all-guests mute is mirrored in the host panel and in the open participant panel.
        controlView.updateMute(isMuted);
        if (participantsFragment != null) {
            participantsFragment.setMute(isMuted);
        }
    }

    @Override
    public void onConferenceLayout(List<String> particIds, String layout) {
        // The layout string is shown in the host panel.
        controlView.setLayout(layout);
    }

    @Override
    public void onConferenceLock(boolean isLock) {
        // The lock state is mirrored in the host panel and in the open participant panel.
        controlView.updateLockConf(isLock);
        if (participantsFragment != null) {
            participantsFragment.setLock(isLock);
        }
    }

    @Override
    public void onConferenceRoleChange(String reason) {
        CustomLogUtil.d(TAG, "role " + reason);
        // The host controls follow the new role.
        controlBar.setHost(isHost());
    }

    @Override
    public void onParticipantTransfer(String userId) {
        refreshParticipants();
    }

    @Override
    public void onLiveStart(Long particId, Long livePartId, Long liveOwnerId, String name, String password) {
        // Live start, stop and failure keep the host panel and the bar in step; a failure also
        // shows the error code's text.
        controlView.updateLive("");
        controlBar.setLive(true);
    }

    @Override
    public void onLiveStop() {
        controlView.stopLive();
        controlBar.setLive(false);
    }

    @Override
    public void onLiveCtrlFail(String reason, int code) {
        controlView.stopLive();
        controlBar.setLive(false);
        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, String.valueOf(code)));
    }

    @Override
    public void onRequestLiveList(ArrayList<LiveStreamBean> resp) {
        Bundle args = new Bundle();
        // A null list is shown as an empty one.
        args.putParcelableArrayList("list", resp == null ? new ArrayList<>() : resp);
        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(args);
        // Picking a stream starts live with its id and closes the panel.
        fragment.setListener(item -> {
            presenter.startLive(item.getLiveId());
            onDismiss();
        });
        fragment.setLeftContainerListner(this);
        showLeft(fragment);
    }

    @Override
    public void onPermissionMuteMicrophone(boolean mute, boolean permanentlyMute) {
        // A host mute goes to the engine and to the bar's host-mute state; only a mute shows a
        // toast, and the user's own muteMicrophone is left as it was.
        presenter.muteMicrophoneByHost(mute);
        controlBar.setAudioIsMuted(mute, mute ? 1 : 0);
        if (mute) {
            ToastShowCentel.show(_mActivity, getString(R.string.is_muted));
        }
    }

    @Override
    public void onPermissionMuteCamera(boolean mute, boolean permanentlyMute) {
        // A host camera mute only updates the bar.
        controlBar.setVideoMute(mute);
    }

    @Override
    public void onRecordStart(Long particId) {
        // Record start, stop and failure keep the host panel and the bar in step; a failure also
        // shows the error code's text.
        controlView.updateRec("");
        controlBar.setRecord(true);
    }

    @Override
    public void onRecordStop() {
        controlView.stopRec();
        controlBar.setRecord(false);
    }

    @Override
    public void onRecordCtrlFail(String reason, int code) {
        controlView.stopRec();
        controlBar.setRecord(false);
        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, String.valueOf(code)));
    }

    @Override
    public void onMessageSendStatus(String msgId, boolean success) {
    }

    @Override
    public void onConferenceStarted(boolean isStarted) {
        // Only a start is acted on.
        if (isStarted) {
            controlView.conferenceStart();
        }
    }

    @Override
    public void onConferenceControlFailed(String reason, long reqId, String errorMessage) {
        // The error message is preferred; the reason is shown when it is empty.
        ToastShowCentel.show(_mActivity, TextUtils.isEmpty(errorMessage) ? reason : errorMessage);
    }

    // ---------------------------------------------------------------- IWBEnginCallBack

    @Override
    public void onShareUploadState(SHARE_UPLOAD_STATE state, int total, int failed, int index) {
    }

    @Override
    public void onStartWhiteboard(boolean isMine, String status, String ownerName) {
        // The whiteboard container is shown with its owner's name on the shared content.
        whiteboardContainer.setVisibility(View.VISIBLE);
        surfaceAdapter.updateShareOwnerName(ownerName);
    }

    @Override
    public void onStopWhiteboard() {
        whiteboardContainer.setVisibility(View.GONE);
        surfaceAdapter.updateShareOwnerName("");
    }

    @Override
    public void onEditToolShow(boolean show) {
        // The adapter shows or hides the whiteboard's edit tools.
        surfaceAdapter.updateWhiteBoardEditStatus(show);
    }

    // ---------------------------------------------------------------- ControlViewClickListener (the call bar)

    @Override
    public void onParticClick(boolean isShowPartic) {
        // The toggle's argument is not used: whether the participant panel is open decides between
        // opening and closing it.
        if (participantsFragment == null) {
            showParticipants();
        } else {
            onDismiss();
        }
    }

    @Override
    public void onTranslateClick(boolean isTranslating) {
        // Items that come from the "more" popup close it first.
        dismissMorePop();
        showTranslation(isTranslating);
    }

    @Override
    public void onAudioMute(boolean audioIsMuted, boolean audioMute) {
        // Only the requested state is used; setMicrophoneMuted checks the host mute itself.
        setMicrophoneMuted(audioMute);
    }

    @Override
    public void onShareClick(boolean isShare) {
        // Turning sharing off stops the image share and clears the bar.
        if (!isShare) {
            presenter.startImageSharePresentation(0, null);
            controlBar.setShare(false);
            return;
        }
        ConferenceShareDialog dialog = new ConferenceShareDialog(_mActivity, false);
        dialog.setConferenceShareListener(shareType -> {
            // An image share goes through the system picker and shareFile; any other type starts
            // directly with no data.
            if (shareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_SHARE_FILE);
            } else {
                presenter.startConferenceShare(shareType, null);
            }
        });
        dialog.show();
    }

    @Override
    public void onSwitchAudioVideo(String callType) {
        dismissMorePop();
        // The new call type arrives through onCallTypeChanged.
        presenter.toggleCallType();
    }

    @Override
    public void onVideoMute(boolean videoMute) {
        setCameraMuted(videoMute);
    }

    @Override
    public void onLiveClick(boolean isLiving) {
        dismissMorePop();
        onLive(isLiving);
    }

    @Override
    public void onLayoutClick() {
        dismissMorePop();
        onMainLayout();
    }

    @Override
    public void onRecordClick(boolean isRecording) {
        onRec(isRecording);
    }

    @Override
    public void onHandUp() {
        // The engine gets the opposite of the bar's current state before the bar toggles: a
        // lowered hand sends true.
        presenter.setHandsUp(!controlBar.isHandup());
        controlBar.sendHandup();
    }

    @Override
    public void onInviteClick() {
        dismissMorePop();
        onAddMember();
    }

    @Override
    public void onSendIm() {
        dismissMorePop();
        showChat();
    }

    /** The bar's "more" items, above the bar. */
    @Override
    public void onMorePop(View contentView) {
        dismissMorePop();
        // A focusable, full-width popup shown at the bottom and offset by the bar's height, so it
        // sits above the bar.
        morePop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePop.setOutsideTouchable(true);
        morePop.showAtLocation(videoBar, Gravity.BOTTOM, 0, videoBar.getHeight());
    }

    private void dismissMorePop() {
        if (morePop != null) {
            morePop.dismiss();
            morePop = null;
        }
    }

    // ---------------------------------------------------------------- ConferenceControlClickListener

    @Override
    public void onQuitClick() {
        // In a control call quitting leaves the call; otherwise it only hides the host panel.
        if ("control".equals(callType)) {
            leaveCall();
        } else {
            controlView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnd() {
        // Ending for all disconnects every participant and then leaves.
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
        // The invite panel gets the meeting number and the login state and token, and closes
        // through this fragment.
        showLeft(VideoLeftInviteFragment.getInstance(vmr, LoginManager.getInstance().isLogin(), LoginManager.getInstance().getLoginToken(),
                new VideoLeftInviteFragment.OnInviteClickListener() {
                    @Override
                    public void onAddMemberClick(String dwxd, String alviTraNum, String role) {
                        // An invitation with the host role is sent as a host invitation, and the
                        // panel closes afterwards.
                        presenter.inviteParticipant(dwxd, CallConstants.CALL_ROLE_HOST.equals(role), alviTraNum, "");
                        onDismiss();
                    }

                    @Override
                    public void onChangeContactSearchFragment() {
                        // The contact search replaces the invite panel in the side container.
                        showLeft(ContactsSearchFragment.newInstance(true, true, true));
                    }
                }, this));
    }

    @Override
    public void onWaitingPClick() {
        // The waiting and participant buttons both open the participant panel.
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
        // Turning live on only asks for the stream list; live starts when a stream is picked in
        // onRequestLiveList.
        if (live) {
            presenter.requestLiveList();
        } else {
            presenter.stopLive();
        }
    }

    @Override
    public void onRec(boolean rec) {
        // Recording starts or stops directly; the result comes back through onRecordStart,
        // onRecordStop or onRecordCtrlFail.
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
        // The editor gets the participants as JSON, the saved scheme, the layout and the two
        // switches; it returns the choice under the intent_param_main_model_* keys.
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
        // A picked image is shared; an empty or cancelled pick does nothing.
        if (requestCode == REQUEST_SHARE_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null && presenter != null) {
            shareFile(data.getData());
            return;
        }
        // The layout editor's result counts only with the result code REQUEST_MAIN_MODEL, not
        // RESULT_OK.
        if (requestCode != REQUEST_MAIN_MODEL || resultCode != REQUEST_MAIN_MODEL || data == null || presenter == null) {
            return;
        }
        String beanJson = data.getStringExtra("intent_param_main_model_json");
        // The scheme is parsed to choose the polling type and period, and the same JSON is passed
        // on to setPolling.
        MainScreenLayoutBean bean = new Gson().fromJson(beanJson, MainScreenLayoutBean.class);
        List<ParticipantBean> mainList = new Gson().fromJson(data.getStringExtra("intent_param_main_model_mainlist"),
                new TypeToken<List<ParticipantBean>>() {}.getType());
        List<ParticipantBean> checkedList = new Gson().fromJson(data.getStringExtra("intent_param_main_model_checkedlist"),
                new TypeToken<List<ParticipantBean>>() {}.getType());
        boolean showPlusN = data.getBooleanExtra("intent_param_main_model_switch_checked", false);
        boolean displaySelf = data.getBooleanExtra("intent_param_main_model_display_self", false);
        String layout = data.getStringExtra("intent_param_main_model_layout");
        // Auto when ifAuto is set, otherwise all when allPolling is set, otherwise a fixed main
        // screen.
        CallEnums.ConferencePollingType type = bean.isIfAuto() ? CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_AUTO
                : bean.isAllPolling() ? CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_ALL
                : CallEnums.ConferencePollingType.CONFERENCE_POLLING_TYPE_FIX_MAIN;
        // A timer of 0 or less becomes 10, so 0 gives 10 and 30 stays 30.
        presenter.setPolling(type, bean.getTimer() > 0 ? bean.getTimer() : 10, layout, showPlusN, displaySelf,
                uuids(mainList), uuids(checkedList), beanJson);
        controlView.setLayout(layout);
    }

    /**
     * Collects the uuids in list order; a null list gives an empty one.
     */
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
        // Only the layout string and the plus-N switch are used.
        presenter.changeLayoutAndPlusN(switchChecked, layoutStr);
        controlView.setLayout(layoutStr);
    }

    @Override
    public void onShowNickName(String[] actorsStr, String showActorText, String layoutStr) {
        // Only "auto" shows nicknames; any other value, such as "off" or null, hides them.
        boolean show = "auto".equals(showActorText);
        presenter.showNickName(show);
        controlView.updateNickname(show);
    }
}
