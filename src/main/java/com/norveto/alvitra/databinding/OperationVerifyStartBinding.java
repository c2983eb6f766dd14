/*
 * Gives typed access to the operation_verify_start layout, which exposes one button and declares
 * no bindable variables. Its inflate and bind overloads pass the layout id into the base class,
 * and use DataBindingUtil's default component when none is given.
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

import com.norveto.alvitra.R;

public abstract class OperationVerifyStartBinding extends ViewDataBinding {

    /**
     * The button is the only view handed over. The root arrives as _root.
     */
    protected OperationVerifyStartBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnOperationMineVerify) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOperationMineVerify = btnOperationMineVerify;
    }
    @NonNull
    public static OperationVerifyStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OperationVerifyStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root or only takes its layout
        // params from it.
        return (OperationVerifyStartBinding)ViewDataBinding.<OperationVerifyStartBinding>inflateInternal(inflater, R.layout.operation_verify_start, root, attachToRoot, component);
    }
    @NonNull
    public static OperationVerifyStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static OperationVerifyStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false, the view comes back detached and without a parent's layout
        // params.
        return (OperationVerifyStartBinding)ViewDataBinding.<OperationVerifyStartBinding>inflateInternal(inflater, R.layout.operation_verify_start, null, false, component);
    }
    public static OperationVerifyStartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static OperationVerifyStartBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (OperationVerifyStartBinding)bind(component, view, R.layout.operation_verify_start);
    }
    // views
    @NonNull
    public final Button btnOperationMineVerify;
}
