/*
 * Binds one terminal row, made of a selection icon, name and number texts and a clickable root, to
 * a ContactsTerminalItemViewModel and an OnContactsListener. The setters and the notifications
 * from the view model's terminalModel, observed through local slot 0, only OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the lock and
 * writes only the views whose masks they hit. Clicks on the row and on the icon arrive in
 * _internalCallbackOnClick as sourceId 1 or 2 and go to the listener read at click time.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

/**
 * Dirty bits: 0x1 whole terminalModel, 0x2 new view model, 0x4 new listener, 0x8 ableSelect, 0x10
 * checkIconId, 0x20 full invalidation; 0x40 and 0x80 are set only in the local copy inside
 * executeBindings.
 */
public class TerminalRecyclerItemBindingImpl extends TerminalRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider, index 4, is found by id; the other indexes come from the views'
        // binding tags.
        sViewsWithIds.put(R.id.view_bottom_divider, 4);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback15;

    public TerminalRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root layout, 1 select icon, 2 name text, 3 number text, 4 divider,
        // matching the order of the superclass constructor parameters.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TerminalRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0, which holds the view model's terminalModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.imageSelect.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textName.setTag(null);
        this.textNumber.setTag(null);
        // Stores this binding on the root view so it can be found from the view.
        setRootTag(root);
        // listeners
        mCallback16 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        mCallback15 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask of executeBindings, so it forces a full refresh and
                // attaches the icon's listener.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since invalidateAll leaves
            // 0x20 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than terminalItemViewModel or onContactsListener.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.terminalItemViewModel == variableId) {
            setTerminalItemViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel) variable);
        }
        else if (BR.onContactsListener == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTerminalItemViewModel(com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel TerminalItemViewModel) {
        this.mTerminalItemViewModel = TerminalItemViewModel;
        synchronized(this) {
            // 0x2 is in every read mask, so a new view model re-reads terminalModel and all its
            // values and moves the observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.terminalItemViewModel);
        super.requestRebind();
    }
    public void setOnContactsListener(com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener) {
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            // 0x4 is in no mask; the listener is read only when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onContactsListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeTerminalItemViewModelTerminalModel((com.norveto.alvitra.contacts.data.ContactTerminalItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * _all sets 0x1 (whole object), ableSelect sets 0x8 and checkIconId sets 0x10.
     * Other ids return false.
     */
    private boolean onChangeTerminalItemViewModelTerminalModel(com.norveto.alvitra.contacts.data.ContactTerminalItemModel TerminalItemViewModelTerminalModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.ableSelect) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.checkIconId) {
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
        synchronized(this) {
            // Copy and reset happen in one lock, so a change made during this pass sets fresh bits
            // and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
        java.lang.String terminalItemViewModelTerminalModelNumber = null;
        boolean terminalItemViewModelTerminalModelEdit = false;
        int terminalItemViewModelTerminalModelEditViewVISIBLEViewGONE = 0;
        int terminalItemViewModelTerminalModelCheckIconId = 0;
        com.norveto.alvitra.contacts.data.ContactTerminalItemModel terminalItemViewModelTerminalModel = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        java.lang.String terminalItemViewModelTerminalModelName = null;
        boolean terminalItemViewModelTerminalModelAbleSelect = false;

        // Example: a checkIconId notification sets 0x10; 0x10 & 0x3b and 0x10 & 0x33 are nonzero
        // while 0x10 & 0x23 and 0x10 & 0x2b are 0, so only the icon image is rewritten.
        if ((dirtyFlags & 0x3bL) != 0) {

                    // With a null view model terminalModel stays null and the defaults hold: null
                    // texts, icon id 0, edit and ableSelect false.
                    if (terminalItemViewModel != null) {
                        // read terminalItemViewModel.terminalModel
                        terminalItemViewModelTerminalModel = terminalItemViewModel.terminalModel;
                    }
                    // Points slot 0 at the current terminalModel, so a new view model moves
                    // observation and a null one ends it.
                    updateRegistration(0, terminalItemViewModelTerminalModel);

            if ((dirtyFlags & 0x33L) != 0) {

                if (terminalItemViewModelTerminalModel != null) {
                    // read terminalItemViewModel.terminalModel.checkIconId
                    terminalItemViewModelTerminalModelCheckIconId = terminalItemViewModelTerminalModel.getCheckIconId();
                }
            }
            // edit, name and number share mask 0x23 and have no property bits, so they change on
            // screen only after an _all notification, a new view model or invalidateAll.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.edit
                        terminalItemViewModelTerminalModelEdit = terminalItemViewModelTerminalModel.isEdit();
                        // read terminalItemViewModel.terminalModel.name
                        terminalItemViewModelTerminalModelName = terminalItemViewModelTerminalModel.getName();
                        // read terminalItemViewModel.terminalModel.number
                        terminalItemViewModelTerminalModelNumber = terminalItemViewModelTerminalModel.getNumber();
                    }
                // The icon becomes VISIBLE only when edit is true; a null terminalModel leaves it
                // GONE.
                if((dirtyFlags & 0x23L) != 0) {
                    if(terminalItemViewModelTerminalModelEdit) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read terminalItemViewModel.terminalModel.edit ? View.VISIBLE : View.GONE
                terminalItemViewModelTerminalModelEditViewVISIBLEViewGONE = ((terminalItemViewModelTerminalModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2bL) != 0) {

                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.ableSelect
                        terminalItemViewModelTerminalModelAbleSelect = terminalItemViewModelTerminalModel.isAbleSelect();
                    }
            }
        }
        // Visibility, name and number are written together because they share the 0x23 read.
        if ((dirtyFlags & 0x23L) != 0) {

            this.imageSelect.setVisibility(terminalItemViewModelTerminalModelEditViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, terminalItemViewModelTerminalModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textNumber, terminalItemViewModelTerminalModelNumber);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Attached only on full invalidation; mCallback16 is final, so one attachment lasts.
            this.imageSelect.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x33L) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, terminalItemViewModelTerminalModelCheckIconId);
        }
        if ((dirtyFlags & 0x2bL) != 0) {

            // Installs mCallback15 on the row and makes the row clickable only when ableSelect is
            // true.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.rootLayout, mCallback15, terminalItemViewModelTerminalModelAbleSelect);
        }
    }
    // Callback Impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // terminalItemViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                // terminalItemViewModel != null
                boolean terminalItemViewModelJavaLangObjectNull = false;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;



                terminalItemViewModelJavaLangObjectNull = (terminalItemViewModel) != (null);
                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                // The click is dropped unless both the listener and the view model are non-null;
                // terminalModel is passed even when null.
                if ((onContactsListenerJavaLangObjectNull) && (terminalItemViewModelJavaLangObjectNull)) {




                    onContactsListener.onContactItemClick(terminalItemViewModel.terminalModel, callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                // terminalItemViewModel != null
                boolean terminalItemViewModelJavaLangObjectNull = false;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // terminalItemViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;



                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                terminalItemViewModelJavaLangObjectNull = (terminalItemViewModel) != (null);
                if ((onContactsListenerJavaLangObjectNull) && (terminalItemViewModelJavaLangObjectNull)) {




                    // The view comes first and the model second, the reverse of
                    // onContactItemClick.
                    onContactsListener.onContactSelectClick(callbackArg_0, terminalItemViewModel.terminalModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
