/*
 * Declares the fragment_image binding: a nested toolbar binding plus one bindable variable, a
 * HeaderImageFragment, held in mFragment. The static factories inflate fragment_image or bind an
 * existing tree through ViewDataBinding, using DataBindingUtil.getDefaultComponent() when no
 * component is passed. The subclass must supply setFragment and rebind the view from the stored
 * value, while getFragment just reads it back.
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

import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.HeaderImageFragment;

/**
 * Declares the views of fragment_image and its fragment variable, whose url is shown in
 * the image view.
 */
public abstract class FragmentImageBinding extends ViewDataBinding {

    @Bindable
    protected HeaderImageFragment mFragment;

    /**
     * Only the toolbar binding is stored here, because the image view carries an expression and is
     * held privately by the subclass.
     */
    protected FragmentImageBinding(Object _bindingComponent, View _root, int _localFieldCount, ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    /**
     * Abstract so the implementation can mark its dirty bit and request a rebind along with
     * storing the value.
     */
    public abstract void setFragment(@Nullable HeaderImageFragment fragment);

    @Nullable
    public HeaderImageFragment getFragment() {
        // Returns whatever setFragment stored last, including null.
        return mFragment;
    }

    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only provides layout parameters for the inflated view.
        return ViewDataBinding.<FragmentImageBinding>inflateInternal(inflater, R.layout.fragment_image, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no container layout parameters.
        return ViewDataBinding.<FragmentImageBinding>inflateInternal(inflater, R.layout.fragment_image, null, false, component);
    }
    public static FragmentImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentImageBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the view is resolved as fragment_image before the cast.
        return (FragmentImageBinding)bind(component, view, R.layout.fragment_image);
    }
    // views
    @Nullable
    public final ToolbarBinding toolbar;
}
