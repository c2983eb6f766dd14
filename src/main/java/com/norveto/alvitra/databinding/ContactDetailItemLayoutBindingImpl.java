/*
 * Keeps a contact detail row's icon, title, description and right-hand arrow visibility in step
 * with an observable CommonRecyclerItemModel. setItem registers the item in observable slot 0 and
 * marks it dirty. Each property change reported through onFieldChange sets its own bit, and
 * executeBindings reads and writes only the views that bit affects. Full invalidation and item
 * replacement refresh all four views.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.norveto.alvitra.BR;

/**
 * Dirty bits: 0x1 item replaced or _all, 0x2 iconRes, 0x4 title, 0x8 desp, 0x10 showRightIcon,
 * 0x20 full invalidate.
 */
public class ContactDetailItemLayoutBindingImpl extends ContactDetailItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views, so the five mapBindings slots are the root and the four bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ContactDetailItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ContactDetailItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are 1 icon, 2 title, 3 description, 4 right icon, passed in the parent
        // constructor's parameter order rather than slot order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.ivIcon.setTag(null);
        this.ivRight.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesp.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in all four per-view masks of executeBindings, so this alone repaints
                // every view.
                mDirtyFlags = 0x20L;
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
        if (BR.item == variableId) {
            setItem((com.norveto.alvitra.common.data.CommonRecyclerItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.norveto.alvitra.common.data.CommonRecyclerItemModel Item) {
        // Registering before storing moves observation off the previous item, so its later changes
        // stop reaching onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.norveto.alvitra.common.data.CommonRecyclerItemModel) object, fieldId);
        }
        return false;
    }
    /**
     * One bit per property, so a single change repaints one view; an unknown field id returns
     * false and causes no rebind.
     */
    private boolean onChangeItem(com.norveto.alvitra.common.data.CommonRecyclerItemModel Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.iconRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.desp) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.showRightIcon) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemShowRightIcon = false;
        java.lang.String itemDesp = null;
        java.lang.String itemTitle = null;
        int rivIconVISIBLEGONE = 0;
        int itemIconRes = 0;
        com.norveto.alvitra.common.data.CommonRecyclerItemModel item = mItem;

        // Each view's mask is 0x1, the full-invalidate bit 0x20 and that view's own property bit:
        // 0x23 icon, 0x31 right icon, 0x25 title, 0x29 description.
        if ((dirtyFlags & 0x3fL) != 0) {



                // With a null item every read is skipped: icon 0, title and description null,
                // right icon GONE.
                if (((dirtyFlags & 0x23L) != 0) && (item != null)) {
                    // read item.iconRes
                    itemIconRes = item.getIconRes();
                }
                if (((dirtyFlags & 0x31L) != 0) && (item != null)) {
                    // read item.showRightIcon
                    itemShowRightIcon = item.isShowRightIcon();
                }
            if((dirtyFlags & 0x31L) != 0) {
                if(itemShowRightIcon) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                if (((dirtyFlags & 0x25L) != 0) && (item != null)) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
                if (((dirtyFlags & 0x29L) != 0) && (item != null)) {
                    // read item.desp
                    itemDesp = item.getDesp();
                }

            // read item.showRightIcon ? View.VISIBLE : View.GONE
            rivIconVISIBLEGONE = ((itemShowRightIcon) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {

            com.norveto.alvitra.util.BindingUtils.setSrc(this.ivIcon, itemIconRes);
        }
        // Example: a title change sets only 0x4, so the visibility above is computed from a false
        // default as GONE, but 0x4 & 0x31 is zero and this write is skipped, leaving the arrow as
        // it was.
        if ((dirtyFlags & 0x31L) != 0) {

            this.ivRight.setVisibility(rivIconVISIBLEGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesp, itemDesp);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
