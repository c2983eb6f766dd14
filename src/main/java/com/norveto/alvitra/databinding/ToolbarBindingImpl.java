/*
 * Keeps a toolbar layout's back icon, title, right-hand text and right-hand image in step with a
 * ToolbarModel, and sends their clicks back to the model's listener. setModel and the model's
 * property notifications (through onFieldChange) only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and updates just the
 * views whose masks they hit. Bits 0x1 to 0x40 stand for the model reference and its six
 * properties, and 0x80 for a full refresh, which every view mask includes. Clicks go through three
 * OnClickListener wrappers numbered 1 to 3 into _internalCallbackOnClick, which reads mModel at
 * click time.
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
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.generated.callback.OnClickListener;
import com.norveto.alvitra.util.BindingUtils;

/**
 * Implements OnClickListener.Listener so the three click wrappers built in the constructor can
 * call back into _internalCallbackOnClick with their source id.
 */
public class ToolbarBindingImpl extends ToolbarBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With both tables null, mapBindings fills the bindings array with no included layouts and
        // no id-to-index map.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback32;
    @Nullable
    private final View.OnClickListener mCallback33;
    @Nullable
    private final View.OnClickListener mCallback31;

    /**
     * mapBindings fills five slots: the root at index 0, then ivBack, tvTitle, tvRight and ivRight
     * at 1 to 4; the private constructor's casts depend on that order.
     */
    public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the model, which setModel registers as
        // field 0.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.ivBack.setTag(null);
        this.ivRight.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRight.setTag(null);
        this.tvTitle.setTag(null);
        // setRootTag ties the root view to this binding after the child views' tags are cleared.
        setRootTag(root);
        // listeners
        mCallback32 = new OnClickListener(this, 2);
        // Source ids 2, 3 and 1 belong to tvRight, ivRight and ivBack, as wired in
        // executeBindings, and select the case in _internalCallbackOnClick; changing an id means
        // changing both places.
        mCallback33 = new OnClickListener(this, 3);
        mCallback31 = new OnClickListener(this, 1);
        // A full refresh ends construction, so the first executeBindings sets every view and
        // attaches the click listeners.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x80 instead of OR-ing it in; since every view mask includes 0x80,
     * the next pass updates all views and attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True from any change or invalidateAll until executeBindings zeroes the flags.
     */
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
        // Only the model variable is accepted; any other id returns false and changes nothing. A
        // value that is not a ToolbarModel fails the cast.
        if (BR.model == variableId) {
            setModel((ToolbarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves the field-0 observer onto the new model first, so its property changes reach
     * onFieldChange. Bit 0x1 then hits every view mask except the listener one, so all six values
     * are re-read while the listeners stay as wired.
     */
    @Override
    public void setModel(@Nullable ToolbarModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Local field 0 is the model registered in setModel. A true result means a rebind is needed;
     * false means the change is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ToolbarModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(ToolbarModel Model, int fieldId) {
        // _all means the whole model changed. The other ids each mark one property, e.g. showBack
        // sets 0x2, which only refreshes the back icon's visibility. Unknown ids return false and
        // cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.showBack) {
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
        else if (fieldId == BR.rightText) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.showRightText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.rightImgRes) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.showRightImg) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking the bits and zeroing the field in one locked step means a change that arrives during
     * the pass sets fresh bits for the next pass. Each value is read only if its mask hits: for
     * example, dirty 0x8 (rightText) hits only 0x89, so only tvRight's text is set. With a null
     * model every read is skipped, which leaves the title and right text null, all three
     * visibilities GONE and the image resource 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelRightText = null;
        int modelRightTextVisibility = 0;
        String modelTitle = null;
        boolean modelShowRightText = false;
        int modelBackVisibility = 0;
        ToolbarModel Model = mModel;
        boolean modelShowBack = false;
        int modelRightImgVisibility = 0;
        boolean modelShowRightImg = false;
        int modelRightImgRes = 0;

        if ((dirtyFlags & 0xffL) != 0) {

            // Mask 0xa1 combines the full refresh 0x80, the image resource 0x20 and the model swap
            // 0x1; the other masks are built the same way.
            if ((dirtyFlags & 0xa1L) != 0) {
                if (Model != null) {
                    // read model.rightImgRes
                    modelRightImgRes = Model.getRightImgRes();
                }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                if (Model != null) {
                    // read model.title
                    modelTitle = Model.getTitle();
                }
            }
            // The visibility is derived here but applied further down under the same 0x83 mask, so
            // the two checks must match.
            if ((dirtyFlags & 0x83L) != 0) {
                if (Model != null) {
                    // read model.showBack
                    modelShowBack = Model.isShowBack();
                }
                if(modelShowBack) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
                // read model.showBack ? View.VISIBLE : View.GONE
                modelBackVisibility = ((modelShowBack) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x91L) != 0) {
                if (Model != null) {
                    // read model.showRightText
                    modelShowRightText = Model.isShowRightText();
                }
                if(modelShowRightText) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
                // read model.showRightText ? View.VISIBLE : View.GONE
                modelRightTextVisibility = ((modelShowRightText) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x89L) != 0) {
                if (Model != null) {
                    // read model.rightText
                    modelRightText = Model.getRightText();
                }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                if (Model != null) {
                    // read model.showRightImg
                    modelShowRightImg = Model.isShowRightImg();
                }
                if(modelShowRightImg) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
                // read model.showRightImg ? View.VISIBLE : View.GONE
                modelRightImgVisibility = ((modelShowRightImg) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Listeners are attached only on a full refresh; because they read mModel when clicked,
        // swapping the model needs no rewiring.
        if ((dirtyFlags & 0x80L) != 0) {

            this.ivBack.setOnClickListener(mCallback31);
            this.ivRight.setOnClickListener(mCallback33);
            this.tvRight.setOnClickListener(mCallback32);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            this.ivBack.setVisibility(modelBackVisibility);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // The resource id, which is 0 when the model is null, is passed to BindingUtils.setSrc
            // unchanged.
            BindingUtils.setSrc(this.ivRight, modelRightImgRes);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.ivRight.setVisibility(modelRightImgVisibility);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            TextViewBindingAdapter.setText(this.tvRight, modelRightText);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            this.tvRight.setVisibility(modelRightTextVisibility);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, modelTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        ToolbarModel Model = mModel;
        ToolbarModel.OnToolbarListener modelOnToolbarListener = null;

        // Each case re-reads the listener from the model at click time. A null model, a null
        // listener or an unknown id makes the click do nothing.
        switch(sourceId) {
            case 2: {
                // model != null
                modelJavaLangObjectNull = (Model) != (null);
                if (modelJavaLangObjectNull) {
                    modelOnToolbarListener = Model.getOnToolbarListener();
                    if (modelOnToolbarListener != null) {
                        modelOnToolbarListener.onRightText();
                    }
                }
                break;
            }
            case 3: {
                // model != null
                modelJavaLangObjectNull = (Model) != (null);
                if (modelJavaLangObjectNull) {
                    modelOnToolbarListener = Model.getOnToolbarListener();
                    if (modelOnToolbarListener != null) {
                        modelOnToolbarListener.onRightImg();
                    }
                }
                break;
            }
            case 1: {
                // model != null
                modelJavaLangObjectNull = (Model) != (null);
                if (modelJavaLangObjectNull) {
                    modelOnToolbarListener = Model.getOnToolbarListener();
                    if (modelOnToolbarListener != null) {
                        modelOnToolbarListener.onBack();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
