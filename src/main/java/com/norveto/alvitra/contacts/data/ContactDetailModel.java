/*
 * Carries one staff member's fields for the contacts list row and the detail page through data
 * binding. Each @Bindable getter pairs with a setter that stores the value and calls
 * notifyPropertyChanged with the BR id named after that property, so bound views refresh on every
 * set, even when the value is unchanged. No field is checked, and every field starts null except
 * ableSelect.
 */
package com.norveto.alvitra.contacts.data;

import android.databinding.Bindable;

import com.norveto.alvitra.BR;

/**
 * One staff row and the contact detail page. photo is the avatar URL, thumb its small variant.
 */
public class ContactDetailModel extends BaseContactModel {
    private String id;
    private String name;
    private String position;
    private String orgId;
    private String deptId;
    private String deptName;
    private String email;
    private String phone;
    /**
     * fullPinyin and acronymy are stored as given; nothing here derives them from name, so a
     * caller that changes name must set them as well to keep the three in step.
     */
    private String fullPinyin;
    private String acronymy;
    /**
     * Starts true, so a row can be picked until a caller sets it false; a layout bound to
     * isAbleSelect sees the change at once.
     */
    private boolean ableSelect = true;
    /**
     * Holds the avatar URL, and thumb below holds its small variant; the two are set
     * independently, so either may be null while the other is filled.
     */
    private String photo;
    private String thumb;
    private String companyName;

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
        notifyPropertyChanged(BR.position);
    }

    @Bindable
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
        notifyPropertyChanged(BR.orgId);
    }

    @Bindable
    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
        notifyPropertyChanged(BR.deptId);
    }

    @Bindable
    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
        notifyPropertyChanged(BR.deptName);
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR.phone);
    }

    @Bindable
    public String getFullPinyin() {
        return fullPinyin;
    }

    public void setFullPinyin(String fullPinyin) {
        this.fullPinyin = fullPinyin;
        notifyPropertyChanged(BR.fullPinyin);
    }

    @Bindable
    public String getAcronymy() {
        return acronymy;
    }

    public void setAcronymy(String acronymy) {
        this.acronymy = acronymy;
        notifyPropertyChanged(BR.acronymy);
    }

    @Bindable
    public boolean isAbleSelect() {
        return ableSelect;
    }

    public void setAbleSelect(boolean ableSelect) {
        this.ableSelect = ableSelect;
        // Fires BR.ableSelect, the id data binding generates for the boolean getter isAbleSelect.
        notifyPropertyChanged(BR.ableSelect);
    }

    @Bindable
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
        notifyPropertyChanged(BR.photo);
    }

    @Bindable
    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
        notifyPropertyChanged(BR.thumb);
    }

    @Bindable
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
        notifyPropertyChanged(BR.companyName);
    }
}
