/*
 * Holds the edit flag, selection status and check-icon resource shared by contact list rows, and
 * each setter notifies data binding of its own property so bound views refresh.
 */
package com.norveto.alvitra.contacts.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.norveto.alvitra.BR;

public class BaseContactModel extends BaseObservable {

    private boolean isEdit;

    private ContactSelectStatus checkStatus;

    /**
     * Drawable resource id of the check box; updateSelectImage sets it in step with checkStatus.
     */
    private int checkIconId;

    @Bindable
    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyPropertyChanged(BR.edit);
    }

    @Bindable
    public ContactSelectStatus getCheckStatus() {
        return this.checkStatus;
    }

    public void setCheckStatus(ContactSelectStatus checkStatus) {
        this.checkStatus = checkStatus;
        notifyPropertyChanged(BR.checkStatus);
    }

    @Bindable
    public int getCheckIconId(){
        return this.checkIconId;
    }

    public void setCheckIconId(int checkIconId){
        this.checkIconId = checkIconId;
        notifyPropertyChanged(BR.checkIconId);
    }

}
