package com.norveto.alvitra.Bean;

/**
 * Entries of the in-meeting "more" control panel.
 */
public enum ControlMoreType {
    CONTROL_MORE_TYPE_HAND_UP,
    CONTROL_MORE_TYPE_IM,
    CONTROL_MORE_TYPE_INVITE,
    CONTROL_MORE_TYPE_LAYOUT,
    CONTROL_MORE_TYPE_LIVE,
    CONTROL_MORE_TYPE_RECORD,
    CONTROL_MORE_TYPE_TRANSLATE,
    CONTROL_MORE_TYPE_VIDEO_AUDIO
}
