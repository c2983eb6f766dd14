/*
 * Holds one terminal row for data binding, and every setter stores its value and notifies the
 * matching BR id. online and onlineIconId are separate fields: setting online to "1" does not
 * change the icon, so a caller that updates the status sets both.
 */
package com.norveto.alvitra.contacts.data;

import android.databinding.Bindable;

import com.norveto.alvitra.BR;

/**
 * One terminal row. online is "1" or "0"; number is the account up to its '@'.
 */
public class ContactTerminalItemModel extends BaseContactModel {
    private String id;
    /**
     * Stored as given; nothing here cuts the account at '@', so callers pass the number already
     * cut.
     */
    private String number;
    private String name;
    private String online;
    private int onlineIconId;
    /**
     * Starts true, so a terminal can be picked unless a caller clears it.
     */
    private boolean ableSelect = true;

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
        notifyPropertyChanged(BR.number);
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
    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
        notifyPropertyChanged(BR.online);
    }

    @Bindable
    public int getOnlineIconId() {
        return onlineIconId;
    }

    public void setOnlineIconId(int onlineIconId) {
        this.onlineIconId = onlineIconId;
        notifyPropertyChanged(BR.onlineIconId);
    }

    @Bindable
    public boolean isAbleSelect() {
        return ableSelect;
    }

    public void setAbleSelect(boolean ableSelect) {
        this.ableSelect = ableSelect;
        notifyPropertyChanged(BR.ableSelect);
    }
}
