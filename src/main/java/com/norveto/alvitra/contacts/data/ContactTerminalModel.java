package com.norveto.alvitra.contacts.data;

import android.databinding.Bindable;

/**
 * The "terminals" entry of the contacts list; total is the number of terminals.
 */
public class ContactTerminalModel extends BaseContactModel {
    private String id;
    private String name;
    private int total;

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(33);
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
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
        notifyPropertyChanged(70);
    }
}
