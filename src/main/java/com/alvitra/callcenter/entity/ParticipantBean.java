/*
 * Holds one conference participant as the app uses it: camelCase fields, an index-bar entry and an
 * Android Parcelable. getDisplayName and getTarget both prefer the overlay text and fall back to
 * displayName, so lists and the pinyin index show the same label. writeToParcel writes 20 strings,
 * then a double, three ints and finally a 4-element boolean array. CREATOR reads these back in the
 * same order. Equality rests on uuid alone, so two instances with the same uuid count as the same
 * participant.
 */
package com.alvitra.callcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;

public class ParticipantBean extends BaseIndexPinyinBean implements Parcelable {

    private String protocol;
    private String isAudioOnlyCall;
    private String isPresenting;
    private String isStreamingConference;
    private String feccSupported;
    private String displayName;
    private String uuid;
    private String encryption;
    private String rxPresentationPolicy;
    private String role;
    private String roleDisplay;
    private String serviceType;
    private String presentationSupported;
    private String overlayText;
    private String vendor;
    private boolean isMuted;
    private boolean isLocked;
    private double startTime;
    private boolean hasMedia;
    private String apiUrl;
    private String localAlias;
    private boolean isExternal;
    private String callDirection;
    private String uri;
    private String isVideoCall;
    private int spotlight;
    private boolean isVoice;

    /**
     * Starts at 0 and is only changed through setShowType; the parcel keeps it, so the value
     * survives being passed between screens.
     */
    private int showType = 0;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getIsAudioOnlyCall() {
        return isAudioOnlyCall;
    }

    public void setIsAudioOnlyCall(String isAudioOnlyCall) {
        this.isAudioOnlyCall = isAudioOnlyCall;
    }

    public String getIsPresenting() {
        return isPresenting;
    }

    public void setIsPresenting(String isPresenting) {
        this.isPresenting = isPresenting;
    }

    public String getIsStreamingConference() {
        return isStreamingConference;
    }

    public void setIsStreamingConference(String isStreamingConference) {
        this.isStreamingConference = isStreamingConference;
    }

    public String getFeccSupported() {
        return feccSupported;
    }

    public void setFeccSupported(String feccSupported) {
        this.feccSupported = feccSupported;
    }

    /**
     * Returns overlayText when it is non-empty, otherwise displayName. For example, with
     * overlayText "Room A" and displayName "alice" it returns "Room A"; with overlayText "" or
     * null it returns "alice".
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(overlayText))
            return displayName;
        return overlayText;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getRxPresentationPolicy() {
        return rxPresentationPolicy;
    }

    public void setRxPresentationPolicy(String rxPresentationPolicy) {
        this.rxPresentationPolicy = rxPresentationPolicy;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getRoleDisplay() {
        return roleDisplay;
    }

    public void setRoleDisplay(String roleDisplay) {
        this.roleDisplay = roleDisplay;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPresentationSupported() {
        return presentationSupported;
    }

    public void setPresentationSupported(String presentationSupported) {
        this.presentationSupported = presentationSupported;
    }

    public String getOverlayText() {
        return overlayText;
    }

    public void setOverlayText(String overlayText) {
        this.overlayText = overlayText;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public double getStartTime() {
        return startTime;
    }

    /**
     * Takes a long but stores into a double field, so any value set here is a whole number.
     * createFromParcel writes the field directly instead, to keep a fractional value read from the
     * parcel.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isHasMedia() {
        return hasMedia;
    }

    public void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getLocalAlias() {
        return localAlias;
    }

    public void setLocalAlias(String localAlias) {
        this.localAlias = localAlias;
    }

    public boolean isExternal() {
        return isExternal;
    }

    public void setExternal(boolean external) {
        isExternal = external;
    }

    public String getCallDirection() {
        return callDirection;
    }

    public void setCallDirection(String callDirection) {
        this.callDirection = callDirection;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIsVideoCall() {
        return isVideoCall;
    }

    public void setIsVideoCall(String isVideoCall) {
        this.isVideoCall = isVideoCall;
    }

    public int getSpotlight() {
        return spotlight;
    }

    public void setSpotlight(int spotlight) {
        this.spotlight = spotlight;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public void setVoice(boolean voice) {
        isVoice = voice;
    }

    /**
     * Compares only uuid. The cast expects another ParticipantBean, and uuid is dereferenced, so
     * it needs a non-null uuid on this instance.
     */
    @Override
    public boolean equals(Object obj) {
        ParticipantBean temp = (ParticipantBean) obj;
        return uuid.equals(temp.getUuid());
    }

