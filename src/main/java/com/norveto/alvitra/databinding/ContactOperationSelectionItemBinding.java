/*
 * Declares the binding for the operation selection item layout: one title TextView, plus an item
 * view model and a selection listener held as bindable variables. Static factories inflate or bind
 * that layout. The setters are abstract so the concrete binding can mark its dirty state and
 * schedule a rebind, while the getters return the stored values directly. Every factory resolves
 * R.layout.contact_operation_selection_item, and the overloads without a component fall back to
 * DataBindingUtil's default component.
 */
package com.norveto.alvitra.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public abstract class ContactOperationSelectionItemBinding extends android.databinding.ViewDataBinding {
    // views
    @NonNull
    public final android.widget.TextView tvOperationSelectionTitle;
    // variables
    @Bindable
    protected com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel mOperationSelectModel;
    /**
     * The concrete binding reads this when the row is clicked, not when views are bound.
     */
    @Bindable
    protected com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel.OnSelectionListener mListener;

    protected ContactOperationSelectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvOperationSelectionTitle) {
        // _localFieldCount is how many observable slots the concrete binding may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOperationSelectionTitle = tvOperationSelectionTitle;
    }
    /**
     * A null model makes the concrete binding set the title text to null.
     */
    public abstract void setOperationSelectModel(@Nullable com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel OperationSelectModel);
    @Nullable
    public com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel getOperationSelectModel() {
        return mOperationSelectModel;
    }
    public abstract void setListener(@Nullable com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel.OnSelectionListener Listener);
    @Nullable
    public com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel.OnSelectionListener getListener() {
        return mListener;
    }
    @NonNull
    public static com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the item layout into root and adds it there only when attachToRoot is true.
        return (com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding)android.databinding.ViewDataBinding.<com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding>inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_operation_selection_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the returned root view
        // itself.
        return (com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding)android.databinding.ViewDataBinding.<com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding>inflateInternal(inflater, com.norveto.alvitra.R.layout.contact_operation_selection_item, null, false, bindingComponent);
    }
    public static com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The view is expected to be the root of the item layout; bind looks up the binding for
        // that layout id.
        return (com.norveto.alvitra.databinding.ContactOperationSelectionItemBinding)bind(bindingComponent, view, com.norveto.alvitra.R.layout.contact_operation_selection_item);
    }
}
