/*
 * Keeps a mine_item_layout row in step with a CommonRecyclerItemModel: the icon, title,
 * description and whether the right image is visible. setItem registers the item for change
 * events, stores it and sets bit 0x1, and later property events reach onChangeItem, which sets one
 * bit per property. executeBindings takes and clears the bits, reads only the properties whose
 * masks match, and writes each to its view. A title change therefore touches only tvTitle.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;
import com.norveto.alvitra.util.BindingUtils;

public class MineItemLayoutBindingImpl extends MineItemLayoutBinding  {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = null;
        // No view is bound by id alone, so mapBindings needs no id table. The root and all four
        // child views are tagged slots.
        sViewsWithIds = null;

    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public MineItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are 0 root, 1 icon, 2 title, 3 description and 4 right image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MineItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.ivIcon.setTag(null);
        this.ivRight.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDesp.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit. Every view mask in executeBindings includes it, so
                // all four views refresh.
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
        // The id setItem passes to notifyPropertyChanged.
        if (BR.item == variableId) {
            setItem((CommonRecyclerItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CommonRecyclerItemModel Item) {
        // Registering first moves the observer from the old item to the new one. With null,
        // observing simply stops.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so a new item refreshes all four views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the item that setItem registers.
                return onChangeItem((CommonRecyclerItemModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(CommonRecyclerItemModel Item, int fieldId) {
        // _all means the whole item changed. The other ids each mark one property: iconRes
        // (0x2), title (0x4), desp (0x8), showRightIcon (0x10). Any other id is ignored.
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
            // The bits are copied and zeroed under the lock. A change during this pass lands in
            // fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommonRecyclerItemModel item = mItem;
        // These defaults apply when item is null: icon 0, null title and description, and the
        // right image GONE because showRightIcon stays false.
        int itemIconRes = 0;
        int itemShowRightIconViewVISIBLEViewGONE = 0;
        String itemTitle = null;
        String itemDesp = null;
        boolean itemShowRightIcon = false;

        // 0x3f covers bits 0 to 5, which are all the input bits.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x23 is item (0x1), iconRes (0x2) and full (0x20) together.
            if ((dirtyFlags & 0x23L) != 0) {
                if (item != null) {
                    // read item.iconRes
                    itemIconRes = item.getIconRes();
                }
            }
            // 0x31 is item (0x1), showRightIcon (0x10) and full (0x20) together.
            if((dirtyFlags & 0x31L) != 0) {
                    if (item != null) {
                        // read item.showRightIcon
                        itemShowRightIcon = item.isShowRightIcon();
                    }
                    // Bits 0x80 and 0x40 record which branch was taken. They change only the local
                    // copy, and no mask below tests them.
                    if(itemShowRightIcon) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }

                    // read (item.showRightIcon) ? (View.VISIBLE) : (View.GONE)
                    itemShowRightIconViewVISIBLEViewGONE = ((itemShowRightIcon) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x25 is item (0x1), title (0x4) and full (0x20) together.
            if ((dirtyFlags & 0x25L) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
            }
            // 0x29 is item (0x1), desp (0x8) and full (0x20) together.
            if ((dirtyFlags & 0x29L) != 0) {
                if (item != null) {
                    // read item.desp
                    itemDesp = item.getDesp();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is written only when its value was
        // just read. For example, a title event (0x4) matches only 0x25, so only tvTitle is
        // updated.
        if ((dirtyFlags & 0x23L) != 0) {
            BindingUtils.setSrc(this.ivIcon, itemIconRes);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.ivRight.setVisibility(itemShowRightIconViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.tvDesp, itemDesp);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, itemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.iconRes
        flag 2 (0x4L): item.title
        flag 3 (0x8L): item.desp
        flag 4 (0x10L): item.showRightIcon
        flag 5 (0x20L): null
        flag 6 (0x40L): item.showRightIcon is false
        flag 7 (0x80L): item.showRightIcon is true
    flag mapping end*/
}
