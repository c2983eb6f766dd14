/*
 * Builds the in-call control bar: a toolbar with camera, microphone, share, participant and
 * translate buttons, plus a "more" grid menu of further actions. Callers push conference state in
 * through the setters, such as host, recording, live, P2P, call type, mute and translate flags.
 * Each setter updates the toolbar at once and, once the menu has been opened, its matching adapter
 * item. Taps go to one ControlViewClickListener, which must be set before the participant,
 * translate, live, record or more actions are used, because those paths call it directly. The menu
 * adapter exists only after showMorePopWindow first runs; before that, setters just record flags,
 * and updateMoreUIWithOrientation rebuilds the whole item list from them, also on each orientation
 * change. In portrait the translate action lives in the menu and the toolbar translate group is
 * hidden; in landscape it is the reverse.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norveto.alvitra.Bean.ControlMoreBean;
import com.norveto.alvitra.Bean.ControlMoreStatus;
import com.norveto.alvitra.Bean.ControlMoreType;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.ControlMoreAdapter;
import com.norveto.alvitra.listener.ControlViewClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

/**
 * Serves as the shared OnClickListener for the toolbar buttons wired in setClick; the participant
 * badge, translate badge and menu items use their own handlers.
 */
public class ControlView extends RelativeLayout implements View.OnClickListener {

