/*
 * Connects the attend item's two text views to an InviteClickListener. The constructor maps the
 * three views, clears their tags, makes two click callbacks with source ids 1 and 2, and calls
 * invalidateAll, so the first binding pass attaches those callbacks. A click runs
 * _internalCallbackOnClick, which reads the current mInviteClickListener and dispatches on the
 * source id. Both setters only store the value, set their dirty bit and ask for a rebind;
 * executeBindings acts on the 0x4 bit alone.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.generated.callback.OnClickListener;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailAttendViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

/**
 * Binds conference_detail_attend_item: a click on the first view calls
 * inviteClickListener.onInviteClick, one on the second onAttendClick. The dirty bits are 0x1 the
 * item view model, 0x2 the listener and 0x4 a full rebind.
 */
public class ConferenceDetailAttendItemBindingImpl extends ConferenceDetailAttendItemBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found only by id, so every bound view comes
        // from mapBindings by index.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public ConferenceDetailAttendItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into an array of 3 slots: 0 is the root
        // LinearLayout, and 1 and 2 are the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailAttendItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the view tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding, so bind() called on the root view returns this binding.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Runs last, after the callbacks exist, so the first pass can attach them; it replaces the
        // all-ones starting flags with 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a full rebind covers whatever bits were already
                // set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, and after any setter
            // call until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 10 (conferenceDetailAttendViewModel) and 34 (inviteClickListener), as set by
        // ConferenceDetailViewModel's item binding.
        if (BR.conferenceDetailAttendViewModel == variableId) {
            setConferenceDetailAttendViewModel((ConferenceDetailAttendViewModel) variable);
        }
        else if (BR.inviteClickListener == variableId) {
            setInviteClickListener((ConferenceDetailViewModel.InviteClickListener) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that this layout has no such
            // variable.
            return false;
        }
        return true;
    }

    @Override
    public void setConferenceDetailAttendViewModel(@Nullable ConferenceDetailAttendViewModel ConferenceDetailAttendViewModel) {
        this.mConferenceDetailAttendViewModel = ConferenceDetailAttendViewModel;
        synchronized(this) {
            // Taken under the same lock that executeBindings uses to swap the flags to 0, so this
            // bit cannot be lost between the read and the clear.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own property observers that the variable changed, before a pass is
        // scheduled.
        notifyPropertyChanged(BR.conferenceDetailAttendViewModel);
        super.requestRebind();
    }

    @Override
    public void setInviteClickListener(@Nullable ConferenceDetailViewModel.InviteClickListener InviteClickListener) {
        this.mInviteClickListener = InviteClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.inviteClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is ever registered, so no change ever needs
        // handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter that runs during the
            // pass sets fresh bits and schedules another pass, rather than having its bits wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The callbacks read the listener at click time, so they are attached once.
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Copied to a local once, so the null check and the call below see the same listener even
        // if the setter runs in between.
        ConferenceDetailViewModel.InviteClickListener inviteClickListener = mInviteClickListener;
        // A click with no listener is dropped.
        if (inviteClickListener == null) {
            return;
        }
        // Example: a click on mboundView1 goes through mCallback1 with id 1 and calls
        // onInviteClick. Any id other than 1 or 2 does nothing.
        switch(sourceId) {
            case 1: {
                inviteClickListener.onInviteClick();
                break;
            }
            case 2: {
                inviteClickListener.onAttendClick();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
