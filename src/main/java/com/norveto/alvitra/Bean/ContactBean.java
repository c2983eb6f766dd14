/*
 * Carries one person-in-one-department between the server's Gson answer, a Contacts database row
 * and the selection lists. The Contacts constructor and convertToDBBean copy the same twelve
 * fields in opposite directions, so a bean survives a trip through the database except for
 * ableSelect, which neither copies; a bean rebuilt from a row therefore starts selectable. equals
 * and hashCode look only at id and deptId, so a freshly built bean finds its match in a list even
 * if name, avatar or other fields differ.
 */
package com.norveto.alvitra.Bean;

import com.norveto.alvitra.database.Contacts;

/**
 * One staff member in one department, as the departmentUser list returns it (Gson) and as the
 * Contacts table stores it. A person in several departments has one bean per department.
 */
public class ContactBean {
    /**
     * Not unique on its own: the same person id appears once per department, and only id together
     * with deptId identifies a bean.
     */
    private String id;
    private String name;
    private String position;
    private String orgId;
    private String deptId;
    private String deptName;
    private String email;
    private String phone;
    private String pinyin;
    private String firstLetter;
    private String avatar;
    private String usrOrgId;
    /** Not sent by the server; false only while the person is already invited. */
    private boolean ableSelect = true;

    /**
     * Gson builds beans through this constructor, so the field initialiser runs and ableSelect is
     * true whenever the answer lacks it.
     */
    public ContactBean() {
    }

    /**
     * Fills every stored field from the row; the row's department name comes from getDepartName
     * and lands in deptName, and ableSelect keeps its initial true.
     */
    public ContactBean(Contacts contacts) {
        id = contacts.getUserId();
        name = contacts.getName();
        position = contacts.getPosition();
        orgId = contacts.getOrgId();
        deptId = contacts.getDeptId();
        deptName = contacts.getDepartName();
        email = contacts.getEmail();
        phone = contacts.getPhone();
        pinyin = contacts.getPinyin();
        firstLetter = contacts.getFirstLetter();
        avatar = contacts.getAvatar();
        usrOrgId = contacts.getUsrOrgId();
    }

    /**
     * Returns a new row each call; ableSelect is not written, so a stored bean loses its selection
     * state.
     */
    public Contacts convertToDBBean() {
        Contacts contacts = new Contacts();
        contacts.setUserId(id);
        contacts.setName(name);
        contacts.setPosition(position);
        contacts.setOrgId(orgId);
        contacts.setDeptId(deptId);
        contacts.setDepartName(deptName);
        contacts.setEmail(email);
        contacts.setPhone(phone);
        contacts.setPinyin(pinyin);
        contacts.setFirstLetter(firstLetter);
        contacts.setAvatar(avatar);
        contacts.setUsrOrgId(usrOrgId);
        return contacts;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsrOrgId() {
        return usrOrgId;
    }

    public boolean isAbleSelect() {
        return ableSelect;
    }

    public void setAbleSelect(boolean ableSelect) {
        this.ableSelect = ableSelect;
    }

    /**
     * The same person in the same department: selection lists are searched with beans built
     * afresh from the database.
     */
    @Override
    public boolean equals(Object o) {
        // An identical reference is equal at once; anything not a ContactBean, null included, is
        // unequal.
        if (this == o) return true;
        if (!(o instanceof ContactBean)) return false;
        ContactBean that = (ContactBean) o;
        // Both parts go through eq, so two beans whose id and deptId are both null count as equal.
        return eq(id, that.id) && eq(deptId, that.deptId);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal beans always hash alike; with id null
        // and deptId "5" the result is 0 * 31 + "5".hashCode().
        return (id == null ? 0 : id.hashCode()) * 31 + (deptId == null ? 0 : deptId.hashCode());
    }

    /**
     * Null-tolerant string comparison: null matches only null, otherwise String.equals decides.
     */
    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        // Prints only the identity fields, the name, usrOrgId and the selection flag.
        return "ContactBean{id=" + id + ", name=" + name + ", deptId=" + deptId + ", usrOrgId=" + usrOrgId + ", ableSelect=" + ableSelect + "}";
    }
}