    /**
     * Uses the runtime class, so a subclass logs under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Every constructor ends in init, so the layout is inflated and wired the same way whether the
     * view is built in code or from XML.
     */
    public ControlView(Context context) {
        super(context);
        init(context);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Initial toggle states: the camera starts on, and the microphone starts muted, so the first
     * mic tap flips audioMute to false and reports the mic as opening.
     */
    private boolean videoMute = false;
    private boolean audioMute = true;

    private TextView muteVideo;
    private View muteAudio;

    private TextView shareBtn;
    private TextView moreBtn;
    private TextView partiBtn;
    private QBadgeView parBadge;
    private TextView translateBtn;
    private QBadgeView translateBadge;

    private ControlViewClickListener onClickListener;
    private ControlMoreAdapter controlMoreAdapter;
    private RecyclerView recyclerView;

    /**
     * Guests may share until setGuestCanShare(false); both the share tap in onClick and
     * resetShareIcon read this flag.
     */
    private boolean isGuestCanShare = true;

    /**
     * These flags mirror conference state; updateMoreUIWithOrientation rebuilds every menu item
     * from them, so they must be current before the menu is opened or rotated.
     */
    private boolean isShare = false;
    private boolean isShowPartic = false;
    private boolean isRecording = false;
    private boolean isLiving = false;
    private boolean isTranslating = false;
    /**
     * Keeps the "new interpreter" notice so that a rebuilt portrait menu can show the NOTIFIED
     * translate item after the toolbar badge has been recreated.
     */
    private boolean isTranslatorNewEnter = false;

    private int waitingPartCount = 0;

    /**
     * Stored as the inverse of the flag passed to setP2PUIVisible; when true, the hand-up and chat
     * menu items are shown disabled and their taps only toast.
     */
    private boolean isP2P = false;

    private boolean canSwitchAudioVideo = true;

    //是否是主持人
    private boolean isHost = false;

    //是否已申请了举手
    private boolean isHandup = false;

    /**
     * A mute imposed from outside through setAudioIsMuted, kept apart from the user's own
     * audioMute toggle; while true, mic taps only show a toast.
     */
    private boolean audioIsMuted = false;

    /**
     * Null until updateAudioVideoBarByCallType first runs. Most checks treat null or empty as
     * video; onClick's camera case and the menu switch item need exactly "video" or "audio".
     */
    private String callType;

    /**
     * Affects only the menu contents and resetShareIcon, and only the next time either of them
     * runs; nothing is redrawn here.
     */
    public void setHost(boolean host) {
        isHost = host;
    }

    public boolean isHandup() {
        return isHandup;
    }

    /**
     * The translate action moves between toolbar and menu by orientation, so both places are
     * refreshed together here; the menu part is skipped until its adapter exists.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateMoreUIWithOrientation();
        updateToolbarUIWithOrientation();
    }

    /**
     * Inflation must come first because every lookup below reads children of the inflated layout,
     * and updateToolbarUIWithOrientation needs translateBtn's parent.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.control_view_layout, this);

        muteVideo = (TextView) findViewById(R.id.muteVideo);
        muteAudio = findViewById(R.id.muteAudio);

        shareBtn = findViewById(R.id.shareBtn);
        moreBtn = findViewById(R.id.moreBtn);
        partiBtn = findViewById(R.id.particBtn);

        // The participant badge starts at 0 and later shows the count passed to
        // setWaitingPartCount.
        parBadge = new QBadgeView(context);
        parBadge.bindTarget(partiBtn).setBadgeNumber(0);
        parBadge.setBadgeTextSize(11, true);
        parBadge.setBadgePadding(0, false);

        translateBtn = findViewById(R.id.translateBtn);
        translateBadge = new QBadgeView(context);
        translateBadge.bindTarget(translateBtn)
                .setBadgeNumber(0)
                .setBadgeTextSize(11, true)
                .setGravityOffset(21,5,true)
                .setBadgePadding(5, true);

        // Sets whether the toolbar translate group is shown for the orientation the view is
        // created in; later changes arrive through onConfigurationChanged.
        updateToolbarUIWithOrientation();

        setClick();
    }

    private void setClick() {
        muteVideo.setOnClickListener(this);
        muteAudio.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        partiBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        // onClick has no case for R.id.particBtn, so participant taps are handled here. The
        // handler flips isShowPartic and reports the new value: the first tap sends true, the
        // second false.
        parBadge.getTargetView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowPartic = !isShowPartic;
                onClickListener.onParticClick(isShowPartic);
            }
        });
        // Clears any new-interpreter notice first, then passes the current isTranslating, not its
        // negation, so the listener receives the present state and chooses the action itself.
        translateBadge.getTargetView().setOnClickListener(view -> {
            newTranslateEnter(false);
            onClickListener.onTranslateClick(isTranslating);
        });
    }

    public void setOnClickListener(ControlViewClickListener controlViewClickListener) {
        onClickListener = controlViewClickListener;
    }

    /**
     * 根据呼叫类型更新音视频开关栏
     */
    public void updateAudioVideoBarByCallType(String type) {
        // A toast appears only when a previously known type changes. The first call finds callType
        // null and stays silent. For example, "video" then "audio" shows switch_audio_mode.
        if (callType != null && !callType.equals(type)) {
            if (TextUtils.isEmpty(type) || "video".equals(type)) {
                ToastShowCentel.show(getContext(), getContext().getString(R.string.switch_video_mode));
            } else if ("audio".equals(type)) {
                ToastShowCentel.show(getContext(), getContext().getString(R.string.switch_audio_mode));
            }
        }
        callType = type;
        // Null or empty counts as video: the normal camera icon is shown and the menu switch
        // offers audio. Any other type shows the greyed icon and offers video. The label stays
        // camera-off in both cases.
        if (TextUtils.isEmpty(type) || "video".equals(type)) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.video_mute_port);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            muteVideo.setCompoundDrawables(null, drawable, null, null);
            muteVideo.setText(R.string.conf_camera_off);
            muteVideo.setTextColor(getResources().getColor(R.color.color_white));

            // The adapter is null until the menu is first opened; in that case the later rebuild
            // produces the matching switch item from callType instead.
            if(controlMoreAdapter != null) {
                controlMoreAdapter.updateItem(
                        new ControlMoreBean(
                                ControlMoreType.CONTROL_MORE_TYPE_VIDEO_AUDIO,
                                R.mipmap.mode_audio_port,
                                R.string.conf_switch_audio,
                                ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                        )
                );
            }
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.video_mute_port_none);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            muteVideo.setCompoundDrawables(null, drawable, null, null);
            muteVideo.setText(R.string.conf_camera_off);
            muteVideo.setTextColor(getResources().getColor(R.color.color_white));

