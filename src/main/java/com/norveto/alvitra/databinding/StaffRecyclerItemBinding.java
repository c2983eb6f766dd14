/*
 * Base binding for a staff list row in the staff_recycler_item layout. It holds the avatar, the
 * select image, three text views and the bottom divider, plus two variables: the row's
 * ContactsItemViewModel and a ContactsViewModel.OnContactsListener. Both setters are abstract and
 * left to the subclass that applies the values to the views, while the getters only return the
 * stored fields. The static inflate and bind overloads pass the layout id to the base class, using
 * DataBindingUtil's default component when none is given.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;

public abstract class StaffRecyclerItemBinding extends ViewDataBinding {

    @Bindable
    protected ContactsItemViewModel mStaffViewModel;
    @Bindable
    protected ContactsViewModel.OnContactsListener mOnContactsListener;

    /**
     * The six views are stored once here; the fields are final and never reassigned.
     */
    protected StaffRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageAvatar, ImageView imageSelect, TextView textDep, TextView textDesp, TextView textName, View viewBottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageAvatar = imageAvatar;
        this.imageSelect = imageSelect;
        this.textDep = textDep;
        this.textDesp = textDesp;
        this.textName = textName;
        this.viewBottomDivider = viewBottomDivider;
    }
    public abstract void setStaffViewModel(@Nullable ContactsItemViewModel staffViewModel);

    @Nullable
    public ContactsItemViewModel getStaffViewModel() {
        // Returns null until setStaffViewModel has been called.
        return mStaffViewModel;
    }
    public abstract void setOnContactsListener(@Nullable ContactsViewModel.OnContactsListener onContactsListener);

    @Nullable
    public ContactsViewModel.OnContactsListener getOnContactsListener() {
        // Returns null until setOnContactsListener has been called.
        return mOnContactsListener;
    }
    @NonNull
    public static StaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (StaffRecyclerItemBinding)ViewDataBinding.<StaffRecyclerItemBinding>inflateInternal(inflater, R.layout.staff_recycler_item, root, attachToRoot, component);
    }
    @NonNull
    public static StaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static StaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the row comes back detached and without a
        // parent's layout params.
        return (StaffRecyclerItemBinding)ViewDataBinding.<StaffRecyclerItemBinding>inflateInternal(inflater, R.layout.staff_recycler_item, null, false, component);
    }
    public static StaffRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StaffRecyclerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (StaffRecyclerItemBinding)bind(component, view, R.layout.staff_recycler_item);
    }
    // views
    @NonNull
    public final ImageView imageAvatar;
    @NonNull
    public final ImageView imageSelect;
    @NonNull
    public final TextView textDep;
    @NonNull
    public final TextView textDesp;
    @NonNull
    public final TextView textName;
    @NonNull
    public final View viewBottomDivider;
}
