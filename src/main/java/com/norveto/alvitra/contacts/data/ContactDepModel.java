/*
 * Holds one department row for a data-bound contacts list. Each setter stores its value and then
 * calls notifyPropertyChanged with the BR id that data binding generates from the matching
 * @Bindable getter, so a bound layout redraws. The member count is kept as a String, so the layout
 * shows it exactly as given.
 */
package com.norveto.alvitra.contacts.data;

import android.databinding.Bindable;

import com.norveto.alvitra.BR;

/**
 * A department row; total is the member count shown.
 */
public class ContactDepModel extends BaseContactModel {
    private String id;
    private String name;
    private String total;
    private String orgId;
    private String parentId;

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        // Without this call a bound view keeps showing the old id; the same store-then-notify
        // pattern repeats in every setter below.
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
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
        notifyPropertyChanged(BR.total);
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
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
        notifyPropertyChanged(BR.parentId);
    }
}
