/*
 * Read-only bean: Gson fills the fields from the JSON names, and only getters are exposed.
 */
package com.norveto.alvitra.Bean;

/**
 * One scheduled meeting of the home list (Gson). Times are in seconds; the passwords arrive
 * Base64-encoded. status: 0 cancelled, 1 scheduled.
 */
public class ConferenceApointmentBean {
    private long id;
    private String title;
    private String name;
    private long startTime;
    private long endTime;
    private long currentTime;
    private String vmrNum;
    private String guestPassword;
    private String hostPassword;
    private String webUrl;
    /**
     * Gson leaves a missing status at 0, which reads as cancelled.
     */
    private int status;
    private String usrId;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getVmrNum() {
        return vmrNum;
    }

    /**
     * Returned exactly as received, still Base64-encoded; callers decode it themselves. The same
     * holds for getHostPassword.
     */
    public String getGuestPassword() {
        return guestPassword;
    }

    public String getHostPassword() {
        return hostPassword;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getUsrId() {
        return usrId;
    }
}
