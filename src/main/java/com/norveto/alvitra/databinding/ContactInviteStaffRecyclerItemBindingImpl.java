/*
 * Binds one staff row of a contact-invite list to a ContactsItemViewModel and the invite listener.
 * Setters and observer callbacks record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes the mask, reads the detailModel from the view model, and refreshes
 * only the views whose mask matches: avatar, name, position text, select icon or icon visibility.
 * The detailModel is watched through observable slot 0, and its name, position, thumb and
 * checkIconId changes each have their own bit. Clicks on the row and on the select icon go to the
 * listener with the detailModel read at click time.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class ContactInviteStaffRecyclerItemBindingImpl extends ContactInviteStaffRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    /**
     * Only the bottom divider is found by id, in slot 5; every other view is found by its binding
     * tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Click listener ids are 1 for the whole row and 2 for the select icon. Both listeners are
     * attached in the first full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ContactInviteStaffRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects six views into an array at the indexes the constructor reads: root, select
        // icon, avatar, name, position text and divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactInviteStaffRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, used for the detailModel. The setTag(null) calls clear the
        // tags the views were found by.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.imageAvatar.setTag(null);
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        mCallback9 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        // Starts from the all bit 0x80, so the first pass sets the click listeners and fills every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit map: 0x1 detailModel _all, 0x2 staffViewModel, 0x4 listener, 0x8
                // checkIconId, 0x10 thumb, 0x20 name, 0x40 position, 0x80 everything.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from the first recorded change until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // This layout has two variables. Any other id returns false.
        if (BR.staffViewModel == variableId) {
            setStaffViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel) variable);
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
    public void setStaffViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel StaffViewModel) {
        // 0x2 is in 0xfb and in every narrower data mask. A new view model therefore refreshes
        // every view and registers its own detailModel.
        this.mStaffViewModel = StaffViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.staffViewModel);
        super.requestRebind();
    }
    @Override
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener OnContactsListener) {
        // 0x4 is in no mask executeBindings tests, because 0xfb leaves it out. The listener is
        // only stored, and clicks pick up the new value when they happen.
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onContactsListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the detailModel registered by the last pass; the base was built with this
        // single slot.
        switch (localFieldId) {
            case 0 :
                return onChangeStaffViewModelDetailModel((com.norveto.alvitra.contacts.data.ContactDetailModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStaffViewModelDetailModel(com.norveto.alvitra.contacts.data.ContactDetailModel StaffViewModelDetailModel, int fieldId) {
        // Each recognised property sets its own bit and returns true to get a rebind; an id not
        // listed returns false. isEdit has no bit of its own, so its view refreshes only on a _all
        // change, a new view model or a full invalidation.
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
        else if (fieldId == BR.thumb) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.position) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is taken and cleared under the lock, so changes arriving mid-pass set new bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int staffViewModelDetailModelPositionNullViewGONEViewVISIBLE = 0;
        boolean staffViewModelDetailModelPositionJavaLangObjectNull = false;
        java.lang.String staffViewModelDetailModelPosition = null;
        int androidxDatabindingViewDataBindingSafeUnboxStaffViewModelDetailModelCheckIconId = 0;
        com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
        java.lang.String staffViewModelDetailModelName = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
        boolean staffViewModelDetailModelIsEdit = false;
        java.lang.String staffViewModelDetailModelThumb = null;
        com.norveto.alvitra.contacts.data.ContactDetailModel staffViewModelDetailModel = null;
        int staffViewModelDetailModelIsEditViewVISIBLEViewGONE = 0;

        // 0xfb is every input bit except the listener's 0x4. Example: a name change sets 0x20. Of
        // the inner masks, only 0xa3 contains 0x20, so only textName is rewritten.
        if ((dirtyFlags & 0xfbL) != 0) {



                if (staffViewModel != null) {
                    // read staffViewModel.detailModel
                    staffViewModelDetailModel = staffViewModel.detailModel;
                }
                // Moves observation to the current detailModel. When the view model or detailModel
                // is null, nothing is observed and the defaults bind: null name and thumb, icon id
                // 0, and both the position text and the icon hidden.
                updateRegistration(0, staffViewModelDetailModel);


                if ((dirtyFlags & 0xa3L) != 0) {

                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.name
                            staffViewModelDetailModelName = staffViewModelDetailModel.getName();
                        }
                }
                // 0x8b adds bit 0x8, so checkIconId refreshes only the select icon.
                if ((dirtyFlags & 0x8bL) != 0) {

                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.checkIconId
                            androidxDatabindingViewDataBindingSafeUnboxStaffViewModelDetailModelCheckIconId = staffViewModelDetailModel.getCheckIconId();
                        }
                }
                // Position drives both the text and its visibility. A null position gives
                // View.GONE, and any non-null value keeps textDesp visible.
                if ((dirtyFlags & 0xc3L) != 0) {

                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.position
                            staffViewModelDetailModelPosition = staffViewModelDetailModel.getPosition();
                        }


                        // read staffViewModel.detailModel.position == null
                        staffViewModelDetailModelPositionJavaLangObjectNull = (staffViewModelDetailModelPosition) == (null);
                    if((dirtyFlags & 0xc3L) != 0) {
                        if(staffViewModelDetailModelPositionJavaLangObjectNull) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }


                    // read staffViewModel.detailModel.position == null ? View.GONE : View.VISIBLE
                    staffViewModelDetailModelPositionNullViewGONEViewVISIBLE = ((staffViewModelDetailModelPositionJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // 0x83 holds only the all, view model and whole-detailModel bits. In edit mode the
                // select icon is View.VISIBLE; otherwise it is View.GONE.
                if ((dirtyFlags & 0x83L) != 0) {

                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.isEdit
                            staffViewModelDetailModelIsEdit = staffViewModelDetailModel.isEdit();
                        }
                    if((dirtyFlags & 0x83L) != 0) {
                        if(staffViewModelDetailModelIsEdit) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read staffViewModel.detailModel.isEdit ? View.VISIBLE : View.GONE
                    staffViewModelDetailModelIsEditViewVISIBLEViewGONE = ((staffViewModelDetailModelIsEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x93 adds bit 0x10, so thumb reloads only the avatar.
                if ((dirtyFlags & 0x93L) != 0) {

                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.thumb
                            staffViewModelDetailModelThumb = staffViewModelDetailModel.getThumb();
                        }
                }
        }
        if ((dirtyFlags & 0x93L) != 0) {

            // Passes the thumb and the icon_member_default drawable to loadImage. The drawable is
            // fetched again on each avatar refresh.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.imageAvatar, staffViewModelDetailModelThumb, AppCompatResources.getDrawable(imageAvatar.getContext(), R.drawable.icon_member_default), true);
        }
        // 0x80 is set only by invalidateAll, so the listeners are attached on full invalidation
        // only.
        if ((dirtyFlags & 0x80L) != 0) {

            this.imageSelect.setOnClickListener(mCallback9);
            this.mboundView0.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x8bL) != 0) {

            // setSrc receives the raw icon id, which is 0 when there is no detailModel.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, androidxDatabindingViewDataBindingSafeUnboxStaffViewModelDetailModelCheckIconId);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            this.imageSelect.setVisibility(staffViewModelDetailModelIsEditViewVISIBLEViewGONE);
        }
        // The text and its visibility share mask 0xc3, so they always change together.
        if ((dirtyFlags & 0xc3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDesp, staffViewModelDetailModelPosition);
            this.textDesp.setVisibility(staffViewModelDetailModelPositionNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xa3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, staffViewModelDetailModelName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source 1 comes from mCallback8 on the row root, and source 2 from mCallback9 on the
        // select icon.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // staffViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
                // staffViewModel != null
                boolean staffViewModelJavaLangObjectNull = false;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;


                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                staffViewModelJavaLangObjectNull = (staffViewModel) != (null);
                // Both the listener and the view model must be set at click time, or the click is
                // dropped. A null detailModel is forwarded as null.
                if (onContactsListenerJavaLangObjectNull && staffViewModelJavaLangObjectNull) {



                    onContactsListener.onContactItemClick(staffViewModel.detailModel);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // staffViewModel
                com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
                // onContactsListener
                com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel.OnContactsInviteListener onContactsListener = mOnContactsListener;
                // staffViewModel != null
                boolean staffViewModelJavaLangObjectNull = false;
                // onContactsListener != null
                boolean onContactsListenerJavaLangObjectNull = false;


                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                staffViewModelJavaLangObjectNull = (staffViewModel) != (null);
                if (onContactsListenerJavaLangObjectNull && staffViewModelJavaLangObjectNull) {



                    // The select click also passes the tapped icon view to the listener.
                    onContactsListener.onContactSelectClick(callbackArg_0, staffViewModel.detailModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
