package com.norveto.alvitra.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * The meeting reservation detail (meeting/reservation/{id}, Gson). Times are in seconds.
 * status: 0 cancelled, otherwise scheduled.
 */
public class ConferenceDetailBean implements Serializable {
    public long id;
    public String title;
    /** The inviter's name. */
    public String name;
    public long startTime;
    public long endTime;
    public long currentTime;
    public String vmrNum;
    public String guestPassword;
    public String hostPassword;
    public String webUrl;
    public String telInner;
    public String telOutter;
    public String description;
    public int status;
    public String usrId;
    public List<TerminalMember> accountList;
    public List<MeetingMember> userList;
    public List<ThirdMember> thirdUserList;

    /** An invited terminal. */
    public static class TerminalMember implements Serializable {
        public long id;
        public String accountNum;
        public String displayName;
    }

    /** An invited staff member. */
    public static class MeetingMember implements Serializable {
        public String uoId;
        public String usrId;
        public String usrOrgId;
        public String nickname;
        public String pinyin;
        public String position;
        public String avatar;
    }

    /** An invited user from outside the organisation. */
    public static class ThirdMember implements Serializable {
        public String usrId;
        public String nickname;
        public String phone;
        public String avatar;
    }
}
