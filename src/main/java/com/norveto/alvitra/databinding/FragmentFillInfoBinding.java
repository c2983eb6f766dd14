/*
 * Defines the typed binding for fragment_fill_info. Its public final fields are set once from a
 * subclass's constructor. The static inflate and bind overloads resolve to
 * R.layout.fragment_fill_info, and the short forms use DataBindingUtil's default component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.norveto.alvitra.R;

/**
 * Declares the views of fragment_fill_info: the name input, the done button and the toolbar
 * include.
 */
public abstract class FragmentFillInfoBinding extends ViewDataBinding {

    /**
     * Parameters come in the order btnDone, etName, toolbar; the subclass passes mapped slots 3, 2
     * and 1, in that order.
     */
    protected FragmentFillInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnDone, EditText etName, ToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDone = btnDone;
        this.etName = etName;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentFillInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates under root, attaching only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFillInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFillInfoBinding>inflateInternal(inflater, R.layout.fragment_fill_info, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentFillInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must add the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentFillInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentFillInfoBinding>inflateInternal(inflater, R.layout.fragment_fill_info, null, false, component);
    }
    public static FragmentFillInfoBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_fill_info instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentFillInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentFillInfoBinding)bind(component, view, R.layout.fragment_fill_info);
    }
    // views
    @NonNull
    public final Button btnDone;
    @NonNull
    public final EditText etName;
    @Nullable
    public final ToolbarBinding toolbar;
}
