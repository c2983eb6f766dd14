/*
 * Groups one stats report into six stream entities, plus one overall quality level. Audio, video
 * and content each have an incoming and an outgoing side. All fields start null and are filled
 * only through the setters, so a report that lacks a stream leaves that getter returning null, and
 * readers need a null check.
 */
package com.alvitra.callcenter.entity;

/** One stats report of the call, its streams and the level ConferenceStatusUtils computes. */
public class ConferenceStatusBean {

    /** Declared from best to worst: ConferenceStatusUtils takes the greater as the worse. */
    public enum CONFERENCE_STATUS_LEVEL {
        /**
         * Ordinals are 0, 1 and 2 in this order, so compareTo or ordinal ranks LEVEL_BAD highest,
         * and putting a new constant between two others shifts that ranking.
         */
        LEVEL_GOOD, LEVEL_NORMAL, LEVEL_BAD
    }

    private AudioIncomingEntity audioIncomingEntity;
    private AudioOutgoingEntity audioOutgoingEntity;
    private VideoIncomingEntity videoIncomingEntity;
    private VideoOutgoingEntity videoOutgoingEntity;
    /**
     * Content streams reuse the video entity types, since they carry the same codec, resolution,
     * frame-rate and loss fields.
     */
    private VideoIncomingEntity contentIncomingEntity;
    private VideoOutgoingEntity contentOutgoingEntity;
    /**
     * Null until setConferenceStatusLevel is called, because the stream fields never set it.
     */
    private CONFERENCE_STATUS_LEVEL conferenceStatusLevel;

    public AudioIncomingEntity getAudioIncomingEntity() {
        return audioIncomingEntity;
    }

    public void setAudioIncomingEntity(AudioIncomingEntity audioIncomingEntity) {
        this.audioIncomingEntity = audioIncomingEntity;
    }

    public AudioOutgoingEntity getAudioOutgoingEntity() {
        return audioOutgoingEntity;
    }

    public void setAudioOutgoingEntity(AudioOutgoingEntity audioOutgoingEntity) {
        this.audioOutgoingEntity = audioOutgoingEntity;
    }

    public VideoIncomingEntity getVideoIncomingEntity() {
        return videoIncomingEntity;
    }

    public void setVideoIncomingEntity(VideoIncomingEntity videoIncomingEntity) {
        this.videoIncomingEntity = videoIncomingEntity;
    }

    public VideoOutgoingEntity getVideoOutgoingEntity() {
        return videoOutgoingEntity;
    }

    public void setVideoOutgoingEntity(VideoOutgoingEntity videoOutgoingEntity) {
        this.videoOutgoingEntity = videoOutgoingEntity;
    }

    public VideoIncomingEntity getContentIncomingEntity() {
        return contentIncomingEntity;
    }

    public void setContentIncomingEntity(VideoIncomingEntity contentIncomingEntity) {
        this.contentIncomingEntity = contentIncomingEntity;
    }

    public VideoOutgoingEntity getContentOutgoingEntity() {
        return contentOutgoingEntity;
    }

    public void setContentOutgoingEntity(VideoOutgoingEntity contentOutgoingEntity) {
        this.contentOutgoingEntity = contentOutgoingEntity;
    }

    public CONFERENCE_STATUS_LEVEL getConferenceStatusLevel() {
        return conferenceStatusLevel;
    }

    public void setConferenceStatusLevel(CONFERENCE_STATUS_LEVEL conferenceStatusLevel) {
        this.conferenceStatusLevel = conferenceStatusLevel;
    }
}
