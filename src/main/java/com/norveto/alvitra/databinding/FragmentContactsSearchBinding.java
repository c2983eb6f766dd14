/*
 * Declares the binding for the contacts search layout: eight view references fixed at
 * construction, two bindable view-model slots whose setters a subclass supplies, and static
 * factories that inflate or bind that layout. Every factory resolves to
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_contacts_search, and uses
 * DataBindingUtil's default component when the caller gives none.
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

public abstract class FragmentContactsSearchBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.Button buttonInvite;
    @NonNull
    public final android.widget.TextView buttonSelected;
    @NonNull
    public final android.widget.EditText etSearchKeyword;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.RelativeLayout layoutInvite;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvContact;
    @NonNull
    public final android.support.constraint.ConstraintLayout toolbar;
    @NonNull
    public final com.coorchice.library.SuperTextView tvSearchKeyword;
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel mContactsSearchViewModel;
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel mContactsSelectedViewModel;

    /**
     * Stores the view references in the order they are passed; _localFieldCount tells
     * ViewDataBinding how many observable ids a subclass will register.
     */
    protected FragmentContactsSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonInvite
        , android.widget.TextView buttonSelected
        , android.widget.EditText etSearchKeyword
        , android.widget.ImageView ivBack
        , android.widget.RelativeLayout layoutInvite
        , android.support.v7.widget.RecyclerView rvContact
        , android.support.constraint.ConstraintLayout toolbar
        , com.coorchice.library.SuperTextView tvSearchKeyword
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonInvite = buttonInvite;
        this.buttonSelected = buttonSelected;
        this.etSearchKeyword = etSearchKeyword;
        this.ivBack = ivBack;
        this.layoutInvite = layoutInvite;
        this.rvContact = rvContact;
        this.toolbar = toolbar;
        this.tvSearchKeyword = tvSearchKeyword;
    }
    public abstract void setContactsSearchViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel contactsSearchViewModel);
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel getContactsSearchViewModel() {
        return mContactsSearchViewModel;
    }
    public abstract void setContactsSelectedViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel contactsSelectedViewModel);
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel getContactsSelectedViewModel() {
        return mContactsSelectedViewModel;
    }

    /**
     * Inflates with the default component; with attachToRoot true the new root view is added to
     * root, and with false root only supplies layout parameters.
     */
    @NonNull
    public static FragmentContactsSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentContactsSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentContactsSearchBinding) ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.fragment_contacts_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentContactsSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    @NonNull
    @Deprecated
    public static FragmentContactsSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (FragmentContactsSearchBinding) ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.fragment_contacts_search, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from fragment_contacts_search, using the default component.
     */
    public static FragmentContactsSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentContactsSearchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentContactsSearchBinding)bind(bindingComponent, view, com.norveto.alvitra.R.layout.fragment_contacts_search);
    }

}
