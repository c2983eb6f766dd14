/*
 * Base type for the contact_operation_selection screen. It holds the ignore button, the
 * RecyclerView that lists operations and the included toolbar's binding, along with one bindable
 * OperationSelectionViewModel. The static inflate and bind methods all go through ViewDataBinding
 * with that layout id and cast the result to this type, and a subclass supplies setViewModel.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ContactOperationSelectionBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.Button btnOperationSelectionIgnore;
    @NonNull
    public final android.support.v7.widget.RecyclerView rvOperationSelectionList;
    /**
     * Declared nullable, so callers must check it before use.
     */
    @Nullable
    public final ToolbarBinding toolbar;
    /**
     * Written by the subclass's setViewModel. getViewModel returns it as is.
     */
    @Bindable
    protected com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel mViewModel;

    protected ContactOperationSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnOperationSelectionIgnore
        , android.support.v7.widget.RecyclerView rvOperationSelectionList
        , ToolbarBinding toolbar
        ) {
        // _localFieldCount is the number of observed objects the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOperationSelectionIgnore = btnOperationSelectionIgnore;
        this.rvOperationSelectionList = rvOperationSelectionList;
        this.toolbar = toolbar;
    }
    public abstract void setViewModel(@Nullable com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel viewModel);
    @Nullable
    public com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ContactOperationSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent(), which is null when no default has been set.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContactOperationSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies the layout params, and attachToRoot decides whether the new view is also
        // added to root.
        return (ContactOperationSelectionBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_operation_selection, root, attachToRoot, component);
    }
    @NonNull
    public static ContactOperationSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContactOperationSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and no attach, the view is created on its own.
        return (ContactOperationSelectionBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_operation_selection, null, false, component);
    }
    @NonNull
    public static ContactOperationSelectionBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ContactOperationSelectionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from contact_operation_selection.
        return (ContactOperationSelectionBinding)bind(component, view, com.norveto.alvitra.R.layout.contact_operation_selection);
    }
}
