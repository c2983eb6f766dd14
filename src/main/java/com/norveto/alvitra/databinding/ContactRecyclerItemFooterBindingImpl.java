/*
 * Binds the footer row, where the count TextView shows the string held in the footer view model's
 * observable count field. setFooterViewModel marks a dirty bit and schedules a rebind.
 * executeBindings reads the count field, registers it in local slot 0 so its changes come back
 * through onFieldChange, and sets the text. Every dirty bit leads into the same update, so any
 * change, including the first pass, re-reads the field and rewrites the text.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;

public class ContactRecyclerItemFooterBindingImpl extends  ContactRecyclerItemFooterBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ContactRecyclerItemFooterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 the root ConstraintLayout, 1 the count TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ContactRecyclerItemFooterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, for the count field.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textCount.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 before the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 & 0x7 is non-zero, so the first pass sets the text.
                mDirtyFlags = 0x4L;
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
        // The footerViewModel id, matching notifyPropertyChanged(BR.footerViewModel). Other ids
        // return false.
        if (BR.footerViewModel == variableId) {
            setFooterViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsItemFooterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFooterViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsItemFooterViewModel FooterViewModel) {
        this.mFooterViewModel = FooterViewModel;
        synchronized(this) {
            // 0x2 lies in the 0x7 mask, so the next pass re-reads count from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.footerViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the count field registered in executeBindings.
                return onChangeFooterViewModelCount((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFooterViewModelCount(android.databinding.ObservableField<java.lang.String> FooterViewModelCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Any change of the count field marks flag 0, and the next pass turns that
                    // into a fresh get() and setText.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps any change made during this pass for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsItemFooterViewModel footerViewModel = mFooterViewModel;
        java.lang.String footerViewModelCountGet = null;

        // 0x7 covers all three flags, so every pass reaches this block.
        if ((dirtyFlags & 0x7L) != 0) {


                // read FooterViewModel.count
                android.databinding.ObservableField<java.lang.String> footerViewModelCount = null;
                // read FooterViewModel
                boolean footerViewModelJavaLangObjectNull = false;



                footerViewModelJavaLangObjectNull = (footerViewModel) != (null);
                if (footerViewModelJavaLangObjectNull) {


                    footerViewModelCount = footerViewModel.count;
                }
                // Observation follows the current count field, or stops when the model is null.
                updateRegistration(0, footerViewModelCount);


                // If the model or its field is null, the text is set to null.
                if (footerViewModelCount != null) {
                    // read FooterViewModel.count.get()
                    footerViewModelCountGet = footerViewModelCount.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCount, footerViewModelCountGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): FooterViewModel.count
        flag 1 (0x2L): FooterViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
