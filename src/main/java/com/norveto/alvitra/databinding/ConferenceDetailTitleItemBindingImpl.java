/*
 * Binds a conference info model to the title item views and routes QR code taps to a listener. The
 * setters store a variable, OR a bit into mDirtyFlags and request a rebind. executeBindings later
 * swaps the flags out under the lock, reads every display value from the view model's infoBean and
 * pushes text, visibility and color into the views in one pass. The infoBean is registered as
 * observed field 0, so a change notified for all of its properties sets bit 0x1 and causes a
 * repaint. The click listener is read only at click time, so it never needs to be pushed into the
 * views when it changes.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailInfoModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailInfoViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public class ConferenceDetailTitleItemBindingImpl extends ConferenceDetailTitleItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no expressions to fixed slots 14 to 19 in the bindings
     * array, after the slots used by bound views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_conference_info, 14);
        sViewsWithIds.put(R.id.cl_duration, 15);
        sViewsWithIds.put(R.id.view_titile_divider, 16);
        sViewsWithIds.put(R.id.tv_conference_info_title_invite, 17);
        sViewsWithIds.put(R.id.tv_conference_info_title_vmr, 18);
        sViewsWithIds.put(R.id.tv_conference_info_title_guest_pwd, 19);
    }
    // views
    private final android.widget.RelativeLayout boundView;
    /**
     * One shared click callback for the QR image, created with source id 1 and forwarding to
     * _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener clickCallback;

    public ConferenceDetailTitleItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree into a 20-slot array: slot 0 is the root, slots 1 to 13
        // are views with expressions and 14 to 19 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailTitleItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 matches the single observable this class registers, the
        // infoBean at index 0; the array slots are passed in the superclass parameter order.
        super(bindingComponent, root, 1
            , (android.support.constraint.ConstraintLayout) bindings[14]
            , (android.support.constraint.ConstraintLayout) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[16]
            );
        // Clears the tag that marks a view as bound, for every view that carries an expression,
        // including the root below.
        this.ivQrCode.setTag(null);
        // Slot 0 holds the root, cast to RelativeLayout because it is kept only in this class and
        // not declared in the superclass.
        this.boundView = (android.widget.RelativeLayout) bindings[0];
        this.boundView.setTag(null);
        this.tvConferenceInfoContentGuestPwd.setTag(null);
        this.tvConferenceInfoContentHostPwd.setTag(null);
        this.tvConferenceInfoContentInvite.setTag(null);
        this.tvConferenceInfoContentVmr.setTag(null);
        this.tvConferenceInfoTitle.setTag(null);
        this.tvConferenceInfoTitleHostPwd.setTag(null);
        this.tvDuration.setTag(null);
        this.tvEndDate.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvStartDate.setTag(null);
        this.tvStartTime.setTag(null);
        this.tvStatus.setTag(null);
        // Tags the root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        clickCallback = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // Must run after clickCallback is assigned, because the scheduled first executeBindings
        // attaches that callback to the QR image.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced; 0x8 alone still passes
                // both the 0xb and 0x8 checks in executeBindings, so every view is repainted and
                // the click callback is attached.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x4 from the listener setter, even though that
        // bit alone repaints nothing.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids are compared against BR constants; an id this layout does not declare returns false
        // so the caller can tell the variable was not applied.
        if (BR.conferenceDetailInfoViewModel == variableId) {
            setConferenceDetailInfoViewModel((ConferenceDetailInfoViewModel) variable);
        }
        else if (BR.qrCodeClickListener == variableId) {
            setQrCodeClickListener((ConferenceDetailViewModel.QRCodeClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConferenceDetailInfoViewModel(ConferenceDetailInfoViewModel ConferenceDetailInfoViewModel) {
        this.mConferenceDetailInfoViewModel = ConferenceDetailInfoViewModel;
        synchronized(this) {
            // Example: with flags 0x2, 0x2 & 0xb is 0x2, so all views are repainted, while 0x2 &
            // 0x8 is 0, so the click callback is not reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.conferenceDetailInfoViewModel);
        super.requestRebind();
    }
    public void setQrCodeClickListener(ConferenceDetailViewModel.QRCodeClickListener QrCodeClickListener) {
        this.mQrCodeClickListener = QrCodeClickListener;
        synchronized(this) {
            // Bit 0x4 is outside both masks tested in executeBindings, so a rebind after only this
            // setter updates no view; the new listener takes effect on the next tap.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.qrCodeClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is always the infoBean registered in executeBindings, so the cast
                // matches what was registered.
                return onChangeConferenceDetailInfoViewModelInfoBean((ConferenceDetailInfoModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceDetailInfoViewModelInfoBean(ConferenceDetailInfoModel InfoBean, int fieldId) {
        // field id _all stands for all properties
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
        synchronized(this) {
            // Reading and clearing the flags in one synchronized block means a setter running
            // during the view updates adds bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied to a local so that the whole pass uses one view model even if the setter runs
        // concurrently.
        ConferenceDetailInfoViewModel conferenceDetailInfoViewModel = mConferenceDetailInfoViewModel;
        ConferenceDetailInfoModel conferenceDetailInfoViewModelInfoBean = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanGuestPassword = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanEndTime = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanEndDate = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanDate = null;
        int conferenceDetailInfoViewModelInfoBeanOrganizerViewVISIBLEViewGONE = 0;
        java.lang.String conferenceDetailInfoViewModelInfoBeanInvitor = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanTitle = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanTotalTime = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanCurrentStatus = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanStartTime = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanVmrNum = null;
        java.lang.String conferenceDetailInfoViewModelInfoBeanHostPassword = null;
        boolean conferenceDetailInfoViewModelInfoBeanOrganizer = false;
        int conferenceDetailInfoViewModelInfoBeanColorStatus = 0;
        int conferenceDetailInfoViewModelInfoBeanConferenceStatus = 0;
        boolean conferenceStatusCompleted = false;
        int conferenceStatusCompletedViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0xbL) != 0) {

                if (conferenceDetailInfoViewModel != null) {
                    // read conferenceDetailInfoViewModel.infoBean
                    conferenceDetailInfoViewModelInfoBean = conferenceDetailInfoViewModel.infoBean;
                }
                // Re-registers observation on the current infoBean, replacing any bean watched
                // before; a null view model or bean passes null and leaves nothing observed.
                updateRegistration(0, conferenceDetailInfoViewModelInfoBean);

                // When there is no bean, every string stays null, organizer stays false and the
                // status and color stay 0, so the views are cleared rather than left stale.
                if (conferenceDetailInfoViewModelInfoBean != null) {
                    conferenceDetailInfoViewModelInfoBeanGuestPassword = conferenceDetailInfoViewModelInfoBean.getGuestPassword();
                    conferenceDetailInfoViewModelInfoBeanEndTime = conferenceDetailInfoViewModelInfoBean.getEndTime();
                    conferenceDetailInfoViewModelInfoBeanEndDate = conferenceDetailInfoViewModelInfoBean.getEndDate();
                    conferenceDetailInfoViewModelInfoBeanDate = conferenceDetailInfoViewModelInfoBean.getDate();
                    conferenceDetailInfoViewModelInfoBeanInvitor = conferenceDetailInfoViewModelInfoBean.getInvitor();
                    conferenceDetailInfoViewModelInfoBeanTitle = conferenceDetailInfoViewModelInfoBean.getTitle();
                    conferenceDetailInfoViewModelInfoBeanOrganizer = conferenceDetailInfoViewModelInfoBean.isOrganizer();
                    conferenceDetailInfoViewModelInfoBeanTotalTime = conferenceDetailInfoViewModelInfoBean.getTotalTime();
                    conferenceDetailInfoViewModelInfoBeanColorStatus = conferenceDetailInfoViewModelInfoBean.getColorStatus();
                    conferenceDetailInfoViewModelInfoBeanCurrentStatus = conferenceDetailInfoViewModelInfoBean.getCurrentStatus();
                    conferenceDetailInfoViewModelInfoBeanConferenceStatus = conferenceDetailInfoViewModelInfoBean.getConferenceStatus();
                    conferenceDetailInfoViewModelInfoBeanStartTime = conferenceDetailInfoViewModelInfoBean.getStartTime();
                    conferenceDetailInfoViewModelInfoBeanVmrNum = conferenceDetailInfoViewModelInfoBean.getVmrNum();
                    conferenceDetailInfoViewModelInfoBeanHostPassword = conferenceDetailInfoViewModelInfoBean.getHostPassword();
                }


                if ((dirtyFlags & 0xbL) != 0) {
                    if (conferenceDetailInfoViewModelInfoBeanOrganizer) {
                            // These bits on the local copy record which branch of the organizer
                            // test was taken, as listed in the flag mapping at the end of the
                            // class.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // Example: status 2 gives true and hides the QR image; status 0, which is also the
                // value when there is no bean, leaves it visible.
                conferenceStatusCompleted = conferenceDetailInfoViewModelInfoBeanConferenceStatus == 2;
                if ((dirtyFlags & 0xbL) != 0) {
                    if (conferenceStatusCompleted) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            // A non-organizer, or a missing bean, gets GONE on both the host password title and
            // its content, so that row takes no space.
            conferenceDetailInfoViewModelInfoBeanOrganizerViewVISIBLEViewGONE = ((conferenceDetailInfoViewModelInfoBeanOrganizer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


            // the QR code is hidden once the conference status is 2
            conferenceStatusCompletedViewGONEViewVISIBLE = ((conferenceStatusCompleted) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The same 0xb mask as the read step, so the values applied here are exactly the ones just
        // computed.
        if ((dirtyFlags & 0xbL) != 0) {

                this.ivQrCode.setVisibility(conferenceStatusCompletedViewGONEViewVISIBLE);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentGuestPwd, conferenceDetailInfoViewModelInfoBeanGuestPassword);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentHostPwd, conferenceDetailInfoViewModelInfoBeanHostPassword);
                this.tvConferenceInfoContentHostPwd.setVisibility(conferenceDetailInfoViewModelInfoBeanOrganizerViewVISIBLEViewGONE);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentInvite, conferenceDetailInfoViewModelInfoBeanInvitor);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoContentVmr, conferenceDetailInfoViewModelInfoBeanVmrNum);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvConferenceInfoTitle, conferenceDetailInfoViewModelInfoBeanTitle);
                this.tvConferenceInfoTitleHostPwd.setVisibility(conferenceDetailInfoViewModelInfoBeanOrganizerViewVISIBLEViewGONE);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDuration, conferenceDetailInfoViewModelInfoBeanTotalTime);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndDate, conferenceDetailInfoViewModelInfoBeanEndDate);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndTime, conferenceDetailInfoViewModelInfoBeanEndTime);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartDate, conferenceDetailInfoViewModelInfoBeanDate);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartTime, conferenceDetailInfoViewModelInfoBeanStartTime);
                // The status color is applied as an ARGB int; with no bean it is 0, which is fully
                // transparent.
                this.tvStatus.setTextColor(conferenceDetailInfoViewModelInfoBeanColorStatus);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, conferenceDetailInfoViewModelInfoBeanCurrentStatus);
        }
        // Only invalidateAll sets 0x8, so the callback is attached once after construction or a
        // full invalidation, and is not rebuilt when the listener changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.ivQrCode.setOnClickListener(clickCallback);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.QRCodeClickListener qrCodeClickListener = mQrCodeClickListener;
        // qrCodeClickListener != null
        boolean qrCodeClickListenerJavaLangObjectNull = false;



        // sourceId is not checked because this class creates only one callback, with id 1; a null
        // listener makes the tap do nothing.
        qrCodeClickListenerJavaLangObjectNull = (qrCodeClickListener) != (null);
        if (qrCodeClickListenerJavaLangObjectNull) {


            qrCodeClickListener.onQRCodeClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceDetailInfoViewModel.infoBean
        flag 1 (0x2L): conferenceDetailInfoViewModel
        flag 2 (0x4L): qrCodeClickListener
        flag 3 (0x8L): null
        flag 4 (0x10L): conferenceDetailInfoViewModel.infoBean.organizer is false
        flag 5 (0x20L): conferenceDetailInfoViewModel.infoBean.organizer is true
        flag 6 (0x40L): conferenceDetailInfoViewModel.infoBean.conferenceStatus != 2
        flag 7 (0x80L): conferenceDetailInfoViewModel.infoBean.conferenceStatus == 2
    flag mapping end*/
}
