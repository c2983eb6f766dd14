/*
 * Binds one contact-selection row, an avatar ImageView inside a ConstraintLayout root, to an item
 * model and a selection view model. Setters and select-model change callbacks set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, observes itemModel.selectModel as local field 0, and loads its thumb and placeholder into
 * the avatar. A click on the root goes through mCallback11 to _internalCallbackOnClick, which
 * hands the current item model to viewModel.clickItem. The constructor ends with invalidateAll, so
 * the first pass both loads the image and attaches the click listener.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;

public class ContactSelectImgRecyclerItemBindingImpl extends ContactSelectImgRecyclerItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null because the layout has no included layouts and no views looked up by id
     * alone, so mapBindings fills the array only from tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public ContactSelectImgRecyclerItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 2 slots: slot 0 is the root ConstraintLayout and slot 1 the avatar,
        // matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ContactSelectImgRecyclerItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot (id 0) is reserved; it holds itemModel.selectModel through
        // updateRegistration and is routed back in onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the binding tags mapBindings used to locate these views.
        this.imageAvatar.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 lies in both the 0x3b and 0x20 masks, so one pass
                // reloads the image and reattaches the root listener.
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
        // These must match the ids passed to notifyPropertyChanged below. Any other id returns
        // false so the caller knows this layout has no such variable.
        if (BR.itemModel == variableId) {
            setItemModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel ItemModel) {
        // Bit 0x2 is in mask 0x3b, so a new item model reloads the avatar and switches which
        // select model is observed.
        this.mItemModel = ItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel ViewModel) {
        // Bit 0x4 is in no mask of executeBindings, so this rebind changes no view; the click
        // handler reads mViewModel when the click happens.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is ever registered; any other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeItemModelSelectModel((com.norveto.alvitra.contacts.data.ContactSelectModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemModelSelectModel(com.norveto.alvitra.contacts.data.ContactSelectModel ItemModelSelectModel, int fieldId) {
        // _all means every property changed. placeHolder and thumb set their own flags.
        // Returning true schedules a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.placeHolder) {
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
        // Any other property of the select model returns false, so it causes no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change made while views update sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemModelSelectModelThumb = null;
        int itemModelSelectModelPlaceHolder = 0;
        com.norveto.alvitra.contacts.data.ContactSelectModel itemModelSelectModel = null;
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel itemModel = mItemModel;
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel viewModel = mViewModel;

        // 0x3b covers every flag except 0x4; e.g. after only setViewModel, dirtyFlags is 0x4 and
        // 0x4 & 0x3b is 0, so the image is not reloaded.
        if ((dirtyFlags & 0x3bL) != 0) {



                if (itemModel != null) {
                    // read itemModel.selectModel
                    itemModelSelectModel = itemModel.selectModel;
                }
                // Runs even when the select model is null, so observation moves off any earlier
                // select model to the current one.
                updateRegistration(0, itemModelSelectModel);


                // With a null item model or select model, thumb stays null and placeHolder 0, and
                // those defaults still reach loadImage.
                if (itemModelSelectModel != null) {
                    // read itemModel.selectModel.thumb
                    ItemModelSelectModelThumb = itemModelSelectModel.getThumb();
                    // read itemModel.selectModel.placeHolder
                    itemModelSelectModelPlaceHolder = itemModelSelectModel.getPlaceHolder();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3bL) != 0) {

            com.norveto.alvitra.util.BindingUtils.loadImage(this.imageAvatar, ItemModelSelectModelThumb, itemModelSelectModelPlaceHolder, true);
        }
        // Only invalidateAll sets 0x20, so the listener is attached once per full invalidation,
        // and mCallback11 is the same object every time.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView0.setOnClickListener(mCallback11);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel itemModel = mItemModel;



        // A null viewModel drops the click; itemModel is not checked and may reach clickItem as
        // null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.clickItem(itemModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemModel.selectModel
        flag 1 (0x2L): itemModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): itemModel.selectModel.placeHolder
        flag 4 (0x10L): itemModel.selectModel.thumb
        flag 5 (0x20L): all, set by invalidateAll
    flag mapping end*/
}
