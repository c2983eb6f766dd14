/*
 * Connects fragment_meeting_control to the data binding runtime. The static tables tell
 * mapBindings where each view lands in the bindings array, and the constructor hands those views
 * to the base class. The dirty-flag methods keep the included toolbar's binding in step with this
 * one: bit 0x1 marks a change reported by the toolbar and 0x2 a full invalidate. executeBindings
 * clears both bits and forwards to the toolbar, since no view of this layout has an expression of
 * its own.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

/**
 * Binds fragment_meeting_control. Only the included toolbar takes part in binding; the inputs
 * and the join button are looked up by id.
 */
public class FragmentMeetingControlBindingImpl extends FragmentMeetingControlBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized 5 to match the bindings array; the toolbar include under the root (index 0) goes
        // to slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Views without expressions are found by id and put in slots 2 to 4, which the private
        // constructor casts to their types.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainVmrNum, 2);
        sViewsWithIds.put(R.id.mainVmrNumPwd, 3);
        sViewsWithIds.put(R.id.mainConnect_two, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentMeetingControlBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and fills a 5-slot array: 0 the root, 1 the toolbar
        // binding, 2 to 4 the id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMeetingControlBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included toolbar, id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[4]
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
            );
        // Clearing the root's tag removes the marker mapBindings used. setContainedBinding makes
        // the toolbar report to this binding, and setRootTag stores this binding on the root view.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Sets the full-invalidate bit and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a full invalidate replaces any pending partial bit.
                mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so its own bindings rerun when executeBindingsOn reaches
        // it in the same pass.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked under the lock first; the toolbar is asked only when this
            // binding is clean.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar observes with the same lifecycle owner as this
        // binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists; any other id returns false and requests no rebind.
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true. A change to one
        // named property of the toolbar binding returns false and is ignored here.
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
            // No view here carries an expression: the pass only clears the flags
            // and runs the toolbar's bindings.
            mDirtyFlags = 0;
        }
        // Runs after the flags are cleared and outside the lock, so a change arriving during the
        // toolbar's pass sets fresh flags for a later pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