    /**
     * Serialises the whole object with Gson on every call, so the text is JSON rather than a short
     * label.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Supplies the string the index-bar base class sorts and groups by. It applies the same
     * overlay-text-first rule as getDisplayName, so the index letters match the visible names.
     */
    @Override
    public String getTarget() {
        if (TextUtils.isEmpty(overlayText))
            return displayName;
        return overlayText;
    }

    /**
     * The order here is the wire format that createFromParcel mirrors. It is 20 strings in
     * declaration order (roleDisplay comes before serviceType), then startTime, spotlight, isVoice
     * and showType, and finally the boolean array.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.protocol);
        dest.writeString(this.isAudioOnlyCall);
        dest.writeString(this.isPresenting);
        dest.writeString(this.isStreamingConference);
        dest.writeString(this.feccSupported);
        dest.writeString(this.displayName);
        dest.writeString(this.uuid);
        dest.writeString(this.encryption);
        dest.writeString(this.rxPresentationPolicy);
        dest.writeString(this.role);
        dest.writeString(this.roleDisplay);
        dest.writeString(this.serviceType);
        dest.writeString(this.presentationSupported);
        dest.writeString(this.overlayText);
        dest.writeString(this.vendor);
        dest.writeString(this.apiUrl);
        dest.writeString(this.localAlias);
        dest.writeString(this.callDirection);
        dest.writeString(this.uri);
        dest.writeString(this.isVideoCall);
        dest.writeDouble(startTime);
        dest.writeInt(spotlight);
        // Stores the flag as an int, 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(isVoice ? 1 : 0);
        dest.writeInt(showType);

        // Packs the remaining four flags into one array whose position sets the meaning: index 0
        // is muted, 1 is locked, 2 is hasMedia and 3 is external.
        dest.writeBooleanArray(new boolean[]{isMuted, isLocked, hasMedia, isExternal});
    }


    public static final Creator<ParticipantBean> CREATOR = new Creator<ParticipantBean>() {
        @Override
        public ParticipantBean[] newArray(int size) {
            return new ParticipantBean[size];
        }

        @Override
        public ParticipantBean createFromParcel(Parcel source) {
            ParticipantBean p = new ParticipantBean();

            p.setProtocol(source.readString());
            p.setIsAudioOnlyCall(source.readString());
            p.setIsPresenting(source.readString());
            p.setIsStreamingConference(source.readString());
            p.setFeccSupported(source.readString());
            p.setDisplayName(source.readString());
            p.setUuid(source.readString());
            p.setEncryption(source.readString());
            p.setRxPresentationPolicy(source.readString());
            p.setRole(source.readString());
            p.setRoleDisplay(source.readString());
            p.setServiceType(source.readString());
            p.setPresentationSupported(source.readString());
            p.setOverlayText(source.readString());
            p.setVendor(source.readString());
            p.setApiUrl(source.readString());
            p.setLocalAlias(source.readString());
            p.setCallDirection(source.readString());
            p.setUri(source.readString());
            p.setIsVideoCall(source.readString());
            // Assigns the field directly, bypassing setStartTime(long), so a fractional start time
            // such as 12.75 comes back as 12.75 rather than 12.
            p.startTime = source.readDouble();
            p.setSpotlight(source.readInt());
            p.setVoice(source.readInt() != 0);
            p.setShowType(source.readInt());

            // muted, locked, hasMedia, external as written by writeToParcel
            boolean[] tmp = new boolean[4];
            // Parcel.readBooleanArray fills an array that already exists, and its length must
            // match the written length. That is why tmp is created with exactly 4 slots, the count
            // writeToParcel writes.
            source.readBooleanArray(tmp);
            p.setMuted(tmp[0]);
            p.setLocked(tmp[1]);
            p.setHasMedia(tmp[2]);
            p.setExternal(tmp[3]);
            return p;
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always true, so every entry's getTarget text is converted to pinyin for index sorting.
     */
    @Override
    public boolean isNeedToPinyin() {
        return true;
    }

    /**
     * Always false, so these entries never request a floating section header.
     */
    @Override
    public boolean isShowSuspension() {
        return false;
    }
}
