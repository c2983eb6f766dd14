/*
 * Declares the fragment_invite_contacts binding: eleven public view references and two bindable
 * view models, a ContactsInviteViewModel and a ContactsSelectedViewModel. Static inflate and bind
 * overloads create or attach the binding for that layout through ViewDataBinding. When no
 * component is given, they use DataBindingUtil.getDefaultComponent(). The view models are set
 * through abstract setters that a subclass must provide, and the getters only return the stored
 * references. The protected constructor passes the component, root and local field count to the
 * superclass, then stores the views exactly as supplied.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.mcxtzhang.indexlib.indexbar.widget.IndexBar;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.navibar.NavigatorBarView;

/**
 * Declares the views and the two view models of fragment_invite_contacts. btnCancel is
 * the view with id back.
 */
public abstract class FragmentInviteContactsBinding extends ViewDataBinding {

    @Bindable
    protected ContactsInviteViewModel mContactsInviteViewModel;

    /**
     * Kept separate from the invite view model; each has its own setter and BR id, so replacing
     * one does not touch the other.
     */
    @Bindable
    protected ContactsSelectedViewModel mContactsSelectedViewModel;

    /**
     * Parameters run in alphabetical order of the field names, so a subclass must pass each view
     * in that order; btnCancel comes first even though it is the view with id back.
     */
    protected FragmentInviteContactsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnCancel, TextView buttonInvite, TextView buttonSelected, IndexBar indexBar, RelativeLayout layoutInvite, NavigatorBarView navBarView, RecyclerView rvContact, TextView textView20, ConstraintLayout titleView, TextView tvNoData, SuperTextView tvSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.buttonInvite = buttonInvite;
        this.buttonSelected = buttonSelected;
        this.indexBar = indexBar;
        this.layoutInvite = layoutInvite;
        this.navBarView = navBarView;
        this.rvContact = rvContact;
        this.textView20 = textView20;
        this.titleView = titleView;
        this.tvNoData = tvNoData;
        this.tvSearch = tvSearch;
    }

    /**
     * Left abstract so the implementation can store the model and mark its own pending work when
     * it is set.
     */
    public abstract void setContactsInviteViewModel(@Nullable ContactsInviteViewModel contactsInviteViewModel);

    @Nullable
    public ContactsInviteViewModel getContactsInviteViewModel() {
        // Returns the last value given to the setter, which may be null.
        return mContactsInviteViewModel;
    }

    /**
     * Like the invite setter, this is abstract; the implementation decides how setting it triggers
     * a rebind.
     */
    public abstract void setContactsSelectedViewModel(@Nullable ContactsSelectedViewModel contactsSelectedViewModel);

    @Nullable
    public ContactsSelectedViewModel getContactsSelectedViewModel() {
        // Returns the last value given to the setter, which may be null.
        return mContactsSelectedViewModel;
    }

    @NonNull
    public static FragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component so callers that never set one go through the same
        // path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot false means root only supplies layout parameters and the tree is returned
        // unattached.
        return ViewDataBinding.<FragmentInviteContactsBinding>inflateInternal(inflater, R.layout.fragment_invite_contacts, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentInviteContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root view has no container layout parameters.
        return ViewDataBinding.<FragmentInviteContactsBinding>inflateInternal(inflater, R.layout.fragment_invite_contacts, null, false, component);
    }
    public static FragmentInviteContactsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentInviteContactsBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the lookup match the view against fragment_invite_contacts before the
        // result is cast.
        return (FragmentInviteContactsBinding)bind(component, view, R.layout.fragment_invite_contacts);
    }
    // views
    @NonNull
    public final ImageView btnCancel;
    @NonNull
    public final TextView buttonInvite;
    @NonNull
    public final TextView buttonSelected;
    /**
     * indexBar is an IndexBar widget from the indexlib library, not a platform view.
     */
    @NonNull
    public final IndexBar indexBar;
    @NonNull
    public final RelativeLayout layoutInvite;
    @NonNull
    public final NavigatorBarView navBarView;
    @NonNull
    public final RecyclerView rvContact;
    @NonNull
    public final TextView textView20;
    @NonNull
    public final ConstraintLayout titleView;
    @NonNull
    public final TextView tvNoData;
    /**
     * tvSearch is a SuperTextView from a third-party library rather than a plain TextView.
     */
    @NonNull
    public final SuperTextView tvSearch;
}
