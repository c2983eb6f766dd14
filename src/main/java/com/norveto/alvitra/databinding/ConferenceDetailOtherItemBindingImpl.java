/*
 * Drives the other-item row of the conference detail screen. Setting the enter-meeting view model,
 * or invalidating, makes executeBindings read getEnterBean() and hide the whole row when the
 * bean's conferenceStatus is 2. Bits in mDirtyFlags record what changed: 0x1 view model set, 0x2
 * listener set, 0x4 full invalidate. executeBindings copies and clears them under the lock and
 * applies only what they cover. Each row click passes through its own OnClickListener callback,
 * and _internalCallbackOnClick maps the callback id to onWebClick, onClientClick or onPhoneClick
 * on the listener held at click time.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public class ConferenceDetailOtherItemBindingImpl extends ConferenceDetailOtherItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title is located by id into slot 4; the other views carry binding tags.
        sViewsWithIds.put(R.id.tv_title, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback25;
    private final View.OnClickListener mCallback26;
    private final View.OnClickListener mCallback24;

    public ConferenceDetailOtherItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 root layout, 1 clEnterWeb, 2 clEnterClient, 3 clEnterPhone, 4 tvTitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailOtherItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing here is observed, so only the setters and invalidateAll
        // start a rebind.
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Tags on the tagged views are cleared once mapped; tvTitle was found by id and keeps its
        // own.
        this.clEnterClient.setTag(null);
        this.clEnterPhone.setTag(null);
        this.clEnterWeb.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        mCallback26 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 3);
        mCallback24 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // Runs after the field initializer, so the start value becomes 0x4 and the first pass sets
        // both visibility and all three click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.conferenceDetailEnterMeetingViewModel == variableId) {
            setConferenceDetailEnterMeetingViewModel((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel) variable);
        }
        else if (BR.otherItemClicklistener == variableId) {
            setOtherItemClicklistener((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.OtherItemClicklistener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConferenceDetailEnterMeetingViewModel(@Nullable com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel ConferenceDetailEnterMeetingViewModel) {
        this.mConferenceDetailEnterMeetingViewModel = ConferenceDetailEnterMeetingViewModel;
        synchronized(this) {
            // 0x1 lies in the 0x5 mask, so a new view model re-evaluates the row visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.conferenceDetailEnterMeetingViewModel);
        super.requestRebind();
    }
    @Override
    public void setOtherItemClicklistener(@Nullable com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.OtherItemClicklistener OtherItemClicklistener) {
        this.mOtherItemClicklistener = OtherItemClicklistener;
        synchronized(this) {
            // 0x2 is in no mask: clicks read the listener field when they happen, so a new
            // listener needs no view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.otherItemClicklistener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, every field change is ignored and false is returned, so
        // no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceDetailEnterMeetingViewModel conferenceDetailEnterMeetingViewModel = mConferenceDetailEnterMeetingViewModel;
        ConferenceDetailEnterModel conferenceDetailEnterMeetingViewModelEnterBean = null;
        // This starts at 0, the value of View.VISIBLE, so any status other than 2 leaves the row
        // shown.
        int mboundView0Visibility = 0;
        ConferenceDetailViewModel.OtherItemClicklistener otherItemClicklistener = mOtherItemClicklistener;

        if ((dirtyFlags & 0x5L) != 0) {
            // read conferenceDetailEnterMeetingViewModel.getEnterBean()
            if (conferenceDetailEnterMeetingViewModel != null) {
                // The enter bean is not observed, so later changes inside it show only after the
                // view model is set again or invalidateAll runs.
                conferenceDetailEnterMeetingViewModelEnterBean = conferenceDetailEnterMeetingViewModel.getEnterBean();
            }
            // read conferenceDetailEnterMeetingViewModel.getEnterBean().conferenceStatus == 2
            boolean conferenceStatusEquals2 = ((conferenceDetailEnterMeetingViewModelEnterBean != null) ? conferenceDetailEnterMeetingViewModelEnterBean.conferenceStatus : 0) == 2;
            if ((dirtyFlags & 0x5L) != 0) {
                if (conferenceStatusEquals2) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // read conferenceDetailEnterMeetingViewModel.getEnterBean().conferenceStatus == 2 ? View.GONE : View.VISIBLE
            if (conferenceStatusEquals2) {
                mboundView0Visibility = View.GONE;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The row listeners are set only on the full invalidate; they are final fields, so one
            // assignment lasts for the binding's life.
            this.clEnterClient.setOnClickListener(mCallback25);
            this.clEnterPhone.setOnClickListener(mCallback26);
            this.clEnterWeb.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The visibility is written whenever the view model is set, so a row hidden earlier
            // becomes visible again when its status leaves 2.
            this.mboundView0.setVisibility(mboundView0Visibility);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // otherItemClicklistener != null
        boolean otherItemClicklistenerJavaLangObjectNull = false;
        // otherItemClicklistener
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.OtherItemClicklistener otherItemClicklistener = mOtherItemClicklistener;

        // Every case checks the same local copy of the listener; an unknown id or a null listener
        // does nothing.
        switch(sourceId) {
            case 2: {
                // otherItemClicklistener != null
                otherItemClicklistenerJavaLangObjectNull = (otherItemClicklistener) != (null);
                if (otherItemClicklistenerJavaLangObjectNull) {
                    otherItemClicklistener.onClientClick();
                }
                break;
            }
            case 3: {
                // otherItemClicklistener != null
                otherItemClicklistenerJavaLangObjectNull = (otherItemClicklistener) != (null);
                if (otherItemClicklistenerJavaLangObjectNull) {
                    otherItemClicklistener.onPhoneClick();
                }
                break;
            }
            case 1: {
                // otherItemClicklistener != null
                otherItemClicklistenerJavaLangObjectNull = (otherItemClicklistener) != (null);
                if (otherItemClicklistenerJavaLangObjectNull) {
                    otherItemClicklistener.onWebClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
