/*
 * Base type for the terminal-group row inflated from contact_invite_terminals_recycler_item. It
 * holds the six views found in that layout, the two bindable variables and the static factories
 * that create or attach a binding. Every inflate and bind path ends in a ViewDataBinding call with
 * that layout id and casts the result to this type. The subclass supplies the setters that mark
 * dirty bits and rebind.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ContactInviteTerminalsRecyclerItemBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imageRight;
    @NonNull
    public final android.widget.ImageView imageSelect;
    @NonNull
    public final android.widget.TextView textDesp;
    @NonNull
    public final android.widget.TextView textName;
    @NonNull
    public final android.view.View viewBottomDivider;
    @NonNull
    public final android.view.View viewDivider;
    /**
     * Written by the subclass setter. The getter returns it without taking a lock.
     */
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel mTerminalViewModel;
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener mOnContactsListener;

    /**
     * _localFieldCount is how many observed objects the subclass tracks.
     * ContactInviteTerminalsRecyclerItemBindingImpl passes 1.
     */
    protected ContactInviteTerminalsRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageRight
        , android.widget.ImageView imageSelect
        , android.widget.TextView textDesp
        , android.widget.TextView textName
        , android.view.View viewBottomDivider
        , android.view.View viewDivider
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageRight = imageRight;
        this.imageSelect = imageSelect;
        this.textDesp = textDesp;
        this.textName = textName;
        this.viewBottomDivider = viewBottomDivider;
        this.viewDivider = viewDivider;
    }
    /**
     * The implementation stores the value, marks a dirty bit, notifies observers and asks for a
     * rebind.
     */
    public abstract void setTerminalViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel terminalViewModel);
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel getTerminalViewModel() {
        return mTerminalViewModel;
    }
    public abstract void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener);
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener getOnContactsListener() {
        return mOnContactsListener;
    }

    @NonNull
    public static ContactInviteTerminalsRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The variants without a component pass DataBindingUtil.getDefaultComponent(), which is
        // null when none has been set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContactInviteTerminalsRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies the layout params, and attachToRoot decides whether the new view is also
        // added to root.
        return (ContactInviteTerminalsRecyclerItemBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_invite_terminals_recycler_item, root, attachToRoot, component);
    }
    @NonNull
    public static ContactInviteTerminalsRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContactInviteTerminalsRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the view is created on its own, without parent layout
        // params.
        return (ContactInviteTerminalsRecyclerItemBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_invite_terminals_recycler_item, null, false, component);
    }
    @NonNull
    public static ContactInviteTerminalsRecyclerItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContactInviteTerminalsRecyclerItemBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from this layout.
        return (ContactInviteTerminalsRecyclerItemBinding)bind(component, view, com.norveto.alvitra.R.layout.contact_invite_terminals_recycler_item);
    }
}