            if(controlMoreAdapter != null) {
                controlMoreAdapter.updateItem(
                        new ControlMoreBean(
                                ControlMoreType.CONTROL_MORE_TYPE_VIDEO_AUDIO,
                                R.mipmap.mode_video_port,
                                R.string.conf_switch_video,
                                ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                        )
                );
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.muteVideo: {
                // The camera toggle works only when callType is exactly "video"; a null, empty or
                // "audio" type shows the audio-mode tip and stops before setVideoMute is reached.
                if (!"video".equals(callType)) {
                    ToastShowCentel.show(getContext(), getContext().getString(R.string.audio_mode_camera_tip));
                    return;
                }
                setVideoMute(!videoMute);
                break;
            }
            case R.id.muteAudio: {
                // While an outside mute is in force, the tap only toasts, and audioMute stays as
                // it was.
                if (audioIsMuted) {
                    ToastShowCentel.show(getContext(), getContext().getString(R.string.is_muted));
                    return;
                }
                // Only the flag and a toast change here; the icon and label are redrawn by
                // setAudioMute. The listener receives audioIsMuted, always false on this path, and
                // the new audioMute.
                audioMute = !audioMute;
                if (!audioMute) {
                    ToastShowCentel.show(getContext(), getContext().getString(R.string.audio_open_tip));
                } else {
                    ToastShowCentel.show(getContext(), getContext().getString(R.string.audio_close_tip));
                }
                if (onClickListener != null) {
                    onClickListener.onAudioMute(audioIsMuted, audioMute);
                }
                break;
            }
            case R.id.moreBtn: {
                showMorePopWindow();
                break;
            }
            case R.id.shareBtn: {
                // Starting a share is refused when guests may not share. Stopping, with isShare
                // true, always passes. isShare itself changes only through setShare, so the
                // listener is given the requested state.
                if (!isShare && !isGuestCanShare) {
                    ToastShowCentel.show(getContext(), getContext().getString(R.string.share_no_permission));
                    return;
                }
                if (onClickListener != null) {
                    onClickListener.onShareClick(!isShare);
                }
                break;
            }
            case R.id.audio_video_switch: {
                if (onClickListener != null) {
                    // Sends the current type rather than the target, so a user asking for video
                    // while in an audio call produces "audio" here.
                    onClickListener.onSwitchAudioVideo(callType);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Swaps the icon, label and colour between the two share states: an active share shows the
     * stop label in red, otherwise the start label in white. It also logs the value and prints the
     * calling stack.
     */
    public void setShare(boolean isShare) {
        new Throwable().printStackTrace();
        Log.i(TAG, "setShare " + isShare);
        this.isShare = isShare;
        if (isShare) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.share_imaging);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shareBtn.setCompoundDrawables(null, drawable, null, null);
            shareBtn.setText(R.string.conf_share_stop);
            shareBtn.setTextColor(getResources().getColor(R.color.color_FF5346));
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.share_image);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shareBtn.setCompoundDrawables(null, drawable, null, null);
            shareBtn.setText(R.string.conf_share_start);
            shareBtn.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * The toggle happens only when the menu adapter exists, so a call before the menu was ever
     * opened leaves isHandup unchanged. The analytics event is sent only when raising the hand.
     */
    public void sendHandup() {
        Log.d(TAG, "sendHandup isHandup :" + isHandup);
        if(controlMoreAdapter != null) {
            if (isHandup) {
                isHandup = false;
                controlMoreAdapter.updateItem(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_HAND_UP,
                        R.mipmap.hand_up,
                        R.string.conf_handup,
                        ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                ));
            } else {
                MobclickAgent.onEvent(getContext(), "hands_up");
                isHandup = true;
                controlMoreAdapter.updateItem(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_HAND_UP,
                        R.mipmap.hand_up_click,
                        R.string.conf_handdown,
                        ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                ));
            }
        }
    }

