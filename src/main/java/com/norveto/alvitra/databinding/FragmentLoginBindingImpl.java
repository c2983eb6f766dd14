/*
 * Fills FragmentLoginBinding's view references from a 27-slot bindings array and keeps the
 * included toolbar binding in step with this one. The layout declares no variables of its own.
 * Invalidation, the pending-bindings check, lifecycle-owner changes and binding execution are all
 * forwarded to the toolbar binding. A toolbar change reported with BR._all sets flag 0, and
 * executeBindings then clears the flags and runs the toolbar's bindings.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // 27 is the size of the bindings array. Index 0 declares one include: the layout
        // R.layout.toolbar, tagged "toolbar", whose binding lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        // Slots 2 to 26 come from this id map. Slot 0 is the root ConstraintLayout and slot 1 is
        // the toolbar binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.easyFlipView, 3);
        sViewsWithIds.put(R.id.backView, 4);
        sViewsWithIds.put(R.id.login_sms_country_text, 5);
        sViewsWithIds.put(R.id.phone_edittext, 6);
        sViewsWithIds.put(R.id.linearLayout2, 7);
        sViewsWithIds.put(R.id.textView10, 8);
        sViewsWithIds.put(R.id.login_sms_edittext, 9);
        sViewsWithIds.put(R.id.tv_send_sms, 10);
        sViewsWithIds.put(R.id.login_sms_button, 11);
        sViewsWithIds.put(R.id.login_go_account_login, 12);
        sViewsWithIds.put(R.id.login_forget_sms, 13);
        sViewsWithIds.put(R.id.frontView, 14);
        sViewsWithIds.put(R.id.login_account_inputlayout, 15);
        sViewsWithIds.put(R.id.login_country_text, 16);
        sViewsWithIds.put(R.id.login_accountname_layout, 17);
        sViewsWithIds.put(R.id.login_accountname_edittext, 18);
        sViewsWithIds.put(R.id.login_password_edittext, 19);
        sViewsWithIds.put(R.id.login_password_see_toggleButton, 20);
        sViewsWithIds.put(R.id.login_submit_button, 21);
        sViewsWithIds.put(R.id.login_go_smslogin, 22);
        sViewsWithIds.put(R.id.login_forget, 23);
        sViewsWithIds.put(R.id.ll_login_agreement, 24);
        sViewsWithIds.put(R.id.login_agreement, 25);
        sViewsWithIds.put(R.id.tv_login_agreement, 26);
    }

    // views
    private final ConstraintLayout mboundView0;
    /**
     * -1L sets every bit; invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The count passed here must equal the IncludedLayouts size above, 27, so every slot cast
        // in the private constructor exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 covers the toolbar binding, which onFieldChange handles as id 0.
        // Slot 1 is cast to ToolbarBinding rather than a View.
        super(bindingComponent, root, 1, (android.widget.ScrollView) bindings[4]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.ScrollView) bindings[14]
                , (android.support.constraint.ConstraintLayout) bindings[7]
                , (android.support.v7.widget.LinearLayoutCompat) bindings[24]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.AutoCompleteTextView) bindings[18]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.CheckBox) bindings[25]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[22]
                , (android.widget.EditText) bindings[19]
                , (android.widget.ToggleButton) bindings[20]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[5]
                , (android.widget.EditText) bindings[9]
                , (android.widget.TextView) bindings[21]
                , (android.widget.AutoCompleteTextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[10]
        );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included toolbar binding to this binding before the first invalidation, so
        // toolbar changes can be routed to this one.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so a full rebind of this layout also rebinds the
        // included layout.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, even when this binding's own flags
        // are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and variable, and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The same owner is passed to the toolbar binding, so the included layout uses the same
        // lifecycle as this one.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only id 0, the toolbar binding, is handled; any other id returns false and sets no
            // flag.
            case 0:
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only fieldId _all from the toolbar sets flag 0.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, because there are no expressions of this
            // layout's own to recompute.
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings as part of this pass, so both layouts update
        // together.
        executeBindingsOn(toolbar);
    }

    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
