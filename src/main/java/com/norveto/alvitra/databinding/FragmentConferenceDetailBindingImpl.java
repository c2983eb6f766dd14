/*
 * Keeps the conference detail screen in step with a ConferenceDetailViewModel. It hands the view
 * model to the included info layout and switches visibility between that layout and the
 * cancel-status view according to conferenceStatusModel.status. Setters and observed-field
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and applies only the parts they cover. The toolbar and info layouts are child
 * bindings: invalidation, pending state, the lifecycle owner and execution are forwarded to them
 * from here, so callers deal with this binding alone.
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

public class FragmentConferenceDetailBindingImpl extends FragmentConferenceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 is the root LinearLayout, 1 the cancel-status view found by id,
        // and 2 and 3 the toolbar and conference_detail_info includes. These match the indices the
        // private constructor reads back.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar", "conference_detail_info"},
            new int[] {2, 3},
            new int[] {R.layout.toolbar, R.layout.conference_detail_info});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.conference_detail_status_cancel, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentConferenceDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a four-element array in the slot
        // order set up in the static block; the private constructor then unpacks it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentConferenceDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching the ids handled in onFieldChange:
        // 0 for the status ObservableInt, 1 for the info binding, 2 for the toolbar.
        super(bindingComponent, root, 3
            , (com.norveto.alvitra.databinding.ConferenceDetailInfoBinding) bindings[3]
            , (android.view.View) bindings[1]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[2]
            );
        // Attaching each include as a contained binding routes its rebind requests through this
        // binding, so both includes are refreshed in this binding's pass.
        setContainedBinding(this.conferenceDetailInfo);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root, leaving the view's tag free.
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with the single 0x10 bit. That bit
        // lies inside both the 0x19 and 0x18 masks, so the first pass computes visibility and
        // passes the view model, possibly null, to the info layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated too because executeBindings only calls executeBindingsOn
        // for them; without this their own bindings would stay stale.
        toolbar.invalidateAll();
        conferenceDetailInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x2 and 0x4, which executeBindings never
            // tests directly.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (conferenceDetailInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the conferenceViewModel variable is accepted; any other id is reported back as not
        // set.
        if (BR.conferenceViewModel == variableId) {
            setConferenceViewModel((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConferenceViewModel(@Nullable com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel ConferenceViewModel) {
        this.mConferenceViewModel = ConferenceViewModel;
        synchronized(this) {
            // 0x8 lies in both the 0x19 and 0x18 masks, so a new view model both recomputes
            // visibility and is handed to the info layout.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.conferenceViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding the owner ties LiveData bound inside the includes to the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        conferenceDetailInfo.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true marks the change as relevant so that a rebind is scheduled; unknown local
        // ids fall through to false and are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceViewModelConferenceStatusModelStatus((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeConferenceDetailInfo((com.norveto.alvitra.databinding.ConferenceDetailInfoBinding) object, fieldId);
            case 2 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceViewModelConferenceStatusModelStatus(android.databinding.ObservableInt ConferenceViewModelConferenceStatusModelStatus, int fieldId) {
        // Only a whole-object change (BR._all) sets a dirty bit; a change reported for a single
        // property returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConferenceDetailInfo(com.norveto.alvitra.databinding.ConferenceDetailInfoBinding ConferenceDetailInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 is outside every mask tested in executeBindings; it only makes the
                    // pass run, and executeBindingsOn then refreshes the info layout.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a change that arrives mid-pass sets
        // fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int ConferenceViewModelConferenceStatusModelStatusGetVal = 0;
        android.databinding.ObservableInt conferenceViewModelConferenceStatusModelStatus = null;
        int ConferenceDetailinfoVisibility = 0;
        com.norveto.alvitra.ui.conference.detail.data.ConferenceStatusModel conferenceViewModelConferenceStatusModel = null;
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel conferenceViewModel = mConferenceViewModel;
        int conferenceDetailStatusCancelVisibility = 0;

        // Mask 0x19 joins the status field (0x1), a new view model (0x8) and a full invalidation
        // (0x10).
        if ((dirtyFlags & 0x19L) != 0) {



                if (conferenceViewModel != null) {
                    // read conferenceViewModel.conferenceStatusModel
                    conferenceViewModelConferenceStatusModel = conferenceViewModel.conferenceStatusModel;
                }


                if (conferenceViewModelConferenceStatusModel != null) {
                    // read conferenceViewModel.conferenceStatusModel.status
                    conferenceViewModelConferenceStatusModelStatus = conferenceViewModelConferenceStatusModel.status;
                }
            // Re-registers local field 0 on whichever ObservableInt is current, so a later set()
            // on it reaches onFieldChange; when the chain yields null, the earlier listener is
            // dropped.
            updateRegistration(0, conferenceViewModelConferenceStatusModelStatus);


                // If the view model, its status model or the status is null, the value stays 0,
                // which the next line treats the same as a real status of 0.
                if (conferenceViewModelConferenceStatusModelStatus != null) {
                    // read conferenceViewModel.conferenceStatusModel.status.get()
                    ConferenceViewModelConferenceStatusModelStatusGetVal = conferenceViewModelConferenceStatusModelStatus.get();
                }


                // read (conferenceViewModel.conferenceStatusModel.status.get()) == (0)
                boolean conferenceViewModelConferenceStatusModelStatusGetValEqual0 = (ConferenceViewModelConferenceStatusModelStatusGetVal) == (0);
            if((dirtyFlags & 0x19L) != 0) {
                if(conferenceViewModelConferenceStatusModelStatusGetValEqual0) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read (conferenceViewModel.conferenceStatusModel.status.get()) == (0) ? View.GONE : View.VISIBLE
                ConferenceDetailinfoVisibility = ((conferenceViewModelConferenceStatusModelStatusGetValEqual0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read (conferenceViewModel.conferenceStatusModel.status.get()) == (0) ? View.VISIBLE : View.GONE
                conferenceDetailStatusCancelVisibility = ((conferenceViewModelConferenceStatusModelStatusGetValEqual0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x18 skips the hand-off when only the status changed, since the info layout already
        // holds the same view model.
        if ((dirtyFlags & 0x18L) != 0) {

            this.conferenceDetailInfo.setConferenceViewModel(conferenceViewModel);
        }
        // The two visibilities are always opposite. For example, status 0, or a null anywhere in
        // the chain, gives the info layout GONE and the cancel view VISIBLE, while status 2 gives
        // the info layout VISIBLE and the cancel view GONE.
        if ((dirtyFlags & 0x19L) != 0) {

            this.conferenceDetailInfo.getRoot().setVisibility(ConferenceDetailinfoVisibility);
            this.conferenceDetailStatusCancel.setVisibility(conferenceDetailStatusCancelVisibility);
        }
        // The children run their own pending bindings after this binding's, whatever bits were
        // set.
        executeBindingsOn(toolbar);
        executeBindingsOn(conferenceDetailInfo);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): conferenceViewModel.conferenceStatusModel.status
        flag 1 (0x2L): conferenceDetailInfo
        flag 2 (0x4L): toolbar
        flag 3 (0x8L): conferenceViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): conferenceViewModel.conferenceStatusModel.status.get() == 0 ? View.GONE : View.VISIBLE
        flag 6 (0x40L): conferenceViewModel.conferenceStatusModel.status.get() == 0 ? View.GONE : View.VISIBLE
        flag 7 (0x80L): conferenceViewModel.conferenceStatusModel.status.get() == 0 ? View.VISIBLE : View.GONE
        flag 8 (0x100L): conferenceViewModel.conferenceStatusModel.status.get() == 0 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