    /**
     * The flag is always stored so that a later rebuild is correct; the item is replaced only once
     * the adapter exists, using SELECTED while recording.
     */
    public void setRecord(boolean isRecording) {
        Log.d(TAG, "setRecord isRecording :" + isRecording);
        this.isRecording = isRecording;
        if(controlMoreAdapter != null) {
            if (isRecording) {
                controlMoreAdapter.updateItem(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_RECORD,
                        R.mipmap.pop_recording,
                        R.string.conf_stoprec,
                        ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED
                ));
            } else {
                controlMoreAdapter.updateItem(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_RECORD,
                        R.mipmap.pop_record,
                        R.string.conf_rec,
                        ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                ));
            }
        }
    }

    /**
     * Read only by the menu rebuild, where it drops the host's invite item; setting it does not
     * refresh an open menu.
     */
    private boolean isSecret = false;
    public void setSecret(boolean isSecret) {
        this.isSecret = isSecret;
    }

    /**
     * Same pattern as setRecord: the flag is always stored, and the live item is replaced only
     * when the adapter exists.
     */
    public void setLive(boolean isLive) {
        Log.d(TAG, "setLive isLiving :" + isLive);
        this.isLiving = isLive;
        if(controlMoreAdapter != null) {
            if (isLive) {
                controlMoreAdapter.updateItem(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_LIVE,
                        R.mipmap.pop_living,
                        R.string.conf_stoplive,
                        ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED
                ));
            } else {
                controlMoreAdapter.updateItem(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_LIVE,
                        R.mipmap.pop_live,
                        R.string.conf_live,
                        ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                ));
            }
        }
    }

    /**
     * Stores the notice flag first, even while translating, so the rebuild can use it once
     * translation stops. Translating always wins: badge 0 and a SELECTED item. Otherwise a new
     * entry gives a NOTIFIED item with badge -1, and the plain case a NORMAL item with badge 0.
     */
    private void newTranslateEnter (boolean isNewEnter) {
        isTranslatorNewEnter = isNewEnter;
        if (isTranslating) {
            translateBadge.setBadgeNumber(0);
            if(controlMoreAdapter != null) {
                controlMoreAdapter.updateItem(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                        R.mipmap.pop_translating2,
                        R.string.translate_interpret,
                        ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED
                ));
            }
        } else {
            if (isNewEnter) {
                translateBadge.setBadgeNumber(-1);
                if(controlMoreAdapter != null) {
                    controlMoreAdapter.updateItem(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                            R.mipmap.pop_translate2,
                            R.string.translate_interpret,
                            ControlMoreStatus.CONTROL_MORE_STATUS_NOTIFIED
                    ));
                }
            } else {
                translateBadge.setBadgeNumber(0);
                if(controlMoreAdapter != null) {
                    controlMoreAdapter.updateItem(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                            R.mipmap.pop_translate2,
                            R.string.translate_interpret,
                            ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                    ));
                }
            }
        }
    }

    /**
     * The flag is stored unconditionally, but the toolbar and menu change only when translateBtn
     * exists, which holds once init has run. Starting clears the new-entry notice and turns the
     * toolbar button red; stopping turns it white.
     */
    public void setTranslating(boolean translating) {
        isTranslating = translating;
        if (translateBtn != null){
            if (translating) {
                newTranslateEnter(false);
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.pop_translating);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                translateBtn.setCompoundDrawables(null, drawable, null, null);
                translateBtn.setTextColor(getResources().getColor(R.color.color_FF5346));
                if(controlMoreAdapter != null) {
                    controlMoreAdapter.updateItem(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                            R.mipmap.pop_translating2,
                            R.string.translate_interpret,
                            ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED
                    ));
                }
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.pop_translate);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                translateBtn.setCompoundDrawables(null, drawable, null, null);
                translateBtn.setTextColor(getResources().getColor(R.color.color_white));

                if(controlMoreAdapter != null) {
                    controlMoreAdapter.updateItem(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                            R.mipmap.pop_translate2,
                            R.string.translate_interpret,
                            ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                    ));
                }
            }
        }
    }

    public boolean getVideoMute() {
        return videoMute;
    }

    /**
     * Passing false makes the mic view ignore taps entirely. setAudioIsMuted, by contrast, keeps
     * it tappable and answers with a toast.
     */
    public void setAudioButtonClickable(boolean enabled) {
        muteAudio.setClickable(enabled);
    }

    public boolean getAudioMute() {
        return audioMute;
    }

    /**
     * Changes only the icon's image level; audioMute, the label and its colour are left untouched.
     */
    public void onlyUpdateAudioMuteImage(int level) {
        ((ImageView) muteAudio.findViewById(R.id.audioMuteBtn_img)).setImageLevel(level);
    }

    /**
     * level is the image level of the microphone icon's level-list drawable. The label shows the
     * action available: "off" in white while the microphone is open, and "open" in red while it is
     * muted.
     */
    public void setAudioMute(boolean isMute, int level) {
        // Records an analytics event on every call. Storing isMute here lets the next tap in
        // onClick toggle from the state set by the caller.
        Log.d(TAG, "setAudioMute audioMute:" + isMute);
        this.audioMute = isMute;
        if (!audioMute) {
            MobclickAgent.onEvent(getContext(), "open_mic");
            ((ImageView) muteAudio.findViewById(R.id.audioMuteBtn_img)).setImageLevel(level);
            TextView audiImgTxt = (TextView) muteAudio.findViewById(R.id.audioMuteBtn_txt);
            audiImgTxt.setText(R.string.conf_mac_off);
            audiImgTxt.setTextColor(getResources().getColor(R.color.color_white));
        } else {
            MobclickAgent.onEvent(getContext(), "close_mic");
            ((ImageView) muteAudio.findViewById(R.id.audioMuteBtn_img)).setImageLevel(level);
            TextView audioImgTxt = (TextView) muteAudio.findViewById(R.id.audioMuteBtn_txt);
            audioImgTxt.setText(R.string.conf_mac_open);
            audioImgTxt.setTextColor(getResources().getColor(R.color.color_FF5346));

        }
    }

    //麦克风被禁音时，不允许点击
    public void setAudioIsMuted(boolean isMuted, int level) {
        // Clearing the flag (false) leaves the icon and label as they were; only setting it forces
        // the open label in white. Taps are blocked by the check in onClick, not by disabling the
        // view.
        audioIsMuted = isMuted;
        if (audioIsMuted) {
            ((ImageView) muteAudio.findViewById(R.id.audioMuteBtn_img)).setImageLevel(level);
            TextView audioImgTxt = (TextView) muteAudio.findViewById(R.id.audioMuteBtn_txt);
            audioImgTxt.setText(R.string.conf_mac_open);
            audioImgTxt.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * The state and icon change only for a null, empty or "video" type, yet the listener is always
     * told. For example, with callType "audio", setVideoMute(true) changes nothing and reports
     * false.
     */
    public void setVideoMute(boolean isMute) {
        Log.d(TAG, "setVideoMute videoMute :" + isMute);
        if (TextUtils.isEmpty(callType) || "video".equals(callType)) {
            if (!isMute) {
                videoMute = false;
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.video_mute_port);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                muteVideo.setCompoundDrawables(null, drawable, null, null);
                muteVideo.setTextColor(getResources().getColor(R.color.color_white));
                muteVideo.setText(R.string.conf_camera_off);
                ToastShowCentel.show(getContext(), getContext().getString(R.string.video_open_tip));
            } else {
                videoMute = true;
                MobclickAgent.onEvent(getContext(), "close_camera");
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.video_mute_port_def);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                muteVideo.setCompoundDrawables(null, drawable, null, null);
                muteVideo.setTextColor(getResources().getColor(R.color.color_FF5346));
                muteVideo.setText(R.string.conf_camera_open);
                ToastShowCentel.show(getContext(), getContext().getString(R.string.video_close_tip));
            }
        }
        if (onClickListener != null) {
            onClickListener.onVideoMute(videoMute);
        }
    }

    /**
     * The flag is inverted: setP2PUIVisible(false) sets isP2P true and greys the participant icon.
     * The menu's disabled hand-up and chat items appear only after its next rebuild.
     */
    public void setP2PUIVisible(boolean visible) {
        isP2P = !visible;
        if (isP2P) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.parti_port_none);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            partiBtn.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.parti_port);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            partiBtn.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Each call inflates a new content view and creates a new RecyclerView and adapter, replacing
     * the fields. Later setter updates therefore reach only the most recently built menu.
     */
    private void showMorePopWindow() {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.control_view_pop_layout, null);
        recyclerView = contentView.findViewById(R.id.control_item_list);
        // Starts with 4 columns; updateMoreUIWithOrientation may switch to 3 when there are fewer
        // items.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.addItemDecoration(new GridDividerItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.x48),
                getResources().getDimensionPixelSize(R.dimen.y26)));
        controlMoreAdapter = new ControlMoreAdapter(getContext());
        recyclerView.setAdapter(controlMoreAdapter);
        controlMoreAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current list, so the item order built by
            // updateMoreUIWithOrientation decides which action a tap reaches.
            ControlMoreBean controlMoreBean = controlMoreAdapter.getData().get(position);
            switch (controlMoreBean.getType()) {
                case CONTROL_MORE_TYPE_LIVE:
                    // Live and record send the negation of their current flag, which is the
                    // requested new state. The flags themselves change only when setLive or
                    // setRecord is called.
                    onClickListener.onLiveClick(!isLiving);
                    break;
                case CONTROL_MORE_TYPE_LAYOUT:
                    if (onClickListener != null) {
                        onClickListener.onLayoutClick();
                    }
                    break;
                case CONTROL_MORE_TYPE_RECORD:
                    onClickListener.onRecordClick(!isRecording);
                    break;
                case CONTROL_MORE_TYPE_TRANSLATE:
                    if (onClickListener != null) {
                        newTranslateEnter(false);
                        onClickListener.onTranslateClick(isTranslating);
                    }
                    break;
                case CONTROL_MORE_TYPE_HAND_UP:
                    // Disabled P2P items are still in the list and still receive taps, so the P2P
                    // check is repeated here with a toast.
                    if (isP2P) {
                        ToastShowCentel.show(getContext(), getContext().getString(R.string.operation_no_permission));
                        return;
                    }
                    if (onClickListener != null) {
                        onClickListener.onHandUp();
                    }
                    break;
                case CONTROL_MORE_TYPE_INVITE:
                    if (onClickListener != null) {
                        onClickListener.onInviteClick();
                    }
                    break;
                case CONTROL_MORE_TYPE_IM:
                    if (isP2P) {
                        ToastShowCentel.show(getContext(), getContext().getString(R.string.operation_no_permission));
                        return;
                    }
                    if (onClickListener != null) {
                        onClickListener.onSendIm();
                    }
                    break;
                case CONTROL_MORE_TYPE_VIDEO_AUDIO:
                    if (onClickListener != null) {
                        onClickListener.onSwitchAudioVideo(callType);
                    }
                    break;
                default:
                    break;
            }
        });
        // Fills the list before the view is handed out, so the listener receives a populated menu.
        updateMoreUIWithOrientation();
        // The view never shows the menu itself; the listener decides how to display contentView.
        onClickListener.onMorePop(contentView);
    }

    /**
     * Rebuilds the whole list from the flags. Example: a host, not secret, not live, not
     * recording, not P2P, callType "video", in portrait, not translating gets invite, layout,
     * live, record, hand-up, chat and switch-to-audio, then translate inserted at index 1, which
     * makes 8 items in 4 columns.
     */
    private void updateMoreUIWithOrientation() {
        if (controlMoreAdapter != null) {
            ArrayList<ControlMoreBean> data = new ArrayList<>();

            // Invite, layout, live and record are added only for hosts. The live and record items
            // use the same SELECTED/NORMAL split as setLive and setRecord.
            if (isHost) {
                //非加密会议可以邀请与会人
                if (!isSecret) {
                    data.add(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_INVITE,
                            R.mipmap.invite_port,
                            R.string.partic_more_invite,
                            ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                    ));
                }
                data.add(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_LAYOUT,
                        R.mipmap.layout_port,
                        R.string.control_conf_layout,
                        ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                ));
                if (isLiving) {
                    data.add(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_LIVE,
                            R.mipmap.pop_living,
                            R.string.control_conf_stoplive,
                            ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED
                    ));
                } else {
                    data.add(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_LIVE,
                            R.mipmap.pop_live,
                            R.string.conf_live,
                            ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                    ));
                }
                if (isRecording) {
                    data.add(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_RECORD,
                            R.mipmap.pop_recording,
                            R.string.control_conf_stoprec,
                            ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED
                    ));
                } else {
                    data.add(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_RECORD,
                            R.mipmap.pop_record,
                            R.string.conf_rec,
                            ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                    ));
                }
            }
            // In P2P, hand-up and chat stay in the list as DISABLED placeholders, which keeps the
            // grid shape; taps on them are refused in the click handler.
            if (isP2P) {
                data.add(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_HAND_UP,
                        R.mipmap.hand_up_none,
                        R.string.hands_up,
                        ControlMoreStatus.CONTROL_MORE_STATUS_DISABLED
                ));
                data.add(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_IM,
                        R.mipmap.chat_port_none,
                        R.string.input,
                        ControlMoreStatus.CONTROL_MORE_STATUS_DISABLED
                ));
            } else {
                if (isHandup) {
                    data.add(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_HAND_UP,
                            R.mipmap.hand_up_click,
                            R.string.hands_down,
                            ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                    ));
                } else {
                    data.add(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_HAND_UP,
                            R.mipmap.hand_up,
                            R.string.hands_up,
                            ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                    ));
                }
                data.add(new ControlMoreBean(
                        ControlMoreType.CONTROL_MORE_TYPE_IM,
                        R.mipmap.chat_port,
                        R.string.input,
                        ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                ));
            }

            // A switch item appears only for exactly "audio" or "video" and offers the other mode;
            // a null or empty callType adds none.
            if (canSwitchAudioVideo) {
                if ("audio".equals(callType)) {
                    data.add(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_VIDEO_AUDIO,
                            R.mipmap.mode_video_port,
                            R.string.conf_switch_video,
                            ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                    ));
                } else if ("video".equals(callType)) {
                    data.add(new ControlMoreBean(
                            ControlMoreType.CONTROL_MORE_TYPE_VIDEO_AUDIO,
                            R.mipmap.mode_audio_port,
                            R.string.conf_switch_audio,
                            ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                    ));
                }
            }
            // Only portrait adds translate to the menu. Hosts get it at index 1. Non-hosts get it
            // at index 0, except the NOTIFIED variant at index 1; a non-host list always holds at
            // least hand-up and chat, so index 1 exists.
            if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (isHost) {
                    if (isTranslating) {
                        data.add(1, new ControlMoreBean(
                                ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                                R.mipmap.pop_translating2,
                                R.string.translate_interpret,
                                ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED
                        ));
                    } else if (isTranslatorNewEnter) {
                        data.add(1, new ControlMoreBean(
                                ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                                R.mipmap.pop_translate2,
                                R.string.translate_interpret,
                                ControlMoreStatus.CONTROL_MORE_STATUS_NOTIFIED
                        ));
                    } else {
                        data.add(1, new ControlMoreBean(
                                ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                                R.mipmap.pop_translate2,
                                R.string.translate_interpret,
                                ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                        ));
                    }
                }else {
                    if (isTranslating) {
                        data.add(0, new ControlMoreBean(
                                ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                                R.mipmap.pop_translating2,
                                R.string.translate_interpret,
                                ControlMoreStatus.CONTROL_MORE_STATUS_SELECTED
                        ));
                    } else if (isTranslatorNewEnter) {
                        data.add(1, new ControlMoreBean(
                                ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                                R.mipmap.pop_translate2,
                                R.string.translate_interpret,
                                ControlMoreStatus.CONTROL_MORE_STATUS_NOTIFIED
                        ));
                    } else {
                        data.add(0, new ControlMoreBean(
                                ControlMoreType.CONTROL_MORE_TYPE_TRANSLATE,
                                R.mipmap.pop_translate2,
                                R.string.translate_interpret,
                                ControlMoreStatus.CONTROL_MORE_STATUS_NORMAL
                        ));
                    }
                }
                controlMoreAdapter.setNewData(data);
            }else if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                controlMoreAdapter.setNewData(data);
            }
            // The column count follows the list size. Example: a non-host in P2P with an empty
            // callType in landscape has just hand-up and chat, 2 items, so 3 columns are used.
            if (data.size() < 4) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            }
        }
    }

    /**
     * Hides or shows translateBtn's whole parent group rather than the button itself, so the badge
     * wrapper disappears too. Any orientation other than portrait or landscape leaves the group as
     * it was.
     */
    private void updateToolbarUIWithOrientation() {
        if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((ViewGroup)translateBtn.getParent()).setVisibility(GONE);
        }else if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((ViewGroup)translateBtn.getParent()).setVisibility(VISIBLE);
        }
    }

    public int getWaitingPartCount() {
        return waitingPartCount;
    }

    /**
     * Kept for the getter and also pushed straight into the participant badge, so the badge shows
     * the latest count.
     */
    public void setWaitingPartCount(int waitingPartCount) {
        this.waitingPartCount = waitingPartCount;
        parBadge.setBadgeNumber(waitingPartCount);
    }

    public boolean isGuestCanShare() {
        return isGuestCanShare;
    }

    /**
     * Does not redraw anything; resetShareIcon must be called for the share icon to reflect the
     * change.
     */
    public void setGuestCanShare(boolean isGuestCanShare) {
        this.isGuestCanShare = isGuestCanShare;
    }

    /**
     * update the share icon while not sharing, depending on whether sharing is allowed
     */
    public void resetShareIcon(){
        // While a share is active the icon is left alone. A host always gets the normal icon,
        // whatever the guest setting. Only the drawable changes; the label and colour stay as
        // setShare left them.
        if (!isShare) {
            if (!isHost && !isGuestCanShare) {
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.share_image_none);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                shareBtn.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.mipmap.share_image);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                shareBtn.setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    /**
     * Read only when the menu is rebuilt; when false, no audio/video switch item is added whatever
     * callType is.
     */
    public void setCanSwitchAudioVideo(boolean canSwitchAudioVideo) {
        this.canSwitchAudioVideo = canSwitchAudioVideo;
    }

    public boolean isCanSwitchAudioVideo() {
        return canSwitchAudioVideo;
    }
}
