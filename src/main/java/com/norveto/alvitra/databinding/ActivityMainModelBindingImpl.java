/*
 * Concrete binding for the activity_main_model layout, whose only dynamic part is the included
 * toolbar binding. Two static tables describe the view tree: sIncludes places the toolbar include,
 * and sViewsWithIds maps view ids to slots in a 40-entry array that mapBindings fills by walking
 * the root. The constructor then casts each slot into the matching base-class field. Changes are
 * tracked in mDirtyFlags under the object's lock. A toolbar change or invalidateAll marks bits and
 * requestRebind schedules work. executeBindings then clears the bits and runs the toolbar's own
 * bindings, since this layout binds no expressions of its own.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;

public class ActivityMainModelBindingImpl extends ActivityMainModelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 40 is the number of binding slots (indices 0 to 39) and must match the count given to
        // mapBindings. setIncludes records that the view in slot 0 contains an include tagged
        // toolbar, whose binding goes to slot 13 and is inflated from R.layout.toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(40);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {13},
            new int[] {com.norveto.alvitra.R.layout.toolbar});
        // Maps each view that has an id to its slot. Slots 0 to 4 and 13 have no entry: 13 is the
        // include, and 0 to 4 are views found through binding tags rather than ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.parallel_view_first, 5);
        sViewsWithIds.put(R.id.parallel_view_second, 6);
        sViewsWithIds.put(R.id.parallel_view_third, 7);
        sViewsWithIds.put(R.id.parallel_view_fourth, 8);
        sViewsWithIds.put(R.id.main_view_first, 9);
        sViewsWithIds.put(R.id.main_view_second, 10);
        sViewsWithIds.put(R.id.main_view_third, 11);
        sViewsWithIds.put(R.id.main_view_fourth, 12);
        sViewsWithIds.put(R.id.main_layout_title, 14);
        sViewsWithIds.put(R.id.main_layout_setting, 15);
        sViewsWithIds.put(R.id.main_other_meeting_title, 16);
        sViewsWithIds.put(R.id.main_other_meeting_setting, 17);
        sViewsWithIds.put(R.id.display_self_title, 18);
        sViewsWithIds.put(R.id.display_self_setting, 19);
        sViewsWithIds.put(R.id.main_screen_title, 20);
        sViewsWithIds.put(R.id.main_screen_setting, 21);
        sViewsWithIds.put(R.id.fixed_layout, 22);
        sViewsWithIds.put(R.id.layout_polling, 23);
        sViewsWithIds.put(R.id.main_polling_title, 24);
        sViewsWithIds.put(R.id.main_polling_setting, 25);
        sViewsWithIds.put(R.id.tv_polling_tip, 26);
        sViewsWithIds.put(R.id.layout_interval, 27);
        sViewsWithIds.put(R.id.main_polling_interval_title, 28);
        sViewsWithIds.put(R.id.main_polling_interval_setting, 29);
        sViewsWithIds.put(R.id.parallel_view, 30);
        sViewsWithIds.put(R.id.tv_parallel_title, 31);
        sViewsWithIds.put(R.id.parallel_memeber_list, 32);
        sViewsWithIds.put(R.id.main_view, 33);
        sViewsWithIds.put(R.id.tv_main_title, 34);
        sViewsWithIds.put(R.id.main_memeber_polling_layout, 35);
        sViewsWithIds.put(R.id.main_memeber_polling_list, 36);
        sViewsWithIds.put(R.id.main_memeber_polling_layout_second, 37);
        sViewsWithIds.put(R.id.main_memeber_polling_list_second, 38);
        sViewsWithIds.put(R.id.main_memeber_fix_list, 39);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    /**
     * Public entry point: mapBindings walks root, fills a 40-slot array using sIncludes and
     * sViewsWithIds, and passes it to the private constructor.
     */
    public ActivityMainModelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityMainModelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, covering the toolbar, which onFieldChange handles as local
        // field 0. Each slot is cast to the type its base field declares, so every index here must
        // match the view mapBindings put there; for example, slot 19 is the view with id
        // display_self_setting.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.support.v7.widget.RecyclerView) bindings[39]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.support.v7.widget.RecyclerView) bindings[36]
            , (android.support.v7.widget.RecyclerView) bindings[38]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[33]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.support.v7.widget.RecyclerView) bindings[32]
            , (android.widget.LinearLayout) bindings[30]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[13]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[26]
            );
        // Slots 4 and 2 were found by binding tag, so their tags are cleared once the views are
        // captured.
        this.layoutMainSecondRow.setTag(null);
        this.layoutParallelSecondRow.setTag(null);
        // The root LinearLayout in slot 0 is kept privately because the base class has no field
        // for it; slots 1 and 3 below are handled the same way.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Registers the toolbar as a contained binding so its rebind requests go through this
        // binding.
        setContainedBinding(this.toolbar);
        // Stores this binding on the root view so a later lookup on that view finds it.
        setRootTag(root);
        // Marks everything dirty so the first pass runs executeBindings.
        invalidateAll();
    }

    /**
     * 0x2 is flag 1, the catch-all bit in the flag mapping. It is assigned rather than ORed, so
     * any pending toolbar bit is dropped; the toolbar is invalidated directly on the next line.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included toolbar has pending
     * bindings of its own; the lock is released before the toolbar is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * This layout declares no variables, so nothing is stored for any variableId.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Forwards the lifecycle owner so the included toolbar observes with the same owner as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Only local field 0, the toolbar, is handled; any other id returns false, so no rebind is
     * scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.norveto.alvitra.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1 and returns true; a change to any single
     * toolbar property returns false and leaves the flags untouched.
     */
    private boolean onChangeToolbar(com.norveto.alvitra.databinding.ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Nothing in this layout reads the flags, so they are simply cleared under the lock before
     * executeBindingsOn runs the toolbar's pending bindings.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
        flag mapping end*/
}
