/*
 * Declares the staff row binding: the five row views, two bindable inputs, and static factories
 * that inflate or bind the contact_invite_staff_recycler_item layout. A subclass implements the
 * setters and must turn new values into view updates; the getters here only return what was last
 * stored.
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
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel;

/**
 * The views are fixed when the binding is built and exposed as public final fields, so callers
 * reach them directly.
 */
public abstract class ContactInviteStaffRecyclerItemBinding extends ViewDataBinding {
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
     * Both inputs start null. Subclass setters write them, and the subclass's bindings and click
     * handling read them.
     */
    @Bindable
    protected ContactsItemViewModel mStaffViewModel;
    @Bindable
    protected ContactsInviteViewModel.OnContactsInviteListener mOnContactsListener;

    /**
     * _localFieldCount tells the base binding how many observable objects the subclass can watch
     * at once.
     */
    protected ContactInviteStaffRecyclerItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView imageAvatar, ImageView imageSelect, TextView textDesp,
        TextView textName, View viewBottomDivider) {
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
    public abstract void setOnContactsListener(@Nullable ContactsInviteViewModel.OnContactsInviteListener onContactsListener);
    @Nullable
    public ContactsInviteViewModel.OnContactsInviteListener getOnContactsListener() {
        return mOnContactsListener;
    }

    /**
     * Uses the default binding component. With attachToRoot false, the parent only supplies layout
     * params and the row comes back detached.
     */
    @NonNull
    public static ContactInviteStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the component explicitly, inflates the fixed layout id through inflateInternal, and
     * casts the result to this binding type.
     */
    @NonNull
    @Deprecated
    public static ContactInviteStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ContactInviteStaffRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_invite_staff_recycler_item, root, attachToRoot, component);
    }
    @NonNull
    public static ContactInviteStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContactInviteStaffRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the row is inflated detached and gets no layout params from a parent.
        return (ContactInviteStaffRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_invite_staff_recycler_item, null, false, component);
    }
    /**
     * Binds an already inflated view. The view must be the root of this layout for the cast to
     * hold.
     */
    public static ContactInviteStaffRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContactInviteStaffRecyclerItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ContactInviteStaffRecyclerItemBinding)bind(component, view, R.layout.contact_invite_staff_recycler_item);
    }
}
