/*
 * Binds one department row of a contact-invite list to a ContactsDepItemViewModel and an
 * OnContactsInviteListener. Each input that changes sets a bit in mDirtyFlags, so each pass
 * rewrites only the views that input affects. Setters and observer callbacks set bits and request
 * a rebind. executeBindings later takes and clears the mask, reads the depModel from the view
 * model, and updates the select icon, its visibility and the name and count texts. The depModel is
 * watched through observable slot 0, so its property changes arrive through onFieldChange. Row and
 * icon clicks go to _internalCallbackOnClick, which forwards them to the listener with the current
 * depModel.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class ContactInviteDepRecyclerItemBindingImpl extends ContactInviteDepRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null because no binding layouts are included. sViewsWithIds gives slots 4 and 5
     * of the bindings array to the two views found by id; the others are found by their binding
     * tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_right, 4);
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Both click listeners are built once in the constructor and attached in the first full pass.
     * Their ids, 1 and 2, tell _internalCallbackOnClick whether the whole row or the select icon
     * was tapped.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public ContactInviteDepRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the six row views into one array, at the indexes the private constructor reads:
        // root, select icon, name, count text, image_right and divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactInviteDepRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 later holds the depModel registration.
        // The setTag(null) calls below clear the tags the views were found by.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        mCallback20 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // The first invalidateAll sets the all bit, so the first executeBindings attaches the
        // click listeners and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map: 0x1 depModel _all, 0x2 listener, 0x4 view model, 0x8 depModel
                // checkIconId, 0x10 everything. The plain assignment still covers every binding,
                // because every mask includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from the first recorded change until executeBindings clears the mask.
        synchronized(this) {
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
        if (BR.onContactsListener == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener) variable);
        }
        else if (BR.depItemViewModel == variableId) {
            setDepItemViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener OnContactsListener) {
        // Bit 0x2 is in none of the masks executeBindings tests, so a new listener changes no
        // view. The click handlers read mOnContactsListener at click time and use the new value
        // from then on.
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onContactsListener);
        super.requestRebind();
    }
    @Override
    public void setDepItemViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel DepItemViewModel) {
        // Bit 0x4 is in masks 0x1d and 0x15, so a new view model rereads its depModel, refreshes
        // the icon, its visibility and both texts, and moves the observer to the new depModel.
        this.mDepItemViewModel = DepItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.depItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot and holds whichever depModel the last pass
        // registered. A true return makes the binding schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDepItemViewModelDepModel((com.norveto.alvitra.contacts.data.ContactDepModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDepItemViewModelDepModel(com.norveto.alvitra.contacts.data.ContactDepModel DepItemViewModelDepModel, int fieldId) {
        // Other fieldIds return false and cause no rebind. checkIconId sets 0x8, which is only in
        // mask 0x1d, so it refreshes just the select icon.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.checkIconId) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock. A change that arrives while this pass runs
        // therefore sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
        com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;
        java.lang.String depItemViewModelDepModelName = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxDepItemViewModelDepModelTotal = null;
        com.norveto.alvitra.contacts.data.ContactDepModel depItemViewModelDepModel = null;
        int depItemViewModelDepModelCheckIconId = 0;
        boolean depItemViewModelDepModelIsEdit = false;
        java.lang.String depItemViewModelDepModelTotal = null;
        int depItemViewModelDepModelIsEditInt8Int0 = 0;

        // 0x1d is every bit but the listener's 0x2. Example: a checkIconId change sets only 0x8.
        // 0x8 & 0x1d is nonzero, so the icon id is read; 0x8 & 0x15 is zero, so the texts stay as
        // they are; 0x8 & 0x10 is zero, so the listeners are not reattached.
        if ((dirtyFlags & 0x1dL) != 0) {



                if (depItemViewModel != null) {
                    // read depItemViewModel.depModel
                    depItemViewModelDepModel = depItemViewModel.depModel;
                }
                // Registers the current depModel in slot 0 and drops any earlier one. With a null
                // view model or depModel nothing is observed, and the defaults bind: null texts,
                // icon id 0 and a hidden icon.
                updateRegistration(0, depItemViewModelDepModel);


                if (depItemViewModelDepModel != null) {
                    // read depItemViewModel.depModel.checkIconId
                    depItemViewModelDepModelCheckIconId = depItemViewModelDepModel.getCheckIconId();
                }
            // 0x15 is 0x10 | 0x4 | 0x1. It leaves out 0x8, so a checkIconId change skips name,
            // total and isEdit.
            if ((dirtyFlags & 0x15L) != 0) {

                        // Total, isEdit and name are read together because all three feed views
                        // under mask 0x15. isEdit later becomes 0 (View.VISIBLE) or 8 (View.GONE)
                        // for the select icon. Total is formatted into contact_dep_count_title for
                        // textDesp.
                        if (depItemViewModelDepModel != null) {
                            // read depItemViewModel.depModel.total
                            depItemViewModelDepModelTotal = depItemViewModelDepModel.getTotal();
                            // read depItemViewModel.depModel.isEdit
                            depItemViewModelDepModelIsEdit = depItemViewModelDepModel.isEdit();
                            // read depItemViewModel.depModel.name
                            depItemViewModelDepModelName = depItemViewModelDepModel.getName();
                        }
                    if((dirtyFlags & 0x15L) != 0) {
                        if(depItemViewModelDepModelIsEdit) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // read depItemViewModel.depModel.isEdit ? 0 : 8
                    depItemViewModelDepModelIsEditInt8Int0 = ((depItemViewModelDepModelIsEdit) ? (0) : (8));
                // read @string/contact_dep_count_title
                androidxDatabindingViewDataBindingSafeUnboxDepItemViewModelDepModelTotal = textDesp.getResources().getString(R.string.contact_dep_count_title, depItemViewModelDepModelTotal);
            }
        }
        // Bit 0x10 is set only by invalidateAll, so the click listeners are attached on full
        // invalidation and not on each data change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageSelect.setOnClickListener(mCallback20);
            this.mboundView0.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Runs for view model, whole-depModel and checkIconId changes. setSrc gets the raw id,
            // which is 0 when there is no depModel.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, depItemViewModelDepModelCheckIconId);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // All three views share mask 0x15, so a pass for checkIconId alone leaves them
            // untouched.
            this.imageSelect.setVisibility(depItemViewModelDepModelIsEditInt8Int0);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDesp, androidxDatabindingViewDataBindingSafeUnboxDepItemViewModelDepModelTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, depItemViewModelDepModelName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 comes from mCallback19 on the row root, and source 2 from mCallback20 on the
        // select icon.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
                // depItemViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;
                // depItemViewModel != null
                boolean depItemViewModelJavaLangObjectNull = false;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;


                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                depItemViewModelJavaLangObjectNull = (depItemViewModel) != (null);
                // If either the listener or the view model is null when the click happens, the
                // click is dropped. A null depModel on a present view model is passed on as null.
                if (onContactsListenerJavaLangObjectNull && depItemViewModelJavaLangObjectNull) {



                    onContactsListener.onContactItemClick(depItemViewModel.depModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
                // depItemViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;
                // depItemViewModel != null
                boolean depItemViewModelJavaLangObjectNull = false;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;


                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                depItemViewModelJavaLangObjectNull = (depItemViewModel) != (null);
                if (onContactsListenerJavaLangObjectNull && depItemViewModelJavaLangObjectNull) {



                    // Unlike the row click, the select click also hands the listener the tapped
                    // view.
                    onContactsListener.onContactSelectClick(callbackArg_0, depItemViewModel.depModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
