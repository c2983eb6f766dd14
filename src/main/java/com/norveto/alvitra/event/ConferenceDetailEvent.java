/*
 * Carries the id of a meeting to open, where the request came from and whether to add the meeting
 * to the calendar, optionally with the appointment bean.
 */
package com.norveto.alvitra.event;

import com.norveto.alvitra.Bean.ConferenceApointmentBean;

/**
 * Opens a meeting's detail. conferenceFrom: 0 the home list, 1 a new appointment.
 */
public class ConferenceDetailEvent {
    public long conferenceId;
    public int conferenceFrom;
    public boolean needAddToCalendar;
    public ConferenceApointmentBean apointmentBean;

    public ConferenceDetailEvent(long conferenceId, int conferenceFrom, boolean needAddToCalendar) {
        this.conferenceId = conferenceId;
        this.conferenceFrom = conferenceFrom;
        this.needAddToCalendar = needAddToCalendar;
    }

    /**
     * The id is read from the bean before the bean is stored, so a null bean throws
     * NullPointerException here.
     */
    public ConferenceDetailEvent(ConferenceApointmentBean apointmentBean, int conferenceFrom, boolean needAddToCalendar) {
        this(apointmentBean.getId(), conferenceFrom, needAddToCalendar);
        this.apointmentBean = apointmentBean;
    }
}
