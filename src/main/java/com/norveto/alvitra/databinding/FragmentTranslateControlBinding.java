/*
 * Declares the typed view handles of the translate-control layout and the static factories that
 * create its binding. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to the deprecated overloads. Those call ViewDataBinding.inflateInternal,
 * or the inherited bind, with R.layout.fragment_translate_control. A layout-specific subclass
 * resolves the views and passes them to the protected constructor.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class FragmentTranslateControlBinding extends ViewDataBinding {
    /**
     * Each view field is final and non-null, and is set once by the constructor.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout container;
    @NonNull
    public final Button mainConnectTwo;
    @NonNull
    public final AutoCompleteTextView mainVmrNum;
    @NonNull
    public final EditText mainVmrNumPwd;
    @NonNull
    public final ToolbarBinding toolbar;
    @NonNull
    public final TextView tvInfo1;
    /**
     * _localFieldCount is the number of observables the subclass watches; the views arrive already
     * resolved.
     */
    protected FragmentTranslateControlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.constraint.ConstraintLayout container
        , Button mainConnectTwo
        , AutoCompleteTextView mainVmrNum
        , EditText mainVmrNumPwd
        , ToolbarBinding toolbar
        , TextView tvInfo1
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.mainConnectTwo = mainConnectTwo;
        this.mainVmrNum = mainVmrNum;
        this.mainVmrNumPwd = mainVmrNumPwd;
        this.toolbar = toolbar;
        this.tvInfo1 = tvInfo1;
    }
    @NonNull
    public static FragmentTranslateControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentTranslateControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for its root; with
        // attachToRoot true, the root is added to the given parent.
        return ViewDataBinding.<FragmentTranslateControlBinding>inflateInternal(inflater, com.norveto.alvitra.R.layout.fragment_translate_control, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTranslateControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentTranslateControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root view is returned unattached.
        return ViewDataBinding.<FragmentTranslateControlBinding>inflateInternal(inflater, com.norveto.alvitra.R.layout.fragment_translate_control, null, false, component);
    }
    public static FragmentTranslateControlBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTranslateControlBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree that was already inflated; the cast relies on the binding being for
        // this layout id.
        return (FragmentTranslateControlBinding)bind(component, view, com.norveto.alvitra.R.layout.fragment_translate_control);
    }
}
