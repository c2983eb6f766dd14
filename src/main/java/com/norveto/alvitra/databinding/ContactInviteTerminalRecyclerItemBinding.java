/*
 * Declares the terminal row binding for the contact_invite_terminal_recycler_item layout: five row
 * views, a ContactsTerminalItemViewModel and the invite listener as bindable inputs, and static
 * factories that inflate or bind the layout. A subclass must implement both setters and turn
 * stored values into view updates; the getters only return the last stored values.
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
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel;

/**
 * The views are fixed when the binding is built and exposed as public final fields for direct
 * access.
 */
public abstract class ContactInviteTerminalRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageSelect;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textNumber;
    @NonNull
    public final TextView tvOnline;
    @NonNull
    public final View viewBottomDivider;

    /**
     * Both inputs start null and are assigned only by subclass setters.
     */
    @Bindable
    protected ContactsTerminalItemViewModel mTerminalItemViewModel;
    @Bindable
    protected ContactsInviteViewModel.OnContactsInviteListener mOnContactsListener;

    /**
     * _localFieldCount is passed through so the base binding knows how many observed objects the
     * subclass can hold.
     */
    protected ContactInviteTerminalRecyclerItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView imageSelect, TextView textName, TextView textNumber,
        TextView tvOnline, View viewBottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageSelect = imageSelect;
        this.textName = textName;
        this.textNumber = textNumber;
        this.tvOnline = tvOnline;
        this.viewBottomDivider = viewBottomDivider;
    }
    public abstract void setTerminalItemViewModel(@Nullable ContactsTerminalItemViewModel terminalItemViewModel);
    @Nullable
    public ContactsTerminalItemViewModel getTerminalItemViewModel() {
        return mTerminalItemViewModel;
    }
    public abstract void setOnContactsListener(@Nullable ContactsInviteViewModel.OnContactsInviteListener onContactsListener);
    @Nullable
    public ContactsInviteViewModel.OnContactsInviteListener getOnContactsListener() {
        return mOnContactsListener;
    }

    /**
     * Uses the default component with the given parent and attach choice. With attachToRoot false,
     * the row comes back detached.
     */
    @NonNull
    public static ContactInviteTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the component explicitly, inflates this layout through inflateInternal, and casts the
     * result to this binding type.
     */
    @NonNull
    @Deprecated
    public static ContactInviteTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ContactInviteTerminalRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_invite_terminal_recycler_item, root, attachToRoot, component);
    }
    @NonNull
    public static ContactInviteTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContactInviteTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the row is inflated detached and gets no parent layout params.
        return (ContactInviteTerminalRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_invite_terminal_recycler_item, null, false, component);
    }
    public static ContactInviteTerminalRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of this layout for the cast to hold.
     */
    @Deprecated
    public static ContactInviteTerminalRecyclerItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (ContactInviteTerminalRecyclerItemBinding)bind(component, view, R.layout.contact_invite_terminal_recycler_item);
    }
}
