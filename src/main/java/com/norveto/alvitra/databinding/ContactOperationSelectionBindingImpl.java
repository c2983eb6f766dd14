/*
 * Binds the operation selection screen: a root LinearLayout holding an included toolbar binding, a
 * RecyclerView and a button. Setting the view model marks a dirty bit and schedules a rebind.
 * executeBindings then reads the view model's item binding and observable item list and hands them
 * to the RecyclerView adapter helper, and installs a linear layout manager only on a full pass. A
 * dirty bit mask, guarded by synchronizing on this binding, records which inputs changed between
 * passes. The included toolbar is invalidated, checked and executed along with this binding.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;

public class ContactOperationSelectionBindingImpl extends  ContactOperationSelectionBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the four binding slots; slot 0, the root, includes the toolbar layout, and its
        // binding lands in slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {2},
            new int[] {com.norveto.alvitra.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The ignore button has an id but no expressions, so it is mapped by id into slot 3.
        sViewsWithIds.put(com.norveto.alvitra.R.id.btn_operation_selection_ignore, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ContactOperationSelectionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a four-slot array: 0 the root
        // LinearLayout, 1 the RecyclerView, 2 the toolbar binding, 3 the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactOperationSelectionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable slots: 0 for the toolbar binding and 1 for the view model's item
        // list.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find bound views are cleared once the views are held in fields.
        this.mboundView0.setTag(null);
        this.rvOperationSelectionList.setTag(null);
        // Registers the toolbar as a child binding of this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones mDirtyFlags is replaced by 0x8 before
        // the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 is set, yet it reaches every step: 0x8 & 0xe is non-zero, so the
                // adapter is set, and 0x8 & 0x8 installs the layout manager.
                mDirtyFlags = 0x8L;
        }
        // The toolbar keeps its own dirty state, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending for this binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The viewModel variable id is the same one passed to notifyPropertyChanged. Any other id
        // is rejected with false.
        if (BR.viewModel == variableId) {
            setViewModel((com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets flag 2 alone: 0x4 falls inside the 0xe mask, so the adapter is reset, but it
            // fails the 0x8 test, so the layout manager is left as it is.
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding hear about the new view model before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar follows the same lifecycle owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; slot 1 is registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelItemModelObservableList((android.databinding.ObservableList<com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemModelObservableList(android.databinding.ObservableList<com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel> ViewModelItemModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Any list change marks flag 1, and because 0x2 & 0xe is non-zero, the next
                    // pass rebuilds the adapter with the current list.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel viewModel = mViewModel;
        // read viewModel.itemBinding
        me.tatarka.bindingcollectionadapter2.ItemBinding<com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel> viewModelItemBinding = null;
        // read viewModel.itemModelObservableList
        android.databinding.ObservableList<com.norveto.alvitra.operation.viewmodel.OperationSelectionItemViewModel> viewModelItemModel = null;
        // 0xe covers flags 1, 2 and 3: the list, the view model and a full pass.
        if ((dirtyFlags & 0xeL) != 0) {

                // read viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // read viewModel
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With a null view model, the item binding and the list both stay null and are
                // passed on as null.
                if (viewModelJavaLangObjectNull) {


                    viewModelItemBinding = viewModel.itemBinding;
                    viewModelItemModel = viewModel.itemModelObservableList;
                }

                // Moves observation of slot 1 to the current list, or drops it when the list is
                // null, so onFieldChange follows only the list now in use.
                updateRegistration(1, viewModelItemModel);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // Runs only when flag 3 is set, which only invalidateAll does.
                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvOperationSelectionList, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0xeL) != 0) {

                me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvOperationSelectionList, viewModelItemBinding, viewModelItemModel, null, null, null);
        }
        // The toolbar's own pending bindings run after this layout's.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.itemModelObservableList
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
