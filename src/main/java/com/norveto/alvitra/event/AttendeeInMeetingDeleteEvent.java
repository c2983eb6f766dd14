package com.norveto.alvitra.event;

/**
 * An attendee removed from the in-meeting invite selection. type: 0 terminal, 1 contact.
 */
public class AttendeeInMeetingDeleteEvent {
    public String id;
    public String depId;
    public int type;
}
