/*
 * Builds each server endpoint address as a string constant from one domain, one server path and an
 * API version. Each endpoint constant joins BASE_URL, "v", VERSION and a resource path, so
 * changing VERSION or DOMAIN_URL moves every endpoint at once. Constants containing %s are
 * templates: a caller fills the placeholder with an id through String.format before sending the
 * request. The class has no state and no methods, only these fields.
 */
package com.norveto.alvitra.config;

public class NetRequestApi {
    /**
     * Static final Strings joined from constants are compile-time constants, so Java copies their
     * values into any class that uses them, and changing one means recompiling those users.
     */
    private static final String Http_Prefix = "https://";
    public static final String VERSION = "1";
    private static final String Server = "/alvitraServer/";
    public static final String DOMAIN_URL = Http_Prefix + "api.conference.example";
    /**
     * BASE_URL ends in a slash, so each endpoint below appends "v" + VERSION directly; for
     * example, STANDBY_IP_LIST ends in /alvitraServer/v1/mobile/nodeConfig/list.
     */
    public static final String BASE_URL = DOMAIN_URL + Server;

    public static final String STANDBY_IP_LIST = BASE_URL + "v" + VERSION + "/mobile/nodeConfig/list";

    public static final String CONFERENC_NAME_URL = BASE_URL + "v" + VERSION + "/MeetingRoomNum";

    public static final String AD_INFO_URL = BASE_URL + "v" + VERSION + "/mobile/advertisement";
    /**
     * The three statistics templates extend AD_INFO_URL with one advertisement id in %s;
     * formatting this one with the id 42 gives a path ending in /mobile/advertisement/42/display.
     */
    public static final String AD_STATISTICS_DISPLAY_URL = AD_INFO_URL + "/%s/display";
    public static final String AD_STATISTICS_CLICK_URL = AD_INFO_URL  + "/%s/click";
    public static final String AD_STATISTICS_DURATION_URL = AD_INFO_URL + "/%s/duration";

    public static final String CONFERENCE_DETAIL_GET_TEL = BASE_URL + "v" + VERSION + "/mobile/meeting/getTels";
    /**
     * %s takes the reservation identifier; without String.format the literal "%s" would be sent as
     * part of the path.
     */
    public static final String CONFERENCE_DETAIL_INFO_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/reservation/%s";

    public static final String MEETING_LINK_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/room";
    public static final String SHORT_LINK_URL = MEETING_LINK_URL + "/shortUrl";
    public static final String MEETING_INVITE_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/invite";

    //appointment conference
    public static final String APPOINTMENT_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/list";
    public static final String APPOINTMENT_ALL_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/allList";
    public static final String APPOINTMENT_DAY_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/type/days";
    public static final String APPOINTMENT_HOUR_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/time";
    public static final String ADD_APPOINTMENT_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/reservation";

    /**
     * The add and remove templates differ only in the action segment, and each takes one id in %s.
     */
    public static final String ADD_INVITATION_MEMBERS = BASE_URL + "v" + VERSION + "/mobile/meeting/add_invitation_members/%s";
    public static final String REMOVE_INVITATION_MEMBERS = BASE_URL + "v" + VERSION + "/mobile/meeting/remove_invitation_members/%s";

    //contacts
    public static final String CONTACT_USER_URL = BASE_URL + "v" + VERSION + "/mobile/users/%s/departmentUser";
    public static final String CONTACT_DEPARTMENT_URL = BASE_URL + "v" + VERSION + "/mobile/users/%s/department";
    public static final String CONTACT_TERMINAL_URL = BASE_URL + "v" + VERSION + "/mobile/meetingAccount/%s/accountUser";

    //my conference
    public static final String MY_CONFERENCE_URL = BASE_URL + "v" + VERSION + "/mobile/users/type/vmr";

    //in conference
    public static final String INCONFERENCE_CALLBACK_URL = BASE_URL + "v" + VERSION + "/mobile/meeting/enter/%s/";

    //login
    public static final String LOGIN_PSWD_SEND_SMS_URL = BASE_URL + "v" + VERSION + "/mobile/users/sms";
    public static final String LOGIN_SMS_CHECK_URL = BASE_URL + "v" + VERSION + "/mobile/user/checkCode";
    public static final String LOGIN_SEND_SMS_URL = BASE_URL + "v" + VERSION + "/mobile/user/sendMsgNew";
    public static final String LOGIN_LOGIN_URL = BASE_URL + "v" + VERSION + "/mobile/user/login";
    public static final String LOGIN_BIND_PHONE_URL = BASE_URL + "v" + VERSION + "/mobile/users/phoneBind";
    public static final String LOGIN_FORGET_PSWD_URL = BASE_URL + "v" + VERSION + "/mobile/user/forgetPasswork";
    public static final String LOGIN_CHANGE_PSWD_URL = BASE_URL + "v" + VERSION + "/mobile/users/passwork";
    public static final String LOGIN_UNREGISTER_URL = BASE_URL + "v" + VERSION + "/mobile/users/logout";
    public static final String LOGIN_LOGOUT_URL = BASE_URL + "v" + VERSION + "/mobile/user/signOut";
    public static final String LOGIN_USER_INFO_URL = BASE_URL + "v" + VERSION + "/mobile/users/info";
    public static final String SEND_EMAIL_URL = BASE_URL + "v" + VERSION + "/mobile/users/sendEmail";
    public static final String BIND_EMAIL_URL = BASE_URL + "v" + VERSION + "/mobile/users/email";

    public static final String OPERATION_AUTH_URL = BASE_URL + "v" + VERSION + "/mobile/users/authonOrg";
    public static final String OPERATION_EMAIL_CHECK_POSTFIX_URL = BASE_URL + "v" + VERSION + "/mobile/users/checkOrgEmail";
    /**
     * %s holds one id; the other organisation-auth endpoints take no placeholder.
     */
    public static final String OPERATION_CHANGE_AUTH_URL = BASE_URL + "v" + VERSION + "/mobile/users/changeAuthonOrg/%s";
    public static final String OPERATION_EMAIL_VERIFY_URL = BASE_URL + "v" + VERSION + "/mobile/users/orgEmail";

    public static final String FEEDBACK_SUBMIT_URL = BASE_URL + "v" + VERSION + "/mobile/users/feeback";
    public static final String COMMON_UPLOAD_URL = BASE_URL + "v" + VERSION + "/mobile/common/upload";
}
