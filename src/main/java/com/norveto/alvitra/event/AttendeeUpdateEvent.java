package com.norveto.alvitra.event;

/**
 * The attendee selection changed.
 */
public class AttendeeUpdateEvent {
}
