/*
 * Row view model for one terminal, exposing its ContactTerminalItemModel as a public field for
 * binding; search and terminal list screens both build these.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;

public class ContactsTerminalItemViewModel extends ViewModel {

    public ContactTerminalItemModel terminalModel;

    public ContactsTerminalItemViewModel(ContactTerminalItemModel model) {
        super();
        this.terminalModel = model;
    }
}
