/*
 * Declares the typed view fields and two bindable variables for the invite department row layout,
 * plus static entry points that inflate that layout or bind an existing view to it. The setters
 * are abstract, so a concrete subclass must store each value and trigger the rebind; the getters
 * here only return the stored fields. Every inflate and bind overload ends in a ViewDataBinding
 * call keyed by R.layout.contact_invite_dep_recycler_item.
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
import com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;

public abstract class ContactInviteDepRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final ImageView imageSelect;
    @NonNull
    public final TextView textDesp;
    @NonNull
    public final TextView textName;
    @NonNull
    public final View viewBottomDivider;
    @Bindable
    protected ContactsDepItemViewModel mDepItemViewModel;
    /**
     * Typed as the invite listener, unlike the contacts row binding, which holds
     * ContactsViewModel.OnContactsListener under the same variable name.
     */
    @Bindable
    protected ContactsInviteViewModel.OnContactsInviteListener mOnContactsListener;

    protected ContactInviteDepRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageRight, ImageView imageSelect, TextView textDesp, TextView textName, View viewBottomDivider) {
        // _localFieldCount tells the base class how many observable slots the subclass uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageRight = imageRight;
        this.imageSelect = imageSelect;
        this.textDesp = textDesp;
        this.textName = textName;
        this.viewBottomDivider = viewBottomDivider;
    }
    public abstract void setDepItemViewModel(@Nullable ContactsDepItemViewModel depItemViewModel);
    @Nullable
    public ContactsDepItemViewModel getDepItemViewModel() {
        return mDepItemViewModel;
    }

    public abstract void setOnContactsListener(@Nullable ContactsInviteViewModel.OnContactsInviteListener onContactsListener);
    @Nullable
    public ContactsInviteViewModel.OnContactsInviteListener getOnContactsListener() {
        return mOnContactsListener;
    }

    @NonNull
    public static ContactInviteDepRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives an explicit component object to be used by the data binding object
     * generated for the inflated layout.
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * instead.
     */
    @NonNull
    @Deprecated
    public static ContactInviteDepRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds because the layout id selects which binding class is created.
        return (ContactInviteDepRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_invite_dep_recycler_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContactInviteDepRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
        * This method receives an explicit component object to be used by the data binding object
        * generated for the layout.
        * @deprecated Use {@link #inflate(LayoutInflater)} instead.
        */
    @NonNull
    @Deprecated
    public static ContactInviteDepRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the root receives no layout params from a container and is not
        // attached.
        return (ContactInviteDepRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_invite_dep_recycler_item, null, false, bindingComponent);
    }
    @NonNull
    public static ContactInviteDepRecyclerItemBinding bind(@NonNull View view) {
        // The view must come from this layout for the returned binding to map its views.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
         * This method receives an explicit component object to be used by the data binding object
         * generated for the layout.
         * @deprecated Use {@link #bind(View)} instead.
         */
    @NonNull @Deprecated
    public static ContactInviteDepRecyclerItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ContactInviteDepRecyclerItemBinding)bind(bindingComponent, view, R.layout.contact_invite_dep_recycler_item);
    }

}
