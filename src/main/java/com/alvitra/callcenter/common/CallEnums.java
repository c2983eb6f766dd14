/*
 * Declares two enums with no fields, one for the kind of content being shared and one for the
 * participant polling mode, so each constant carries only its name and ordinal.
 */
package com.alvitra.callcenter.common;

/** Kinds of sharing and of polling that ConferencePresenter switches on. */
public class CallEnums {

    public enum ConferenceShareType {
        CONFERENCE_SHARE_TYPE_SCREEN_SHARE,
        CONFERENCE_SHARE_TYPE_IMAGE_SDK,
        CONFERENCE_SHARE_TYPE_BLANK_WHITE_BOARD,
        CONFERENCE_SHARE_TYPE_IMAGE_WHITE_BOARD
    }

    public enum ConferencePollingType {
        CONFERENCE_POLLING_TYPE_ALL,
        CONFERENCE_POLLING_TYPE_FIX_MAIN,
        CONFERENCE_POLLING_TYPE_AUTO,
        CONFERENCE_POLLING_TYPE_UNKNOWN
    }
}
