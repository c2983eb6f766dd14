/*
 * Binds the terminal contacts fragment layout to two view models. A ContactsTerminalListViewModel
 * drives the main contacts list, the department text and the invite area's visibility, and a
 * ContactsSelectedViewModel drives a horizontal list of selected contacts. Setters and observable
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock and updates only the views whose masks overlap them.
 * Four local slots (toolbar, the two item lists, depName) are re-pointed by updateRegistration on
 * each pass, and the included toolbar shares the lifecycle owner and is executed at the end of
 * every pass.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

/**
 * Extends the abstract binding that holds the view fields and the two view-model fields written
 * here; this class adds the change tracking and the code that pushes values into views.
 */
public class FragmentTerminalContactsBindingImpl extends FragmentTerminalContactsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root ConstraintLayout, 1 to 4 are the views with expressions
        // (textCompany, rvContact, layoutInvite, rvContactSelect), 5 is the included toolbar and 6
        // is the invite button.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The toolbar layout is included directly under the root, and its binding lands in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {5},
            new int[] {R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The invite button has no expressions, so it is located by its resource id.
        sViewsWithIds.put(R.id.button_invite, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentTerminalContactsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views and the toolbar binding
        // indexed by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentTerminalContactsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching the four cases of onFieldChange;
        // entries are cast and passed in the base constructor's parameter order, which is not slot
        // order.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[5]
            );
        // Clears the tags that mapBindings used to find the expression views.
        this.layoutInvite.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvContact.setTag(null);
        this.rvContactSelect.setTag(null);
        this.textCompany.setTag(null);
        // Marks this binding as the toolbar's container before invalidateAll, which also
        // invalidates the toolbar.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Schedules the first full pass; until this call mDirtyFlags has every bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x40 is set, yet every mask tested in executeBindings includes it (0x52,
                // 0x6c, 0x68, 0x60, 0x64, 0x40), so one call refreshes every view, reapplies the
                // layout managers and re-registers every observable.
                mDirtyFlags = 0x40L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There is pending work if this binding or the included toolbar has dirty bits.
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
        // Returns false for any id other than the two view models; a value of the wrong type fails
        // its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.contactsSelectedViewModel == variableId) {
            setContactsSelectedViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactsSelectedViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel ContactsSelectedViewModel) {
        this.mContactsSelectedViewModel = ContactsSelectedViewModel;
        synchronized(this) {
            // 0x10 falls in mask 0x52, so the next pass re-reads the selected list and item
            // binding and resets the rvContactSelect adapter.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.contactsSelectedViewModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 falls in masks 0x6c, 0x68, 0x60 and 0x64, so a new list view model rebinds
            // rvContact, the invite visibility and the department text together.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar gets the same lifecycle owner.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the slot numbers given to updateRegistration in executeBindings (1,
        // 2, 3); slot 0 is the toolbar.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeContactsSelectedViewModelItemObservableList((android.databinding.ObservableList<com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel>) object, fieldId);
            case 2 :
                return onChangeViewModelDepName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelItemObservableList((android.databinding.ObservableList<com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only a whole-object change (BR._all) sets the toolbar bit; any other field id returns
        // false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContactsSelectedViewModelItemObservableList(android.databinding.ObservableList<com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel> ContactsSelectedViewModelItemObservableList, int fieldId) {
        // A BR._all change sets 0x2, which is in mask 0x52, so the list is handed to the
        // rvContactSelect adapter again.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDepName(android.databinding.ObservableField<java.lang.String> ViewModelDepName, int fieldId) {
        // 0x4 is in masks 0x6c and 0x64, so a new depName value is re-read and written to
        // textCompany.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemObservableList(android.databinding.ObservableList<com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel> ViewModelItemObservableList, int fieldId) {
        // 0x8 is in masks 0x6c and 0x68, so the rvContact adapter is reapplied with the list, item
        // binding and animation adapter.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so changes that arrive during this pass set
        // new bits and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both view models are read once into locals, so the whole pass uses the same instances
        // even if a setter runs meanwhile.
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel contactsSelectedViewModel = mContactsSelectedViewModel;
        int viewModelIsEditViewVISIBLEViewGONE = 0;
        java.lang.String viewModelDepNameGet = null;
        android.databinding.ObservableList<com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel> viewModelItemObservableList = null;
        android.databinding.ObservableList<com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel> contactsSelectedViewModelItemObservableList = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel viewModel = mViewModel;
        boolean viewModelIsEdit = false;
        BindingRecyclerViewAdapter bindingRecyclerViewAdapter = null;
        ItemBinding contactsSelectedViewModelItemBinding = null;
        OnItemBind<com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel> viewModelOnItemBind = null;
        com.norveto.alvitra.contacts.ContactsAnimationAdapter viewModelAnimationAdapter = null;

        // 0x52 = 0x40 | 0x10 | 0x2: first pass, a new selected view model, or a change to its
        // list.
        if ((dirtyFlags & 0x52L) != 0) {

                // With a null selected view model, the list and item binding stay null and are
                // still passed on below.
                if (contactsSelectedViewModel != null) {
                    // read contactsSelectedViewModel.itemObservableList
                    contactsSelectedViewModelItemObservableList = contactsSelectedViewModel.itemObservableList;
                    // read contactsSelectedViewModel.itemBinding
                    contactsSelectedViewModelItemBinding = contactsSelectedViewModel.itemBinding;
                }

            // Moves the slot 1 listener to the current list, so a list that was replaced no longer
            // reaches this binding.
            updateRegistration(1, contactsSelectedViewModelItemObservableList);
        }
        // 0x6c = 0x40 | 0x20 | 0x8 | 0x4 covers every value read from the list view model.
        if ((dirtyFlags & 0x6cL) != 0) {

            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onItemBind
                        viewModelOnItemBind = viewModel.onItemBind;
                        // read viewModel.animationAdapter
                        viewModelAnimationAdapter = viewModel.animationAdapter;
                        // read viewModel.itemObservableList
                        viewModelItemObservableList = viewModel.itemObservableList;
                    }
                    // Slot 3 now watches the current view model's list.
                    updateRegistration(3, viewModelItemObservableList);
            }
            // isEdit() is a plain call, not an observable, so visibility is recomputed only on the
            // first pass or when setViewModel runs.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEdit()
                        viewModelIsEdit = viewModel.isEdit();
                    }
                // The 0x100 and 0x80 bits go only into the local copy and record which branch of
                // isEdit() was taken.
                if((dirtyFlags & 0x60L) != 0) {
                    if(viewModelIsEdit) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read viewModel.isEdit() ? View.VISIBLE : View.GONE
                    viewModelIsEditViewVISIBLEViewGONE = ((viewModelIsEdit) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read viewModel.depName
                    android.databinding.ObservableField<java.lang.String> viewModelDepName = null;
                    if (viewModel != null) {
                        viewModelDepName = viewModel.depName;
                    }
                    // Slot 2 now watches the current depName, so its later changes set bit 0x4.
                    updateRegistration(2, viewModelDepName);


                    // A null view model or a null depName leaves the text null, and null is passed
                    // to setText.
                    if (viewModelDepName != null) {
                        // read viewModel.depName.get()
                        viewModelDepNameGet = viewModelDepName.get();
                    }
            }
        }
        // Example: when isEdit() returns false, the value is View.GONE and layoutInvite is removed
        // from layout; a null view model gives the same result.
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            this.layoutInvite.setVisibility(viewModelIsEditViewVISIBLEViewGONE);
        }
        // Only the first or invalidateAll pass carries 0x40, so the layout managers are set then:
        // linear for rvContact, and horizontal, not reversed, for rvContactSelect.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            BindingRecyclerViewAdapters.setLayoutManager(this.rvContact, LayoutManagers.linear());
            BindingRecyclerViewAdapters.setLayoutManager(this.rvContactSelect, LayoutManagers.linear(android.support.v7.widget.RecyclerView.HORIZONTAL, false));
        }
        // The view model's OnItemBind is wrapped into an ItemBinding, and its animationAdapter
        // goes in the adapter argument; item ids and the view holder factory are null.
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 1

            BindingRecyclerViewAdapters.setAdapter(this.rvContact, BindingCollectionAdapters.<com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel>toItemBinding(viewModelOnItemBind), viewModelItemObservableList, viewModelAnimationAdapter, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        // bindingRecyclerViewAdapter is never assigned, so this list gets a null adapter argument
        // along with the selected view model's own itemBinding.
        if ((dirtyFlags & 0x52L) != 0) {
            // api target 1

            BindingRecyclerViewAdapters.setAdapter(this.rvContactSelect, contactsSelectedViewModelItemBinding, contactsSelectedViewModelItemObservableList, bindingRecyclerViewAdapter, (BindingRecyclerViewAdapter.ItemIds)null, (BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textCompany, viewModelDepNameGet);
        }
        // Runs the toolbar's pending bindings at the end of every pass, whichever bits were set
        // here.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): contactsSelectedViewModel.itemObservableList
        flag 2 (0x4L): viewModel.depName
        flag 3 (0x8L): viewModel.itemObservableList
        flag 4 (0x10L): contactsSelectedViewModel
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.isEdit()?android.view.View.VISIBLE:android.view.View.GONE
        flag 8 (0x100L): viewModel.isEdit()?android.view.View.VISIBLE:android.view.View.GONE
    flag mapping end*/
}
