/*
 * Declares the four views of the toolbar layout and its @Bindable model variable. It also provides
 * the static factories that let other bindings include the toolbar or let code inflate it alone.
 * The model field is written only through the abstract setModel, which the concrete binding
 * implements. Overloads without a component use DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated ones, which pass R.layout.toolbar on.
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
import com.norveto.alvitra.common.data.ToolbarModel;

/**
 * Declares the views and the model variable of toolbar; ToolbarBindingImpl binds the
 * model's back icon, title, right text and right image.
 */
public abstract class ToolbarBinding extends ViewDataBinding {

    @Bindable
    protected ToolbarModel mModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers, passed unchanged
     * to ViewDataBinding.
     */
    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivRight, TextView tvRight, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.ivRight = ivRight;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    public abstract void setModel(@Nullable ToolbarModel model);

    @Nullable
    public ToolbarModel getModel() {
        // Returns the model last given to setModel, or null before any call.
        return mModel;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.toolbar under root, and attaches it only when attachToRoot is true.
        return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, root, attachToRoot, component);
    }
    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the toolbar view is returned unattached.
        return ViewDataBinding.<ToolbarBinding>inflateInternal(inflater, R.layout.toolbar, null, false, component);
    }
    public static ToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a root inflated from R.layout.toolbar, and the generic result is cast
        // to this type.
        return (ToolbarBinding)bind(component, view, R.layout.toolbar);
    }
    // views
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvTitle;
}
