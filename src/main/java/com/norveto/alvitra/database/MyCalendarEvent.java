/*
 * Holds one record that pairs a stored id, a system calendar event id and a conference detail id,
 * with plain getters and setters and no checks on any value.
 */
package com.norveto.alvitra.database;

/**
 * Maps a meeting to the system calendar event made for it.
 */
public class MyCalendarEvent {
    /**
     * Boxed, so it stays null until set; calendarEventId is a primitive and reads 0 until set.
     */
    private Long id;
    private long calendarEventId;
    private String conferenceDetailId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCalendarEventId() {
        return calendarEventId;
    }

    public void setCalendarEventId(long calendarEventId) {
        this.calendarEventId = calendarEventId;
    }

    public String getConferenceDetailId() {
        return conferenceDetailId;
    }

    public void setConferenceDetailId(String conferenceDetailId) {
        this.conferenceDetailId = conferenceDetailId;
    }
}
