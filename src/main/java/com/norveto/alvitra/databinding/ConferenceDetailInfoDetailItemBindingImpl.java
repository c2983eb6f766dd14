/*
 * Binds a ConferenceDetailInfoViewModel to the conference detail item: the constructor maps 21
 * views, clears their tags and calls invalidateAll, and each executeBindings pass copies
 * infoBean's values into nine TextViews and shows or hides the host password title. Setting the
 * view model, a full invalidate, or a change notice from infoBean each sets a bit in mDirtyFlags
 * under the object lock and asks for a rebind. executeBindings takes and clears those bits in one
 * locked step, then reads the model. infoBean is watched through local field slot 0, and is
 * registered again on every pass so the listener follows whichever bean the view model holds at
 * that moment.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel;

/**
 * Concrete binding: the superclass holds the view fields and mConferenceDetailInfoViewModel, while
 * this class keeps the dirty bits and writes the views.
 */
public class ConferenceDetailInfoDetailItemBindingImpl extends ConferenceDetailInfoDetailItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so mapBindings gets null here.
        sIncludes = null;
        // Slots 11 to 20 are the views with no expression, found by their ids. Slots 0 to 10 are
        // the root and the views the bindings write to, found through their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_conference_info, 11);
        sViewsWithIds.put(R.id.gl_conference_info_guide1, 12);
        sViewsWithIds.put(R.id.view_titile_divider, 13);
        sViewsWithIds.put(R.id.tv_conference_info_title_invite, 14);
        sViewsWithIds.put(R.id.tv_conference_info_title_time, 15);
        sViewsWithIds.put(R.id.tv_conference_info_title_vmr, 16);
        sViewsWithIds.put(R.id.tv_conference_info_title_guest_pwd, 17);
        sViewsWithIds.put(R.id.cl_conference_info_detail, 18);
        sViewsWithIds.put(R.id.gl_conference_info_detail_guide1, 19);
        sViewsWithIds.put(R.id.tv_conference_info_detail_title, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Public entry point: mapBindings walks the hierarchy under root and fills a 21-slot array,
     * with index 0 the root RelativeLayout, which the private constructor then unpacks.
     */
    public ConferenceDetailInfoDetailItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailInfoDetailItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only infoBean, in slot 0. The array
        // entries follow the order of the superclass constructor's view parameters, not index
        // order, so each cast must match that parameter's position.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[11]
            , (android.support.constraint.ConstraintLayout) bindings[18]
            , (android.support.constraint.Guideline) bindings[19]
            , (android.support.constraint.Guideline) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and the ten views written by bindings have their tags cleared once mapping is
        // done, so getTag on them is free for other code.
        this.mboundView0.setTag(null);
        this.tvConferenceInfoContentDate.setTag(null);
        this.tvConferenceInfoContentGuestPwd.setTag(null);
        this.tvConferenceInfoContentHostPwd.setTag(null);
        this.tvConferenceInfoContentHour.setTag(null);
        this.tvConferenceInfoContentInvite.setTag(null);
        this.tvConferenceInfoContentTotalHour.setTag(null);
        this.tvConferenceInfoContentVmr.setTag(null);
        this.tvConferenceInfoDetailContent.setTag(null);
        this.tvConferenceInfoTitle.setTag(null);
        this.tvConferenceInfoTitleHostPwd.setTag(null);
        // Links this binding to the root view so a later lookup on that view finds it.
        setRootTag(root);
        // Schedules the first pass, which with no view model yet gives every text view null text
        // and hides the host password title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidate bit. It replaces any earlier bits, but it lies inside
                // the 0x7 mask that executeBindings tests, so every view is still rewritten.
                mDirtyFlags = 0x4;
        }
        // Schedules executeBindings rather than running it now, so several changes in a row lead
        // to one pass.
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
        // The view model is the only variable. Any other id returns false, so the caller knows it
        // was not applied. A value of another type throws ClassCastException.
        if (BR.conferenceDetailInfoViewModel == variableId) {
            setConferenceDetailInfoViewModel((ConferenceDetailInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConferenceDetailInfoViewModel(@Nullable ConferenceDetailInfoViewModel ConferenceDetailInfoViewModel) {
        this.mConferenceDetailInfoViewModel = ConferenceDetailInfoViewModel;
        synchronized(this) {
            // Bit 0x2 marks the view model itself as changed. It is set under the same lock that
            // executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding, then schedules a pass. The new infoBean is read and
        // registered only during that pass, not here.
        notifyPropertyChanged(BR.conferenceDetailInfoViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, infoBean, is the only observed field. Any other slot returns false and triggers
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceDetailInfoViewModelInfoBean((com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceDetailInfoViewModelInfoBean(com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel ConferenceDetailInfoViewModelInfoBean, int fieldId) {
        switch (fieldId) {
            // Only field id _all, a change of the whole bean, marks it dirty. A notice for a single
            // property returns false, and the views keep their old text.
            case 0: {
                synchronized(this) {
                        // Bit 0x1 marks infoBean as changed. Returning true makes the base class
                        // request a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means that a set or notice arriving
        // during this pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts null, so with no view model or no bean each TextView gets null text
        // and the empty-password test is true.
        java.lang.String conferenceDetailInfoViewModelInfoBeanGuestPassword = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanEndTime = null;
        com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel conferenceDetailInfoViewModelInfoBean = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanDate = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanInvitor = null;
        int tvConferenceInfoTitleHostPwdVisibility = 0;
        java.lang.String conferenceDetailInfoViewModelInfoBeanHostPassword = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanTitle = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanTotalTime = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanStartTime = null;
        boolean tvConferenceInfoTitleHostPwdConferenceDetailInfoViewModelInfoBeanHostPasswordIsEmpty = false;
        java.lang.String conferenceDetailInfoViewModelInfoBeanVmrNum = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanDescription = null;
        // The field is read once into a local, so the whole pass works on one view model even if
        // the setter runs meanwhile.
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel conferenceDetailInfoViewModel = mConferenceDetailInfoViewModel;

        // 0x7 covers the bean bit, the view model bit and the invalidate bit. Any one of them
        // recomputes every value.
        if ((dirtyFlags & 0x7L) != 0) {



                if (conferenceDetailInfoViewModel != null) {
                    // read conferenceDetailInfoViewModel.infoBean
                    conferenceDetailInfoViewModelInfoBean = conferenceDetailInfoViewModel.infoBean;
                }
            // This call runs even when the bean is null. It moves the slot 0 listener to the
            // current bean and drops it from any earlier one, so only the bean now shown can reach
            // onFieldChange.
            updateRegistration(0, conferenceDetailInfoViewModelInfoBean);


                if (conferenceDetailInfoViewModelInfoBean != null) {
                    // read conferenceDetailInfoViewModel.infoBean.guestPassword
                    conferenceDetailInfoViewModelInfoBeanGuestPassword = conferenceDetailInfoViewModelInfoBean.getGuestPassword();
                    // read conferenceDetailInfoViewModel.infoBean.endTime
                    conferenceDetailInfoViewModelInfoBeanEndTime = conferenceDetailInfoViewModelInfoBean.getEndTime();
                    // read conferenceDetailInfoViewModel.infoBean.date
                    conferenceDetailInfoViewModelInfoBeanDate = conferenceDetailInfoViewModelInfoBean.getDate();
                    // read conferenceDetailInfoViewModel.infoBean.invitor
                    conferenceDetailInfoViewModelInfoBeanInvitor = conferenceDetailInfoViewModelInfoBean.getInvitor();
                    // read conferenceDetailInfoViewModel.infoBean.title
                    conferenceDetailInfoViewModelInfoBeanTitle = conferenceDetailInfoViewModelInfoBean.getTitle();
                    // read conferenceDetailInfoViewModel.infoBean.totalTime
                    conferenceDetailInfoViewModelInfoBeanTotalTime = conferenceDetailInfoViewModelInfoBean.getTotalTime();
                    // read conferenceDetailInfoViewModel.infoBean.startTime
                    conferenceDetailInfoViewModelInfoBeanStartTime = conferenceDetailInfoViewModelInfoBean.getStartTime();
                    // read conferenceDetailInfoViewModel.infoBean.vmrNum
                    conferenceDetailInfoViewModelInfoBeanVmrNum = conferenceDetailInfoViewModelInfoBean.getVmrNum();
                    // read conferenceDetailInfoViewModel.infoBean.hostPassword
                    conferenceDetailInfoViewModelInfoBeanHostPassword = conferenceDetailInfoViewModelInfoBean.getHostPassword();
                    // read conferenceDetailInfoViewModel.infoBean.description
                    conferenceDetailInfoViewModelInfoBeanDescription = conferenceDetailInfoViewModelInfoBean.getDescription();
                }


                // read TextUtils.isEmpty(conferenceDetailInfoViewModel.infoBean.hostPassword)
                tvConferenceInfoTitleHostPwdConferenceDetailInfoViewModelInfoBeanHostPasswordIsEmpty = android.text.TextUtils.isEmpty(conferenceDetailInfoViewModelInfoBeanHostPassword);
            if((dirtyFlags & 0x7L) != 0) {
                if(tvConferenceInfoTitleHostPwdConferenceDetailInfoViewModelInfoBeanHostPasswordIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read TextUtils.isEmpty(conferenceDetailInfoViewModel.infoBean.hostPassword) ? View.GONE : View.VISIBLE
                tvConferenceInfoTitleHostPwdVisibility = ((tvConferenceInfoTitleHostPwdConferenceDetailInfoViewModelInfoBeanHostPasswordIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Views are written only when a tracked bit was set. Example: a hostPassword of null or ""
        // makes TextUtils.isEmpty true and gives View.GONE for the host password title, while
        // "1234" gives View.VISIBLE. The host password text view gets its text either way, and its
        // visibility is not touched here.
        if ((dirtyFlags & 0x7L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentDate, conferenceDetailInfoViewModelInfoBeanDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentGuestPwd, conferenceDetailInfoViewModelInfoBeanGuestPassword);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentHostPwd, conferenceDetailInfoViewModelInfoBeanHostPassword);
            // Start and end time are passed together to the model's static setStartEndTime, which
            // decides what the hour view shows. Every other view gets plain text.
            com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel.setStartEndTime(this.tvConferenceInfoContentHour, conferenceDetailInfoViewModelInfoBeanStartTime, conferenceDetailInfoViewModelInfoBeanEndTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentInvite, conferenceDetailInfoViewModelInfoBeanInvitor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentTotalHour, conferenceDetailInfoViewModelInfoBeanTotalTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentVmr, conferenceDetailInfoViewModelInfoBeanVmrNum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoDetailContent, conferenceDetailInfoViewModelInfoBeanDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoTitle, conferenceDetailInfoViewModelInfoBeanTitle);
            this.tvConferenceInfoTitleHostPwd.setVisibility(tvConferenceInfoTitleHostPwdVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceDetailInfoViewModel.infoBean
        flag 1 (0x2L): conferenceDetailInfoViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): TextUtils.isEmpty(conferenceDetailInfoViewModel.infoBean.hostPassword) ? View.GONE : View.VISIBLE
        flag 4 (0x10L): TextUtils.isEmpty(conferenceDetailInfoViewModel.infoBean.hostPassword) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
