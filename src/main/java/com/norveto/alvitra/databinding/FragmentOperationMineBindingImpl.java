/*
 * Concrete binding for fragment_operation_mine with no variables of its own; its only job is to
 * drive the included toolbar binding. At construction, mapBindings walks the view tree into a
 * five-slot array using the static include and id tables. The slots are cast into the parent's
 * fields, and invalidateAll marks the binding dirty. Changes reported by the toolbar, observed as
 * local field 0, set a dirty bit, and executeBindings clears the bits and hands off to the
 * toolbar. Pending-binding checks, invalidation and lifecycle-owner updates also cover the
 * toolbar.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class FragmentOperationMineBindingImpl extends FragmentOperationMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 5 is the slot count: 0 is the root LinearLayout, 1 the included toolbar and 2 to 4 the
        // id-mapped views below. setIncludes says that the include named toolbar inside slot 0
        // fills slot 1 with R.layout.toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_operation_mine_title, 2);
        sViewsWithIds.put(R.id.rv_operation_mine_list, 3);
        sViewsWithIds.put(R.id.btn_operation_mine_verify, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentOperationMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOperationMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the toolbar binding, which matches case 0
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (Button) bindings[4]
            , (RecyclerView) bindings[3]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        // Stores this binding on root so a later bind call on the same view can find it.
        setRootTag(root);
        // Done last, once every field is assigned, because invalidateAll touches toolbar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 1 is set, not every bit. The toolbar is invalidated separately, and
                // requestRebind schedules a later executeBindings.
                mDirtyFlags = 0x2L;
        }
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
        // The toolbar's own pending work also counts, so the binding is reported idle only when
        // both this one and the toolbar are clean.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing them, and always returns true.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the toolbar bound to the same owner as its parent.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any local field other than 0 returns false, so no rebind is requested for it.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only field id _all marks the toolbar dirty. Any other id is ignored and returns false.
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
            // Flags are cleared under the lock before the toolbar runs, so a change reported
            // during execution sets a fresh bit instead of being wiped.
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
