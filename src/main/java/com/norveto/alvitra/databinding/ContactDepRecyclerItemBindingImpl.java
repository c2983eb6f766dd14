/*
 * Connects one department row of a contacts list to a ContactsDepItemViewModel and an
 * OnContactsListener through a dirty-bit mask. Setters and model change callbacks only OR bits
 * into mDirtyFlags under the object lock and ask for a rebind. executeBindings later takes and
 * clears the whole mask, reads the view model's depModel and writes only the views whose bits are
 * set. The depModel is observed through local field slot 0 and re-registered on each pass that
 * touches it, so its property changes arrive in onFieldChange. Clicks on the row and on the select
 * icon go through two numbered callbacks that read the current listener and view model at click
 * time.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

/**
 * Binds a department row: name, count text and a select icon shown only in edit mode, with row and
 * icon clicks passed to the listener. Dirty bits: 0x1 depModel replaced or all its fields changed,
 * 0x2 listener set, 0x4 view model set, 0x8 depModel checkIconId changed, 0x10 full invalidate.
 */
public class ContactDepRecyclerItemBindingImpl extends ContactDepRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no binding expression: image_right fills slot 4 and
        // view_bottom_divider slot 5 of the six-slot array from mapBindings, which the constructor
        // casts into the matching fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_right, 4);
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ContactDepRecyclerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: 0 for the root ConstraintLayout, 1 to 3 for the bound views, 4 and
        // 5 for the id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactDepRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, used for depModel; the bindings indices must
        // follow the parent constructor's parameter order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        // mapBindings finds the bound views by their tags; clearing them here frees the tag for
        // other use.
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 are the cases in _internalCallbackOnClick: mCallback1 goes on the row root
        // and mCallback2 on the select icon.
        mCallback2 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // Starts with only the full-invalidate bit, so the first executeBindings sets every view
        // and attaches both click callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing: 0x10 is in every mask executeBindings
                // tests, and the only other bit, 0x2, drives no view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, even 0x2, which changes no view.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The same ids the two setters pass to notifyPropertyChanged. Any other id returns false
        // and changes nothing.
        boolean variableSet = true;
        if (BR.onContactsListener == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener) variable);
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
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener) {
        // The listener is read anew on each click and never written into a view, so bit 0x2
        // updates nothing in executeBindings; a new listener simply applies from the next click.
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onContactsListener);
        super.requestRebind();
    }
    @Override
    public void setDepItemViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel DepItemViewModel) {
        // The view model itself is not observed; only its depModel is, and because 0x4 is in mask
        // 0x1d the next pass moves that registration to the new depModel.
        this.mDepItemViewModel = DepItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.depItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the depModel registered in executeBindings; returning true tells the base
        // class a rebind is needed, false that nothing changed.
        switch (localFieldId) {
            case 0 :
                return onChangeDepItemViewModelDepModel((com.norveto.alvitra.contacts.data.ContactDepModel) object, fieldId);
        }
        return false;
    }
    /**
     * checkIconId sets 0x8, which is in 0x1d but not in 0x15, so it refreshes only the select icon
     * source. The _all id refreshes every model-derived view.
     */
    private boolean onChangeDepItemViewModelDepModel(com.norveto.alvitra.contacts.data.ContactDepModel DepItemViewModelDepModel, int fieldId) {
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
        // Any other model property change is ignored and schedules no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a change arriving during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int depItemViewModelDepModelIsEditViewVISIBLEViewGONE = 0;
        boolean depItemViewModelDepModelIsEdit = false;
        int depItemViewModelDepModelCheckIconId = 0;
        java.lang.String depItemViewModelDepModelTotal = null;
        java.lang.String textDespAndroidStringContactDepCountTitleDepItemViewModelDepModelTotal = null;
        java.lang.String depItemViewModelDepModelName = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;
        com.norveto.alvitra.contacts.data.ContactDepModel depItemViewModelDepModel = null;

        // 0x1d = 0x1 | 0x4 | 0x8 | 0x10; with only 0x2 set this whole block is skipped.
        if ((dirtyFlags & 0x1dL) != 0) {


                if (depItemViewModel != null) {
                    // read depItemViewModel.depModel
                    depItemViewModelDepModel = depItemViewModel.depModel;
                }
                // Moves observation to the current depModel, or drops it when the view model or
                // its depModel is null, so a replaced model's later changes no longer reach
                // onFieldChange.
                updateRegistration(0, depItemViewModelDepModel);


                // With no model, checkIconId stays 0 and is still passed to setSrc below.
                if (depItemViewModelDepModel != null) {
                    // read depItemViewModel.depModel.checkIconId
                    depItemViewModelDepModelCheckIconId = depItemViewModelDepModel.getCheckIconId();
                }

            // 0x15 = 0x1 | 0x4 | 0x10. Name, total and isEdit are re-read only when the model or
            // view model is replaced or on full invalidate, never on checkIconId alone.
            if ((dirtyFlags & 0x15L) != 0) {

                    // With no model, name stays null and isEdit false, so the row shows no name
                    // and hides the select icon.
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


                    // read com.norveto.alvitra.R.string.contact_dep_count_title
                    textDespAndroidStringContactDepCountTitleDepItemViewModelDepModelTotal = textDesp.getResources().getString(R.string.contact_dep_count_title, depItemViewModelDepModelTotal);
                    // read depItemViewModel.depModel.isEdit ? View.VISIBLE : View.GONE
                    depItemViewModelDepModelIsEditViewVISIBLEViewGONE = ((depItemViewModelDepModelIsEdit) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on full invalidate because the callback objects never change after
            // construction.
            this.imageSelect.setOnClickListener(mCallback2);
            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // When a mask was not hit, its locals keep their defaults but the matching write is
            // skipped as well, so those views keep their old content.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, depItemViewModelDepModelCheckIconId);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.imageSelect.setVisibility(depItemViewModelDepModelIsEditViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDesp, textDespAndroidStringContactDepCountTitleDepItemViewModelDepModelTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, depItemViewModelDepModelName);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Both cases drop the click if the listener or view model is null; depModel itself is
            // passed on even when null.
            case 1: {
                // localize variables for thread safety
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // onContactsListener != null
                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);

                if (onContactsListenerJavaLangObjectNull && depItemViewModel != null) {
                    onContactsListener.onContactItemClick(depItemViewModel.depModel, callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                com.norveto.alvitra.contacts.viewmodel.ContactsDepItemViewModel depItemViewModel = mDepItemViewModel;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // onContactsListener != null
                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);

                if (onContactsListenerJavaLangObjectNull && depItemViewModel != null) {
                    // Argument order differs from case 1: the view comes first here, while
                    // onContactItemClick takes the model first.
                    onContactsListener.onContactSelectClick(callbackArg_0, depItemViewModel.depModel);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
