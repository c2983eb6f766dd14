/*
 * A plain row of the Contacts table: one staff member with a name, contact details and the ids of
 * the organisation and department. All fields are Strings stored as given, with getters and
 * setters only. No field is checked, defaulted or derived from another. The class defines no
 * equals, so two rows with the same userId are still distinct objects.
 */
package com.norveto.alvitra.database;

/**
 * A row of the Contacts table: one staff member in one department of an organisation.
 */
public class Contacts {
    private String userId;
    private String name;
    private String position;
    private String orgId;
    private String deptId;
    private String departName;
    private String email;
    private String phone;
    /**
     * pinyin and firstLetter sit beside name but are not computed from it here, so whoever writes
     * name must write them too.
     */
    private String pinyin;
    private String firstLetter;
    /**
     * This is the only image field, unlike the photo and thumb pair of the contact detail model.
     */
    private String avatar;
    /**
     * Kept apart from orgId; the two are set separately, and nothing checks that they agree.
     */
    private String usrOrgId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsrOrgId() {
        return usrOrgId;
    }

    public void setUsrOrgId(String usrOrgId) {
        this.usrOrgId = usrOrgId;
    }
}
