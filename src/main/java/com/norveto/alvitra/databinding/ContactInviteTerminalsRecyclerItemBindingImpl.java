/*
 * Binds one terminal-group row to a ContactsTerminalViewModel and a listener. It has two click
 * targets: the whole row, which reports the model, and the select icon, which reports the tapped
 * view and the model. The setters and model changes OR bits into mDirtyFlags and ask for a rebind.
 * executeBindings takes and clears those bits, reads edit, total, name and icon from the view
 * model's terminalModel, and sets visibility, texts and icon. The terminalModel is observed as
 * local field 0, so its checkIconId and whole-model notifications reach onFieldChange.
 */
package com.norveto.alvitra.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

/**
 * Binds one terminal-group row: name, total count and select icon. There are two click targets:
 * the whole row (callback id 1) and the select icon (id 2). Dirty bits: 0x1 whole model, 0x2 view
 * model, 0x4 listener, 0x8 model checkIconId, 0x10 full refresh; 0x20 and 0x40 record the edit
 * branch.
 */
public class ContactInviteTerminalsRecyclerItemBindingImpl extends ContactInviteTerminalsRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views have ids but no binding expressions, so they are mapped by id into
        // slots 4, 5 and 6. The other slots hold the root and the three bound views.
        sViewsWithIds.put(R.id.view_divider, 4);
        sViewsWithIds.put(R.id.image_right, 5);
        sViewsWithIds.put(R.id.view_bottom_divider, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Icon callback, source id 2.
     */
    private final android.view.View.OnClickListener mCallback14;
    /**
     * Row callback, source id 1.
     */
    private final android.view.View.OnClickListener mCallback13;

    public ContactInviteTerminalsRecyclerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, imageSelect, textName and textDesp at 1 to 3, and the three
        // id-only views at 4 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContactInviteTerminalsRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the terminalModel at id 0. Each cast must match the slot its
        // view was mapped to.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            );
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        // Stores this binding on the root so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback14 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        mCallback13 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // A full refresh is needed because nothing has been set on the views yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of ORing, because 0x10 is in every mask that
                // executeBindings tests.
                mDirtyFlags = 0x10L;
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
        // One id goes to the terminal view model and one to the listener. Other ids return false.
        if (BR.terminalViewModel == variableId) {
            setTerminalViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel) variable);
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
    public void setTerminalViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel TerminalViewModel) {
        this.mTerminalViewModel = TerminalViewModel;
        synchronized(this) {
            // 0x2 is in every value mask, so a new view model rereads all model values. It does
            // not reattach the click listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.terminalViewModel);
        super.requestRebind();
    }
    @Override
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener OnContactsListener) {
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            // 0x4 is in no mask, so no view changes. Both callbacks read mOnContactsListener at
            // tap time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onContactsListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the terminalModel registered in executeBindings. A true result leads to a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTerminalViewModelTerminalModel((com.norveto.alvitra.contacts.data.ContactTerminalModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTerminalViewModelTerminalModel(com.norveto.alvitra.contacts.data.ContactTerminalModel TerminalViewModelTerminalModel, int fieldId) {
        // Only _all (all properties) and checkIconId mark the row dirty. Changes to edit, total or
        // name show only after a whole-model notification, a new view model or invalidateAll.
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
        long dirtyFlags = 0;
        int terminalViewModelCheckIconId = 0;
        int terminalViewModelTerminalModelEditViewVISIBLEViewGONE = 0;
        int terminalViewModelTerminalModelTotal = 0;
        java.lang.String stringValueOfTerminalViewModelTerminalModelTotal = null;
        java.lang.String terminalViewModelTerminalModelName = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;
        com.norveto.alvitra.contacts.data.ContactTerminalModel terminalViewModelTerminalModel = null;
        boolean terminalViewModelTerminalModelEdit = false;
        com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;

        synchronized(this) {
            // Bits are taken and cleared together under the lock, so a setter that runs after this
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1b is 0x1, 0x2, 0x8 and 0x10 together. A listener-only change skips every read.
        if ((dirtyFlags & 0x1bL) != 0) {



                if (terminalViewModel != null) {
                    // read terminalViewModel.terminalModel
                    terminalViewModelTerminalModel = terminalViewModel.terminalModel;
                }
                // Moves the observer to the current model, or to null when there is no view model.
                updateRegistration(0, terminalViewModelTerminalModel);


                // Not on 0x8, so an icon-only change leaves visibility and texts as they were.
                if ((dirtyFlags & 0x13L) != 0) {



                        if (terminalViewModelTerminalModel != null) {
                            // read terminalViewModel.terminalModel.edit
                            terminalViewModelTerminalModelEdit = terminalViewModelTerminalModel.isEdit();
                        }
                    if((dirtyFlags & 0x13L) != 0) {
                        if(terminalViewModelTerminalModelEdit) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                // Marks the chosen branch only in the local copy, with 0x40 for
                                // edit and 0x20 for not.
                                dirtyFlags |= 0x20L;
                        }
                    }


                        // read terminalViewModel.terminalModel.edit ? View.VISIBLE : View.GONE
                        terminalViewModelTerminalModelEditViewVISIBLEViewGONE = terminalViewModelTerminalModelEdit ? android.view.View.VISIBLE : android.view.View.GONE;


                        if (terminalViewModelTerminalModel != null) {
                            // read terminalViewModel.terminalModel.total
                            terminalViewModelTerminalModelTotal = terminalViewModelTerminalModel.getTotal();
                            // read terminalViewModel.terminalModel.name
                            terminalViewModelTerminalModelName = terminalViewModelTerminalModel.getName();
                        }


                        // read String.valueOf(terminalViewModel.terminalModel.total)
                        stringValueOfTerminalViewModelTerminalModelTotal = java.lang.String.valueOf(terminalViewModelTerminalModelTotal);
                }
                // The outer test already matched 0x1b, so this read always runs when the outer
                // block does.
                if ((dirtyFlags & 0x1bL) != 0) {


                        if (terminalViewModelTerminalModel != null) {
                            // read terminalViewModel.terminalModel.checkIconId
                            terminalViewModelCheckIconId = terminalViewModelTerminalModel.getCheckIconId();
                        }
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only on a full refresh, since both listener objects are fixed. The icon has its own
            // listener, so a tap on it goes to the icon callback and not to the row.
            this.imageSelect.setOnClickListener(mCallback14);
            this.mboundView0.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            // 0x1b includes checkIconId (0x8), so an icon change refreshes without touching the
            // texts.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, terminalViewModelCheckIconId);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // When edit is false the icon is GONE, so only the row click remains.
            this.imageSelect.setVisibility(terminalViewModelTerminalModelEditViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDesp, stringValueOfTerminalViewModelTerminalModelTotal);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, terminalViewModelTerminalModelName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The source id picks the target: 1 is the row and 2 is the select icon. Any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // terminalViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;
                // terminalViewModel != null
                boolean terminalViewModelJavaLangObjectNull = false;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
                // onContactsListener != null
                boolean OnContactsListenerJavaLangObjectNull = false;



                OnContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                terminalViewModelJavaLangObjectNull = (terminalViewModel) != (null);
                if (OnContactsListenerJavaLangObjectNull && terminalViewModelJavaLangObjectNull) {


    // Reports only the model. A null terminalModel is passed as null.
    onContactsListener.onContactItemClick(terminalViewModel.terminalModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // terminalViewModel != null
                boolean terminalViewModelJavaLangObjectNull = false;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
                // onContactsListener != null
                boolean OnContactsListenerJavaLangObjectNull = false;
                // terminalViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;
                // terminalViewModel.terminalModel
                com.norveto.alvitra.contacts.data.ContactTerminalModel terminalViewModelTerminalModel = null;



                OnContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                terminalViewModelJavaLangObjectNull = (terminalViewModel) != (null);
                if (OnContactsListenerJavaLangObjectNull && terminalViewModelJavaLangObjectNull) {



                    if (terminalViewModel != null) {
                        // read terminalViewModel.terminalModel
                        terminalViewModelTerminalModel = terminalViewModel.terminalModel;
                    }


                    // callbackArg_0 is the tapped select icon. The model may be null.
                    onContactsListener.onContactSelectClick(callbackArg_0, terminalViewModelTerminalModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
