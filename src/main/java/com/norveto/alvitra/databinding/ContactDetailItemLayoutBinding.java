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
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;

/**
 * Holds the four views of contact_detail_item_layout and the item shown in them. setItem is
 * implemented by ContactDetailItemLayoutBindingImpl.
 */
public abstract class ContactDetailItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final TextView tvDesp;
    @NonNull
    public final TextView tvTitle;
    /**
     * Read through getItem. Writes go through setItem so that observing and dirty state follow the
     * new item.
     */
    @Bindable
    protected CommonRecyclerItemModel mItem;

    protected ContactDetailItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon, ImageView ivRight, TextView tvDesp, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivRight = ivRight;
        this.tvDesp = tvDesp;
        this.tvTitle = tvTitle;
    }
    public abstract void setItem(@Nullable CommonRecyclerItemModel item);
    @Nullable
    public CommonRecyclerItemModel getItem() {
        return mItem;
    }

    /**
     * Uses the default component held by DataBindingUtil.
     */
    @NonNull
    public static ContactDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives an explicit component object to be used by the data binding object
     * generated for the inflated layout.
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     * instead.
     */
    @NonNull
    @Deprecated
    public static ContactDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ContactDetailItemLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_detail_item_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContactDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
        * This method receives an explicit component object to be used by the data binding object
        * generated for the layout.
        * @deprecated Use {@link #inflate(LayoutInflater)} instead.
        */
    @NonNull
    @Deprecated
    public static ContactDetailItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the root gets no layout params from a container.
        return (ContactDetailItemLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.contact_detail_item_layout, null, false, bindingComponent);
    }
    @NonNull
    public static ContactDetailItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
         * This method receives an explicit component object to be used by the data binding object
         * generated for the layout.
         * @deprecated Use {@link #bind(View)} instead.
         */
    @NonNull @Deprecated
    public static ContactDetailItemLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast holds only for a view inflated from contact_detail_item_layout.
        return (ContactDetailItemLayoutBinding)bind(bindingComponent, view, R.layout.contact_detail_item_layout);
    }

}
