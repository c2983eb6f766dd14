/*
 * Holds one selectable organization entry, built from an OperationMineBean, for data binding. Each
 * getter is marked @Bindable, and each setter stores the value and then calls
 * notifyPropertyChanged with the matching generated BR id so bound views refresh. The selected
 * value is an int, copied unchanged from the bean.
 */
package com.norveto.alvitra.operation.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.OperationMineBean;

public class OperationSelectionItemModel extends BaseObservable {

    private String orgId;
    private String orgName;
    private String id;
    private int selected;

    public OperationSelectionItemModel() {
    }

    /**
     * Reads the bean's four values once and assigns the fields directly, so no change notification
     * fires here and later changes to the bean do not reach this model.
     */
    public OperationSelectionItemModel(OperationMineBean obj) {
        this.orgId = obj.getOrgId();
        this.orgName = obj.getOrgName();
        this.id = obj.getId();
        this.selected = obj.getSelected();
    }

    @Bindable
    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
        notifyPropertyChanged(BR.orgId);
    }

    @Bindable
    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
        notifyPropertyChanged(BR.orgName);
    }

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
    }
}
