/*
 * Represents the logged-in user as read-only data: Gson fills the fields directly, and the class
 * has no setters and no logic. Changing a stored value means editing the JSON and parsing it
 * again. The fields arrive only through Gson, so any field missing from the answer is null, or 0
 * for authentication.
 */
package com.norveto.alvitra.Bean;

/**
 * The logged-in user (users/info data, Gson, kept as JSON in the preferences).
 * authentication: 2 means verified for orgId.
 */
public class UserInfoBean {
    private String id;
    private String orgId;
    private String orgName;
    private int authentication;
    private String realname;
    private String avatar;
    private String email;
    private String phone;
    private String usrOrgId;
    private String passwork;

    public String getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getAuthentication() {
        return authentication;
    }

    public String getRealname() {
        return realname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsrOrgId() {
        return usrOrgId;
    }

    public String getPasswork() {
        return passwork;
    }
}
