package com.norveto.alvitra.Bean;

/**
 * One entry of the time-zone asset (Gson): id, e.g. "GMT+08:00", and name "<zone> <country>".
 */
public class TimezoneBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
