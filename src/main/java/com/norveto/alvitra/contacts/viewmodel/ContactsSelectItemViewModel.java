/*
 * Wraps one ContactSelectModel as a row view model; the model is a public field so a layout can
 * read it directly.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.arch.lifecycle.ViewModel;

import com.norveto.alvitra.contacts.data.ContactSelectModel;

public class ContactsSelectItemViewModel extends ViewModel {

    public ContactSelectModel selectModel;

    public ContactsSelectItemViewModel(ContactSelectModel model) {
        super();
        this.selectModel = model;
    }
}
