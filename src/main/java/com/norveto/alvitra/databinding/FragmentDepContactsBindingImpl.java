/*
 * Binds the department contacts screen to a department view model and a selection view model, and
 * embeds the toolbar's own binding. The department model supplies the edit flag, the department
 * name, the item list and the item binding; the selection model supplies the selected count.
 * Setters and change callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * copies the bits, reads only the inputs whose bits are set, updates the matching views and then
 * runs the toolbar's pending work. Invalidation, pending checks and the lifecycle owner are passed
 * on to the toolbar binding so the two act as one.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.indexbar.widget.IndexBar;
import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.viewmodel.ContactsDepViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;

import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class FragmentDepContactsBindingImpl extends FragmentDepContactsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 10 is the size of the bindings array. setIncludes records that root slot 0 holds a
        // toolbar include built from R.layout.toolbar, whose binding goes into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{5}, new int[]{R.layout.toolbar});
        // Views without expressions are found by id and stored in slots 6 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.indexBar, 6);
        sViewsWithIds.put(R.id.tvSideBarHint, 7);
        sViewsWithIds.put(R.id.button_invite, 8);
        sViewsWithIds.put(R.id.tv_no_data, 9);
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FragmentDepContactsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentDepContactsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 4 observable slots: 0 for the selected count, 1 for the toolbar binding, 2 for
        // the department name and 3 for the item list, matching onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.Button) bindings[8]
                , (android.widget.TextView) bindings[4]
                , (IndexBar) bindings[6]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.support.v7.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
        );
        this.buttonSelected.setTag(null);
        this.layoutInvite.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvContact.setTag(null);
        this.textCompany.setTag(null);
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Overwrites the all-ones initial value of mDirtyFlags with bit 0x40 and schedules the
        // first full bind.
        invalidateAll();
    }

    /**
     * Bit 0x40 is in every mask tested in executeBindings (0x5c, 0x50, 0x58, 0x54 and 0x61), so
     * everything rebinds. The toolbar binding is invalidated as well, because executeBindings only
     * runs its pending work.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x40L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Also returns true while the toolbar binding has pending work, even if this binding has none.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
     * Returns false for variable ids this layout does not declare; a value of the wrong type fails
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.depViewModel == variableId) {
            setDepViewModel((ContactsDepViewModel) variable);
        } else if (BR.contactsSelectedViewModel == variableId) {
            setContactsSelectedViewModel((ContactsSelectedViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 lies in masks 0x5c, 0x50, 0x58 and 0x54. A new department model therefore refreshes
     * the invite bar, the recycler adapter and the company text, and moves slots 2 and 3 to the
     * new model's fields.
     */
    @Override
    public void setDepViewModel(@Nullable ContactsDepViewModel DepViewModel) {
        this.mDepViewModel = DepViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.depViewModel);
        super.requestRebind();
    }

    /**
     * Bit 0x20 lies only in mask 0x61, so just the selected-count text and slot 0 are refreshed.
     */
    @Override
    public void setContactsSelectedViewModel(@Nullable ContactsSelectedViewModel ContactsSelectedViewModel) {
        this.mContactsSelectedViewModel = ContactsSelectedViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.contactsSelectedViewModel);
        super.requestRebind();
    }

    /**
     * Passes the owner on so the toolbar binding follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeContactsSelectedViewModelSelectCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
            case 2:
                return onChangeDepViewModelDepName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3:
                return onChangeDepViewModelItemObservableList((android.databinding.ObservableList<com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a BR._all notification sets bit 0x1; through mask 0x61 it reformats only
     * buttonSelected's text.
     */
    private boolean onChangeContactsSelectedViewModelSelectCount(android.databinding.ObservableField<java.lang.Integer> ContactsSelectedViewModelSelectCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 is in none of the masks in executeBindings, so the pass it causes has one effect
     * here: the closing executeBindingsOn(toolbar).
     */
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 lies only in masks 0x5c and 0x54, so a new name updates textCompany alone.
     */
    private boolean onChangeDepViewModelDepName(android.databinding.ObservableField<java.lang.String> DepViewModelDepName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 lies in mask 0x58, so a list change reapplies the recycler adapter.
     */
    private boolean onChangeDepViewModelItemObservableList(android.databinding.ObservableList<com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean> DepViewModelItemObservableList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the bits under the lock; changes that arrive during the pass set fresh
        // bits for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ContactsDepViewModel depViewModel = mDepViewModel;
        ContactsSelectedViewModel contactsSelectedViewModel = mContactsSelectedViewModel;
        java.lang.String buttonSelectedResourcesGetStringContactsSelected = null;
        OnItemBind<BaseIndexPinyinBean> depViewModelOnItemBind = null;
        ObservableField<java.lang.String> depViewModelDepName = null;
        ObservableList<BaseIndexPinyinBean> depViewModelItemObservableList = null;
        ObservableField<java.lang.Integer> contactsSelectedViewModelSelectCount = null;
        boolean depViewModelEdit = false;
        int depViewModelEditViewVISIBLEViewGONE = 0;
        java.lang.Integer contactsSelectedViewModelSelectCountViewGet = null;
        java.lang.String depViewModelDepNameViewGet = null;

        // Outer mask 0x5c gathers every department-model input, and each inner mask narrows the
        // work. For example, bit 0x4 alone matches only 0x54, so the name is read while the edit
        // flag and the list are skipped.
        if ((dirtyFlags & 0x5cL) != 0) {

            if ((dirtyFlags & 0x50L) != 0) {

                // A null department model reads as not editing, which gives GONE below.
                if (depViewModel != null) {
                    // read depViewModel.edit()
                    depViewModelEdit = depViewModel.isEdit();
                }

                if (depViewModelEdit) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }

                // read depViewModel.edit() ? View.VISIBLE : View.GONE
                depViewModelEditViewVISIBLEViewGONE = ((depViewModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x58L) != 0) {

                if (depViewModel != null) {
                    // read depViewModel.onItemBind
                    depViewModelOnItemBind = depViewModel.onItemBind;
                    // read depViewModel.itemObservableList
                    depViewModelItemObservableList = depViewModel.itemObservableList;
                }
                // Points slot 3 at the current item list, or clears it when the model is null.
                updateRegistration(3, depViewModelItemObservableList);
            }
            if ((dirtyFlags & 0x54L) != 0) {

                if (depViewModel != null) {
                    // read depViewModel.depName
                    depViewModelDepName = depViewModel.depName;
                }
                // Points slot 2 at the current name field; a null field leaves the text value
                // null.
                updateRegistration(2, depViewModelDepName);

                if (depViewModelDepName != null) {
                    // read depViewModel.depName.get()
                    depViewModelDepNameViewGet = depViewModelDepName.get();
                }
            }
        }
        // Mask 0x61 means the count changed, a new selection model arrived or a full refresh. A
        // null model clears slot 0 and formats the message with a null argument.
        if ((dirtyFlags & 0x61L) != 0) {

            if (contactsSelectedViewModel != null) {
                // read contactsSelectedViewModel.selectCount
                contactsSelectedViewModelSelectCount = contactsSelectedViewModel.selectCount;
            }
            updateRegistration(0, contactsSelectedViewModelSelectCount);

            if (contactsSelectedViewModelSelectCount != null) {
                // read contactsSelectedViewModel.selectCount.get()
                contactsSelectedViewModelSelectCountViewGet = contactsSelectedViewModelSelectCount.get();
            }

            buttonSelectedResourcesGetStringContactsSelected = buttonSelected.getResources().getString(R.string.contacts_selected_message, contactsSelectedViewModelSelectCountViewGet);
        }

        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.buttonSelected, buttonSelectedResourcesGetStringContactsSelected);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // The invite bar is VISIBLE in edit mode and GONE otherwise.
            this.layoutInvite.setVisibility(((int) (depViewModelEditViewVISIBLEViewGONE)));
        }
        if ((dirtyFlags & 0x58L) != 0) {
            // Reapplies the item binding and list without a custom adapter, item ids or
            // view-holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvContact, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(depViewModelOnItemBind), depViewModelItemObservableList, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean>) null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory) null);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // Passes the field's current value, or null when there is no model or no field.
            TextViewBindingAdapter.setText(this.textCompany, depViewModelDepNameViewGet);
        }
        // Runs last and on every pass, whatever bits were set, so the toolbar's pending changes
        // are applied whenever this binding executes.
        executeBindingsOn(toolbar);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
