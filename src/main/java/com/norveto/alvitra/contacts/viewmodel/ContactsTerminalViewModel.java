/*
 * Wraps one ContactTerminalModel as a view model so a layout can bind its public terminalModel
 * field.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.norveto.alvitra.contacts.data.ContactTerminalModel;

public class ContactsTerminalViewModel extends ViewModel {

    public ContactTerminalModel terminalModel;

    public ContactsTerminalViewModel(ContactTerminalModel model) {
        super();
        this.terminalModel = model;
    }
}
