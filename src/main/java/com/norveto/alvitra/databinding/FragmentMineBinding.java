/*
 * Declares the typed views and the @Bindable fragment variable of fragment_mine, along with the
 * static factories the data binding runtime uses to build the concrete binding. Six fields are
 * bindings of included item layouts rather than views, while toolbar is a plain View. mFragment is
 * written only through the abstract setFragment, which the subclass implements. The inflate and
 * bind overloads without a component fill in DataBindingUtil.getDefaultComponent() and forward to
 * the deprecated ones, which pass R.layout.fragment_mine on.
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
import com.norveto.alvitra.ui.MineFragment;

/**
 * Declares the views of fragment_mine and its fragment variable, whose headImgPath is
 * shown in ivHeader. toolbar is a plain view here, not an include.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {

    @Bindable
    protected MineFragment mFragment;

    /**
     * Views arrive already cast by the subclass. The parameters are ordered alphabetically by
     * field name, not by position in the layout.
     */
    protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivHeader, MineItemLayoutBinding layoutEmail, MineItemLayoutBinding layoutMyOperation, MineItemLayoutBinding layoutMyconference, MineItemLayoutBinding layoutPhone, MineItemLayoutBinding layoutResetPswd, MineItemLayoutBinding layoutSetting, View toolbar, TextView tvChangeName, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivHeader = ivHeader;
        this.layoutEmail = layoutEmail;
        this.layoutMyOperation = layoutMyOperation;
        this.layoutMyconference = layoutMyconference;
        this.layoutPhone = layoutPhone;
        this.layoutResetPswd = layoutResetPswd;
        this.layoutSetting = layoutSetting;
        this.toolbar = toolbar;
        this.tvChangeName = tvChangeName;
        this.tvName = tvName;
    }

    /**
     * Implemented by the subclass, which stores the fragment, marks it dirty and requests a
     * rebind.
     */
    public abstract void setFragment(@Nullable MineFragment fragment);

    @Nullable
    public MineFragment getFragment() {
        // Returns the value last given to setFragment, or null before any call.
        return mFragment;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_mine under root and returns the binding the runtime creates
        // for it.
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
    }
    public static FragmentMineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a root inflated from fragment_mine, and the generic result is cast to
        // this type.
        return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
    }
    // views
    @NonNull
    public final ImageView ivHeader;
    /**
     * Holds the binding of an included mine_item_layout; the same layout backs all six item
     * fields.
     */
    @Nullable
    public final MineItemLayoutBinding layoutEmail;
    @Nullable
    public final MineItemLayoutBinding layoutMyOperation;
    @Nullable
    public final MineItemLayoutBinding layoutMyconference;
    @Nullable
    public final MineItemLayoutBinding layoutPhone;
    @Nullable
    public final MineItemLayoutBinding layoutResetPswd;
    @Nullable
    public final MineItemLayoutBinding layoutSetting;
    /**
     * A plain View found by id here, not an included binding as in the meeting control and webview
     * layouts.
     */
    @NonNull
    public final View toolbar;
    @NonNull
    public final TextView tvChangeName;
    @NonNull
    public final TextView tvName;
}
