/*
 * Binds the conference attendee fragment layout to a ConferenceAttendeeViewModel and a
 * SelectManagerOnClickListener, and keeps the included toolbar binding in step. Setters and
 * observable callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the lock and updates only the views whose bits are set. The
 * toolbar sits in local field slot 0, and the view model's isShowBottom and selectAllRes
 * observables are registered in slots 1 and 2. Two click callbacks, with ids 1 and 2, route clicks
 * on two layout views back through _internalCallbackOnClick to the current listener.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

@SuppressWarnings({"unchecked","deprecation"})
public class FragmentConferenceAttendeeBindingImpl extends FragmentConferenceAttendeeBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    // Describes the layout include at root slot 0: the toolbar layout goes to binding index 5, out
    // of 7 slots in all.
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    // Maps views found by id to binding slots; only the recycler view is listed, at index 6.
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv_conference_attendee, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback21;
    private final android.view.View.OnClickListener mCallback22;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    // mapBindings walks the root view and fills a 7-entry array by slot index, which the private
    // constructor then casts into typed fields.
    public FragmentConferenceAttendeeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentConferenceAttendeeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells the base class how many local observable slots to track: toolbar,
        // isShowBottom and selectAllRes, the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.norveto.alvitra.view.MyRecyclerView) bindings[6]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[5]
            );
        // The super call has already stored imageSelect (bindings[3]) and rlManagement
        // (bindings[1]), so both can be used here; indices 0, 2 and 4 are kept below as private
        // fields.
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rlManagement.setTag(null);
        // Makes the included toolbar a child of this binding; executeBindingsOn(toolbar) at the
        // end of executeBindings then runs its pending work.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // listeners
        mCallback21 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // _internalCallbackOnClick switches on this id; mCallback21 carries id 1. Both callbacks
        // hold this binding, so a click comes back here.
        mCallback22 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // Runs after the callbacks exist, so the first executeBindings sees flag 0x20 and installs
        // them along with every expression.
        invalidateAll();
    }

    // Assigns 0x20 rather than ORing it in. Every mask that executeBindings tests (0x2e, 0x2a,
    // 0x2c, 0x20) contains 0x20, so this one bit recomputes all view values; for example, 0x20 &
    // 0x2a = 0x20. The toolbar is invalidated separately.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    // Reports pending work if any dirty bit here is set or if the included toolbar still has
    // pending bindings; the lock keeps the read consistent with setters that OR in bits.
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

    // Dispatches by BR id to the matching typed setter, and a cast throws ClassCastException for
    // an object of another type. Returns false for ids this layout does not declare.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.conferenceAttendeeViewModel == variableId) {
            setConferenceAttendeeViewModel((com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeViewModel) variable);
        }
        else if (BR.selectManageOnclick == variableId) {
            setSelectManageOnclick((com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment.SelectManagerOnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    // Sets flag 0x8. With only 0x8 set, executeBindings passes all three masks 0x2e, 0x2a and
    // 0x2c, so both observables are re-read and re-registered from the new model; a null model
    // leaves both reads at their defaults.
    public void setConferenceAttendeeViewModel(@Nullable com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeViewModel ConferenceAttendeeViewModel) {
        this.mConferenceAttendeeViewModel = ConferenceAttendeeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.conferenceAttendeeViewModel);
        super.requestRebind();
    }
    // Sets flag 0x10, which no mask in executeBindings includes (0x10 & 0x2e = 0), so no view is
    // rebound. The click handler reads mSelectManageOnclick at click time, so a new listener takes
    // effect on the next click.
    public void setSelectManageOnclick(@Nullable com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment.SelectManagerOnClickListener SelectManageOnclick) {
        this.mSelectManageOnclick = SelectManageOnclick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.selectManageOnclick);
        super.requestRebind();
    }

    // Gives the included toolbar the same owner, so both bindings observe with one lifecycle.
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    // The base class calls this when an observable in a local slot changes, and the slot id picks
    // the handler. A true result asks for a rebind; unknown slots return false.
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeConferenceAttendeeViewModelIsShowBottom((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeConferenceAttendeeViewModelSelectAllRes((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // _all means "any property changed", so every change to the observed object counts.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // isShowBottom sets flag 0x2, which lies only in the 0x2e and 0x2a masks, so only
    // rlManagement's visibility is recomputed.
    private boolean onChangeConferenceAttendeeViewModelIsShowBottom(android.databinding.ObservableBoolean ConferenceAttendeeViewModelIsShowBottom, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    // selectAllRes sets flag 0x4, which lies only in the 0x2e and 0x2c masks, so only the
    // imageSelect source is recomputed.
    private boolean onChangeConferenceAttendeeViewModelSelectAllRes(android.databinding.ObservableInt ConferenceAttendeeViewModelSelectAllRes, int fieldId) {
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
        // Bits are copied and cleared together under the lock, so a change that arrives while
        // views are being updated sets fresh bits and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int conferenceAttendeeViewModelIsShowBottomViewVISIBLEViewGONE = 0;
        com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeViewModel conferenceAttendeeViewModel = mConferenceAttendeeViewModel;
        android.databinding.ObservableBoolean conferenceAttendeeViewModelIsShowBottom = null;
        android.databinding.ObservableInt conferenceAttendeeViewModelSelectAllRes = null;
        int conferenceAttendeeViewModelSelectAllResInt = 0;
        com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment.SelectManagerOnClickListener selectManageOnclick = mSelectManageOnclick;
        boolean conferenceAttendeeViewModelIsShowBottomInt = false;

        // 0x2e gathers every bit that needs the view model read: isShowBottom (0x2), selectAllRes
        // (0x4), the model itself (0x8) and full invalidation (0x20).
        if ((dirtyFlags & 0x2eL) != 0) {



                if ((dirtyFlags & 0x2aL) != 0) {

                        if (conferenceAttendeeViewModel != null) {
                            // read conferenceAttendeeViewModel.isShowBottom
                            conferenceAttendeeViewModelIsShowBottom = conferenceAttendeeViewModel.isShowBottom;
                        }
                        // Registers the current observable, or none when it is null, in slot 1,
                        // replacing whatever was registered there. Later changes then reach
                        // onChangeConferenceAttendeeViewModelIsShowBottom.
                        updateRegistration(1, conferenceAttendeeViewModelIsShowBottom);


                        if (conferenceAttendeeViewModelIsShowBottom != null) {
                            // read conferenceAttendeeViewModel.isShowBottom.get()
                            conferenceAttendeeViewModelIsShowBottomInt = conferenceAttendeeViewModelIsShowBottom.get();
                        }
                    if((dirtyFlags & 0x2aL) != 0) {
                        if(conferenceAttendeeViewModelIsShowBottomInt) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
                        // read conferenceAttendeeViewModel.isShowBottom.get() ? View.VISIBLE : View.GONE
                        conferenceAttendeeViewModelIsShowBottomViewVISIBLEViewGONE = ((conferenceAttendeeViewModelIsShowBottomInt) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // A missing model or observable leaves the int at 0, and that 0 is still applied
                // below.
                if ((dirtyFlags & 0x2cL) != 0) {



                        if (conferenceAttendeeViewModel != null) {
                            // read conferenceAttendeeViewModel.selectAllRes
                            conferenceAttendeeViewModelSelectAllRes = conferenceAttendeeViewModel.selectAllRes;
                        }
                        // Same slot pattern for selectAllRes, in slot 2.
                        updateRegistration(2, conferenceAttendeeViewModelSelectAllRes);


                        if (conferenceAttendeeViewModelSelectAllRes != null) {
                            // read conferenceAttendeeViewModel.selectAllRes.get()
                            conferenceAttendeeViewModelSelectAllResInt = conferenceAttendeeViewModelSelectAllRes.get();
                        }
                }
        }
        // imageSelect receives the selectAllRes int, or 0 when the model or observable is null,
        // through BindingUtils.setSrc.
        if ((dirtyFlags & 0x2cL) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, conferenceAttendeeViewModelSelectAllResInt);
        }
        // Listeners are installed only on full invalidation. They need no later update because the
        // callback objects are final and look up the current listener on each click.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView2.setOnClickListener(mCallback21);
            this.mboundView4.setOnClickListener(mCallback22);
        }
        // Applied under the same 0x2a mask that computed it; a missing model or observable reads
        // as false, which hides rlManagement with View.GONE.
        if ((dirtyFlags & 0x2aL) != 0) {

            this.rlManagement.setVisibility(conferenceAttendeeViewModelIsShowBottomViewVISIBLEViewGONE);
        }
        // Runs the toolbar's own pending bindings on every pass, including a pass triggered only
        // by toolbar flag 0x1.
        executeBindingsOn(toolbar);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each callback got in the constructor: 1 for mboundView2 and 2 for
        // mboundView4.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // selectManageOnclick
                com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment.SelectManagerOnClickListener selectManageOnclick = mSelectManageOnclick;
                // selectManageOnclick != null
                boolean selectManageOnclickJavaLangObjectNull = false;



                // With no listener set, the click does nothing.
                selectManageOnclickJavaLangObjectNull = (selectManageOnclick) != (null);
                if (selectManageOnclickJavaLangObjectNull) {




                    selectManageOnclick.onSelectAllClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // selectManageOnclick
                com.norveto.alvitra.ui.conference.create.ConferenceAttendeeFragment.SelectManagerOnClickListener selectManageOnclick = mSelectManageOnclick;
                // selectManageOnclick != null
                boolean viewmodelJavaLangObjectNull = false;



                viewmodelJavaLangObjectNull = (selectManageOnclick) != (null);
                if (viewmodelJavaLangObjectNull) {




                    // Clicks on mboundView4 end here, at onDelectClick.
                    selectManageOnclick.onDelectClick();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): conferenceAttendeeViewModel.isShowBottom
        flag 2 (0x4L): conferenceAttendeeViewModel.selectAllRes
        flag 3 (0x8L): conferenceAttendeeViewModel
        flag 4 (0x10L): selectManageOnclick
        flag 5 (0x20L): null
        flag 6 (0x40L): conferenceAttendeeViewModel.isShowBottom.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): conferenceAttendeeViewModel.isShowBottom.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
