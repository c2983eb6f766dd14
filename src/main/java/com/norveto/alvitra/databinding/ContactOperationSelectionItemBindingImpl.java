/*
 * Binds one row of the operation selection list: the title TextView shows the organisation name
 * from the item model, and a click on the root row passes that item model to the selection
 * listener. executeBindings reads the item model, registers it in local slot 0 so its property
 * changes come back through onFieldChange, and writes the name into the text view. The listener is
 * never bound into a view; the click handler reads it, together with the item view model, at the
 * moment of the click. A dirty bit mask, synchronized on this binding, links the setters, the
 * change callbacks and the next pass.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;

public class ContactOperationSelectionItemBindingImpl extends  ContactOperationSelectionItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so only tagged views are mapped.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback23;

    public ContactOperationSelectionItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the root LinearLayout, 1 the title TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ContactOperationSelectionItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the item model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvOperationSelectionTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Both 0x10 & 0x1b and 0x10 & 0x10 are non-zero, so the first pass sets the title
                // and the click listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The operationSelectModel and listener ids match their notifyPropertyChanged calls.
        if (BR.operationSelectModel == variableId) {
            setOperationSelectModel((com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel.OnSelectionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOperationSelectModel(@Nullable com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel OperationSelectModel) {
        this.mOperationSelectModel = OperationSelectModel;
        synchronized(this) {
            // 0x2 is in the 0x1b mask, so a new model makes the next pass re-read the item model
            // and its name.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.operationSelectModel);
        super.requestRebind();
    }
    public void setListener(@Nullable com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel.OnSelectionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // 0x4 lies outside both 0x1b and 0x10, so a new listener changes no view; clicks read
            // mListener at the time they happen.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the item model registered in executeBindings.
                return onChangeOperationSelectModelItemModel((com.norveto.alvitra.operation.data.OperationSelectionItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOperationSelectModelItemModel(com.norveto.alvitra.operation.data.OperationSelectionItemModel OperationSelectModelItemModel, int fieldId) {
        // A whole-object change sets 0x1 and an orgName change sets 0x8, and both fall in 0x1b and
        // refresh the title. Any other property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.orgName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes made during this pass schedule
            // another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel operationSelectModel = mOperationSelectModel;
        com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel.OnSelectionListener listener = mListener;
        java.lang.String operationSelectModelItemModelOrgName = null;

        // 0x1b joins flags 0, 1, 3 and 4: item model replaced, view model replaced, name changed,
        // or the first pass.
        if ((dirtyFlags & 0x1bL) != 0) {
                com.norveto.alvitra.operation.data.OperationSelectionItemModel operationSelectModelItemModel = null;

                if (operationSelectModel != null) {
                    // read operationSelectModel.itemModel
                    operationSelectModelItemModel = operationSelectModel.itemModel;
                }
                // Observation moves to the current item model, or stops when it is null, so a
                // replaced model no longer marks this row dirty.
                updateRegistration(0, operationSelectModelItemModel);

                // If the view model or its item model is null, the name stays null and the title
                // is set to null.
                if (operationSelectModelItemModel != null) {
                    // read operationSelectModel.itemModel.getOrgName()
                    operationSelectModelItemModelOrgName = operationSelectModelItemModel.getOrgName();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Set only on a full pass, since the listener object never changes.
            this.mboundView0.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOperationSelectionTitle, operationSelectModelItemModelOrgName);
        }
    }
    /**
     * sourceId is not checked; this binding creates a single click callback.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // operationSelectModel
        com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel operationSelectModel = mOperationSelectModel;
        // listener
        com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel.OnSelectionListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // operationSelectModel != null
        boolean operationSelectModelJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        operationSelectModelJavaLangObjectNull = (operationSelectModel) != (null);
        // Both must be set for a click to reach the listener, and the item model passed on may
        // still be null.
        if (listenerJavaLangObjectNull && operationSelectModelJavaLangObjectNull) {

            listener.onOperationSelected(operationSelectModel.itemModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): operationSelectModel.itemModel
        flag 1 (0x2L): operationSelectModel
        flag 2 (0x4L): listener
        flag 3 (0x8L): operationSelectModel.itemModel property change
        flag 4 (0x10L): null
    flag mapping end*/
}
