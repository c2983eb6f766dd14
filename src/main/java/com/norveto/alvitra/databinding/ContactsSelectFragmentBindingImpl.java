/*
 * Binds a contacts-selection screen: a LinearLayout that holds an included toolbar, a second
 * toolbar container (toolbar2) and a RecyclerView fed from a ContactsSelectViewModel. Setting the
 * view model, or a change in its observed showToolbarN or headFooterItems, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and reapplies only the views whose inputs changed. The included toolbar binding is kept in
 * step: invalidation, pending-binding checks, the lifecycle owner and each binding pass are passed
 * on to it. The constructor calls invalidateAll, and that is what makes the first pass install the
 * layout manager.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ContactsSelectFragmentBindingImpl extends ContactsSelectFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: 0 is the root, 1 the toolbar2 layout, 2 the RecyclerView, 3 the
        // included toolbar, and 4 and 5 are views found by id; the root includes the toolbar
        // layout into slot 3.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {3},
            new int[] {com.norveto.alvitra.R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        // These two views are looked up by resource id and land in slots 4 and 5, which match the
        // casts in the private constructor.
        sViewsWithIds.put(com.norveto.alvitra.R.id.rl_upload, 4);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_search_view, 5);
    }
    private final android.widget.LinearLayout mboundView0;

    public ContactsSelectFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree once and returns the six-element array that the
        // private constructor casts into typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactsSelectFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching ids 0 to 2 in onFieldChange: toolbar,
        // showToolbarN and headFooterItems.
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvConferenceAttendee.setTag(null);
        // Registers this binding as the container of the included toolbar binding.
        setContainedBinding(this.toolbar);
        this.toolbar2.setTag(null);
        setRootTag(root);
        // Sets flag 0x10 so the first pass evaluates every expression and installs the layout
        // manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x10 alone falls inside all three masks used in
                // executeBindings (0x1e, 0x1c and 0x1a), so every binding reruns.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar keeps its own flags, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are read under the same lock that the writers use; the toolbar is asked
            // only when this binding has nothing pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The contactsSelectViewModel variable, the same id passed to
        // notifyPropertyChanged. Any other id returns false to report that it was not taken.
        if (BR.contactsSelectViewModel == variableId) {
            setContactsSelectViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactsSelectViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel ContactsSelectViewModel) {
        // A null model is allowed: the next pass then binds null items and reads showToolbarN as
        // 0. Flag 0x8 makes that pass reread both the list fields and showToolbarN.
        this.mContactsSelectViewModel = ContactsSelectViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged informs observers of this binding that the variable changed;
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(BR.contactsSelectViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the included toolbar observes the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration (1 for showToolbarN, 2 for
        // headFooterItems), and 0 is handled as the toolbar. Any other id returns false, so no
        // rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeContactsSelectViewModelShowToolbarN((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeContactsSelectViewModelHeadFooterItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0x1; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsSelectViewModelShowToolbarN(android.databinding.ObservableInt ContactsSelectViewModelShowToolbarN, int fieldId) {
        // Same rule as the toolbar: only BR._all sets flag 0x2, which later reaches the visibility
        // block through mask 0x1a.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsSelectViewModelHeadFooterItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ContactsSelectViewModelHeadFooterItems, int fieldId) {
        // Only BR._all sets flag 0x4, which later reaches the adapter block through mask 0x1c.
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
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so changes that arrive during this pass set fresh
        // bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Field Declarations
        final int ContactsSelectViewModelShowToolbarN1;
        // Read once into a local, so the whole pass works on one model even if the setter runs
        // meanwhile.
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel contactsSelectViewModel = mContactsSelectViewModel;
        // ObservableField Declarations
        android.databinding.ObservableInt ContactsSelectViewModelShowToolbarN;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ContactsSelectViewModelHeadFooterItems;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> ContactsSelectViewModelItemBinding;
        int toolbarVISIBLEToolbarGONE;
        int toolbar2VISIBLEToolbar2GONE;

        // Variable Check
        if ((dirtyFlags & 0x1eL) != 0) {
            // READ Observable Fields, Expressions
            if ((dirtyFlags & 0x1cL) != 0) {
                // READ field access/expression
                if (contactsSelectViewModel != null) {
                    // READ field access/expression
                    ContactsSelectViewModelItemBinding = contactsSelectViewModel.itemBinding;
                    // READ field access/expression
                    ContactsSelectViewModelHeadFooterItems = contactsSelectViewModel.headFooterItems;
                }
                else {
                    // With no view model, both list inputs become null, so the adapter below is
                    // bound to null items.
                    ContactsSelectViewModelItemBinding = null;
                    ContactsSelectViewModelHeadFooterItems = null;
                }
                // Moves the listener in slot 2 to the current list, or drops it for null, so later
                // changes to this list come back through onFieldChange with id 2.
                updateRegistration(2, ContactsSelectViewModelHeadFooterItems);
            }
            else {
                // Mask 0x1c covers the list (0x4), the view model (0x8) and the initial pass
                // (0x10); when none of these is set, the adapter block below is skipped, so these
                // nulls are never applied.
                ContactsSelectViewModelItemBinding = null;
                ContactsSelectViewModelHeadFooterItems = null;
            }
            // Mask 0x1a covers showToolbarN (0x2), the view model (0x8) and the initial pass
            // (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {
                // READ field access/expression
                ContactsSelectViewModelShowToolbarN = contactsSelectViewModel != null ? contactsSelectViewModel.showToolbarN : null;
                // Slot 1 follows the current ObservableInt, so a set() on it later sets flag 0x2.
                updateRegistration(1, ContactsSelectViewModelShowToolbarN);


                // READ value of the observable, 0 when absent
                ContactsSelectViewModelShowToolbarN1 = ContactsSelectViewModelShowToolbarN != null ? ContactsSelectViewModelShowToolbarN.get() : 0;
                // READ ARG_PARAM
                final boolean ContactsSelectViewModelShowToolbarN1ARG_PARAMContactsSelectViewModelShowToolbarN11 = ContactsSelectViewModelShowToolbarN1 == 1;
                // READ ARG_PARAM
                final boolean ContactsSelectViewModelShowToolbarN1ARG_PARAMContactsSelectViewModelShowToolbarN10 = ContactsSelectViewModelShowToolbarN1 == 0;
                // DIRTY FLAGS
                if ((dirtyFlags & 0x1aL)!= 0) {
                    if (ContactsSelectViewModelShowToolbarN1ARG_PARAMContactsSelectViewModelShowToolbarN11) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x1aL)!= 0) {
                    if (ContactsSelectViewModelShowToolbarN1ARG_PARAMContactsSelectViewModelShowToolbarN10) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // toolbar2 shows when showToolbarN is 1, toolbar when it is 0
                toolbar2VISIBLEToolbar2GONE = ContactsSelectViewModelShowToolbarN1ARG_PARAMContactsSelectViewModelShowToolbarN11 ? View.VISIBLE : View.GONE;

                // A value other than 0 or 1, such as 2, leaves both containers GONE; a null model
                // or null ObservableInt reads as 0 and shows the included toolbar.
                toolbarVISIBLEToolbarGONE = ContactsSelectViewModelShowToolbarN1ARG_PARAMContactsSelectViewModelShowToolbarN10 ? View.VISIBLE : View.GONE;

            }
            else {
                // These defaults are never written to views, because the visibility block below
                // uses the same 0x1a mask.
                toolbarVISIBLEToolbarGONE = 0;
                toolbar2VISIBLEToolbar2GONE = 0;
            }
        }
        else {
            // None of the tracked bits is set (at most the toolbar's 0x1), so below this only the
            // toolbar pass does any work.
            ContactsSelectViewModelItemBinding = null;
            ContactsSelectViewModelHeadFooterItems = null;
            toolbarVISIBLEToolbarGONE = 0;
            toolbar2VISIBLEToolbar2GONE = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on the pass after invalidateAll, so the linear layout manager is installed
            // then and is not replaced on ordinary changes.
            BindingRecyclerViewAdapters.setLayoutManager(this.rvConferenceAttendee, LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Rebinds with the model's item binding and the merged head/footer list, passing null
            // for the adapter, the item ids and the view holder factory.
            BindingRecyclerViewAdapters.setAdapter(this.rvConferenceAttendee, BindingCollectionAdapters.toItemBinding(ContactsSelectViewModelItemBinding), ContactsSelectViewModelHeadFooterItems
                , (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter<java.lang.Object>)null
                , (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<java.lang.Object>)null
                , (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The included toolbar is shown or hidden through its root view, while toolbar2 is a
            // plain LinearLayout in this binding.
            this.toolbar.getRoot().setVisibility(toolbarVISIBLEToolbarGONE);
            this.toolbar2.setVisibility(toolbar2VISIBLEToolbar2GONE);
        }
        // Runs on every pass, even when this binding had no dirty bits, so the included toolbar's
        // pending bindings are flushed together with its parent's.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): contactsSelectViewModel.showToolbarN
        flag 2 (0x4L): contactsSelectViewModel.headFooterItems
        flag 3 (0x8L): contactsSelectViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): contactsSelectViewModel.showToolbarN != 1
        flag 6 (0x40L): contactsSelectViewModel.showToolbarN == 1
        flag 7 (0x80L): contactsSelectViewModel.showToolbarN != 0
        flag 8 (0x100L): contactsSelectViewModel.showToolbarN == 0
    flag mapping end*/
}
