/*
 * Binds the fragment_login_home layout, which has no variables and no observable fields.
 * mapBindings fills twelve slots: slot 0 is the root, and slots 1 to 11 are views found by id. The
 * private constructor hands those views to the superclass with a local field count of 0. The
 * dirty-flag cycle still runs: invalidateAll sets bit 0x1 and requests a rebind, and
 * executeBindings clears the bits under a lock on this without touching any view.
 * hasPendingBindings only reports whether that single bit is still set.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.R;

/**
 * Binds fragment_login_home. No view carries an expression: all eleven are looked up by id.
 */
public class FragmentLoginHomeBindingImpl extends FragmentLoginHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There is no include, so every view except the root is reached through this id-to-slot
        // table, with slots 1 to 11 in the order listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.qr_scan, 3);
        sViewsWithIds.put(R.id.action_device_list, 4);
        sViewsWithIds.put(R.id.action_more, 5);
        sViewsWithIds.put(R.id.container, 6);
        sViewsWithIds.put(R.id.tv_title_apointment, 7);
        sViewsWithIds.put(R.id.swiperefreshlayout, 8);
        sViewsWithIds.put(R.id.recycler_apointment, 9);
        sViewsWithIds.put(R.id.tv_no_appointment, 10);
        sViewsWithIds.put(R.id.rv_action_list, 11);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentLoginHomeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root at 0 plus the eleven id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLoginHomeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order rather than slot order; for example,
        // slot 1, the view with id toolbar, arrives ninth as a LinearLayout, not as a nested
        // binding.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            , (android.support.v7.widget.RecyclerView) bindings[11]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Slot 0 is the root; its tag is cleared before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one pass pending and replaces the all-ones start value of mDirtyFlags with 0x1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it stands for a full pass.
                mDirtyFlags = 0x1L;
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
        // There are no nested bindings, so only this binding's own flags count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, nothing is registered for observation, and any call reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is all a pass does, and that is enough to make hasPendingBindings
        // return false afterwards.
        synchronized(this) {
            // No view here carries an expression: the pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
