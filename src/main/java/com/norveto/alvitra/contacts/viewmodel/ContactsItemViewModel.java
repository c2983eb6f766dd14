/*
 * Wraps one contact's ContactDetailModel as a row in the indexed list. Its name is the index
 * target, converted to pinyin, and it shows a suspension header.
 */
package com.norveto.alvitra.contacts.viewmodel;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.norveto.alvitra.contacts.data.ContactDetailModel;

public class ContactsItemViewModel extends BaseIndexPinyinBean {

    /**
     * ContactsInviteViewModel.updateContactItem changes this model in place to toggle the check
     * status.
     */
    public ContactDetailModel detailModel;

    public ContactsItemViewModel(ContactDetailModel detailModel){
        this.detailModel = detailModel;
    }


    @Override
    public boolean isNeedToPinyin() {
        return true;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getTarget() {
        return detailModel.getName();
    }
}
