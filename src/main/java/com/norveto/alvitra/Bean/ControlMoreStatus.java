package com.norveto.alvitra.Bean;

/**
 * Display state of a "more" control entry.
 */
public enum ControlMoreStatus {
    CONTROL_MORE_STATUS_NORMAL,
    CONTROL_MORE_STATUS_SELECTED,
    CONTROL_MORE_STATUS_NOTIFIED,
    CONTROL_MORE_STATUS_DISABLED
}
