package com.alvitra.callcenter.entity;

/** One chat message of the meeting: sender name, text, sender uuid, mime type and time shown. */
public class MessageBean {
    public String origin;
    public String payload;
    public String uuid;
    public String type;
    public String time;

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
