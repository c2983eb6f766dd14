/*
 * Binds one contact-terminals row to a ContactsTerminalViewModel and an OnContactsListener. The
 * setters and the observed terminal model OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, re-reads the model values whose bits
 * are set, and updates the select icon, the name and a formatted count line. Clicks on the root
 * and on the select icon reach _internalCallbackOnClick with source ids 1 and 2, which pass the
 * view and the current terminal model to the listener read at click time.
 */
package com.norveto.alvitra.databinding;

import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class ContactTerminalsRecyclerItemBindingImpl extends ContactTerminalsRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_divider, 4);
        sViewsWithIds.put(R.id.image_right, 5);
        // Three views are found only by resource id, at slots 4 to 6; slots 0 to 3 hold the root
        // and the tagged select icon, name and description.
        sViewsWithIds.put(R.id.view_bottom_divider, 6);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback17;
    /**
     * mCallback17 serves the root (source id 1) and mCallback18 the select icon (source id 2).
     */
    private final View.OnClickListener mCallback18;

    public ContactTerminalsRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The array has 7 slots: root 0, select icon 1, name 2, description 3, divider 4, right
        // image 5, bottom divider 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContactTerminalsRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so image_right comes from
        // slot 5 and the two dividers from slots 6 and 4.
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
        setRootTag(root);
        // listeners
        mCallback17 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // This runs after the callbacks exist, so the first pass sees 0x10 and attaches both
        // listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone passes all three tests in executeBindings (0x10, 0x1b, 0x13).
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unknown id returns false and stores nothing; a wrong object type for a known id fails in
     * the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.terminalViewModel == variableId) {
            setTerminalViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel) variable);
        }
        else if (BR.onContactsListener == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTerminalViewModel(com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel TerminalViewModel) {
        this.mTerminalViewModel = TerminalViewModel;
        synchronized(this) {
            // Bit 0x2 is in both model masks, so a new view model re-registers its terminal model
            // and refreshes every model-driven view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.terminalViewModel);
        super.requestRebind();
    }
    public void setOnContactsListener(com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener) {
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            // Bit 0x4 is in no mask, so a new listener changes no view; the click handler reads it
            // when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onContactsListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the ContactTerminalModel, and no other slot is observed.
                return onChangeTerminalViewModelTerminalModel((com.norveto.alvitra.contacts.data.ContactTerminalModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only _all and checkIconId map to bits; any other property of the model returns false, so a
     * change to the name, total or edit state alone does not refresh the row.
     */
    private boolean onChangeTerminalViewModelTerminalModel(com.norveto.alvitra.contacts.data.ContactTerminalModel TerminalViewModelTerminalModel, int fieldId) {
        // Field id _all marks the whole model changed (0x1).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.checkIconId) {
            synchronized(this) {
                    // A checkIconId change alone gives dirty 0x8: 0x1b matches, so the model is
                    // re-registered and the icon reset, while 0x13 tests zero, so name, count and
                    // visibility stay as they are.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The copy and clear happen under the lock, so a change arriving during the update
            // sets bits for the next pass.
            mDirtyFlags = 0;
        }
        int terminalViewModelTerminalModelTotal = 0;
        int terminalViewModelTerminalModelEditViewVISIBLEViewGONE = 0;
        java.lang.String terminalViewModelTerminalModelName = null;
        java.lang.String textDespjavaLangStringLTerminaljavaLangIntegerGTTerminalViewModelTerminalModelTotal = null;
        boolean terminalViewModelTerminalModelEdit = false;
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        int terminalViewModelTerminalModelCheckIconId = 0;
        com.norveto.alvitra.contacts.data.ContactTerminalModel terminalViewModelTerminalModel = null;

        // 0x1b covers 0x1, 0x2, 0x8 and 0x10; a listener-only change (0x4) reads nothing.
        if ((dirtyFlags & 0x1bL) != 0) {


            if (terminalViewModel != null) {
                // read terminalViewModel.terminalModel
                terminalViewModelTerminalModel = terminalViewModel.terminalModel;
            }
            // Slot 0 is re-registered with the current model, or with null when the view model is
            // null.
            updateRegistration(0, terminalViewModelTerminalModel);


            if ((dirtyFlags & 0x13L) != 0) {

                    if (terminalViewModelTerminalModel != null) {
                        // read terminalViewModel.terminalModel.getTotal()
                        terminalViewModelTerminalModelTotal = terminalViewModelTerminalModel.getTotal();
                        // read terminalViewModel.terminalModel.isEdit()
                        terminalViewModelTerminalModelEdit = terminalViewModelTerminalModel.isEdit();
                        // read terminalViewModel.terminalModel.getName()
                        terminalViewModelTerminalModelName = terminalViewModelTerminalModel.getName();
                    }
                // Bits 0x40 and 0x20 mark the edit branch in the local copy only.
                if((dirtyFlags & 0x13L) != 0) {
                    if(terminalViewModelTerminalModelEdit) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read @string/contact_terminal_count_title formatted with terminalViewModel.terminalModel.getTotal()
                    textDespjavaLangStringLTerminaljavaLangIntegerGTTerminalViewModelTerminalModelTotal = this.textDesp.getResources().getString(R.string.contact_terminal_count_title, terminalViewModelTerminalModelTotal);
                    // read terminalViewModel.terminalModel.isEdit() ? View.VISIBLE : View.GONE
                    terminalViewModelTerminalModelEditViewVISIBLEViewGONE = ((terminalViewModelTerminalModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // The icon id is read whenever any 0x1b bit is set and stays 0 with a null model.
                if (terminalViewModelTerminalModel != null) {
                    // read terminalViewModel.terminalModel.getCheckIconId()
                    terminalViewModelTerminalModelCheckIconId = terminalViewModelTerminalModel.getCheckIconId();
                }
        }
        // batch finished

        if ((dirtyFlags & 0x10L) != 0) {

            // Both listeners are fixed and attached only on a full invalidate; setOnClickListener
            // also makes the root clickable, and nothing here depends on the model.
            this.imageSelect.setOnClickListener(mCallback18);
            this.mboundView0.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, terminalViewModelTerminalModelCheckIconId);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.imageSelect.setVisibility(terminalViewModelTerminalModelEditViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDesp, textDespjavaLangStringLTerminaljavaLangIntegerGTTerminalViewModelTerminalModelTotal);
            // With a null model the name and the count line are both taken from the defaults
            // above.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, terminalViewModelTerminalModelName);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids match the constructor: 1 is the root and 2 is the select icon.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                // terminalViewModel != null
                boolean terminalViewModelJavaLangObjectNull = false;
                // terminalViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;

                // onContactsListener != null
                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                // terminalViewModel != null
                terminalViewModelJavaLangObjectNull = (terminalViewModel) != (null);
                // The listener is called only when both are non-null; terminalModel may still be
                // null.
                if (onContactsListenerJavaLangObjectNull && terminalViewModelJavaLangObjectNull) {

                    // onContactItemClick takes the model first and the view second, the reverse of
                    // onContactSelectClick below.
                    onContactsListener.onContactItemClick(terminalViewModel.terminalModel, callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                // terminalViewModel != null
                boolean terminalViewModelJavaLangObjectNull = false;
                // terminalViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsTerminalViewModel terminalViewModel = mTerminalViewModel;

                // onContactsListener != null
                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                // terminalViewModel != null
                terminalViewModelJavaLangObjectNull = (terminalViewModel) != (null);
                if (onContactsListenerJavaLangObjectNull && terminalViewModelJavaLangObjectNull) {

                    onContactsListener.onContactSelectClick(callbackArg_0, terminalViewModel.terminalModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
