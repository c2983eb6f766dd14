/*
 * Holds typed references to the views of the fragment_home layout and provides static factories to
 * inflate that layout or bind an existing view tree of it. Overloads without a component take
 * DataBindingUtil.getDefaultComponent() and delegate to the overloads that take one. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_home. The
 * protected constructor hands the component, root and local field count to the superclass before
 * storing the seven references, so a subclass must have found every view first.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norveto.alvitra.R;

/**
 * Declares the views of fragment_home: the meeting number, name and PIN inputs, the join
 * button, the logo and the toolbar include. container is the root ConstraintLayout.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {

    /**
     * Stores each argument unchanged; container is the layout's root view itself, not a child, and
     * toolbar is the binding of an include.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, ImageView logoText, Button mainConnectTwo, AutoCompleteTextView mainVmrNum, EditText setPinEdit, EditText setUserNameEdit, ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.logoText = logoText;
        this.mainConnectTwo = mainConnectTwo;
        this.mainVmrNum = mainVmrNum;
        this.setPinEdit = setPinEdit;
        this.setUserNameEdit = setUserNameEdit;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the default component here so callers that never choose one still go through
        // the same path as those that do.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout parameters and the returned tree is not
        // added to it.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is supplied, so the inflated root receives no layout parameters from a
        // container.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // Passes the fragment_home layout id so the view is matched against that layout, then
        // casts the result to this type.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
    // views
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView logoText;
    @NonNull
    public final Button mainConnectTwo;
    @NonNull
    public final AutoCompleteTextView mainVmrNum;
    @NonNull
    public final EditText setPinEdit;
    @NonNull
    public final EditText setUserNameEdit;
    @Nullable
    public final ToolbarBinding toolbar;
}
