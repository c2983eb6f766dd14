/*
 * Holds one entry of the current contact selection, a terminal or a contact as type says. It
 * extends BaseObservable directly. The setters of id, orgId, photo, thumb and placeHolder call
 * notifyPropertyChanged, while type, depId and usrOrgId are plain fields that are read and written
 * without notifying bound views.
 */
package com.norveto.alvitra.contacts.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.norveto.alvitra.BR;

/**
 * One entry of the current selection. type: 0 terminal, 1 contact.
 */
public class ContactSelectModel extends BaseObservable {
    private String id;
    private String orgId;
    /**
     * 0 for a terminal and 1 for a contact; other values are not rejected.
     */
    private int type;
    private String depId;
    private String usrOrgId;
    private String name;
    private String photo;
    private String thumb;
    private int placeHolder;

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
        notifyPropertyChanged(BR.orgId);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getUsrOrgId() {
        return usrOrgId;
    }

    public void setUsrOrgId(String usrOrgId) {
        this.usrOrgId = usrOrgId;
    }

    @Bindable
    public String getName() {
        return name;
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
    public int getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
        notifyPropertyChanged(BR.placeHolder);
    }
}
