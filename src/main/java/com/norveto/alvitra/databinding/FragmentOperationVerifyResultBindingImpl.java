/*
 * Concrete binding for fragment_operation_verify_result that binds no variables and only manages
 * the included toolbar binding. The constructor has mapBindings fill a three-slot array from the
 * static tables, casts the slots into the parent's fields, links the toolbar as a contained
 * binding and marks everything dirty. A toolbar change arrives through onFieldChange as local
 * field 0 and sets bit 0. executeBindings clears the bits and runs the toolbar's bindings.
 * Invalidation, pending checks and the lifecycle owner are passed on to the toolbar.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class FragmentOperationVerifyResultBindingImpl extends FragmentOperationVerifyResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root LinearLayout, 1 the toolbar include declared inside slot 0,
        // and 2 the finish button mapped by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_operation_verify_result_finish, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentOperationVerifyResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentOperationVerifyResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 1 makes the toolbar local field 0, the only case onFieldChange handles.
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding as the toolbar's parent, so the toolbar's rebinds go through it.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Must run after the field assignments above, since it calls into toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, invalidates the toolbar on its own, then asks for a deferred
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that onChangeToolbar and executeBindings use when they
            // write the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the id and value and returns true for every call.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included toolbar observes with the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local field ids fall through to false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only field id _all sets the toolbar dirty bit. Other ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing happens before the toolbar executes, so a change raised meanwhile leaves a
            // new bit set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
