/*
 * Binds a contact detail screen to a ContactDetailViewModel: it fills the name, department and
 * position texts, loads the header image, and shows or hides the email, phone and description rows
 * depending on which model values are null. Each change source sets a bit in mDirtyFlags:
 * setViewModel, the observed ContactDetailModel properties, the three included child bindings, or
 * invalidateAll. requestRebind later runs executeBindings, which takes and clears those bits and
 * updates only the views whose mask overlaps them. The included toolbar and the two contact item
 * layouts are child bindings that get the same invalidation, lifecycle owner and pending checks,
 * and are rebound after this binding's own views.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.viewmodel.ContactDetailViewModel;

/**
 * Bits of mDirtyFlags: 0x1 is the toolbar, 0x2 the whole detail model, 0x4 the phone layout, 0x8
 * the email layout and 0x10 the viewModel variable. 0x20 to 0x400 are single model properties
 * (thumb, name, deptName, position, email, phone) and 0x800 is invalidateAll. The higher bits,
 * 0x1000 and up, only record which branches one executeBindings pass took in its local copy.
 */
public class FragmentContactDetailBindingImpl extends FragmentContactDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 14 is the slot count also passed to mapBindings, and slot 13 is the highest index
        // used.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The root layout (slot 0) includes the toolbar layout, whose binding lands in slot 10.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {10},
            new int[] {R.layout.toolbar});
        // The view in slot 7 includes the same item layout twice, into slots 11 and 12, which the
        // constructor passes on as layoutEmail and layoutPhone.
        sIncludes.setIncludes(7, 
            new String[] {"contact_detail_item_layout", "contact_detail_item_layout"},
            new int[] {11, 12},
            new int[] {R.layout.contact_detail_item_layout,
                R.layout.contact_detail_item_layout});
        sViewsWithIds = new SparseIntArray();
        // The divider is found only by its id and stored in slot 13; no data expression sets it.
        sViewsWithIds.put(R.id.view_layout_divider, 13);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.view.View mboundView9;

    public FragmentContactDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the slot array that the private
        // constructor casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentContactDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields and matches cases 0 to 3 in onFieldChange.
        // Each cast fixes which slot becomes which field, so the order must agree with the slot
        // numbers set up in the static block.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (com.norveto.alvitra.databinding.ContactDetailItemLayoutBinding) bindings[11]
            , (com.norveto.alvitra.databinding.ContactDetailItemLayoutBinding) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[10]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[13]
            );
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.ivHeader.setTag(null);
        this.layoutDesp.setTag(null);
        // Each included binding is attached as a child of this one before the first pass runs.
        setContainedBinding(this.layoutEmail);
        setContainedBinding(this.layoutPhone);
        this.llFirst.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.textDep.setTag(null);
        this.textName.setTag(null);
        this.textPosition.setTag(null);
        setContainedBinding(this.toolbar);
        this.viewDivider.setTag(null);
        // setRootTag links the root view to this binding so the binding can later be looked up
        // from the view.
        setRootTag(root);
        // Field initializers run before this constructor body, so mDirtyFlags already holds all
        // ones here; invalidateAll narrows it to 0x800 and schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 lies in every view mask in executeBindings, so the next pass rewrites
                // every bound view whatever the model state.
                mDirtyFlags = 0x800L;
        }
        // Children keep their own dirty bits, so they have to be invalidated separately.
        toolbar.invalidateAll();
        layoutEmail.invalidateAll();
        layoutPhone.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's bits are checked under the same lock the writers use; after that, any
            // child with work makes the whole tree pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (layoutEmail.hasPendingBindings()) {
            return true;
        }
        if (layoutPhone.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled; any other id changes nothing and returns false. A
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.norveto.alvitra.contacts.viewmodel.ContactDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactDetailViewModel ViewModel) {
        // The field is written before the bit is set, so the pass started by requestRebind reads
        // the new model. 0x10 is in every model mask, so a new view model refreshes every
        // model-driven view and re-registers the detail model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to the toolbar and both item bindings so the whole tree uses one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        layoutEmail.setLifecycleOwner(lifecycleOwner);
        layoutPhone.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 1 is the detail model registered in executeBindings, and 0, 2 and 3 are the
        // child bindings. A true result means a bit was set and a rebind is needed; unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelDetailModel((com.norveto.alvitra.contacts.data.ContactDetailModel) object, fieldId);
            case 2 :
                return onChangeLayoutPhone((com.norveto.alvitra.databinding.ContactDetailItemLayoutBinding) object, fieldId);
            case 3 :
                return onChangeLayoutEmail((com.norveto.alvitra.databinding.ContactDetailItemLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        // Only whole-binding notifications count. 0x1 is in no view mask, so it only marks work as
        // pending; the toolbar then refreshes through executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDetailModel(com.norveto.alvitra.contacts.data.ContactDetailModel ViewModelDetailModel, int fieldId) {
        // fieldId _all means every property changed (0x2, part of every model mask). Each named
        // property sets one bit, for example deptName sets 0x80, which the 0x992 and 0x892 masks
        // pick up.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.thumb) {
            // thumb
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            // name
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.deptName) {
            // deptName
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.position) {
            // position
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            // email
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.phone) {
            // phone
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutPhone(com.norveto.alvitra.databinding.ContactDetailItemLayoutBinding LayoutPhone, int fieldId) {
        // 0x4 works like the toolbar bit: it marks pending work but rewrites none of this
        // binding's views.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutEmail(com.norveto.alvitra.databinding.ContactDetailItemLayoutBinding LayoutEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being set lands in mDirtyFlags again and starts another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, and every value below comes from this snapshot.
        ContactDetailViewModel viewModel = mViewModel;
        int viewModelDetailModelPhoneViewVisibleViewGONE = 0;
        int viewModelDetailModelEmailViewVisibleViewGONE = 0;
        java.lang.String viewModelDetailModelThumb = null;
        java.lang.String viewModelDetailModelPosition = null;
        java.lang.String viewModelDetailModelDeptName = null;
        java.lang.String viewModelDetailModelName = null;
        boolean viewModelDetailModelPositionNotNull = false;
        boolean viewModelDetailModelDeptNameJavaLangObjectNull = false;
        int viewModelDespPosVisibility = 0;
        int viewModelDespDivVisibility = 0;

        // 0xff2 is the union of all model-related bits, and every view mask below is a subset of
        // it. When none of these bits is set, no view block runs.
        if ((dirtyFlags & 0xff2L) != 0) {
                    ContactDetailModel viewModelDetailModel = null;
                    if (viewModel != null) {
                        viewModelDetailModel = viewModel.detailModel;
                    }
                    // Listening moves to whatever detailModel is current, so its property changes
                    // arrive as local field 1. A null view model passes null, and then no model is
                    // observed.
                    updateRegistration(1, viewModelDetailModel);

                    // Position and deptName are read together because the description row depends
                    // on both. The branch bits set here feed the visibility logic after this
                    // block.
                    if ((dirtyFlags & 0x992L) != 0) {
                            if (viewModelDetailModel != null) {
                                viewModelDetailModelPosition = viewModelDetailModel.getPosition();
                                viewModelDetailModelDeptName = viewModelDetailModel.getDeptName();
                            }
                            viewModelDetailModelPositionNotNull = viewModelDetailModelPosition != null;
                            viewModelDetailModelDeptNameJavaLangObjectNull = viewModelDetailModelDeptName == null;
                            if(viewModelDetailModelPositionNotNull) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                            if(viewModelDetailModelDeptNameJavaLangObjectNull) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                    }

                    if ((dirtyFlags & 0xc12L) != 0) {
                            // A null model counts as a null phone, so the phone row becomes GONE.
                            boolean viewModelDetailModelPhoneNotNull = (viewModelDetailModel != null ? viewModelDetailModel.getPhone() : null) != null;
                            if(viewModelDetailModelPhoneNotNull) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                            viewModelDetailModelPhoneViewVisibleViewGONE = viewModelDetailModelPhoneNotNull ? View.VISIBLE : View.GONE;
                    }

                    // Thumb and name are read only from a non-null model; otherwise they stay
                    // null.
                    if ((dirtyFlags & 0x832L) != 0 && viewModelDetailModel != null) {
                            viewModelDetailModelThumb = viewModelDetailModel.getThumb();
                    }

                    if ((dirtyFlags & 0xa12L) != 0) {
                            boolean viewModelDetailModelEmailNotNull = (viewModelDetailModel != null ? viewModelDetailModel.getEmail() : null) != null;
                            if(viewModelDetailModelEmailNotNull) {
                                    dirtyFlags |= 0x800000L;
                            }
                            else {
                                    dirtyFlags |= 0x400000L;
                            }
                            viewModelDetailModelEmailViewVisibleViewGONE = viewModelDetailModelEmailNotNull ? View.VISIBLE : View.GONE;
                    }

                    if ((dirtyFlags & 0x852L) != 0 && viewModelDetailModel != null) {
                            viewModelDetailModelName = viewModelDetailModel.getName();
                    }
        }
        // description row is hidden only when both position and deptName are missing
        boolean viewModelDespBothNull = (dirtyFlags & 0x200000L) != 0 && viewModelDetailModelPosition == null;
        // divider is shown only when both position and deptName are present
        boolean viewModelDespBothSet = (dirtyFlags & 0x80000L) != 0 && viewModelDetailModelDeptName != null;
        // Worked case: a non-null position with a null deptName sets 0x80000 and 0x200000.
        // bothNull is false because position is set, and bothSet is false because deptName is
        // null, so layoutDesp is VISIBLE and viewDivider is GONE. Both null gives layoutDesp GONE,
        // and both set makes both views VISIBLE.
        if ((dirtyFlags & 0x992L) != 0) {
                        if (!viewModelDetailModelPositionNotNull) {
                            viewModelDespBothSet = false;
                        }
                        if (!viewModelDetailModelDeptNameJavaLangObjectNull) {
                            viewModelDespBothNull = false;
                        }
                        if (viewModelDespBothSet) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                        if (viewModelDespBothNull) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                        viewModelDespDivVisibility = viewModelDespBothSet ? View.VISIBLE : View.GONE;
                        viewModelDespPosVisibility = viewModelDespBothNull ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x832L) != 0) {
            // Passes the thumb (possibly null), the icon_member_default drawable and true to
            // BindingUtils.loadImage.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.ivHeader, viewModelDetailModelThumb, AppCompatResources.getDrawable(ivHeader.getContext(), R.drawable.icon_member_default), true);
        }
        if ((dirtyFlags & 0x992L) != 0) {
            this.layoutDesp.setVisibility(viewModelDespPosVisibility);
            this.viewDivider.setVisibility(viewModelDespDivVisibility);
        }
        if ((dirtyFlags & 0xa12L) != 0) {
            // The email item root and the view in slot 8 always share one visibility.
            this.layoutEmail.getRoot().setVisibility(viewModelDetailModelEmailViewVisibleViewGONE);
            this.mboundView8.setVisibility(viewModelDetailModelEmailViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0xc12L) != 0) {
            // The phone item root and the view in slot 9 share the phone visibility in the same
            // way.
            this.layoutPhone.getRoot().setVisibility(viewModelDetailModelPhoneViewVisibleViewGONE);
            this.mboundView9.setVisibility(viewModelDetailModelPhoneViewVisibleViewGONE);
        }
        if ((dirtyFlags & 0x892L) != 0) {
            // Each text is rewritten only when its own property bit, 0x10, 0x2 or 0x800 is dirty;
            // without a model the value passed is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textDep, viewModelDetailModelDeptName);
        }
        if ((dirtyFlags & 0x852L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textName, viewModelDetailModelName);
        }
        if ((dirtyFlags & 0x912L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textPosition, viewModelDetailModelPosition);
        }
        // Children rebind after this binding's own views, each one using its own dirty bits.
        executeBindingsOn(toolbar);
        executeBindingsOn(layoutEmail);
        executeBindingsOn(layoutPhone);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
