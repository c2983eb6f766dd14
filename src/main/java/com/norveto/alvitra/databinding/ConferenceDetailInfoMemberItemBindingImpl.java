/*
 * Keeps the member row of the conference detail screen in step with its view model. Setters, and
 * changes in the observed member bean or its member count, mark bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits and updates only the views they cover.
 * The bean's organizer flag picks the total line's text, text colour and arrow visibility, and a
 * conference status of 2 hides the clickable ConstraintLayout. A click on that layout goes through
 * mCallback7 to _internalCallbackOnClick. Bits: 0x1 count changed, 0x2 bean changed, 0x4 view
 * model set, 0x8 listener set, 0x10 full invalidate.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailMemberModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailMemberViewModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

public class ConferenceDetailInfoMemberItemBindingImpl extends ConferenceDetailInfoMemberItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title view is found by id rather than by a binding tag, so its id is mapped to slot
        // 4 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_member_title, 4);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView1;
    /**
     * The root LinearLayout from slot 0; mboundView1 is the clickable ConstraintLayout from slot
     * 1.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback7;

    public ConferenceDetailInfoMemberItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills five slots: 0 root LinearLayout, 1 clickable ConstraintLayout, 2
        // tvMemberTotal, 3 ivMemberNext, 4 tvMemberTitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailInfoMemberItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count: slot 0 watches the member count ObservableInt and slot 1
        // the member bean, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Views located through binding tags have those tags cleared once mapped; tvMemberTitle is
        // found by id and is left alone.
        this.ivMemberNext.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.support.constraint.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvMemberTotal.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // This runs after the field initializer, so the all-ones start value is replaced by 0x10
        // and the first pass applies every view, including the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x10 is part of every outer mask in
                // executeBindings and alone forces a full pass.
                mDirtyFlags = 0x10L;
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
        // This layout has two variables. Any other id returns false so the caller knows the
        // variable does not belong here.
        if (BR.conferenceDetailMemberViewModel == variableId) {
            setConferenceDetailMemberViewModel((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailMemberViewModel) variable);
        }
        else if (BR.loadMemberListener == variableId) {
            setLoadMemberListener((com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.LoadMemberListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConferenceDetailMemberViewModel(@Nullable com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailMemberViewModel ConferenceDetailMemberViewModel) {
        this.mConferenceDetailMemberViewModel = ConferenceDetailMemberViewModel;
        synchronized(this) {
            // 0x4 lies in both 0x17 and 0x16, so a new view model refreshes text, colour and both
            // visibilities.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.conferenceDetailMemberViewModel);
        super.requestRebind();
    }
    @Override
    public void setLoadMemberListener(@Nullable com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.LoadMemberListener LoadMemberListener) {
        this.mLoadMemberListener = LoadMemberListener;
        synchronized(this) {
            // 0x8 is in no mask of executeBindings: the click handler reads mLoadMemberListener at
            // click time, so a new listener needs no view update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.loadMemberListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. A true return makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceDetailMemberViewModelMemberBeanMemberCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeConferenceDetailMemberViewModelMemberBean((com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailMemberModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConferenceDetailMemberViewModelMemberBeanMemberCount(android.databinding.ObservableInt ConferenceDetailMemberViewModelMemberBeanMemberCount, int fieldId) {
        // fieldId _all is the all-properties id. Any other property id is ignored and does not
        // trigger a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 is in 0x17 but not 0x16, so a count change rewrites only the total text,
                    // not colours or visibility.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConferenceDetailMemberViewModelMemberBean(com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailMemberModel ConferenceDetailMemberViewModelMemberBean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 sits in both masks, so a bean change does the same work as setting a new
                    // view model.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under the lock, so a setter that runs during this pass marks
        // bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceDetailMemberViewModel conferenceDetailMemberViewModel = mConferenceDetailMemberViewModel;
        ConferenceDetailViewModel.LoadMemberListener loadMemberListener = mLoadMemberListener;
        ConferenceDetailMemberModel conferenceDetailMemberViewModelMemberBean = null;
        int mboundView1Visibility = 0;
        boolean conferenceDetailMemberViewModelMemberBeanIsOrganizer = false;
        int tvMemberTotalTextColor = 0;
        int ivMemberNextVisibility = 0;
        String memberCountText = null;
        String tvMemberTotalText = null;

        if ((dirtyFlags & 0x17L) != 0) {
            // read conferenceDetailMemberViewModel.memberBean
            conferenceDetailMemberViewModelMemberBean = (conferenceDetailMemberViewModel != null) ? conferenceDetailMemberViewModel.memberBean : null;
            // The current bean is re-registered in slot 1 on each pass. A different bean replaces
            // the old registration, and null clears the slot.
            updateRegistration(1, conferenceDetailMemberViewModelMemberBean);

            if ((dirtyFlags & 0x16L) != 0) {
                // read conferenceDetailMemberViewModel.memberBean.conferenceStatus == 2
                boolean conferenceStatusEquals2 = ((conferenceDetailMemberViewModelMemberBean != null) ? conferenceDetailMemberViewModelMemberBean.conferenceStatus : 0) == 2;
                if ((dirtyFlags & 0x16L) != 0) {
                    if (conferenceStatusEquals2) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // read conferenceDetailMemberViewModel.memberBean.conferenceStatus == 2 ? View.GONE : View.VISIBLE
                mboundView1Visibility = conferenceStatusEquals2 ? View.GONE : View.VISIBLE;
            }

            // read conferenceDetailMemberViewModel.memberBean.isOrganizer
            conferenceDetailMemberViewModelMemberBeanIsOrganizer = (conferenceDetailMemberViewModelMemberBean != null) ? conferenceDetailMemberViewModelMemberBean.isOrganizer : false;
            // Bit 0x100 marks the organizer case and is the only way into the member-count read
            // below; a null bean counts as not organizer.
            if ((dirtyFlags & 0x17L) != 0) {
                if (conferenceDetailMemberViewModelMemberBeanIsOrganizer) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                if (conferenceDetailMemberViewModelMemberBeanIsOrganizer) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                // read conferenceDetailMemberViewModel.memberBean.isOrganizer ? View.VISIBLE : View.GONE
                ivMemberNextVisibility = conferenceDetailMemberViewModelMemberBeanIsOrganizer ? View.VISIBLE : View.GONE;
                // Organizers get text_color_level_2 and a visible arrow; everyone else gets
                // text_color_level_4 and the arrow GONE.
                tvMemberTotalTextColor = getColorFromResource(tvMemberTotal, conferenceDetailMemberViewModelMemberBeanIsOrganizer ? R.color.text_color_level_2 : R.color.text_color_level_4);
            }
        }
        // the member count is only read when the current user is the organizer
        if ((dirtyFlags & 0x100L) != 0) {
            ObservableInt conferenceDetailMemberViewModelMemberBeanMemberCount = (conferenceDetailMemberViewModelMemberBean != null) ? conferenceDetailMemberViewModelMemberBean.memberCount : null;
            updateRegistration(0, conferenceDetailMemberViewModelMemberBeanMemberCount);
            // A missing ObservableInt counts as 0. Example: a count of 7 is formatted into
            // contact_dep_count_title as its argument.
            int memberCount = (conferenceDetailMemberViewModelMemberBeanMemberCount != null) ? conferenceDetailMemberViewModelMemberBeanMemberCount.get() : 0;
            memberCountText = tvMemberTotal.getResources().getString(R.string.contact_dep_count_title, memberCount);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // Non-organizers see the conference_member_tips string whatever the count; organizers
            // see the formatted count from the step above.
            tvMemberTotalText = conferenceDetailMemberViewModelMemberBeanIsOrganizer ? memberCountText : tvMemberTotal.getResources().getString(R.string.conference_member_tips);
        }
        // Visibility and colour change only for 0x16 bits, so a count-only change keeps what was
        // last applied.
        if ((dirtyFlags & 0x16L) != 0) {
            this.ivMemberNext.setVisibility(ivMemberNextVisibility);
            this.mboundView1.setVisibility(mboundView1Visibility);
            this.tvMemberTotal.setTextColor(tvMemberTotalTextColor);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full invalidate; mCallback7 is final, so it never needs
            // replacing.
            this.mboundView1.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // Runs for count changes too, because 0x17 includes 0x1.
            TextViewBindingAdapter.setText(this.tvMemberTotal, tvMemberTotalText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel.LoadMemberListener loadMemberListener = mLoadMemberListener;
        // loadMemberListener != null
        boolean loadMemberListenerJavaLangObjectNull = false;

        // loadMemberListener != null
        loadMemberListenerJavaLangObjectNull = (loadMemberListener) != (null);
        // sourceId is not checked because only one callback exists; with no listener set the click
        // does nothing.
        if (loadMemberListenerJavaLangObjectNull) {
            loadMemberListener.loadMembers();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
