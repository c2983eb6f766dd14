/*
 * Binds a welcome screen's views to a WelcomeViewModel and a click listener. Each setter stores
 * its variable, sets one bit in mDirtyFlags and requests a rebind, and a change event on the view
 * model's items list sets bit 0x1 through onFieldChange. executeBindings then takes and clears the
 * bits under the lock and pushes only what is dirty: the listener goes to the two buttons and the
 * settings image, and the item binding and list go to the pager. The 0x8 bit set by invalidateAll
 * stands for a full rebind and is part of both masks.
 */
package com.norveto.alvitra.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.welcome.WelcomeItemViewModel;
import com.norveto.alvitra.ui.welcome.WelcomeViewModel;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class FragmentWelcomeBindingImpl extends FragmentWelcomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These views have ids but no binding expression, and the number is their slot in the
        // array mapBindings fills; for example guideline_h_top lands in slot 5, which the
        // constructor casts to Guideline.
        sViewsWithIds.put(R.id.guideline_h_top, 5);
        sViewsWithIds.put(R.id.guideline_h_center, 6);
        sViewsWithIds.put(R.id.welcome_title, 7);
        sViewsWithIds.put(R.id.welcome_sub_title, 8);
        sViewsWithIds.put(R.id.ll_welcome_index, 9);
        sViewsWithIds.put(R.id.tv_version, 10);
    }

    public FragmentWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array. Slots 0 to 4 are the bound views (root, settings
        // image, pager, two buttons) and slots 5 to 10 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. Slot 0 holds viewModel.items, which is
        // registered in executeBindings.
        super(bindingComponent, root, 1
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (Guideline) bindings[6]
            , (Guideline) bindings[5]
            , (ImageView) bindings[1]
            , (TabLayout) bindings[9]
            , (TextView) bindings[10]
            , (ViewPager) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            );
        // The bound views are found by their tags during mapBindings, so the tags are cleared once
        // the array is built. setRootTag then ties the root view to this binding.
        this.btJoin.setTag(null);
        this.btLogin.setTag(null);
        this.container.setTag(null);
        this.ivSetting.setTag(null);
        this.vpWelcomePage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Bit 0x8 alone is enough because both masks in
                // executeBindings (0xd and 0xa) include it, so every bound view is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true while any bit waits for executeBindings, which resets the flags to
            // zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are the same ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, meaning this layout has no such variable.
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((WelcomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 appears only in the 0xa mask, so only the three click listeners are rebound
            // and the pager is left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable WelcomeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in the 0xd mask, so the pager adapter is set again and the list observer
            // moves to the new view model's items in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the list registered by updateRegistration(0, ...). Returning
                // true tells the base class that a rebind is needed.
                return onChangeViewModelItems((ObservableList<WelcomeItemViewModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableList<WelcomeItemViewModel> ViewModelItems, int fieldId) {
        // Only fieldId _all counts. Any other id is ignored and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a setter called during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        WelcomeViewModel viewModel = mViewModel;
        ItemBinding viewModelItemBinding = null;
        ObservableList<WelcomeItemViewModel> viewModelItems = null;

        // 0xd is items (0x1), viewModel (0x4) and full (0x8) together. With a null viewModel both
        // locals stay null, and updateRegistration(0, null) stops observing any list.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemBinding
                    viewModelItemBinding = viewModel.itemBinding;
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                }
                updateRegistration(0, viewModelItems);
        }
        // 0xa is clickListener (0x2) and full (0x8) together. A null listener is passed on as it
        // is, which clears the click handler on all three views.
        if ((dirtyFlags & 0xaL) != 0) {
            this.btJoin.setOnClickListener(clickListener);
            this.btLogin.setOnClickListener(clickListener);
            this.ivSetting.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Only the item binding and the list come from the view model. No custom adapter and
            // no page titles are passed.
            BindingCollectionAdapters.setAdapter(this.vpWelcomePage, viewModelItemBinding, viewModelItems, (BindingViewPagerAdapter<WelcomeItemViewModel>)null, (BindingViewPagerAdapter.PageTitles<WelcomeItemViewModel>)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.items
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
