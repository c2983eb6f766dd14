/*
 * Binds the contacts screen layout to two view models. It keeps a bit set of stale values
 * (mDirtyFlags) and sets bits when a view model is assigned, when a registered observable reports
 * a change through onFieldChange, or when everything is invalidated; each of these then requests a
 * rebind. executeBindings takes and clears those bits under the object lock, reads only the
 * view-model values whose bits are set, re-registers listeners on the observables it read, and
 * writes the results to the views. The included toolbar binding follows this binding's
 * invalidation, pending checks, lifecycle owner and execution, and the two view-stub bindings
 * follow its execution.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class FragmentContactsBindingImpl extends FragmentContactsBinding  {

    /**
     * Describes the layouts included in the tree: slot 0, the root, includes one layout tagged
     * "toolbar", whose binding is stored in slot 7 of the 12-slot array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression, mapped to slots 8 to 11 so that
     * mapBindings can still place them in the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {7},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_search_keyword, 8);
        sViewsWithIds.put(R.id.button_invite, 9);
        sViewsWithIds.put(R.id.viewstub_start, 10);
        sViewsWithIds.put(R.id.viewstub_select, 11);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated tree once and returns its views and included bindings by
     * slot, and the private constructor then hands them out by those slot numbers.
     */
    public FragmentContactsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
        /**
         * Passes 7 as the local field count because observables are registered under ids 0 to 6
         * (see onFieldChange); the slot numbers cast here must match sIncludes and sViewsWithIds.
         */
        private FragmentContactsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 7
                , (android.widget.Button) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.RelativeLayout) bindings[5]
                , (android.support.v7.widget.RecyclerView) bindings[4]
                , (android.support.v4.widget.SwipeRefreshLayout) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[7]
                , (com.coorchice.library.SuperTextView) bindings[8]
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[11])
                , new android.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
                );
            // Clears the tags the layout placed on the views that hold expressions; setRootTag
            // below then tags the root with this binding.
            this.buttonSelected.setTag(null);
            this.layoutInvite.setTag(null);
            this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.rvContact.setTag(null);
            this.swiperefreshlayout.setTag(null);
            this.textCompany.setTag(null);
            this.textCount.setTag(null);
            // Links the included toolbar binding to this one as its containing binding, so that
            // rebind requests from the toolbar are scheduled through this binding.
            setContainedBinding(this.toolbar);
            // The stubs are inflated later; linking them here lets their bindings, once they
            // exist, be executed from executeBindings.
            this.viewstubSelect.setContainingBinding(this);
            this.viewstubStart.setContainingBinding(this);
            setRootTag(root);
            // Marks everything stale so that the first executeBindings pass fills every view,
            // including the one-time layout manager setup.
            invalidateAll();
        }

    /**
     * Assigns 0x200 rather than ORing it in, because the all-invalidated bit alone satisfies every
     * mask tested in executeBindings, so any narrower bits already set would add nothing. The
     * toolbar is invalidated as well, so its values refresh in the same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's bits are non-zero or the toolbar's are; the view
     * stubs are not consulted here.
     */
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

    /**
     * Dispatches a BR variable id to its typed setter and returns false for ids this layout does
     * not declare; a value of the wrong type for a known id fails at the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.contactsSelectedViewModel == variableId) {
            setContactsSelectedViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel) variable);
        }
        else if (BR.contactsViewModel == variableId) {
            setContactsViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and sets flag 0x80, so the next pass rereads selectCount and the
     * selected-count text; notifyPropertyChanged tells observers of this binding about the new
     * value.
     */
    @Override
    public void setContactsSelectedViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel ContactsSelectedViewModel) {
        this.mContactsSelectedViewModel = ContactsSelectedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.contactsSelectedViewModel);
        super.requestRebind();
    }
    /**
     * Sets flag 0x100, which falls inside every contactsViewModel mask in executeBindings, so
     * replacing this view model refreshes company, counts, refresh state, list, listener and
     * invite visibility together.
     */
    @Override
    public void setContactsViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsViewModel ContactsViewModel) {
        this.mContactsViewModel = ContactsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.contactsViewModel);
        super.requestRebind();
    }

    /**
     * Forwards the owner to the included toolbar so that both bindings observe lifecycle-aware
     * data under the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeContactsSelectedViewModelSelectCount(ObservableField<Integer> ContactsSelectedViewModelSelectCount, int fieldId) {
        // Only fieldId _all marks the value stale. Any other id is reported as unhandled. The same
        // rule holds in the handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Reached under local field id 1; flag 0x2 is tested by no mask in executeBindings, so it only
     * marks work as pending for hasPendingBindings.
     */
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsViewModelCompany(ObservableField<String> ContactsViewModelCompany, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsViewModelTerminalCount(ObservableField<Integer> ContactsViewModelTerminalCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsViewModelContactCount(ObservableField<Integer> ContactsViewModelContactCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsViewModelIsRefreshing(ObservableBoolean ContactsViewModelIsRefreshing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x40, which makes the next pass reread allItems and onItemBind and set up the rvContact
     * adapter again.
     */
    private boolean onChangeContactsViewModelAllItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> ContactsViewModelAllItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a change from a registered observable by the local id it was registered under in
     * executeBindings (0 selectCount, 2 company, 3 terminalCount, 4 contactCount, 5 isRefreshing,
     * 6 allItems), or id 1 for the toolbar. A true result tells ViewDataBinding that a rebind is
     * needed, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactsSelectedViewModelSelectCount((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeContactsViewModelCompany((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeContactsViewModelTerminalCount((ObservableField<Integer>) object, fieldId);
            case 4 :
                return onChangeContactsViewModelContactCount((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onChangeContactsViewModelIsRefreshing((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeContactsViewModelAllItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives while this pass runs sets fresh
        // bits for the next pass instead of being wiped at the end.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactsViewModelCompanyGet = null;
        java.lang.Integer contactsViewModelTerminalCountGet = null;
        boolean contactsViewModelIsRefreshingGet = false;
        boolean contactsViewModelIsEditGet = false;
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel contactsSelectedViewModel = mContactsSelectedViewModel;
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener contactsViewModelRefreshListener = null;
        android.databinding.ObservableField<java.lang.Integer> contactsViewModelContactCount = null;
        android.databinding.ObservableBoolean contactsViewModelIsRefreshing = null;
        android.databinding.ObservableField<java.lang.String> contactsViewModelCompany = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel contactsViewModel = mContactsViewModel;
        me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<java.lang.Object> contactsViewModelAllItems = null;
        int contactsViewModelIsEditViewBUTTONINVITEVISIBLEVISGONE = 0;
        java.lang.String contactsViewModelTerminalCountViewTextViewResourcesGetStringContactCountTitleContactsViewModelContactCountGet = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> contactsViewModelOnItemBind = null;
        java.lang.String contactsSelectedViewModelSelectCountIntegerToStringButtonSelectedGetResourcesGetStringContactsSelectedMessageContactsSelectedViewModelSelectCountInteger = null;
        java.lang.Integer contactsViewModelContactCountGet = null;
        android.databinding.ObservableField<java.lang.Integer> contactsSelectedViewModelSelectCount = null;
        java.lang.Integer contactsSelectedViewModelSelectCountGet = null;
        android.databinding.ObservableField<java.lang.Integer> contactsViewModelTerminalCount = null;

        // 0x281 is the all bit 0x200, plus 0x80 for a replaced selected view model, plus 0x1 for a
        // selectCount change. For example, after only setContactsViewModel the flags are 0x100, so
        // this block is skipped and the button text is left untouched.
        if ((dirtyFlags & 0x281L) != 0) {


                if (contactsSelectedViewModel != null) {
                    // read contactsSelectedViewModel.selectCount
                    contactsSelectedViewModelSelectCount = contactsSelectedViewModel.selectCount;
                }
                // Re-registers local id 0 on whichever observable was read; with a null view model
                // this passes null, which drops the listener on the previous observable.
                updateRegistration(0, contactsSelectedViewModelSelectCount);


                if (contactsSelectedViewModelSelectCount != null) {
                    // read contactsSelectedViewModel.selectCount.get()
                    contactsSelectedViewModelSelectCountGet = contactsSelectedViewModelSelectCount.get();
                }


            // Formats contacts_selected_message with the count as its argument; if the view model
            // or its field is null, the count passed is null.
            contactsSelectedViewModelSelectCountIntegerToStringButtonSelectedGetResourcesGetStringContactsSelectedMessageContactsSelectedViewModelSelectCountInteger = buttonSelected.getResources().getString(R.string.contacts_selected_message, contactsSelectedViewModelSelectCountGet);
        }
        // 0x37c joins the all bit, the contactsViewModel bit 0x100 and its five observable bits
        // 0x4 to 0x40; zero means no contactsViewModel value needs rereading.
        long viewModelAllItems = dirtyFlags & 0x37cL;
        if (viewModelAllItems != 0) {

                // allItems and onItemBind are reread together on 0x340 because the adapter setup
                // below takes both.
                if ((dirtyFlags & 0x340L) != 0) {
                        if (contactsViewModel != null) {
                            // read contactsViewModel.allItems
                            contactsViewModelAllItems = contactsViewModel.allItems;
                        }
                        updateRegistration(6, contactsViewModelAllItems);
                }
                if ((dirtyFlags & 0x340L) != 0) {
                        if (contactsViewModel != null) {
                            // read contactsViewModel.onItemBind
                            contactsViewModelOnItemBind = contactsViewModel.onItemBind;
                        }
                }
                // Example: a company change alone leaves flags at 0x4; 0x4 & 0x304 is non-zero
                // here, while 0x340, 0x320, 0x318 and 0x300 all give zero, so only textCompany is
                // rewritten.
                if ((dirtyFlags & 0x304L) != 0) {

                        if (contactsViewModel != null) {
                            // read contactsViewModel.company
                            contactsViewModelCompany = contactsViewModel.company;
                        }
                        updateRegistration(2, contactsViewModelCompany);


                        if (contactsViewModelCompany != null) {
                            // read contactsViewModel.company.get()
                            contactsViewModelCompanyGet = contactsViewModelCompany.get();
                        }
                }
                if ((dirtyFlags & 0x320L) != 0) {

                        if (contactsViewModel != null) {
                            // read contactsViewModel.isRefreshing
                            contactsViewModelIsRefreshing = contactsViewModel.getIsRefreshing();
                        }
                        updateRegistration(5, contactsViewModelIsRefreshing);


                        if (contactsViewModelIsRefreshing != null) {
                            // read contactsViewModel.isRefreshing.get()
                            contactsViewModelIsRefreshingGet = contactsViewModelIsRefreshing.get();
                        }
                }
                // Both counts feed one string, so a change to either one (0x8 or 0x10) rereads
                // both observables, here and in the next block.
                if ((dirtyFlags & 0x318L) != 0) {

                        if (contactsViewModel != null) {
                            // read contactsViewModel.terminalCount
                            contactsViewModelTerminalCount = contactsViewModel.terminalCount;
                        }
                        updateRegistration(3, contactsViewModelTerminalCount);


                        if (contactsViewModelTerminalCount != null) {
                            // read contactsViewModel.terminalCount.get()
                            contactsViewModelTerminalCountGet = contactsViewModelTerminalCount.get();
                        }
                }
                if ((dirtyFlags & 0x318L) != 0) {

                        if (contactsViewModel != null) {
                            // read contactsViewModel.contactCount
                            contactsViewModelContactCount = contactsViewModel.contactCount;
                        }
                        updateRegistration(4, contactsViewModelContactCount);


                        if (contactsViewModelContactCount != null) {
                            // read contactsViewModel.contactCount.get()
                            contactsViewModelContactCountGet = contactsViewModelContactCount.get();
                        }


                        // contact_count_title receives contactCount and then terminalCount as its
                        // format arguments, in that order.
                        contactsViewModelTerminalCountViewTextViewResourcesGetStringContactCountTitleContactsViewModelContactCountGet = textCount.getResources().getString(R.string.contact_count_title, contactsViewModelContactCountGet, contactsViewModelTerminalCountGet);
                }
                if ((dirtyFlags & 0x300L) != 0) {

                        if (contactsViewModel != null) {
                            // read contactsViewModel.getRefreshListener()
                            contactsViewModelRefreshListener = contactsViewModel.getRefreshListener();
                        }
                }
                // isEdit and the refresh listener come from plain getters rather than observables,
                // so they are reread only when the whole view model is replaced or everything is
                // invalidated (0x300).
                if ((dirtyFlags & 0x300L) != 0) {

                        if (contactsViewModel != null) {
                            // read contactsViewModel.isEdit
                            contactsViewModelIsEditGet = contactsViewModel.isEdit();
                        }
                    // Records in the local copy which branch of isEdit this pass takes (0x800 for
                    // true, 0x400 for false); mDirtyFlags itself is not changed.
                    if((dirtyFlags & 0x300L) != 0) {
                        if(contactsViewModelIsEditGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read contactsViewModel.isEdit ? View.VISIBLE : View.GONE
                        contactsViewModelIsEditViewBUTTONINVITEVISIBLEVISGONE = ((contactsViewModelIsEditGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Views are written only after all reads, each under the same mask that computed its
        // value, so a view is touched only when its inputs were flagged.
        if ((dirtyFlags & 0x281L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSelected, contactsSelectedViewModelSelectCountIntegerToStringButtonSelectedGetResourcesGetStringContactsSelectedMessageContactsSelectedViewModelSelectCountInteger);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            this.layoutInvite.setVisibility(contactsViewModelIsEditViewBUTTONINVITEVISIBLEVISGONE);
            this.swiperefreshlayout.setOnRefreshListener(contactsViewModelRefreshListener);
        }
        // Only a full invalidation (bit 0x200) installs the linear layout manager, so it is set at
        // construction and again after invalidateAll, not on each data change.
        if ((dirtyFlags & 0x200L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvContact, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // Binds rvContact to allItems, with item layouts chosen by onItemBind; no custom
            // adapter, item-id source or view-holder factory is passed.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvContact, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(contactsViewModelOnItemBind), contactsViewModelAllItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.swiperefreshlayout.setRefreshing(contactsViewModelIsRefreshingGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCompany, contactsViewModelCompanyGet);
        }
        if ((dirtyFlags & 0x318L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCount, contactsViewModelTerminalCountViewTextViewResourcesGetStringContactCountTitleContactsViewModelContactCountGet);
        }
        // Included and stub bindings run after this binding's own views; a stub whose layout has
        // not been inflated has no binding and is skipped.
        executeBindingsOn(toolbar);
        if (viewstubSelect.getBinding() != null) {
            executeBindingsOn(viewstubSelect.getBinding());
        }
        if (viewstubStart.getBinding() != null) {
            executeBindingsOn(viewstubStart.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): contactsSelectedViewModel.selectCount
        flag 1 (0x2L): toolbar
        flag 2 (0x4L): contactsViewModel.company
        flag 3 (0x8L): contactsViewModel.terminalCount
        flag 4 (0x10L): contactsViewModel.contactCount
        flag 5 (0x20L): contactsViewModel.isRefreshing
        flag 6 (0x40L): contactsViewModel.allItems
        flag 7 (0x80L): contactsSelectedViewModel
        flag 8 (0x100L): contactsViewModel
        flag 9 (0x200L): all bindings invalidated
        flag 10 (0x400L): contactsViewModel.isEdit is false
        flag 11 (0x800L): contactsViewModel.isEdit is true
    flag mapping end*/
}
