/*
 * Mirrors a participant record with snake_case field names and converts it into the app's
 * ParticipantBean. The only behaviour is the static convertToParticipantBean. It copies each
 * matching field across by hand, turns the string mute flag into a boolean and narrows the start
 * time to a whole number. The setters here store values unchanged, so the type changes happen only
 * in that method.
 */
package com.alvitra.callcenter.entity;

public class PexipParticipantBean{

    private String protocol;
    private String is_audio_only_call;
    private String is_presenting;
    private String is_streaming_conference;
    private String fecc_supported;
    private String display_name;
    private String uuid;
    private String encryption;
    private String rx_presentation_policy;
    private String role;
    private String service_type;
    private String presentation_supported;
    private String overlay_text;
    private String vendor;
    /**
     * Kept as text; the converter treats only the exact string "YES" as muted.
     */
    private String is_muted;
    /**
     * Stored as a double, but setStart_time takes a long and the converter casts to long, so any
     * fraction is dropped on both paths.
     */
    private double start_time;
    private boolean has_media;
    private String api_url;
    private String local_alias;
    private boolean is_external;
    private String call_direction;
    private String uri;
    private String is_video_call;
    private int spotlight;
    /**
     * Starts at 0. The converter does not copy it, so the ParticipantBean it produces keeps its
     * own default.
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

    public String getIs_audio_only_call() {
        return is_audio_only_call;
    }

    public void setIs_audio_only_call(String is_audio_only_call) {
        this.is_audio_only_call = is_audio_only_call;
    }

    public String getIs_presenting() {
        return is_presenting;
    }

    public void setIs_presenting(String is_presenting) {
        this.is_presenting = is_presenting;
    }

    public String getIs_streaming_conference() {
        return is_streaming_conference;
    }

    public void setIs_streaming_conference(String is_streaming_conference) {
        this.is_streaming_conference = is_streaming_conference;
    }

    public String getFecc_supported() {
        return fecc_supported;
    }

    public void setFecc_supported(String fecc_supported) {
        this.fecc_supported = fecc_supported;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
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

    public String getRx_presentation_policy() {
        return rx_presentation_policy;
    }

    public void setRx_presentation_policy(String rx_presentation_policy) {
        this.rx_presentation_policy = rx_presentation_policy;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getPresentation_supported() {
        return presentation_supported;
    }

    public void setPresentation_supported(String presentation_supported) {
        this.presentation_supported = presentation_supported;
    }

    public String getOverlay_text() {
        return overlay_text;
    }

    public void setOverlay_text(String overlay_text) {
        this.overlay_text = overlay_text;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getIs_muted() {
        return is_muted;
    }

    public void setIs_muted(String is_muted) {
        this.is_muted = is_muted;
    }

    public double getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public boolean isHas_media() {
        return has_media;
    }

    public void setHas_media(boolean has_media) {
        this.has_media = has_media;
    }

    public String getApi_url() {
        return api_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public String getLocal_alias() {
        return local_alias;
    }

    public void setLocal_alias(String local_alias) {
        this.local_alias = local_alias;
    }

    /**
     * The getter is named after the field, is_external, not isExternal or getIs_external.
     */
    public boolean is_external() {
        return is_external;
    }

    public void setIs_external(boolean is_external) {
        this.is_external = is_external;
    }

    public String getCall_direction() {
        return call_direction;
    }

    public void setCall_direction(String call_direction) {
        this.call_direction = call_direction;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getIs_video_call() {
        return is_video_call;
    }

    public void setIs_video_call(String is_video_call) {
        this.is_video_call = is_video_call;
    }

    public int getSpotlight() {
        return spotlight;
    }

    public void setSpotlight(int spotlight) {
        this.spotlight = spotlight;
    }

    /**
     * Builds a new ParticipantBean from the given record and returns null when the input is null.
     * Each string field maps one to one, for example display_name to DisplayName and overlay_text
     * to OverlayText. The source has no role_display, locked, voice or showType data, so the
     * result keeps its defaults for those: null, false, false and 0. The input object is only
     * read, never changed.
     */
    public static ParticipantBean convertToParticipantBean(PexipParticipantBean it) {
        if (it!=null){
            ParticipantBean pp = new ParticipantBean();
            pp.setProtocol(it.protocol);
            pp.setIsAudioOnlyCall(it.is_audio_only_call);
            pp.setIsPresenting(it.is_presenting);
            pp.setIsStreamingConference(it.is_streaming_conference);
            pp.setFeccSupported(it.fecc_supported);
            pp.setDisplayName(it.display_name);
            pp.setUuid(it.uuid);
            pp.setEncryption(it.encryption);
            pp.setRxPresentationPolicy(it.rx_presentation_policy);
            pp.setRole(it.role);
            pp.setServiceType(it.service_type);
            pp.setPresentationSupported(it.presentation_supported);
            pp.setOverlayText(it.overlay_text);
            pp.setVendor(it.vendor);
            pp.setApiUrl(it.api_url);
            pp.setLocalAlias(it.local_alias);
            pp.setCallDirection(it.call_direction);
            pp.setUri(it.uri);
            pp.setIsVideoCall(it.is_video_call);
            // The cast drops the fractional part, so a start_time of 12.75 becomes 12, and
            // ParticipantBean then holds 12.0.
            pp.setStartTime((long) it.start_time);
            pp.setSpotlight(it.spotlight);
            // Matches exactly and case-sensitively, so "YES" gives true while "yes", "NO", "" or
            // null all give false. Calling equals on the constant keeps a null is_muted from
            // throwing.
            pp.setMuted("YES".equals(it.is_muted));
            pp.setHasMedia(it.has_media);
            pp.setExternal(it.is_external);

            return pp;
        }
        return null;
    }
}
