/*
 * Binds the invite-contacts screen to two view models: the selected count from one becomes the
 * text of buttonSelected, and the item list and item layout choice from the other drive the
 * rvContact adapter. Setters and observable-field callbacks only set bits in mDirtyFlags under a
 * lock and request a rebind. executeBindings later takes and clears those bits and recomputes only
 * the groups whose mask they hit. The observed fields are re-registered on every matching pass, so
 * a new view model or field replaces the old subscription.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

/**
 * The constructor must run first: it fills the view references and calls invalidateAll, which
 * marks every binding group dirty for the first executeBindings pass.
 */
public class FragmentInviteContactsBindingImpl extends FragmentInviteContactsBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the 12-entry bindings array. Slots 3 to 11 come from this
        // map. Slots 0 to 2 (root, rvContact, buttonSelected) are not listed here, and the
        // constructor clears the tags of those three views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.textView20, 5);
        sViewsWithIds.put(R.id.tv_search, 6);
        sViewsWithIds.put(R.id.navBarView, 7);
        sViewsWithIds.put(R.id.layout_invite, 8);
        sViewsWithIds.put(R.id.button_invite, 9);
        sViewsWithIds.put(R.id.indexBar, 10);
        sViewsWithIds.put(R.id.tv_no_data, 11);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentInviteContactsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 12 must cover the highest slot used (11) plus one, or the casts in the
        // private constructor would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentInviteContactsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding tracks: id 0 is allItems and id 1
        // is selectCount, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (com.mcxtzhang.indexlib.indexbar.widget.IndexBar) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.norveto.alvitra.navibar.NavigatorBarView) bindings[7]
            , (android.support.v7.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (com.coorchice.library.SuperTextView) bindings[6]
            );
        this.buttonSelected.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvContact.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 4, not all bits. Flag 4 is part of both masks in executeBindings
                // (0x16 and 0x19), so both the button text and the adapter are recomputed.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including ones left by a setter or field change that has not been
            // executed yet, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are the variable ids also passed to notifyPropertyChanged in the setters. Any
        // other id returns false and leaves the binding unchanged.
        if (BR.contactsSelectedViewModel == variableId) {
            setContactsSelectedViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel) variable);
        }
        else if (BR.contactsInviteViewModel == variableId) {
            setContactsInviteViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel) variable);
        }
        else {
            // An unknown id changes nothing; callers can use the false result to try another
            // binding.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactsSelectedViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel ContactsSelectedViewModel) {
        this.mContactsSelectedViewModel = ContactsSelectedViewModel;
        synchronized(this) {
            // Flag 2 (0x4) lies only in mask 0x16, so a new selected view model refreshes the
            // button text but not the adapter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.contactsSelectedViewModel);
        super.requestRebind();
    }
    @Override
    public void setContactsInviteViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel ContactsInviteViewModel) {
        this.mContactsInviteViewModel = ContactsInviteViewModel;
        synchronized(this) {
            // Flag 3 (0x8) lies only in mask 0x19. For example, with only this bit set, 0x8 & 0x16
            // is 0 and 0x8 & 0x19 is 0x8, so only the adapter branch runs.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.contactsInviteViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings. A true result
        // tells the base class the binding is now dirty; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeContactsInviteViewModelAllItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
            case 1 :
                return onChangeContactsSelectedViewModelSelectCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContactsInviteViewModelAllItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ContactsInviteViewModelAllItems, int fieldId) {
        // Only fieldId _all sets a flag and returns true. Changes reported with any other field id
        // are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for allItems, but it sets flag 1 (0x2), which only the button text mask 0x16
     * includes.
     */
    private boolean onChangeContactsSelectedViewModelSelectCount(android.databinding.ObservableField<java.lang.Integer> ContactsSelectedViewModelSelectCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that arrives while the
        // views are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel contactsSelectedViewModel = mContactsSelectedViewModel;
        java.lang.String contactsSelectedViewModelSelectCountButtonSelectedAndroidStringContactsSelectedMessageContactsSelectedViewModelSelectCount = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel contactsInviteViewModel = mContactsInviteViewModel;
        android.databinding.ObservableField<java.lang.Integer> contactsSelectedViewModelSelectCount = null;
        java.lang.Integer contactsSelectedViewModelSelectCountGet = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> contactsInviteViewModelOnItemBind = null;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> contactsInviteViewModelAllItems = null;

        // 0x16 is flag 4, flag 2 and flag 1 (0x10 | 0x4 | 0x2): invalidateAll, a new selected view
        // model, or a change to its selectCount.
        if ((dirtyFlags & 0x16L) != 0) {
                if (contactsSelectedViewModel != null) {
                    // read contactsSelectedViewModel.selectCount
                    contactsSelectedViewModelSelectCount = contactsSelectedViewModel.selectCount;
                }
                // Runs even when the view model is null. Passing null drops the earlier
                // subscription, so an old selectCount no longer triggers rebinds.
                updateRegistration(1, contactsSelectedViewModelSelectCount);


                if (contactsSelectedViewModelSelectCount != null) {
                    // read contactsSelectedViewModel.selectCount.get()
                    contactsSelectedViewModelSelectCountGet = contactsSelectedViewModelSelectCount.get();
                }
                // read @string/contacts_selected_message
                contactsSelectedViewModelSelectCountButtonSelectedAndroidStringContactsSelectedMessageContactsSelectedViewModelSelectCount = buttonSelected.getResources().getString(R.string.contacts_selected_message, contactsSelectedViewModelSelectCountGet);
        }
        // 0x19 is flag 4, flag 3 and flag 0 (0x10 | 0x8 | 0x1): invalidateAll, a new invite view
        // model, or a change reported by allItems.
        if ((dirtyFlags & 0x19L) != 0) {
                if (contactsInviteViewModel != null) {
                    // read contactsInviteViewModel.allItems
                    contactsInviteViewModelAllItems = contactsInviteViewModel.allItems;
                    // read contactsInviteViewModel.onItemBind
                    contactsInviteViewModelOnItemBind = contactsInviteViewModel.onItemBind;
                }
                // Subscribes field id 0 to the current list, so list changes reach
                // onChangeContactsInviteViewModelAllItems. With a null view model, null is passed
                // here.
                updateRegistration(0, contactsInviteViewModelAllItems);
        }
        // Uses the same mask as the read step above, so the text value was computed in this pass
        // before it is set.
        if ((dirtyFlags & 0x16L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSelected, contactsSelectedViewModelSelectCountButtonSelectedAndroidStringContactsSelectedMessageContactsSelectedViewModelSelectCount);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Items and onItemBind may both be null when the invite view model is null. The
            // adapter, item ids and view holder factory are always passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvContact, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(contactsInviteViewModelOnItemBind), contactsInviteViewModelAllItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contactsInviteViewModel.allItems
        flag 1 (0x2L): contactsSelectedViewModel.selectCount
        flag 2 (0x4L): contactsSelectedViewModel
        flag 3 (0x8L): contactsInviteViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
