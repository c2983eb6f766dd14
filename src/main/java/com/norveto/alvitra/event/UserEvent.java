package com.norveto.alvitra.event;

/**
 * A user-related change: "USERINFO_ACTION" or "MYCONFERENCE_ACTION".
 */
public class UserEvent {
    public String action;

    public UserEvent(String action) {
        this.action = action;
    }
}
