/*
 * A plain row of the call history with getters and setters and no checks. Nothing here notifies
 * views, so a screen must reload a row to show its changes.
 */
package com.norveto.alvitra.database;

import java.util.Date;

/**
 * A row of the call history: the dialled meeting number, its room name once known, the talk time label and the start.
 */
public class AlvitraCallLog {
    /**
     * A Long rather than a long, so it can be null before a value is set.
     */
    private Long id;
    private String meetingnum;
    private String meetingname;
    /**
     * Holds a ready label text rather than a duration number, so it is shown as stored and cannot
     * be summed or sorted numerically.
     */
    private String talktime;
    private Date createtime;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMeetingnum() {
        return meetingnum;
    }

    public void setMeetingnum(String meetingnum) {
        this.meetingnum = meetingnum;
    }

    public String getMeetingname() {
        return meetingname;
    }

    public void setMeetingname(String meetingname) {
        this.meetingname = meetingname;
    }

    public String getTalktime() {
        return talktime;
    }

    public void setTalktime(String talktime) {
        this.talktime = talktime;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
