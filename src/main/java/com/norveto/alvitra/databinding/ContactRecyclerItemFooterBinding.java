/*
 * Declares the binding for the contact list footer layout, which has one count TextView and one
 * bindable footer view model. The setter is abstract so the concrete binding can mark the model
 * dirty and schedule a rebind, and the getter returns the stored model. The static inflate and
 * bind factories all resolve R.layout.contact_recycler_item_footer, and the overloads without a
 * component use DataBindingUtil's default component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ContactRecyclerItemFooterBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView textCount;
    // variables
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsItemFooterViewModel mFooterViewModel;

    protected ContactRecyclerItemFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textCount) {
        // Passes on the number of observable slots the concrete binding uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.textCount = textCount;
    }
    /**
     * The concrete binding shows the model's count text, and sets null text when the model is
     * null.
     */
    public abstract void setFooterViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsItemFooterViewModel FooterViewModel);
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsItemFooterViewModel getFooterViewModel() {
        return mFooterViewModel;
    }
    @NonNull
    public static com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the caller adds the
        // view.
        return (com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding)android.databinding.ViewDataBinding.<com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding>inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_recycler_item_footer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent, so the caller adds the returned root view.
        return (com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding)android.databinding.ViewDataBinding.<com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding>inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_recycler_item_footer, null, false, bindingComponent);
    }
    public static com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Looks up the binding for the footer layout id on the given view.
        return (com.norveto.alvitra.databinding.ContactRecyclerItemFooterBinding)bind(bindingComponent, view, com.norveto.alvitra.R.layout.contact_recycler_item_footer);
    }
}
