/*
 * Backs the terminals entry of the contacts list with a bindable id, name and count; each setter
 * notifies its BR id so the row redraws.
 */
package com.norveto.alvitra.contacts.data;

import android.databinding.Bindable;

import com.norveto.alvitra.BR;

/**
 * The "terminals" entry of the contacts list; total is the number of terminals.
 */
public class ContactTerminalModel extends BaseContactModel {
    private String id;
    private String name;
    /**
     * An int here, unlike the String total of a department row; it is 0 until set.
     */
    private int total;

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
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
        notifyPropertyChanged(BR.total);
    }
}
