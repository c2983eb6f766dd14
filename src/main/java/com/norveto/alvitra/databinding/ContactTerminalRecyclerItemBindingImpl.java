/*
 * Binds one contact-terminal row to a ContactsTerminalItemViewModel and an OnTerminalListener. The
 * two setters, and changes reported by the view model's observable terminal model, OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * instance lock, re-reads only the model values whose bits are set, and pushes them into the
 * select icon, name, number and root click state. Clicks on the root and on the select icon reach
 * _internalCallbackOnClick with source ids 1 and 2, which pass the view and the current terminal
 * model to the listener read at click time.
 */
package com.norveto.alvitra.databinding;

import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class ContactTerminalRecyclerItemBindingImpl extends ContactTerminalRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the bottom divider is found by resource id, at slot 4 of the mapped array; slots 0
        // to 3 hold the root and the three tagged views.
        sViewsWithIds.put(R.id.view_bottom_divider, 4);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback34;
    /**
     * Both callbacks are created once in the constructor and reused: mCallback34 serves the root
     * (source id 1) and mCallback35 the select icon (source id 2).
     */
    private final View.OnClickListener mCallback35;

    public ContactTerminalRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 5 is the size of the array mapBindings fills: root at 0, select icon at 1, name at
        // 2, number at 3, divider at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContactTerminalRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the terminal model registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            );
        // The lookup tags on the mapped views are cleared now that the views are held in fields.
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textName.setTag(null);
        this.textNumber.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        mCallback35 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // This runs last, after the callbacks exist, so the first executeBindings sees bit 0x20
        // and sets up every view, including the select icon's listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x20 alone selects every view update in
                // executeBindings, since each mask tested there contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until executeBindings clears the field; a set bit is a pending
            // change from a setter, the model or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * An id this layout does not declare returns false and leaves both fields unchanged; a
     * matching id with an object of the wrong type fails with ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.onTerminalListener == variableId) {
            setOnTerminalListener((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel.OnTerminalListener) variable);
        }
        else if (BR.terminalItemViewModel == variableId) {
            setTerminalItemViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnTerminalListener(com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel.OnTerminalListener OnTerminalListener) {
        this.mOnTerminalListener = OnTerminalListener;
        synchronized(this) {
            // Bit 0x2 is in none of the masks executeBindings tests, so a new listener changes no
            // view; the click handler reads the field directly when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onTerminalListener);
        super.requestRebind();
    }
    public void setTerminalItemViewModel(com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel TerminalItemViewModel) {
        this.mTerminalItemViewModel = TerminalItemViewModel;
        synchronized(this) {
            // Bit 0x4 is in every model mask (0x3d, 0x35, 0x25, 0x2d), so a new view model
            // re-registers its terminal model and refreshes every model-driven view.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.terminalItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed slot and holds the terminal model; any other slot returns
        // false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTerminalItemViewModelTerminalModel((com.norveto.alvitra.contacts.data.ContactTerminalItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property change to its bit and returns true so a rebind is scheduled; any property
     * other than _all, ableSelect and checkIconId returns false and leaves the views as they are.
     */
    private boolean onChangeTerminalItemViewModelTerminalModel(com.norveto.alvitra.contacts.data.ContactTerminalItemModel TerminalItemViewModelTerminalModel, int fieldId) {
        // Field id _all marks the whole model changed (0x1), which every mask includes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.ableSelect) {
            synchronized(this) {
                    // Bit 0x8 reaches only the 0x3d and 0x2d masks, so it refreshes the root's
                    // clickable state and no text.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.checkIconId) {
            synchronized(this) {
                    // Bit 0x10 reaches 0x3d and 0x35. For example, a checkIconId change alone
                    // gives dirty 0x10, which re-registers the model and resets the icon, while
                    // 0x25 and 0x2d test zero, so name, number and visibility stay as they are.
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
            // The copy and clear happen under the lock, so a change made while views are being
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String terminalItemViewModelTerminalModelName = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel.OnTerminalListener onTerminalListener = mOnTerminalListener;
        int terminalItemViewModelTerminalModelCheckIconId = 0;
        com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
        java.lang.String terminalItemViewModelTerminalModelNumber = null;
        boolean terminalItemViewModelTerminalModelAbleSelect = false;
        com.norveto.alvitra.contacts.data.ContactTerminalItemModel terminalItemViewModelTerminalModel = null;
        boolean terminalItemViewModelTerminalModelEdit = false;
        int terminalItemViewModelTerminalModelEditViewVISIBLEViewGONE = 0;

        // 0x3d is every model-related bit (0x1, 0x4, 0x8, 0x10, 0x20); a listener-only change
        // (0x2) skips all reads.
        if ((dirtyFlags & 0x3dL) != 0) {


            if (terminalItemViewModel != null) {
                // read terminalItemViewModel.terminalModel
                terminalItemViewModelTerminalModel = terminalItemViewModel.terminalModel;
            }
            // Slot 0 is re-registered on every model pass so the binding observes the current view
            // model's terminal model; with a null view model, null is registered and the defaults
            // below are used.
            updateRegistration(0, terminalItemViewModelTerminalModel);


            // With a null model the icon id stays 0.
            if ((dirtyFlags & 0x35L) != 0) {

                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.getCheckIconId()
                        terminalItemViewModelTerminalModelCheckIconId = terminalItemViewModelTerminalModel.getCheckIconId();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.isEdit()
                        terminalItemViewModelTerminalModelEdit = terminalItemViewModelTerminalModel.isEdit();
                        // read terminalItemViewModel.terminalModel.getName()
                        terminalItemViewModelTerminalModelName = terminalItemViewModelTerminalModel.getName();
                        // read terminalItemViewModel.terminalModel.getNumber()
                        terminalItemViewModelTerminalModelNumber = terminalItemViewModelTerminalModel.getNumber();
                    }
                // Bits 0x80 and 0x40 record the edit branch in the local copy only; mDirtyFlags is
                // not touched.
                if((dirtyFlags & 0x25L) != 0) {
                    if(terminalItemViewModelTerminalModelEdit) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read terminalItemViewModel.terminalModel.isEdit() ? View.VISIBLE : View.GONE
                    terminalItemViewModelTerminalModelEditViewVISIBLEViewGONE = ((terminalItemViewModelTerminalModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x2dL) != 0) {

                    if (terminalItemViewModelTerminalModel != null) {
                        // read terminalItemViewModel.terminalModel.isAbleSelect()
                        terminalItemViewModelTerminalModelAbleSelect = terminalItemViewModelTerminalModel.isAbleSelect();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {

            // The select icon's listener never changes, so it is attached only on a full
            // invalidate (0x20).
            this.imageSelect.setOnClickListener(mCallback35);
        }
        if ((dirtyFlags & 0x35L) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, terminalItemViewModelTerminalModelCheckIconId);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.imageSelect.setVisibility(terminalItemViewModelTerminalModelEditViewVISIBLEViewGONE);
            // With a null model both texts are set to null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, terminalItemViewModelTerminalModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textNumber, terminalItemViewModelTerminalModelNumber);
        }
        if ((dirtyFlags & 0x2dL) != 0) {

            // The root always gets mCallback34, but its clickable flag follows isAbleSelect(); a
            // null model gives false.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback34, terminalItemViewModelTerminalModelAbleSelect);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is the root row and 2 is the select icon, matching the ids given to the
        // callbacks in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // onTerminalListener
                com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel.OnTerminalListener onTerminalListener = mOnTerminalListener;
                // terminalItemViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
                // onTerminalListener != null
                boolean onTerminalListenerJavaLangObjectNull = false;
                // terminalItemViewModel != null
                boolean terminalItemViewModelJavaLangObjectNull = false;

                onTerminalListenerJavaLangObjectNull = (onTerminalListener) != (null);
                terminalItemViewModelJavaLangObjectNull = (terminalItemViewModel) != (null);
                // The listener is called only when both are non-null; terminalModel itself may
                // still be null and is passed on as it is.
                if ((onTerminalListenerJavaLangObjectNull) && (terminalItemViewModelJavaLangObjectNull)) {

                    // Row clicks go to onTerminalItemClick and icon clicks (case 2) to
                    // onTerminalSelectClick, both with the clicked view first.
                    onTerminalListener.onTerminalItemClick(callbackArg_0, terminalItemViewModel.terminalModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onTerminalListener
                com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel.OnTerminalListener onTerminalListener = mOnTerminalListener;
                // terminalItemViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsTerminalItemViewModel terminalItemViewModel = mTerminalItemViewModel;
                // onTerminalListener != null
                boolean onTerminalListenerJavaLangObjectNull = false;
                // terminalItemViewModel != null
                boolean terminalItemViewModelJavaLangObjectNull = false;

                onTerminalListenerJavaLangObjectNull = (onTerminalListener) != (null);
                terminalItemViewModelJavaLangObjectNull = (terminalItemViewModel) != (null);
                if ((onTerminalListenerJavaLangObjectNull) && (terminalItemViewModelJavaLangObjectNull)) {

                    onTerminalListener.onTerminalSelectClick(callbackArg_0, terminalItemViewModel.terminalModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
