/*
 * A non-contact row in the indexed contact list that shows a count string, never shows a
 * suspension header, and uses "." as its index target.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.databinding.ObservableField;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;

public class ContactsItemFooterViewModel extends BaseIndexPinyinBean {

    public ObservableField<String> count = new ObservableField<>();

    public ContactsItemFooterViewModel(String count){
        this.count.set(count);
    }

    @Override
    public boolean isShowSuspension() {
        return false;
    }

    @Override
    public String getTarget() {
        return ".";
    }
}
