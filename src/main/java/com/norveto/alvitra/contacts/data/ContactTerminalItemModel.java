package com.norveto.alvitra.contacts.data;

import android.databinding.Bindable;

/**
 * One terminal row. online is "1" or "0"; number is the account up to its '@'.
 */
public class ContactTerminalItemModel extends BaseContactModel {
    private String id;
    private String number;
    private String name;
    private String online;
    private int onlineIconId;
    private boolean ableSelect = true;

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(33);
    }

    @Bindable
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
        notifyPropertyChanged(41);
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(40);
    }

    @Bindable
    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
        notifyPropertyChanged(44);
    }

    @Bindable
    public int getOnlineIconId() {
        return onlineIconId;
    }

    public void setOnlineIconId(int onlineIconId) {
        this.onlineIconId = onlineIconId;
        notifyPropertyChanged(45);
    }

    @Bindable
    public boolean isAbleSelect() {
        return ableSelect;
    }

    public void setAbleSelect(boolean ableSelect) {
        this.ableSelect = ableSelect;
        notifyPropertyChanged(1);
    }
}
