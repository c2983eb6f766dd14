/*
 * Concrete binding for appointment_content_item_layout that shows a CommonRecyclerItemModel: title
 * and desp go to the two TextViews, and showRightIcon switches the ImageView between VISIBLE and
 * GONE. setItem stores the item, observes it as local field 0 and sets bit 0x1. Property changes
 * from the item arrive at onChangeItem, which sets one bit per property. executeBindings copies
 * and clears the bits under the lock, then reads and applies only the values whose bits are set,
 * so a change to one property updates one view.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;

public class AppointmentContentItemLayoutBindingImpl extends AppointmentContentItemLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because the layout has no includes and every bound view is found
        // through its binding tag, in slots 0 to 3.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public AppointmentContentItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root plus the title, description and icon views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AppointmentContentItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, the item. Slot 3 is the icon, slot 2 the description and slot 1
        // the title, passed in the base constructor's alphabetical order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags used to locate each slot are cleared once the view is captured.
        this.ivRight.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesp.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x10 is the catch-all flag 4. It is part of every apply mask (0x13, 0x15 and 0x19), so the
     * next pass rewrites all three views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Returns true only for BR.item, which goes through setItem; any other id is ignored and
     * returns false, so the caller can tell it was not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.norveto.alvitra.common.data.CommonRecyclerItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Order matters here. updateRegistration first moves local field 0's observer from any
     * previous item to this one, or drops it for null. Then the field and bit 0x1 are set, so
     * executeBindings rereads every property. Finally notifyPropertyChanged reports that item
     * changed.
     */
    public void setItem(@Nullable com.norveto.alvitra.common.data.CommonRecyclerItemModel Item) {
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
     * Maps the item's change id to a bit: BR._all to 0x1, title to 0x2, desp to 0x4 and
     * showRightIcon to 0x8. Returning true asks the base class to schedule a rebind; any other
     * property returns false and changes nothing.
     */
    private boolean onChangeItem(com.norveto.alvitra.common.data.CommonRecyclerItemModel Item, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.title: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case BR.desp: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.showRightIcon: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Example: if only title changed, dirtyFlags is 0x2. 0x2 & 0x13 is nonzero, but 0x2 & 0x15 and
     * 0x2 & 0x19 are zero, so only tvTitle is reread and set. A new item (0x1) or invalidateAll
     * (0x10) matches all three masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        java.lang.String itemDesp = null;
        boolean itemShowRightIcon = false;
        // Read once into a local so all three values come from the same item reference during this
        // pass.
        com.norveto.alvitra.common.data.CommonRecyclerItemModel item = mItem;
        int ivRightVisibility = 0;

        // 0x1f covers flags 0 to 4; if none of them is set, no item values are read and the
        // defaults stay.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {
                    // With a null item, title and desp stay null and showRightIcon stays false, so
                    // the icon ends up GONE.
                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {
                    if (item != null) {
                        // read item.showRightIcon
                        itemShowRightIcon = item.isShowRightIcon();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(itemShowRightIcon) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read item.showRightIcon ? View.VISIBLE : View.GONE
                    ivRightVisibility = (itemShowRightIcon) ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x15L) != 0) {
                    if (item != null) {
                        // read item.desp
                        itemDesp = item.getDesp();
                    }
            }
        }
        // Each view is written only when its mask matches, so an unrelated change doesn't reset
        // its visibility or text.
        if ((dirtyFlags & 0x19L) != 0) {

            this.ivRight.setVisibility(ivRightVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDesp, itemDesp);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.title
        flag 2 (0x4L): item.desp
        flag 3 (0x8L): item.showRightIcon
        flag 4 (0x10L): null
        flag 5 (0x20L): item.showRightIcon ? View.VISIBLE : View.GONE
        flag 6 (0x40L): item.showRightIcon ? View.VISIBLE : View.GONE
        flag mapping end*/
}
