/*
 * Fills the conference client layout from a ConferenceOtherViewModel. Each pass reads the model's
 * enterMeetingModel, copies its meeting number, hardware address and meeting password into four
 * text views, and then runs the included toolbar's bindings. The toolbar is the only observed
 * slot. The enterMeetingModel fields are read as plain values, so edits to them reach the screen
 * only after setOtherViewModel or invalidateAll marks the binding dirty. Setters set bits in
 * mDirtyFlags under a lock, and executeBindings consumes them.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

@SuppressWarnings({"unchecked", "deprecation"})
public class FragmentConferenceClientBindingImpl extends FragmentConferenceClientBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 17 slots in all; the toolbar include sits at index 5 inside root slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {R.layout.toolbar});
        // Views located by id fill indices 6 to 16 of the array the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.view_divider, 7);
        sViewsWithIds.put(R.id.tv_title2, 8);
        sViewsWithIds.put(R.id.tv_tips3, 9);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_meeting, 10);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_meeting_password, 11);
        sViewsWithIds.put(R.id.view_divider2, 12);
        sViewsWithIds.put(R.id.tv_title3, 13);
        sViewsWithIds.put(R.id.tv_tips4, 14);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_meeting_no, 15);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_meeting_password_no, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentConferenceClientBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentConferenceClientBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only the toolbar slot is watched. tvMeetingAddress is
        // bindings[3] and tvMeetingNumber is bindings[1], passed in the order the base constructor
        // expects.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[12]
            );
        // Indices 0, 2 and 4 are kept here as private fields because the base type has no fields
        // for them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setContainedBinding(this.toolbar);
        this.tvMeetingAddress.setTag(null);
        this.tvMeetingNumber.setTag(null);
        setRootTag(root);
        // Called last, so the first pass sees flag 0x4 and fills all text views.
        invalidateAll();
    }

    // Flag 0x4 lies inside the 0x6 mask, so a full invalidation re-reads the model just as a new
    // model (0x2) does.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The cast throws ClassCastException for an object of another type; null is accepted and
        // clears the model.
        boolean variableSet = true;
        if (BR.otherViewModel == variableId) {
            setOtherViewModel((com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel) variable);
        }
        else {
            // Any id other than otherViewModel is refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    // Sets flag 0x2. Since 0x2 & 0x6 = 0x2, the next executeBindings re-reads every
    // enterMeetingModel field from the new model.
    public void setOtherViewModel(@Nullable com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel OtherViewModel) {
        this.mOtherViewModel = OtherViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.otherViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, so any other slot id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared together under the lock, so a setter that runs during the
        // pass sets fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.ui.conference.other.viewmodel.ConferenceOtherViewModel otherViewModel = mOtherViewModel;
        java.lang.String otherViewModelEnterMeetingModelHardwareAddress = null;
        java.lang.String otherViewModelEnterMeetingModelMeetingPassword = null;
        java.lang.String otherViewModelEnterMeetingModelMeetingNumber = null;
        com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel otherViewModelEnterMeetingModel = null;

        // A null model or a null enterMeetingModel leaves all three strings null, and the views
        // below then get null text.
        if ((dirtyFlags & 0x6L) != 0) {



                if (otherViewModel != null) {
                    // read otherViewModel.enterMeetingModel
                    otherViewModelEnterMeetingModel = otherViewModel.enterMeetingModel;
                }


                if (otherViewModelEnterMeetingModel != null) {
                    // read otherViewModel.enterMeetingModel.hardwareAddress
                    otherViewModelEnterMeetingModelHardwareAddress = otherViewModelEnterMeetingModel.hardwareAddress;
                    // read otherViewModel.enterMeetingModel.meetingNumber
                    otherViewModelEnterMeetingModelMeetingNumber = otherViewModelEnterMeetingModel.meetingNumber;
                    // read otherViewModel.enterMeetingModel.meetingPassword
                    otherViewModelEnterMeetingModelMeetingPassword = otherViewModelEnterMeetingModel.meetingPassword;
                }
        }
        // The same mask guards the writes, so the text views change only when the model was
        // replaced or everything was invalidated; a toolbar-only pass (0x1) skips them.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, otherViewModelEnterMeetingModelMeetingPassword);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, otherViewModelEnterMeetingModelMeetingPassword);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMeetingAddress, otherViewModelEnterMeetingModelHardwareAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMeetingNumber, otherViewModelEnterMeetingModelMeetingNumber);
        }
        // Runs the toolbar's own pending bindings on every pass.
        executeBindingsOn(toolbar);
    }

    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): otherViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
