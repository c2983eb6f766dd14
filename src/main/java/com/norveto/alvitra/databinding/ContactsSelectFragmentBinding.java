/*
 * Declares the views of the contacts_select_fragment layout, including the toolbar as a nested
 * ToolbarBinding, plus one bindable ContactsSelectViewModel. Static factories inflate or bind the
 * layout and cast the result to this type. A concrete subclass implements the setter, storing into
 * the protected field the getter returns.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;

public abstract class ContactsSelectFragmentBinding extends android.databinding.ViewDataBinding {
    public final android.support.v7.widget.RecyclerView rvConferenceAttendee;
    public final android.widget.ImageView titleBarBack;
    public final android.widget.TextView titleBarTitle;
    /**
     * This is the included toolbar's own binding object; its views are reached through it rather
     * than through fields here.
     */
    public final ToolbarBinding toolbar;
    public final android.widget.LinearLayout toolbar2;
    /**
     * This is null until setContactsSelectViewModel is called.
     */
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel mContactsSelectViewModel;

    /**
     * _localFieldCount is the number of observable objects the subclass may register.
     */
    protected ContactsSelectFragmentBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.RecyclerView rvConferenceAttendee
        , android.widget.ImageView titleBarBack
        , android.widget.TextView titleBarTitle
        , ToolbarBinding toolbar
        , android.widget.LinearLayout toolbar2
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvConferenceAttendee = rvConferenceAttendee;
        this.titleBarBack = titleBarBack;
        this.titleBarTitle = titleBarTitle;
        this.toolbar = toolbar;
        this.toolbar2 = toolbar2;
    }
    public abstract void setContactsSelectViewModel(com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel ContactsSelectViewModel);
    public com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel getContactsSelectViewModel() {
        return mContactsSelectViewModel;
    }
    /**
     * Uses the application's default binding component.
     */
    public static ContactsSelectFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContactsSelectFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (ContactsSelectFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.contacts_select_fragment, root, attachToRoot, component);
    }
    public static ContactsSelectFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContactsSelectFragmentBinding inflate(android.view.LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching.
        return (ContactsSelectFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.contacts_select_fragment, null, false, component);
    }
    public static ContactsSelectFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContactsSelectFragmentBinding bind(android.view.View view, Object component) {
        // Binds an existing view as this layout and casts the result to this type.
        return (ContactsSelectFragmentBinding)bind(component, view, com.norveto.alvitra.R.layout.contacts_select_fragment);
    }
}
