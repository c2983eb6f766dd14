/*
 * Base binding for the mine_item_layout row. It holds the four bound views and the
 * CommonRecyclerItemModel variable, and leaves setItem to the subclass that tracks changes. Every
 * static inflate and bind method passes the layout id into the base class, and the overloads
 * without a component use DataBindingUtil's default one.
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
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;

public abstract class MineItemLayoutBinding extends ViewDataBinding {

    @Bindable
    protected CommonRecyclerItemModel mItem;

    /**
     * _localFieldCount is the number of observable fields the subclass watches.
     * MineItemLayoutBindingImpl passes 1, for the item.
     */
    protected MineItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, ImageView ivRight, TextView tvDesp, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.ivRight = ivRight;
        this.tvDesp = tvDesp;
        this.tvTitle = tvTitle;
    }
    /**
     * The subclass also observes the item here, so later property changes rebind the row.
     */
    public abstract void setItem(@Nullable CommonRecyclerItemModel item);

    @Nullable
    public CommonRecyclerItemModel getItem() {
        // Returns the value last given to setItem, or null before any call.
        return mItem;
    }
    @NonNull
    public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MineItemLayoutBinding)ViewDataBinding.<MineItemLayoutBinding>inflateInternal(inflater, R.layout.mine_item_layout, root, attachToRoot, component);
    }
    @NonNull
    public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static MineItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the row comes back detached and without a
        // parent's layout params.
        return (MineItemLayoutBinding)ViewDataBinding.<MineItemLayoutBinding>inflateInternal(inflater, R.layout.mine_item_layout, null, false, component);
    }
    public static MineItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MineItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Unlike inflate, this wraps a view that already exists instead of creating one.
        return (MineItemLayoutBinding)bind(component, view, R.layout.mine_item_layout);
    }
    // views
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final TextView tvDesp;
    @NonNull
    public final TextView tvTitle;
}
