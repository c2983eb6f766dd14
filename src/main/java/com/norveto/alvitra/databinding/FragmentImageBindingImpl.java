/*
 * Keeps the fragment_image image view in step with fragment.url, an ObservableField<String>.
 * setFragment and changes to the observed url set bits in mDirtyFlags under a lock on this and
 * request a rebind. executeBindings then copies and clears the bits, rereads the url when any bit
 * in 0xd is set, and hands it to BindingUtils.loadImage with the default avatar. Each pass ends by
 * running the toolbar binding's pass. updateRegistration ties observable slot 0 to whichever url
 * field the current fragment has, so a later set on that field comes back through onFieldChange.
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
import android.widget.ImageView;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.ui.HeaderImageFragment;
import com.norveto.alvitra.util.BindingUtils;

/**
 * Binds fragment_image: the image view shows fragment.url, with the default avatar as
 * placeholder. The dirty bits are 0x1 url, 0x2 toolbar, 0x4 the fragment and 0x8 a full rebind.
 */
public class FragmentImageBindingImpl extends FragmentImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 the root, 1 the toolbar include and 2 the image view; no view needs an id
        // lookup, so sViewsWithIds is null.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;

    public FragmentImageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentImageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: 0 is fragment.url, 1 the included toolbar.
        super(bindingComponent, root, 2
            , (com.norveto.alvitra.databinding.ToolbarBinding) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The image view has no id and is reached only through slot 2, so it is kept as a private
        // field instead of a public one.
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside the 0xd mask tested in executeBindings, so the next pass
                // reloads the image.
                mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 30 (fragment) is accepted.
        if (BR.fragment == variableId) {
            setFragment((HeaderImageFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFragment(@Nullable HeaderImageFragment Fragment) {
        // Stored before the bit is set, so the pass that the rebind triggers reads the new value.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding about the new value, separately from the rebind that
        // updates the views.
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is fragment.url (bit 0x1), slot 1 the toolbar (bit 0x2).
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
                // Example: a whole change on the toolbar (slot 1) sets 1L << 1 = 0x2, which is
                // outside the 0xd mask, so the image is not reloaded and only the toolbar pass
                // runs.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during the pass set
            // new bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HeaderImageFragment fragment = mFragment;
        ObservableField<String> fragmentUrl = null;
        String fragmentUrlGet = null;

        // 0xd = url 0x1 | fragment 0x4 | full 0x8.
        if ((dirtyFlags & 0xdL) != 0) {
                // A null fragment leaves fragmentUrl null, so slot 0 is unregistered and loadImage
                // receives a null url.
                if (fragment != null) {
                    // read fragment.url
                    fragmentUrl = fragment.url;
                }
                // Moves slot 0 onto the current url field, or clears it when that field is null,
                // so a later set on the field marks bit 0x1.
                updateRegistration(0, fragmentUrl);
                if (fragmentUrl != null) {
                    // read fragment.url.get()
                    fragmentUrlGet = fragmentUrl.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: after setFragment, dirtyFlags is 0x4 and 0x4 & 0xd = 0x4, so the image is
            // loaded from the current url with the default avatar drawable passed along.
            BindingUtils.loadImage(this.mboundView2, fragmentUrlGet, AppCompatResources.getDrawable(this.mboundView2.getContext(), R.drawable.icon_default_avatar));
        }
        // Runs on every pass, whether or not any image bit was set.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
