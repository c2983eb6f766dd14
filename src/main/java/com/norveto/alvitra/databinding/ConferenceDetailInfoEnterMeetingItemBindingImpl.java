/*
 * Copies the enter-meeting details of a ConferenceDetailEnterMeetingViewModel into nine TextViews
 * of the enter-meeting item. Only two dirty bits exist: 0x1 for a new view model and 0x2 for a
 * full invalidate. Setting either asks for a rebind, and executeBindings takes and clears them
 * under the object lock, reads getEnterBean() and the bean's fields, and writes them as text. No
 * field is observed, so changes inside the enter bean reach the views only after the setter or
 * invalidateAll runs again.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;

/**
 * Concrete binding: this class owns the dirty bits and writes the views that the superclass holds.
 */
public class ConferenceDetailInfoEnterMeetingItemBindingImpl extends ConferenceDetailInfoEnterMeetingItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10 to 17 are the guidelines, dividers and section titles, found by id. Slots 0 to
        // 9 are the root and the nine TextViews that get text, found through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.other_enter_meeting_left, 10);
        sViewsWithIds.put(R.id.other_enter_meeting_middle, 11);
        sViewsWithIds.put(R.id.top_divider, 12);
        sViewsWithIds.put(R.id.other_enter_meeting_title, 13);
        sViewsWithIds.put(R.id.view_other_enter_meeting_divider, 14);
        sViewsWithIds.put(R.id.other_enter_meeting_browser_title, 15);
        sViewsWithIds.put(R.id.other_enter_meeting_hardware_title, 16);
        sViewsWithIds.put(R.id.other_enter_meeting_phone_title, 17);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ConferenceDetailInfoEnterMeetingItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 18 views, with index 0 the root ConstraintLayout, and the private
        // constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailInfoEnterMeetingItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding keeps no observed-field slots. The array
        // entries follow the superclass parameter order, not index order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.support.constraint.Guideline) bindings[10]
            , (android.support.constraint.Guideline) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[14]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root and the nine written TextViews have their tags cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.otherEnterMeetingBrowserAddress.setTag(null);
        this.otherEnterMeetingBrowserMeetingNo.setTag(null);
        this.otherEnterMeetingBrowserMeetingPassword.setTag(null);
        this.otherEnterMeetingHardwareAddress.setTag(null);
        this.otherEnterMeetingHardwarePassword.setTag(null);
        this.otherEnterMeetingPhoneNoInner.setTag(null);
        this.otherEnterMeetingPhoneNoOuter.setTag(null);
        this.otherEnterMeetingPhoneVmr.setTag(null);
        this.otherEnterMeetingPhoneVmrPassword.setTag(null);
        setRootTag(root);
        // Schedules the first pass. With no view model set yet, that pass gives all nine text
        // views null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. It lies inside the 0x3 mask that executeBindings
                // tests, so every text is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the all-ones start value that is present before
            // the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The view model is the only variable. Any other id returns false. A value of another
        // type throws ClassCastException.
        if (BR.conferenceDetailEnterMeetingViewModel == variableId) {
            setConferenceDetailEnterMeetingViewModel((ConferenceDetailEnterMeetingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConferenceDetailEnterMeetingViewModel(@Nullable ConferenceDetailEnterMeetingViewModel ConferenceDetailEnterMeetingViewModel) {
        this.mConferenceDetailEnterMeetingViewModel = ConferenceDetailEnterMeetingViewModel;
        synchronized(this) {
            // 0x1 marks a new view model. It is set under the lock that executeBindings holds
            // while it takes the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding, then schedules a pass that reads the new model's
        // bean.
        notifyPropertyChanged(BR.conferenceDetailEnterMeetingViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no field is observed, so every change notice returns false
        // and schedules nothing.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step, so a setter call during the pass sets
        // new bits and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts null, so a null view model or a null enter bean clears all nine
        // texts.
        java.lang.String conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberVmrPassword = null;
        java.lang.String conferenceDetailEnterMeetingViewModelEnterBeanMeetingNumber = null;
        java.lang.String conferenceDetailEnterMeetingViewModelEnterBeanHardwareAddress = null;
        java.lang.String conferenceDetailEnterMeetingViewModelEnterBeanMeetingAddress = null;
        com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel conferenceDetailEnterMeetingViewModelEnterBean = null;
        java.lang.String conferenceDetailEnterMeetingViewModelEnterBeanMeetingPassword = null;
        java.lang.String conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberOuter = null;
        java.lang.String conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberInner = null;
        java.lang.String conferenceDetailEnterMeetingViewModelEnterBeanHardwarePassword = null;
        java.lang.String conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberVmr = null;
        // The field is read once so the whole pass uses a single view model.
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel conferenceDetailEnterMeetingViewModel = mConferenceDetailEnterMeetingViewModel;

        // Either bit in 0x3 recomputes every value. The bean comes from getEnterBean(), and its
        // fields are read directly rather than through getters.
        if ((dirtyFlags & 0x3L) != 0) {



                if (conferenceDetailEnterMeetingViewModel != null) {
                    // read conferenceDetailEnterMeetingViewModel.enterBean
                    conferenceDetailEnterMeetingViewModelEnterBean = conferenceDetailEnterMeetingViewModel.getEnterBean();
                }


                if (conferenceDetailEnterMeetingViewModelEnterBean != null) {
                    // read conferenceDetailEnterMeetingViewModel.enterBean.phoneNumberVmrPassword
                    conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberVmrPassword = conferenceDetailEnterMeetingViewModelEnterBean.phoneNumberVmrPassword;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.meetingNumber
                    conferenceDetailEnterMeetingViewModelEnterBeanMeetingNumber = conferenceDetailEnterMeetingViewModelEnterBean.meetingNumber;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.hardwareAddress
                    conferenceDetailEnterMeetingViewModelEnterBeanHardwareAddress = conferenceDetailEnterMeetingViewModelEnterBean.hardwareAddress;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.meetingAddress
                    conferenceDetailEnterMeetingViewModelEnterBeanMeetingAddress = conferenceDetailEnterMeetingViewModelEnterBean.meetingAddress;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.meetingPassword
                    conferenceDetailEnterMeetingViewModelEnterBeanMeetingPassword = conferenceDetailEnterMeetingViewModelEnterBean.meetingPassword;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.phoneNumberOuter
                    conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberOuter = conferenceDetailEnterMeetingViewModelEnterBean.phoneNumberOuter;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.phoneNumberInner
                    conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberInner = conferenceDetailEnterMeetingViewModelEnterBean.phoneNumberInner;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.hardwarePassword
                    conferenceDetailEnterMeetingViewModelEnterBeanHardwarePassword = conferenceDetailEnterMeetingViewModelEnterBean.hardwarePassword;
                    // read conferenceDetailEnterMeetingViewModel.enterBean.phoneNumberVmr
                    conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberVmr = conferenceDetailEnterMeetingViewModelEnterBean.phoneNumberVmr;
                }
        }
        // Writes happen only when a bit was set. Example: a bean with meetingNumber "123" and a
        // null meetingPassword shows 123 in the meeting number view and leaves the password view
        // empty.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingBrowserAddress, conferenceDetailEnterMeetingViewModelEnterBeanMeetingAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingBrowserMeetingNo, conferenceDetailEnterMeetingViewModelEnterBeanMeetingNumber);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingBrowserMeetingPassword, conferenceDetailEnterMeetingViewModelEnterBeanMeetingPassword);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingHardwareAddress, conferenceDetailEnterMeetingViewModelEnterBeanHardwareAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingHardwarePassword, conferenceDetailEnterMeetingViewModelEnterBeanHardwarePassword);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneNoInner, conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberInner);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneNoOuter, conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberOuter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneVmr, conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberVmr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.otherEnterMeetingPhoneVmrPassword, conferenceDetailEnterMeetingViewModelEnterBeanPhoneNumberVmrPassword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceDetailEnterMeetingViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
