package com.norveto.alvitra.Bean;

/**
 * What the share sheet and share links need of a meeting. Times are in seconds.
 */
public class ConferenceSimpleInfo {
    public String id;
    public String title;
    public String inviter;
    public long startTime;
    public long endTime;
    public long currentTime;
    public String vmrNum;
    public String guestPassword;
    public String webUrl;
    public String telInner;
    public String telOutter;
}
