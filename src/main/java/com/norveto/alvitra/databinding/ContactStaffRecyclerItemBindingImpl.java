/*
 * Binds a staff contact row (avatar, select icon, name, position text) on a ConstraintLayout root.
 * Setters and onChangeStaffViewModelDetailModel set bits in mDirtyFlags and request a rebind;
 * executeBindings takes and clears them, observes staffViewModel.detailModel as local field 0,
 * rereads only the properties whose masks are hit, then updates only the views those masks cover.
 * Two click callbacks share _internalCallbackOnClick: id 1 on the whole row, clickable only when
 * ableSelect is true, calls onContactItemClick; id 2 on the select icon calls
 * onContactSelectClick. The constructor calls invalidateAll, so the first pass fills every view
 * and attaches the icon listener.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class ContactStaffRecyclerItemBindingImpl extends ContactStaffRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the divider is found by id; it takes slot 5 and is exposed as viewBottomDivider but
        // never bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_bottom_divider, 5);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;

    public ContactStaffRecyclerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 imageSelect, 2 imageAvatar, 3 textName, 4 textDesp, 5 divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactStaffRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the super constructor's order, not slot order: avatar from slot 2,
        // select icon from 1, description from 4, name from 3.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        // Clears the tags of tag-bound views; the divider, found by id, is left alone.
        this.imageAvatar.setTag(null);
        this.imageSelect.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textDesp.setTag(null);
        this.textName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        mCallback30 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask of executeBindings (0x1fb, 0x143, 0x113, 0x10b, 0x183,
                // 0x103, 0x123, 0x100), so one pass refreshes every view and attaches the icon
                // listener.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // These must match the ids passed to notifyPropertyChanged in the setters.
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

    @Override
    public void setStaffViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel StaffViewModel) {
        this.mStaffViewModel = StaffViewModel;
        synchronized(this) {
            // 0x2 is in every property mask, so a new item view model rereads all detail fields
            // and re-registers on its detailModel.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.staffViewModel);
        super.requestRebind();
    }
    @Override
    public void setOnContactsListener(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener OnContactsListener) {
        this.mOnContactsListener = OnContactsListener;
        synchronized(this) {
            // 0x4 is in no mask, so the listener change updates no view; the click handler reads
            // mOnContactsListener at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onContactsListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered slot, holding staffViewModel.detailModel; other ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeStaffViewModelDetailModel((com.norveto.alvitra.contacts.data.ContactDetailModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStaffViewModelDetailModel(com.norveto.alvitra.contacts.data.ContactDetailModel StaffViewModelDetailModel, int fieldId) {
        // _all means all properties changed. ableSelect, checkIconId, thumb, name and position
        // map to flags 0x8 to 0x80.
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
        // Any other property id returns false and schedules no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean staffViewModelDetailModelAbleSelect = false;
        int staffViewModelDetailModelCheckIconId = 0;
        java.lang.String staffViewModelDetailModelPosition = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
        int staffViewModelDetailModelPositionJavaLangObjectNullViewGONEViewVISIBLE = 0;
        boolean staffViewModelDetailModelEdit = false;
        java.lang.String staffViewModelDetailModelName = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        int staffViewModelDetailModelEditViewVISIBLEViewGONE = 0;
        com.norveto.alvitra.contacts.data.ContactDetailModel staffViewModelDetailModel = null;
        java.lang.String staffViewModelDetailModelThumb = null;
        boolean staffViewModelDetailModelPositionJavaLangObjectNull = false;

        // 0x1fb holds every flag but 0x4, so a listener-only change skips all reads.
        if ((dirtyFlags & 0x1fbL) != 0) {



                if (staffViewModel != null) {
                    // read staffViewModel.detailModel
                    staffViewModelDetailModel = staffViewModel.detailModel;
                }
                updateRegistration(0, staffViewModelDetailModel);


                // Each inner mask is 0x3 plus 0x100 plus one property bit; e.g. a name change sets
                // 0x40, 0x40 & 0x143 is nonzero and 0x40 & 0x113 is zero, so only the name is
                // reread.
                if ((dirtyFlags & 0x143L) != 0) {
                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.name
                            staffViewModelDetailModelName = staffViewModelDetailModel.getName();
                        }
                }
                if ((dirtyFlags & 0x113L) != 0) {
                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.checkIconId
                            staffViewModelDetailModelCheckIconId = staffViewModelDetailModel.getCheckIconId();
                        }
                }
                if ((dirtyFlags & 0x10bL) != 0) {
                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.ableSelect
                            staffViewModelDetailModelAbleSelect = staffViewModelDetailModel.isAbleSelect();
                        }
                }
                // A null position, from the model or a null detailModel, gives View.GONE for
                // textDesp; any non-null string gives View.VISIBLE.
                if ((dirtyFlags & 0x183L) != 0) {
                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.position
                            staffViewModelDetailModelPosition = staffViewModelDetailModel.getPosition();
                        }


                        // read (staffViewModel.detailModel.position == null)
                        staffViewModelDetailModelPositionJavaLangObjectNull = (staffViewModelDetailModelPosition) == (null);
                    if((dirtyFlags & 0x183L) != 0) {
                        if(staffViewModelDetailModelPositionJavaLangObjectNull) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                        // read (staffViewModel.detailModel.position == null) ? View.GONE : View.VISIBLE
                        staffViewModelDetailModelPositionJavaLangObjectNullViewGONEViewVISIBLE = ((staffViewModelDetailModelPositionJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // Mask 0x103 has no property bit of its own, so edit is reread only when the model
                // object, the view model or full invalidation is flagged; true shows imageSelect,
                // false or a null model hides it.
                if ((dirtyFlags & 0x103L) != 0) {
                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.edit
                            staffViewModelDetailModelEdit = staffViewModelDetailModel.isEdit();
                        }
                    if((dirtyFlags & 0x103L) != 0) {
                        if(staffViewModelDetailModelEdit) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                        // read staffViewModel.detailModel.edit ? View.VISIBLE : View.GONE
                        staffViewModelDetailModelEditViewVISIBLEViewGONE = ((staffViewModelDetailModelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Thumb stays null when detailModel is null, and loadImage then gets null with the
                // default drawable.
                if ((dirtyFlags & 0x123L) != 0) {
                        if (staffViewModelDetailModel != null) {
                            // read staffViewModel.detailModel.thumb
                            staffViewModelDetailModelThumb = staffViewModelDetailModel.getThumb();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x183L) != 0) {

            // Text and visibility share mask 0x183, so they always change together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDesp, staffViewModelDetailModelPosition);
            this.textDesp.setVisibility(staffViewModelDetailModelPositionJavaLangObjectNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x103L) != 0) {

            this.imageSelect.setVisibility(staffViewModelDetailModelEditViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x123L) != 0) {

            // icon_member_default is looked up through AppCompatResources from the avatar's
            // context on every pass of this block.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.imageAvatar, staffViewModelDetailModelThumb, android.support.v7.content.res.AppCompatResources.getDrawable(this.imageAvatar.getContext(), R.drawable.icon_member_default), true);
        }
        if ((dirtyFlags & 0x143L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, staffViewModelDetailModelName);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // Set only under full invalidation; mCallback30 is final, so the same listener stays
            // attached.
            this.imageSelect.setOnClickListener(mCallback30);
        }
        if ((dirtyFlags & 0x10bL) != 0) {

            // setOnClick attaches mCallback29 and sets the root's clickable state from ableSelect,
            // so with ableSelect false the row ignores taps.
            android.databinding.adapters.ViewBindingAdapter.setOnClick(this.mboundView0, mCallback29, staffViewModelDetailModelAbleSelect);
        }
        if ((dirtyFlags & 0x113L) != 0) {

            // checkIconId is 0 when detailModel is null, and that 0 still reaches setSrc.
            com.norveto.alvitra.util.BindingUtils.setSrc(this.imageSelect, staffViewModelDetailModelCheckIconId);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // staffViewModel
        com.norveto.alvitra.contacts.viewmodel.ContactsItemViewModel staffViewModel = mStaffViewModel;
        // onContactsListener
        com.norveto.alvitra.contacts.viewmodel.ContactsViewModel.OnContactsListener onContactsListener = mOnContactsListener;
        // onContactsListener != null
        boolean onContactsListenerJavaLangObjectNull = false;
        // staffViewModel != null
        boolean staffViewModelJavaLangObjectNull = false;



        // sourceId is the id given to the OnClickListener in the constructor; an unknown id falls
        // through and does nothing.
        switch(sourceId) {
            case 1: {
                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                staffViewModelJavaLangObjectNull = (staffViewModel) != (null);
                // Both must be non-null, but staffViewModel.detailModel is not checked and may be
                // passed as null.
                if (onContactsListenerJavaLangObjectNull && staffViewModelJavaLangObjectNull) {


                    onContactsListener.onContactItemClick(staffViewModel.detailModel, callbackArg_0);
                }
                break;
            }
            case 2: {
                onContactsListenerJavaLangObjectNull = (onContactsListener) != (null);
                staffViewModelJavaLangObjectNull = (staffViewModel) != (null);
                if (onContactsListenerJavaLangObjectNull && staffViewModelJavaLangObjectNull) {


                    // Argument order differs from case 1: the view comes first here, the model
                    // first there.
                    onContactsListener.onContactSelectClick(callbackArg_0, staffViewModel.detailModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): staffViewModel.detailModel
        flag 1 (0x2L): staffViewModel
        flag 2 (0x4L): onContactsListener
        flag 3 (0x8L): staffViewModel.detailModel.ableSelect
        flag 4 (0x10L): staffViewModel.detailModel.checkIconId
        flag 5 (0x20L): staffViewModel.detailModel.thumb
        flag 6 (0x40L): staffViewModel.detailModel.name
        flag 7 (0x80L): staffViewModel.detailModel.position
        flag 8 (0x100L): all, set by invalidateAll
        flag 9 (0x200L): staffViewModel.detailModel.position == null ? View.GONE : View.VISIBLE
        flag 10 (0x400L): staffViewModel.detailModel.position == null ? View.GONE : View.VISIBLE
        flag 11 (0x800L): staffViewModel.detailModel.edit ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): staffViewModel.detailModel.edit ? View.VISIBLE : View.GONE
    flag mapping end*/
}
