/*
 * Fills three unnamed TextViews of the conference web layout with the meeting address, number and
 * password from ConferenceOtherViewModel.enterMeetingModel, and keeps the included toolbar binding
 * in step. setWebViewModel and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits, writes the three texts when the view-model or
 * full-invalidation bit is set, then runs the toolbar's bindings. The enter-meeting model's fields
 * are read directly rather than observed, so a change inside them shows only after setWebViewModel
 * or invalidateAll.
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

public class FragmentConferenceWebBindingImpl extends FragmentConferenceWebBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots: 0 is the root LinearLayout, 1 to 3 the text views bound by expression, 4 the
        // toolbar include, and 5 to 9 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {4},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.view_divider, 6);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_address, 7);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_meeting_no, 8);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_meeting_password, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentConferenceWebBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentConferenceWebBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, id 0, the toolbar binding; the view model itself is
        // not observed.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings used to find the root and the three bound text views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Routes the toolbar's rebind requests through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x4, which falls in the 0x6 mask, so the first
        // pass writes the texts even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The toolbar is invalidated separately because this binding only reaches it through
        // executeBindingsOn.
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the webViewModel variable is accepted; any other id is reported back as not set.
        if (BR.webViewModel == variableId) {
            setWebViewModel((com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWebViewModel(@Nullable com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel WebViewModel) {
        this.mWebViewModel = WebViewModel;
        synchronized(this) {
            // 0x2 is in the 0x6 mask, so the next pass rereads all three texts from the new view
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.webViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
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
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding toolbar, int fieldId) {
        // Only a whole-object change marks 0x1. That bit is outside 0x6, so it only triggers a
        // pass in which executeBindingsOn refreshes the toolbar.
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
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps changes made during the pass for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String otherenterMeetingModeltxtMeetingAddress = null;
        com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel otherenterMeetingModel = null;
        java.lang.String otherenterMeetingModeltxtMeetingNumber = null;
        com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel webViewModel = mWebViewModel;
        java.lang.String otherenterMeetingModeltxtMeetingPassword = null;

        // Mask 0x6 covers a new view model (0x2) and a full invalidation (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                if (webViewModel != null) {
                    // read webViewModel.enterMeetingModel
                    otherenterMeetingModel = webViewModel.enterMeetingModel;
                }

            // A null view model or a null enterMeetingModel leaves all three strings null, so the
            // next block clears the texts rather than keeping old values.
            if (otherenterMeetingModel != null) {
                // read otherenterMeetingModel.meetingAddress
                otherenterMeetingModeltxtMeetingAddress = otherenterMeetingModel.meetingAddress;
                // read otherenterMeetingModel.meetingNumber
                otherenterMeetingModeltxtMeetingNumber = otherenterMeetingModel.meetingNumber;
                // read otherenterMeetingModel.meetingPassword
                otherenterMeetingModeltxtMeetingPassword = otherenterMeetingModel.meetingPassword;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Each bound text view takes one field: slot 1 the address, slot 2 the number and slot
            // 3 the password.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, otherenterMeetingModeltxtMeetingAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, otherenterMeetingModeltxtMeetingNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, otherenterMeetingModeltxtMeetingPassword);
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): webViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
