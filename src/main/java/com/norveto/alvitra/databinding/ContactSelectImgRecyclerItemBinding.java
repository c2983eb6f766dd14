/*
 * Declares the binding for the contact selection image item layout: one avatar ImageView and two
 * bindable variables, an item view model and a selection view model. The setters are abstract so a
 * concrete binding can mark its state dirty and schedule a rebind, and the getters return the
 * stored values. The static inflate and bind factories resolve
 * R.layout.contact_select_img_recycler_item, and those without a component use DataBindingUtil's
 * default component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ContactSelectImgRecyclerItemBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.ImageView imageAvatar;
    // variables
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel mItemModel;
    /**
     * Set independently of mItemModel, so either one may be null when the other is set.
     */
    @Bindable
    protected com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel mViewModel;

    protected ContactSelectImgRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageAvatar) {
        // _localFieldCount fixes how many observable slots the concrete binding can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageAvatar = imageAvatar;
    }
    public abstract void setItemModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel ItemModel);
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel getItemModel() {
        return mItemModel;
    }
    public abstract void setViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel ViewModel);
    @Nullable
    public com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Fills in the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the image item layout into root and adds it there only when attachToRoot is
        // true.
        return (com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding)android.databinding.ViewDataBinding.<com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding>inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_select_img_recycler_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates without a parent or attachment, so the caller adds the returned root view.
        return (com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding)android.databinding.ViewDataBinding.<com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding>inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_select_img_recycler_item, null, false, bindingComponent);
    }
    public static com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding bind(@NonNull android.view.View view) {
        // Fills in the default component before the lookup.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Expects the root view of the image item layout and returns the binding for that layout
        // id.
        return (com.norveto.alvitra.databinding.ContactSelectImgRecyclerItemBinding)bind(bindingComponent, view, com.norveto.alvitra.R.layout.contact_select_img_recycler_item);
    }
}
