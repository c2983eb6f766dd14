/*
 * Declares the views and bindable variables of the contact_terminals_recycler_item row, plus
 * static factories that inflate or bind that layout and cast the result to this type. The concrete
 * subclass supplies the setters, which store into the two protected fields the getters read back.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;

public abstract class ContactTerminalsRecyclerItemBinding extends android.databinding.ViewDataBinding {
    public final android.widget.ImageView imageRight;
    public final android.widget.ImageView imageSelect;
    public final android.widget.TextView textDesp;
    public final android.widget.TextView textName;
    public final android.view.View viewBottomDivider;
    public final android.view.View viewDivider;
    /**
     * This is null until setTerminalViewModel is called; the subclass stores the value here before
     * scheduling a rebind.
     */
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel mTerminalViewModel;
    /**
     * This is null until setOnContactsListener is called, and it is read when a click arrives
     * rather than during a rebind.
     */
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener mOnContactsListener;

    /**
     * _localFieldCount tells the base class how many observable objects the subclass can register;
     * the views arrive already found and cast.
     */
    protected ContactTerminalsRecyclerItemBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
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
    public abstract void setTerminalViewModel(com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel TerminalViewModel);
    public com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel getTerminalViewModel() {
        return mTerminalViewModel;
    }
    public abstract void setOnContactsListener(com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener);
    public com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener getOnContactsListener() {
        return mOnContactsListener;
    }
    /**
     * Uses the application's default binding component.
     */
    public static ContactTerminalsRecyclerItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * root and attachToRoot are passed through unchanged to the inflation of this layout.
     */
    @Deprecated
    public static ContactTerminalsRecyclerItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (ContactTerminalsRecyclerItemBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_terminals_recycler_item, root, attachToRoot, component);
    }
    public static ContactTerminalsRecyclerItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContactTerminalsRecyclerItemBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates with no parent and never attaches the row.
        return (ContactTerminalsRecyclerItemBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_terminals_recycler_item, null, false, component);
    }
    public static ContactTerminalsRecyclerItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContactTerminalsRecyclerItemBinding bind(android.view.View view, Object component) {
        // Binds an existing view as this layout and casts the result to this type.
        return (ContactTerminalsRecyclerItemBinding)bind(component, view, com.norveto.alvitra.R.layout.contact_terminals_recycler_item);
    }
}
