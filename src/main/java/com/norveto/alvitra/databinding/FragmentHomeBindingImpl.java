/*
 * Ties the fragment_home view tree to its binding. mapBindings fills seven slots in one walk: slot
 * 0 is the root, which also serves as container; slot 1 is the toolbar include; slots 2 to 6 are
 * the id-only views. The private constructor casts each slot into the superclass fields.
 * mDirtyFlags, guarded by synchronizing on this, records pending work: invalidateAll and whole
 * toolbar changes set bits, requestRebind schedules executeBindings, and that pass clears them and
 * runs the toolbar's pass. Invalidation, lifecycle owner and pending checks are all forwarded to
 * the toolbar.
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
 * Binds fragment_home. Only the included toolbar takes part in binding; the root (container)
 * and the other views are found by tag and id and carry no expressions.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots; the toolbar include sits under parent slot 0 and is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        // Each id maps to the slot the constructor later reads, so for example logo_text must stay
        // at 2 to land in logoText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo_text, 2);
        sViewsWithIds.put(R.id.mainVmrNum, 3);
        sViewsWithIds.put(R.id.set_user_name_edit, 4);
        sViewsWithIds.put(R.id.set_pin_edit, 5);
        sViewsWithIds.put(R.id.mainConnect_two, 6);
    }

    public FragmentHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has to exist before the superclass constructor runs, which is why construction
        // goes through this extra step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Arguments follow the superclass parameter order, not slot order: slot 6 (mainConnect_two)
     * comes third, and slot 5 (set_pin_edit) comes before slot 4.
     */
    private FragmentHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included toolbar, id 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
            );
        // container is slot 0, the root, so its tag is cleared through the public field and no
        // private root field is needed.
        this.container.setTag(null);
        // Makes this binding the toolbar's container, so toolbar rebind requests pass through
        // here.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Queues the first full pass and sets mDirtyFlags to 0x2 in place of its all-ones start
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Needed because this binding's own pass only triggers the toolbar's pass, which is empty
        // unless the toolbar is dirty itself.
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
        // A pending toolbar pass makes this binding report pending work even when its own flags
        // are 0.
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
        // The same lifecycle owner is passed down so the toolbar's LiveData observation follows
        // this binding's owner.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only BR._all, a whole toolbar change, marks bit 0x1; property-level toolbar changes
        // return false.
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
        // Runs outside the synchronized block, so the toolbar's own binding pass never executes
        // while this binding's monitor is held.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
