/*
 * Feeds the conference view model's item list into the layout's RecyclerView. Setting the view
 * model sets bit 0x2. executeBindings then reads onItemBind and headFooterItems, registers the
 * list in observer slot 0, and hands both to the binding-collection-adapter library's setAdapter.
 * When the registered list reports a change, onFieldChange sets bit 0x1 and the next pass repeats
 * the same read and adapter update. The linear layout manager is applied only on the full pass.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

/**
 * Binds conference_detail_info: its recycler view lists conferenceViewModel.headFooterItems, each
 * item laid out by conferenceViewModel.onItemBind. The dirty bits are 0x1 headFooterItems, 0x2
 * the view model and 0x4 a full rebind.
 */
public class ConferenceDetailInfoBindingImpl extends ConferenceDetailInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views, so both views come from mapBindings by
        // index.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView1;

    public ConferenceDetailInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 2 slots: 0 is the root ConstraintLayout and 1 is the RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ConferenceDetailInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the observed headFooterItems.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding, so bind() called on that view returns this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the full-rebind bit, which the 0x7 masks in
                // executeBindings also cover.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 14 (conferenceViewModel) is accepted.
        if (BR.conferenceViewModel == variableId) {
            setConferenceViewModel((ConferenceDetailViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setConferenceViewModel(@Nullable ConferenceDetailViewModel ConferenceViewModel) {
        this.mConferenceViewModel = ConferenceViewModel;
        synchronized(this) {
            // Marks only the view-model bit, yet the pass re-reads both fields because its masks
            // test 0x7.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.conferenceViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // List changes arrive with fieldId BR._all. Any add, remove or move in headFooterItems
        // therefore sets 0x1 and returns true to ask for a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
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
            // Read and zeroed in one locked step, so a change made during this pass schedules
            // another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceDetailViewModel conferenceViewModel = mConferenceViewModel;
        OnItemBind<Object> conferenceViewModelOnItemBind = null;
        MergeObservableList<Object> conferenceViewModelHeadFooterItems = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // With no view model, both locals stay null and are passed on as null.
                if (conferenceViewModel != null) {
                    // read conferenceViewModel.onItemBind
                    conferenceViewModelOnItemBind = conferenceViewModel.onItemBind;
                    // read conferenceViewModel.headFooterItems
                    conferenceViewModelHeadFooterItems = conferenceViewModel.headFooterItems;
                }
                // Re-registering slot 0 swaps the watched list: the old list stops reporting, and
                // the new one starts, or none when it is null.
                updateRegistration(0, conferenceViewModelHeadFooterItems);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The layout manager is set once, on a full rebind.
            BindingRecyclerViewAdapters.setLayoutManager(this.mboundView1, LayoutManagers.linear());
        }
        // Example: a list add sets 0x1, and 0x1 & 0x7 is non-zero, so the adapter is given the
        // freshly read list and item binding again.
        if ((dirtyFlags & 0x7L) != 0) {
            // toItemBinding wraps onItemBind so that the layout and variable are picked for each
            // item. The three nulls supply no custom adapter, no item ids and no view holder
            // factory.
            BindingRecyclerViewAdapters.setAdapter(this.mboundView1, BindingCollectionAdapters.toItemBinding(conferenceViewModelOnItemBind), conferenceViewModelHeadFooterItems
                , (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<Object>) null
                , (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<Object>) null
                , (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
