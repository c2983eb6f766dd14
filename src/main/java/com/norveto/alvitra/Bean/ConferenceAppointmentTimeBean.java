package com.norveto.alvitra.Bean;

import java.util.List;

/**
 * One time slot of a day (meeting/time, Gson): its start in seconds and the rooms free in it.
 */
public class ConferenceAppointmentTimeBean {
    public enum CheckStatus {
        CHECKED,
        UNCHEKCED,
        DISABLE
    }

    private long startTime;
    private List<MyConferenceBean> vmr;
    /** Not sent by the server. */
    private CheckStatus check = CheckStatus.UNCHEKCED;

    public long getStartTime() {
        return startTime;
    }

    public List<MyConferenceBean> getVmr() {
        return vmr;
    }

    public CheckStatus getCheck() {
        return check;
    }

    public void setCheck(CheckStatus check) {
        this.check = check;
    }
}
