/*
 * Loads the avatar image from the fragment's observable headImgPath and keeps six included item
 * bindings in step with this binding. A path change, a new fragment or a full invalidate each set
 * a bit in mDirtyFlags, and requestRebind schedules executeBindings. That pass snapshots and
 * clears the flags, re-reads the field and calls BindingUtils.loadImage when any of those bits is
 * set. The included items are invalidated, given the lifecycle owner and executed in the same
 * order: phone, email, reset password, my conference, setting, my operation.
 */
package com.norveto.alvitra.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.content.res.AppCompatResources;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.MineFragment;
import com.norveto.alvitra.util.BindingUtils;

/**
 * Binds fragment_mine: the avatar shows fragment.headImgPath (round, with the default avatar as
 * placeholder), and the six mine_item_layout includes bind their own items. The dirty bits are
 * 0x1 headImgPath, 0x2 to 0x40 the includes, 0x80 the fragment and 0x100 a full rebind.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The six items are matched in layout order: phone, email, reset password, my
        // conference, setting, my organisation.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // Slots 2 to 7 are the six includes, all children of the root at index 0.
        sIncludes.setIncludes(0, 
            new String[] {"mine_item_layout", "mine_item_layout", "mine_item_layout", "mine_item_layout", "mine_item_layout", "mine_item_layout"},
            new int[] {2, 3, 4, 5, 6, 7},
            new int[] {R.layout.mine_item_layout, R.layout.mine_item_layout, R.layout.mine_item_layout, R.layout.mine_item_layout, R.layout.mine_item_layout, R.layout.mine_item_layout});
        // Slots 8 to 10 are views found by id. The avatar at slot 1 is found through its binding
        // tag instead, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.tv_change_name, 9);
        sViewsWithIds.put(R.id.tv_name, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentMineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills all 11 slots in one walk of the view tree: 0 root, 1 avatar, 2 to 7
        // includes, 8 to 10 id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields: 0 is fragment.headImgPath, 1 to 6 are the included items.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[1]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[3]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[7]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[5]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[2]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[4]
            , (com.norveto.alvitra.databinding.MineItemLayoutBinding) bindings[6]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the binding tag that let mapBindings find the avatar.
        this.ivHeader.setTag(null);
        // Each include is attached to this binding so its changes and rebinds go through the
        // parent.
        setContainedBinding(this.layoutEmail);
        setContainedBinding(this.layoutMyOperation);
        setContainedBinding(this.layoutMyconference);
        setContainedBinding(this.layoutPhone);
        setContainedBinding(this.layoutResetPswd);
        setContainedBinding(this.layoutSetting);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view; invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit 0x100, replacing any pending bits; that bit alone
                // passes the 0x181 mask in executeBindings.
                mDirtyFlags = 0x100L;
        }
        // Each include is invalidated so that executeBindingsOn reruns its own bindings in the
        // same pass.
        layoutPhone.invalidateAll();
        layoutEmail.invalidateAll();
        layoutResetPswd.invalidateAll();
        layoutMyconference.invalidateAll();
        layoutSetting.invalidateAll();
        layoutMyOperation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first. The includes are then asked in order, and the first
            // pending one ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return layoutPhone.hasPendingBindings() || layoutEmail.hasPendingBindings()
                || layoutResetPswd.hasPendingBindings() || layoutMyconference.hasPendingBindings()
                || layoutSetting.hasPendingBindings() || layoutMyOperation.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 30 (fragment) is accepted.
        if (BR.fragment == variableId) {
            // The cast throws ClassCastException if the object is not a MineFragment; null passes
            // through to setFragment.
            setFragment((MineFragment) variable);
            return true;
        }
        // Any other variable id is refused with false.
        return false;
    }

    @Override
    public void setFragment(@Nullable MineFragment Fragment) {
        // The new fragment is stored before bit 0x80 is set, so a pass triggered by that bit reads
        // the new value.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding's fragment property, then schedules executeBindings,
        // which moves the headImgPath listener to the new fragment's field.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed to every include so they observe under the same owner as this binding.
        layoutPhone.setLifecycleOwner(lifecycleOwner);
        layoutEmail.setLifecycleOwner(lifecycleOwner);
        layoutResetPswd.setLifecycleOwner(lifecycleOwner);
        layoutMyconference.setLifecycleOwner(lifecycleOwner);
        layoutSetting.setLifecycleOwner(lifecycleOwner);
        layoutMyOperation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is headImgPath; slots 1 to 6 are the includes, each with its own bit.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 6) {
            // Property-specific notifications and slots outside 0 to 6 are ignored and request no
            // rebind.
            return false;
        }
        // The slot number is the bit number. Slot 0 sets 0x1, slot 3 sets 1L << 3 = 0x8 and slot 6
        // sets 0x40, all below the fragment bit 0x80.
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change during this pass sets new
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fragment is read into a local once, so the whole pass uses one fragment even if
        // setFragment runs meanwhile.
        MineFragment fragment = mFragment;
        ObservableField<String> fragmentHeadImgPath = null;
        String fragmentHeadImgPathGet = null;

        // 0x181 = headImgPath 0x1 | fragment 0x80 | full 0x100.
        if ((dirtyFlags & 0x181L) != 0) {
                // With a null fragment, the field stays null.
                if (fragment != null) {
                    // read fragment.headImgPath
                    fragmentHeadImgPath = fragment.headImgPath;
                }
                // Moves the listener of slot 0 to the current field; a null fragment drops it.
                updateRegistration(0, fragmentHeadImgPath);
                // A null field leaves the path null; loadImage is still called, with a null path
                // and the default avatar drawable.
                if (fragmentHeadImgPath != null) {
                    // read fragment.headImgPath.get()
                    fragmentHeadImgPathGet = fragmentHeadImgPath.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x181L) != 0) {
            // After setFragment alone, dirtyFlags is 0x80 and 0x80 & 0x181 = 0x80, so the image is
            // reloaded. If only an include changed, say 0x4, then 0x4 & 0x181 = 0 and the avatar
            // is left as it is. The placeholder drawable is resolved from the avatar's context on
            // each such pass.
            BindingUtils.loadImage(this.ivHeader, fragmentHeadImgPathGet, AppCompatResources.getDrawable(this.ivHeader.getContext(), R.drawable.icon_default_avatar), true);
        }
        // The includes run on every pass whatever the flags, and each decides from its own flags
        // what to update.
        executeBindingsOn(layoutPhone);
        executeBindingsOn(layoutEmail);
        executeBindingsOn(layoutResetPswd);
        executeBindingsOn(layoutMyconference);
        executeBindingsOn(layoutSetting);
        executeBindingsOn(layoutMyOperation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
