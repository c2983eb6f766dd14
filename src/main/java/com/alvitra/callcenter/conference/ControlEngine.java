package com.alvitra.callcenter.conference;

import android.text.TextUtils;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.jallevo.rtc_sdk.GarudaEngine;

import java.util.ArrayList;

/**
 * Control Engine. Encapsulation of SDk meaningful to controlling a call like locking conference,changing layout.
 */
public class ControlEngine {

    /**
     * The SDK takes the full layout in every setOverrideLayout call, so display name, plus N, self
     * and users are kept here and resent on each change.
     */
    private GarudaEngine engine;

    private final String TAG = getClass().getSimpleName();

    public ControlEngine(GarudaEngine garudaEngine) {
        this.engine = garudaEngine;
    }

    public void destroyEngine() {
        GarudaEngine.destroy();
    }

    /**
     * Disconnect a participant in the conference.
     * @param guestUuid uuid
     */
    public void participantDisconnect(String guestUuid) {
        if (!TextUtils.isEmpty(guestUuid))
            engine.participantDisconnect(guestUuid);
    }

    /**
     * Disconnect all participant in the conference.
     */
    public void participantDisconnectAll() {
        engine.participantDisconnectAll();
    }

    /**
     * The default layout is "1:0". changeLayout sends its argument but does not store it, so this
     * value changes only through setCurrentLayoutStr.
     */
    private String currentLayoutStr = "1:0";

    public String getCurrentLayoutStr() {
        return currentLayoutStr;
    }

    public void setCurrentLayoutStr(String currentLayoutStr) {
        this.currentLayoutStr = currentLayoutStr;
    }

