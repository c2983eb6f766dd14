package com.alvitra.skeleton.beans;

import com.google.gson.Gson;

/**
 * A diagnose-log record sent to the server as JSON. The configured record is a template: each log
 * line is sent on a clone of it, with the line in {@link #log}.
 */
public class UserActions implements Cloneable {

    public String log;

    public UserActions makeClone() {
        try {
            return (UserActions) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
