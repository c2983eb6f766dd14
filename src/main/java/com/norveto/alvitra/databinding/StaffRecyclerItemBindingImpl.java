/*
 * Binds one staff row, made of an avatar, a selection icon, name, position and department texts
 * and two click targets, to a ContactsItemViewModel and an OnContactsListener. The setters and the
 * property notifications from the view model's detailModel do not touch views: they only OR bits
 * into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under
 * the object lock, then recomputes and writes only the values whose masks the bits hit. The
 * detailModel is observed through local field slot 0 and re-registered on each pass that reads it,
 * so its notifications come back through onFieldChange. Clicks on the row and on the selection
 * icon arrive in _internalCallbackOnClick, which reads the current view model and listener at
 * click time.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

/**
 * Dirty bits: 0x1 whole detailModel, 0x2 new view model, 0x4 new listener, 0x8 to 0x100 single
 * detailModel properties, 0x200 full invalidation; executeBindings also sets 0x400 to 0x2000 in
 * its local copy while choosing visibilities.
 */
public class StaffRecyclerItemBindingImpl extends StaffRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the divider is found by id, at index 6; mapBindings finds the other indexes through
        // the views' binding tags.
        sViewsWithIds.put(R.id.view_bottom_divider, 6);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;

    public StaffRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6, are mapped; slot 0 is the root ConstraintLayout and slot 6 the
        // divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private StaffRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, index 0, which holds the
        // detailModel.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[6]
            );
        // mapBindings has already used these tags to find the views, so they are cleared here.
        this.imageAvatar.setTag(null);
        this.imageSelect.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textDep.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback27 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 are the sourceId values _internalCallbackOnClick switches on: 1 for the row
        // listener, 2 for the select icon listener.
        mCallback28 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x200 so the first executeBindings fills every view and attaches the select
        // icon's click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 is in every mask used by executeBindings, so this
                // single bit forces a full refresh.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, since invalidateAll leaves
            // 0x200 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than staffViewModel or onContactsListener, so the caller can
     * tell that the variable was not taken.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.staffViewModel == variableId) {
            setStaffViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel) variable);
        }
        else if (BR.onContactsListener == variableId) {
            setOnContactsListener((com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStaffViewModel(com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel StaffViewModel) {
        this.mStaffViewModel = StaffViewModel;
        synchronized(this) {
            // Bit 0x2 is in every read mask, so a new view model re-reads detailModel and all its
            // values and moves the observer to the new detailModel.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.staffViewModel);
        super.requestRebind();
    }
    public void setOnContactsListener(com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener) {
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            // Bit 0x4 is in no mask of executeBindings, so a new listener changes no view; the
            // click handlers read mOnContactsListener when a click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onContactsListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, holding the view model's detailModel; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStaffViewModelDetailModel((com.norveto.alvitra.contacts.data.ContactDetailModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to its own bit: ableSelect to 0x8, checkIconId to 0x10, thumb to
     * 0x20, name to 0x40, position to 0x80, deptName to 0x100. Any other id
     * returns false and schedules nothing.
     */
    private boolean onChangeStaffViewModelDetailModel(com.norveto.alvitra.contacts.data.ContactDetailModel StaffViewModelDetailModel, int fieldId) {
        // Field _all means the whole object changed. Its bit 0x1 is in every mask, so all views
        // refresh.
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
        else if (fieldId == BR.thumb) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.position) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.deptName) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags inside one lock, so bits set by a change during this
            // pass survive and schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
        java.lang.String staffViewModelDetailModelName = null;
        int staffViewModelDetailModelCheckIconId = 0;
        boolean staffViewModelDetailModelEdit = false;
        int staffViewModelDetailModelEditViewVISIBLEViewGONE = 0;
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        java.lang.String staffViewModelDetailModelDeptName = null;
        com.norveto.alvitra.contacts.data.ContactDetailModel staffViewModelDetailModel = null;
        boolean staffViewModelDetailModelAbleSelect = false;
        java.lang.String staffViewModelDetailModelPosition = null;
        boolean staffViewModelDetailModelPositionJavaLangObjectNull = false;
        int staffViewModelDetailModelPositionJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String staffViewModelDetailModelThumb = null;

        // 0x3fb is every low bit except 0x4, so a pass caused only by a listener change reads
        // nothing and writes no view.
        if ((dirtyFlags & 0x3fbL) != 0) {

                    // With a null view model detailModel stays null and every read below keeps its
                    // default: null texts, icon id 0, edit and ableSelect false.
                    if (staffViewModel != null) {
                        // read staffViewModel.detailModel
                        staffViewModelDetailModel = staffViewModel.detailModel;
                    }
                    // Points slot 0 at the current detailModel, so a new view model moves
                    // observation to its detailModel and a null one ends it.
                    updateRegistration(0, staffViewModelDetailModel);


                    // Example: a name notification sets 0x40; 0x40 & 0x3fb and 0x40 & 0x243 are
                    // nonzero but 0x40 & 0x283 is 0, so only name is read and only textName is
                    // written.
                    if ((dirtyFlags & 0x243L) != 0) {

                            if (staffViewModelDetailModel != null) {
                                // read staffViewModel.detailModel.name
                                staffViewModelDetailModelName = staffViewModelDetailModel.getName();
                            }
                    }
                    if ((dirtyFlags & 0x213L) != 0) {

                            if (staffViewModelDetailModel != null) {
                                // read staffViewModel.detailModel.checkIconId
                                staffViewModelDetailModelCheckIconId = staffViewModelDetailModel.getCheckIconId();
                            }
                    }
                    // edit has no property bit of its own, so it is re-read only on 0x1, 0x2 or
                    // 0x200; a notification for edit alone sets no bit in
                    // onChangeStaffViewModelDetailModel.
                    if ((dirtyFlags & 0x203L) != 0) {

                            if (staffViewModelDetailModel != null) {
                                // read staffViewModel.detailModel.edit
                                staffViewModelDetailModelEdit = staffViewModelDetailModel.isEdit();
                            }
                        // The select icon becomes VISIBLE when edit is true and GONE otherwise,
                        // including when detailModel is null.
                        if((dirtyFlags & 0x203L) != 0) {
                            if(staffViewModelDetailModelEdit) {
                                    dirtyFlags |= 0x2000L;
                            }
                            else {
                                    dirtyFlags |= 0x1000L;
                            }
                        }


                        // read staffViewModel.detailModel.edit ? View.VISIBLE : View.GONE
                        staffViewModelDetailModelEditViewVISIBLEViewGONE = ((staffViewModelDetailModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                    if ((dirtyFlags & 0x20bL) != 0) {

                            if (staffViewModelDetailModel != null) {
                                // read staffViewModel.detailModel.ableSelect
                                staffViewModelDetailModelAbleSelect = staffViewModelDetailModel.isAbleSelect();
                            }
                    }
                    if ((dirtyFlags & 0x283L) != 0) {

                            if (staffViewModelDetailModel != null) {
                                // read staffViewModel.detailModel.position
                                staffViewModelDetailModelPosition = staffViewModelDetailModel.getPosition();
                            }

                        // read staffViewModel.detailModel.position != null
                        staffViewModelDetailModelPositionJavaLangObjectNull = (staffViewModelDetailModelPosition) != (null);
                        // textDesp becomes GONE when position is null and VISIBLE for any non-null
                        // value.
                        if((dirtyFlags & 0x283L) != 0) {
                            if(staffViewModelDetailModelPositionJavaLangObjectNull) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                        }


                        // read staffViewModel.detailModel.position != null ? View.VISIBLE : View.GONE
                        staffViewModelDetailModelPositionJavaLangObjectNullViewVISIBLEViewGONE = ((staffViewModelDetailModelPositionJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                    if ((dirtyFlags & 0x303L) != 0) {

                            if (staffViewModelDetailModel != null) {
                                // read staffViewModel.detailModel.deptName
                                staffViewModelDetailModelDeptName = staffViewModelDetailModel.getDeptName();
                            }
                    }
                    if ((dirtyFlags & 0x223L) != 0) {

                            if (staffViewModelDetailModel != null) {
                                // read staffViewModel.detailModel.thumb
                                staffViewModelDetailModelThumb = staffViewModelDetailModel.getThumb();
                            }
                    }
        }
        // Each write below uses the same mask as the read that feeds it, so a view is written only
        // when its value was recomputed in this pass.
        if ((dirtyFlags & 0x243L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, staffViewModelDetailModelName);
        }
        if ((dirtyFlags & 0x213L) != 0) {

            // checkIconId is 0 when detailModel is null; that 0 is still passed to setSrc.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, staffViewModelDetailModelCheckIconId);
        }
        if ((dirtyFlags & 0x20bL) != 0) {

            // Installs mCallback27 on the row and sets the row clickable only when ableSelect is
            // true.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.rootLayout, mCallback27, staffViewModelDetailModelAbleSelect);
        }
        if ((dirtyFlags & 0x283L) != 0) {

            // Visibility is set together with the text, from the same position value.
            this.textDesp.setVisibility(staffViewModelDetailModelPositionJavaLangObjectNullViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDesp, staffViewModelDetailModelPosition);
        }
        if ((dirtyFlags & 0x303L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDep, staffViewModelDetailModelDeptName);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            this.imageSelect.setVisibility(staffViewModelDetailModelEditViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // Only 0x200 attaches this listener; mCallback28 is final, so passes after the first
            // need not repeat it.
            this.imageSelect.setOnClickListener(mCallback28);
        }
        if ((dirtyFlags & 0x223L) != 0) {

            // Passes thumb, the icon_member_default drawable resolved through AppCompatResources
            // from the avatar's own context, and true; the drawable is resolved again on each pass
            // that hits 0x223.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.imageAvatar, staffViewModelDetailModelThumb, android.support.v7.content.res.AppCompatResources.getDrawable(this.imageAvatar.getContext(), R.drawable.icon_member_default), true);
        }
    }
    // Callback Impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from mCallback27 on the row, 2 from mCallback28 on the select icon.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // staffViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                // staffViewModel != null
                boolean staffViewModelJavaLangObjectNull = false;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;



                staffViewModelJavaLangObjectNull = (staffViewModel) != (null);
                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                // The click is dropped when either the listener or the view model is null;
                // detailModel is passed even when it is null.
                if ((onContactsListenerJavaLangObjectNull) && (staffViewModelJavaLangObjectNull)) {




                    onContactsListener.onContactItemClick(staffViewModel.detailModel, callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
                // staffViewModel != null
                boolean staffViewModelJavaLangObjectNull = false;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;
                // staffViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;



                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                staffViewModelJavaLangObjectNull = (staffViewModel) != (null);
                if ((onContactsListenerJavaLangObjectNull) && (staffViewModelJavaLangObjectNull)) {




                    // The clicked view goes first and the model second here, the reverse of the
                    // onContactItemClick argument order.
                    onContactsListener.onContactSelectClick(callbackArg_0, staffViewModel.detailModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
