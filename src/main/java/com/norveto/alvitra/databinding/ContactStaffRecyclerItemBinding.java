/*
 * Abstract binding for the staff contact row: it exposes the five views as public final fields and
 * stores two bindable variables, the item view model and the contacts listener. The setters are
 * abstract, so the implementing class must store the value, flag it dirty and request a rebind,
 * while the getters only return the stored fields. All inflate and bind overloads resolve to
 * R.layout.contact_staff_recycler_item, and the overloads without a component pass
 * DataBindingUtil's default component.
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

public abstract class ContactStaffRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageAvatar;
    @NonNull
    public final ImageView imageSelect;
    @NonNull
    public final TextView textDesp;
    @NonNull
    public final TextView textName;
    @NonNull
    public final View viewBottomDivider;
    /**
     * Protected so the implementing setter can assign it and executeBindings can read it.
     */
    @Bindable
    protected ContactsItemViewModel mStaffViewModel;
    @Bindable
    protected ContactsViewModel.OnContactsListener mOnContactsListener;

    /**
     * _localFieldCount is how many observable slots the implementation uses; the staff row passes
     * 1.
     */
    protected ContactStaffRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageAvatar, ImageView imageSelect, TextView textDesp, TextView textName, View viewBottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageAvatar = imageAvatar;
        this.imageSelect = imageSelect;
        this.textDesp = textDesp;
        this.textName = textName;
        this.viewBottomDivider = viewBottomDivider;
    }

    public abstract void setStaffViewModel(@Nullable ContactsItemViewModel staffViewModel);

    @Nullable
    public ContactsItemViewModel getStaffViewModel() {
        return mStaffViewModel;
    }

    public abstract void setOnContactsListener(@Nullable ContactsViewModel.OnContactsListener onContactsListener);

    @Nullable
    public ContactsViewModel.OnContactsListener getOnContactsListener() {
        return mOnContactsListener;
    }

    @NonNull
    public static ContactStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, typed to this class by the
        // call's generic return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.contact_staff_recycler_item, root, attachToRoot, component);
    }

    @NonNull
    public static ContactStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent the root's layout_* attributes get no params, and the caller must add the
        // view itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.contact_staff_recycler_item, null, false, component);
    }

    public static ContactStaffRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactStaffRecyclerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding to build for a view that is the root of that layout.
        return (ContactStaffRecyclerItemBinding) bind(component, view, R.layout.contact_staff_recycler_item);
    }
}
