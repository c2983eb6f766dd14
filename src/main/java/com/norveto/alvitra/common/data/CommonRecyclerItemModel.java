/*
 * Holds the icon resource, title, description text and right-icon flag for one row of a shared
 * list layout, for use with Android data binding. Each getter is marked @Bindable so generated
 * binding code can read it, and each setter stores the new value and then calls
 * notifyPropertyChanged with the matching BR id, so a bound view refreshes only that one property.
 */
package com.norveto.alvitra.common.data;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.norveto.alvitra.BR;

public class CommonRecyclerItemModel extends BaseObservable {
    private int iconRes;
    private String title;
    private String desp;
    private boolean showRightIcon;

    /**
     * Fields are assigned directly here and no change notifications are sent; a binding reads
     * these values when it first evaluates.
     */
    public CommonRecyclerItemModel(int iconRes, String title, String desp, boolean showRightIcon) {
        this.iconRes = iconRes;
        this.title = title;
        this.desp = desp;
        this.showRightIcon = showRightIcon;
    }

    @Bindable
    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
        notifyPropertyChanged(BR.iconRes);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
        notifyPropertyChanged(BR.desp);
    }

    @Bindable
    public boolean isShowRightIcon() {
        return showRightIcon;
    }

    public void setShowRightIcon(boolean showRightIcon) {
        this.showRightIcon = showRightIcon;
        notifyPropertyChanged(BR.showRightIcon);
    }
}
