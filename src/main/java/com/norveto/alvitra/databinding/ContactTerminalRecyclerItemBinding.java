/*
 * Abstract binding for the terminal contact row: it exposes four views as public final fields and
 * stores the terminal item view model and terminal listener as bindable variables. Setters are
 * abstract, left to the implementing class to store, flag and rebind, and the getters return the
 * stored fields. Every inflate and bind overload targets R.layout.contact_terminal_recycler_item,
 * the shorter overloads filling in DataBindingUtil's default component.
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
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel;

public abstract class ContactTerminalRecyclerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageSelect;
    @NonNull
    public final TextView textName;
    @NonNull
    public final TextView textNumber;
    @NonNull
    public final View viewBottomDivider;
    /**
     * Protected so the implementing setter can assign it and the binding pass can read it; the
     * getter returns it unchanged.
     */
    @Bindable
    protected ContactsTerminalItemViewModel mTerminalItemViewModel;
    @Bindable
    protected ContactsTerminalListViewModel.OnTerminalListener mOnTerminalListener;

    /**
     * _localFieldCount tells the base class how many observable slots the implementation will
     * register.
     */
    protected ContactTerminalRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imageSelect, TextView textName, TextView textNumber, View viewBottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageSelect = imageSelect;
        this.textName = textName;
        this.textNumber = textNumber;
        this.viewBottomDivider = viewBottomDivider;
    }

    public abstract void setTerminalItemViewModel(@Nullable ContactsTerminalItemViewModel terminalItemViewModel);

    @Nullable
    public ContactsTerminalItemViewModel getTerminalItemViewModel() {
        return mTerminalItemViewModel;
    }

    public abstract void setOnTerminalListener(@Nullable ContactsTerminalListViewModel.OnTerminalListener onTerminalListener);

    @Nullable
    public ContactsTerminalListViewModel.OnTerminalListener getOnTerminalListener() {
        return mOnTerminalListener;
    }

    @NonNull
    public static ContactTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the terminal row layout and returns its binding, typed to this
        // class by the generic return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.contact_terminal_recycler_item, root, attachToRoot, component);
    }

    @NonNull
    public static ContactTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ContactTerminalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller attaches the view and the root's layout_* attributes
        // get no params.
        return ViewDataBinding.inflateInternal(inflater, R.layout.contact_terminal_recycler_item, null, false, component);
    }

    public static ContactTerminalRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContactTerminalRecyclerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Builds or fetches the binding for a view that must be the root of the terminal row
        // layout.
        return (ContactTerminalRecyclerItemBinding) bind(component, view, R.layout.contact_terminal_recycler_item);
    }
}
