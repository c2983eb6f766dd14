/*
 * Binds one terminal row of the invite contacts list to a ContactsTerminalItemViewModel and a
 * listener. The setters and model field changes OR bits into mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock, reads only the model values
 * those bits need, and sets them on the views. The view model's terminalModel is observed as local
 * field 0, so its property notifications reach onFieldChange. A tap on the select icon runs
 * through mCallback12 into _internalCallbackOnClick, which reads the current fields and calls the
 * listener only when both the view model and the listener are set.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

/**
 * Binds one terminal row: name, number, an online marker and a select icon. Taps on the select
 * icon go to the contacts listener. Dirty bits: 0x1 whole model, 0x2 view model, 0x4 listener, 0x8
 * model checkIconId, 0x10 model online, 0x20 full refresh.
 */
public class ContactInviteTerminalRecyclerItemBindingImpl extends ContactInviteTerminalRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // view_bottom_divider has an id but no binding expression, so it is mapped by id into slot
        // 5. The constructor passes that slot on as the divider.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * One listener instance is built once with source id 1 and reattached on each full refresh.
     */
    private final android.view.View.OnClickListener mCallback12;

    public ContactInviteTerminalRecyclerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the four bound views at 1 to 4, and the divider at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactInviteTerminalRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observed object, the terminalModel, at local id 0,
        // which updateRegistration and onFieldChange both use. Each cast must match the slot its
        // view was mapped to.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        // Clears the tags that mapBindings used to find these views, so the views no longer carry
        // binding tags.
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textName.setTag(null);
        this.textNumber.setTag(null);
        this.tvOnline.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback12 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // A full refresh is needed because nothing has been set on the views yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, because 0x20 is in every mask that
                // executeBindings tests, so one full pass covers any earlier bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit has not yet been taken by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // One id goes to the item view model and one to the listener. Any other id returns false,
        // so the caller can tell the variable was not taken.
        if (BR.terminalItemViewModel == variableId) {
            setTerminalItemViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel) variable);
        }
        else if (BR.onContactsListener == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTerminalItemViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel TerminalItemViewModel) {
        // The field is written outside the lock, and only the dirty bit is set under it.
        this.mTerminalItemViewModel = TerminalItemViewModel;
        synchronized(this) {
            // 0x2 is in every value mask, so a new view model rereads name, number, online and
            // icon. It is not in the 0x20-only mask, so the click listener is not reattached.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.terminalItemViewModel);
        super.requestRebind();
    }
    @Override
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener OnContactsListener) {
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            // 0x4 is in none of the masks in executeBindings, so a new listener changes no view.
            // The click callback reads mOnContactsListener at tap time, so the new listener is
            // used from the next tap on.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onContactsListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the terminalModel registered by updateRegistration(0, ...). A true result
        // means the change marked a dirty bit and a rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeTerminalItemViewModelTerminalModel((com.norveto.alvitra.contacts.data.ContactTerminalItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTerminalItemViewModelTerminalModel(com.norveto.alvitra.contacts.data.ContactTerminalItemModel TerminalItemViewModelTerminalModel, int fieldId) {
        // _all means all properties changed. Only _all, checkIconId and online mark the row dirty.
        // Other field ids return false, so a name or number change shows only after a whole-model
        // notification, a new view model or invalidateAll.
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
        else if (fieldId == BR.online) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int terminalItemViewModelCheckIconId = 0;
        java.lang.String terminalItemViewModelTerminalModelOnline = null;
        boolean terminalItemViewModelOnlineJavaLangStringequalsJavaLangStringValueOfOne = false;
        int terminalItemViewModelTerminalModelOnlineViewVISIBLEViewINVISIBLE = 0;
        java.lang.String terminalItemViewModelTerminalModelName = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
        com.norveto.alvitra.contacts.data.ContactTerminalItemModel terminalItemViewModelTerminalModel = null;
        java.lang.String terminalItemViewModelTerminalModelNumber = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;

        synchronized(this) {
            // Bits are taken and cleared together under the lock. A setter that runs after this
            // sets fresh bits for another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3b is 0x1, 0x2, 0x8, 0x10 and 0x20 together. Only a listener change on its own (0x4)
        // skips all model reads.
        if ((dirtyFlags & 0x3bL) != 0) {



                if (terminalItemViewModel != null) {
                    // read terminalItemViewModel.terminalModel
                    terminalItemViewModelTerminalModel = terminalItemViewModel.terminalModel;
                }
                // Moves the local-field-0 observer to the current model, or to null when there is
                // no view model, so a replaced model stops reaching onFieldChange.
                updateRegistration(0, terminalItemViewModelTerminalModel);


                // Runs on 0x1, 0x2, 0x10 or 0x20 but not on 0x8, so an icon-only change leaves
                // visibility as it was.
                if ((dirtyFlags & 0x33L) != 0) {

                        if (terminalItemViewModelTerminalModel != null) {
                            // read terminalItemViewModel.terminalModel.online
                            terminalItemViewModelTerminalModelOnline = terminalItemViewModelTerminalModel.getOnline();
                        }


                        // read terminalItemViewModel.terminalModel.online.equals("1")
                        if (terminalItemViewModelTerminalModelOnline != null) {
                            // Compares with "1". For example, online "1" gives true and so
                            // VISIBLE, while "0", "true" or a null value gives false and so
                            // INVISIBLE.
                            terminalItemViewModelOnlineJavaLangStringequalsJavaLangStringValueOfOne = terminalItemViewModelTerminalModelOnline.equals(String.valueOf(1));
                        }
                    if((dirtyFlags & 0x33L) != 0) {
                        if(terminalItemViewModelOnlineJavaLangStringequalsJavaLangStringValueOfOne) {
                                // Records the branch only in the local copy (0x80 for online, 0x40
                                // for not); mDirtyFlags was already cleared.
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read terminalItemViewModel.terminalModel.online.equals("1") ? View.VISIBLE : View.INVISIBLE
                        terminalItemViewModelTerminalModelOnlineViewVISIBLEViewINVISIBLE = terminalItemViewModelOnlineJavaLangStringequalsJavaLangStringValueOfOne ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
                }
                // The icon id is reread on checkIconId (0x8). A null model leaves it at 0, and that
                // 0 is still passed to setSrc.
                if ((dirtyFlags & 0x2bL) != 0) {


                        if (terminalItemViewModelTerminalModel != null) {
                            // read terminalItemViewModel.terminalModel.checkIconId
                            terminalItemViewModelCheckIconId = terminalItemViewModelTerminalModel.getCheckIconId();
                        }
                }
                if ((dirtyFlags & 0x23L) != 0) {


                        // Name and number share one null check, so a null model sends null to both
                        // texts.
                        if (terminalItemViewModelTerminalModel != null) {
                            // read terminalItemViewModel.terminalModel.name
                            terminalItemViewModelTerminalModelName = terminalItemViewModelTerminalModel.getName();
                            // read terminalItemViewModel.terminalModel.number
                            terminalItemViewModelTerminalModelNumber = terminalItemViewModelTerminalModel.getNumber();
                        }
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only on a full refresh: mCallback12 never changes, so attaching it once per
            // invalidateAll is enough.
            this.imageSelect.setOnClickListener(mCallback12);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            // Gets 0 when the model is null.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, terminalItemViewModelCheckIconId);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            // The select icon and the online label share one visibility, so an offline row's
            // select icon is hidden and takes no taps.
            this.imageSelect.setVisibility(terminalItemViewModelTerminalModelOnlineViewVISIBLEViewINVISIBLE);
            this.tvOnline.setVisibility(terminalItemViewModelTerminalModelOnlineViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // Runs on whole-model, view-model or full-refresh bits only, because name and number
            // have no own field bits.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, terminalItemViewModelTerminalModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textNumber, terminalItemViewModelTerminalModelNumber);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // terminalItemViewModel != null
        boolean terminalItemViewModelJavaLangObjectNull = false;
        // onContactsListener
        com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
        // onContactsListener != null
        boolean OnContactsListenerJavaLangObjectNull = false;
        // terminalItemViewModel
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
        // terminalItemViewModel.terminalModel
        com.norveto.alvitra.contacts.data.ContactTerminalItemModel terminalItemViewModelTerminalModel = null;



        // sourceId is not checked because the only callback here has id 1. A tap before both
        // fields are set does nothing.
        OnContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
        terminalItemViewModelJavaLangObjectNull = (terminalItemViewModel) != (null);
        if (OnContactsListenerJavaLangObjectNull && terminalItemViewModelJavaLangObjectNull) {



            if (terminalItemViewModel != null) {
                // read terminalItemViewModel.terminalModel
                terminalItemViewModelTerminalModel = terminalItemViewModel.terminalModel;
            }


            // callbackArg_0 is the tapped view, the select icon. The model passed may be null if
            // the view model has no terminalModel.
            onContactsListener.onContactSelectClick(callbackArg_0, terminalItemViewModelTerminalModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
