package com.norveto.alvitra.Bean;

/**
 * One day of the appointment calendar (meeting/type/days, Gson): startTime is the day's first
 * second; check marks the day picked in the list.
 */
public class ConferenceApointmentDateBean {
    private long startTime;
    private boolean check;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