    /**
     * Change layout in the conference, keeping the current display name, plus N and self settings.
     * @param currentLayoutStr layout
     */
    public void changeLayout(String currentLayoutStr) {
        CustomLogUtil.d(TAG, "changeLayout " + currentLayoutStr);
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, currentLayoutStr, usersArray);
    }

    /**
     * This is a local flag only; lockConference and unlockConference do not update it, so callers
     * must set it.
     */
    private boolean isConferenceLocked = false;

    public boolean getConferenceLocked() {
        return isConferenceLocked;
    }

    public void setConferenceLocked(boolean conferenceLocked) {
        isConferenceLocked = conferenceLocked;
    }

    /**
     *  lock conference.
     */
    public void lockConference() {
        engine.lockConference();
    }

    /**
     *  un-lock conference.
     */
    public void unlockConference() {
        engine.unlockConference();
    }

    public void participantUnlock(String uuid) {
        if (!TextUtils.isEmpty(uuid))
            engine.participantUnlock(uuid);
    }

    public void participantMuteMic(String uuid, boolean mute) {
        if (!TextUtils.isEmpty(uuid))
            engine.participantMuteMic(uuid, mute);
    }

    /**
     * This is a local flag only; participantMuteMic does not update it.
     */
    private boolean isAllGuestsMuted = false;

    public boolean getAllGuestsMuted() {
        return isAllGuestsMuted;
    }

    public void setAllGuestsMuted(boolean allGuestsMuted) {
        isAllGuestsMuted = allGuestsMuted;
    }

    /**
     * Mute mic of all participant.
     * @param mute true or false
     */
    public void participantMuteMic(boolean mute) {

        // With no uuid this mutes or unmutes every participant.
        engine.participantMuteMic(mute);
    }

    void participantSetRole(String uuid, boolean isHost) {

        if (!TextUtils.isEmpty(uuid))
            engine.participantSetRole(uuid, isHost);
    }
    private boolean isShowDisplayName = false;

    public boolean getShowDisplayName() {
        return isShowDisplayName;
    }

    /**
     *  Display the name of participants in the conference
     * @param isShowDisplayName true or false
     */
    public void showDisplayName(boolean isShowDisplayName) {
        CustomLogUtil.d(TAG, "showDisplayName " + isShowDisplayName);
        this.isShowDisplayName = isShowDisplayName;
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, currentLayoutStr, usersArray);
    }

    /**
     * Null until setMainScreen is called, and then sent in every layout call.
     */
    private ArrayList<String> usersArray;

    /**
     * Set the participants shown on the main screen.
     * @param usersArray participant list
     */
    public void setMainScreen(ArrayList<String> usersArray) {
        CustomLogUtil.d(TAG, "setMainScreen " + usersArray);
        // The list is kept by reference, not copied, so later changes by the caller go into later
        // layout calls.
        this.usersArray = usersArray;
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN,displaySelf, currentLayoutStr, usersArray);
    }

    /**
     * Start record.
     */
    public void startRecord() {
        engine.startRecord();
    }

    /**
     * Stop record.
     */
    public void stopRecord() {
        engine.stopRecord();
    }
    private String liveId;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * Request the live list.
     */
    public void requestLiveList() {
        engine.requestLiveList();
    }

    /**
     * Start live.
     * @param id live id
     */
    public void startLive(String id) {
        // startLive does not record the id; setLiveId must be called for stopLive to stop it.
        if (!TextUtils.isEmpty(id))
            engine.startLive(id);
    }

    public void stopLive() {
        // Without a stored id nothing is sent, but the id is cleared either way.
        if (!TextUtils.isEmpty(liveId)) {
            engine.stopLive(liveId);
        }
        liveId = null;
    }

    public void inviteParticipant(String protocol, boolean isHost, String destUri, String contentRtmpUri) {
        // Protocol and destUri are required; contentRtmpUri may be empty.
        if (!TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(destUri))
            engine.inviteParticipant(protocol, isHost, destUri, contentRtmpUri);
    }
    public void startConference() {

        engine.startConference();
    }

    /**
     * Plus N starts on and self display starts off.
     */
    private boolean isShowLayoutPlusN  = true;
    private boolean displaySelf = false;
    public boolean getIsShowLayoutPlusN() {
        return isShowLayoutPlusN;
    }
    public boolean getDisplaySelf() {
        return displaySelf;
    }

    /**
     * show plus N,first state is show plus N
     * @param showPlusN true or false
     */
    public void showLayoutPlusN(boolean showPlusN) {
        CustomLogUtil.d(TAG, "showLayoutPlusN " + showPlusN);
        this.isShowLayoutPlusN = showPlusN;
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, currentLayoutStr, usersArray);
    }

    /** Changing layout and plus n in the conference.
     * @param showPlusN true or false
     * @param target layout
     */
    public void changeLayoutAndPlusN(boolean showPlusN, String target) {
        CustomLogUtil.d(TAG, "changeLayoutAndPlusN " + showPlusN + ", layout = " + target);
        isShowLayoutPlusN = showPlusN;
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, target, usersArray);
    }
    /** Changing layout and plus n and self display in the conference.
     * @param showPlusN true or false
     * @param displaySelf true or false
     * @param target layout
     */
    public void changeLayoutAndPlusNAndSelf(boolean showPlusN, boolean displaySelf, String target) {
        CustomLogUtil.d(TAG, "changeLayoutAndPlusN " + showPlusN + ", layout = " + target+",displaySelf = "+displaySelf);
        isShowLayoutPlusN = showPlusN;
        this.displaySelf = displaySelf;
        setOverrideLayout(isShowDisplayName, isShowLayoutPlusN, displaySelf, target, usersArray);
    }

    /** Set the text of a participant
     * @param guestUuid participant uuid
     * @param text text
     */
    public void setParticipantText(String guestUuid, String text) {
        engine.setParticipantText(guestUuid, text);
    }

    /** change layout; the SDK receives the inverse of displaySelf
     * @param displayName show display names
     * @param showLayoutPlusN show plus N
     * @param displaySelf display self
     * @param currentLayoutStr layout
     * @param arrayList participant list
     */
    public void setOverrideLayout(boolean displayName,
                                  boolean showLayoutPlusN, boolean displaySelf,
                                  String currentLayoutStr, ArrayList<String> arrayList) {

        this.isShowDisplayName = displayName;
        this.isShowLayoutPlusN = showLayoutPlusN;
        this.displaySelf = displaySelf;
        // The SDK gets the inverse of displaySelf: true here sends false. The three flags are
        // stored first, so the getters match what was sent.
        engine.setOverrideLayout(displayName, showLayoutPlusN, !displaySelf, currentLayoutStr,arrayList);
    }
}
