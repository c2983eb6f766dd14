/*
 * Declares the typed view handles and the bindable view-model fields for the department contacts
 * layout, leaving the setters abstract for a subclass. All the static inflate and bind methods
 * resolve R.layout.fragment_dep_contacts through ViewDataBinding, which builds the concrete
 * binding; the result is then cast to this type. The overloads that take no component use
 * DataBindingUtil's default component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.indexlib.indexbar.widget.IndexBar;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsDepViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;

public abstract class FragmentDepContactsBinding extends ViewDataBinding {
    @NonNull
    public final Button buttonInvite;
    @NonNull
    public final TextView buttonSelected;
    @NonNull
    public final IndexBar indexBar;
    @NonNull
    public final RelativeLayout layoutInvite;
    @NonNull
    public final RecyclerView rvContact;
    @NonNull
    public final TextView textCompany;
    /**
     * The included toolbar layout is exposed as its own binding object rather than as a plain
     * view.
     */
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView tvNoData;
    @NonNull
    public final TextView tvSideBarHint;
    @Bindable
    protected ContactsDepViewModel mDepViewModel;
    @Bindable
    protected ContactsSelectedViewModel mContactsSelectedViewModel;

    /**
     * Receives views already cast from the mapped bindings array. _localFieldCount is the number
     * of observable slots the subclass registers.
     */
    protected FragmentDepContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         Button buttonInvite, TextView buttonSelected, IndexBar indexBar,
                                         RelativeLayout layoutInvite, RecyclerView rvContact, TextView textCompany,
                                         ToolbarBinding toolbar, TextView tvNoData, TextView tvSideBarHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonInvite = buttonInvite;
        this.buttonSelected = buttonSelected;
        this.indexBar = indexBar;
        this.layoutInvite = layoutInvite;
        this.rvContact = rvContact;
        this.textCompany = textCompany;
        this.toolbar = toolbar;
        this.tvNoData = tvNoData;
        this.tvSideBarHint = tvSideBarHint;
    }

    /**
     * FragmentDepContactsBindingImpl stores the model, marks it dirty and requests a rebind;
     * getDepViewModel returns the last stored value.
     */
    public abstract void setDepViewModel(@Nullable ContactsDepViewModel depViewModel);

    @Nullable
    public ContactsDepViewModel getDepViewModel() {
        return mDepViewModel;
    }

    public abstract void setContactsSelectedViewModel(@Nullable ContactsSelectedViewModel contactsSelectedViewModel);

    @Nullable
    public ContactsSelectedViewModel getContactsSelectedViewModel() {
        return mContactsSelectedViewModel;
    }

    /**
     * Uses root for layout parameters; the inflated view is added to root only when attachToRoot
     * is true.
     */
    @NonNull
    public static FragmentDepContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentDepContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentDepContactsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dep_contacts, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDepContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the root view takes no layout parameters from
     * a parent.
     */
    @NonNull
    @Deprecated
    public static FragmentDepContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentDepContactsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_dep_contacts, null, false, bindingComponent);
    }

    /**
     * The layout id is fixed to fragment_dep_contacts, so the view is expected to come from that
     * layout.
     */
    public static FragmentDepContactsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentDepContactsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentDepContactsBinding) bind(bindingComponent, view, R.layout.fragment_dep_contacts);
    }
}
