/*
 * Binds one ConferenceAttendeeAddItemModel to a row made of a LinearLayout, an icon ImageView and
 * a name TextView. Setting the model, or a change in any of its three observables, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits, rereads
 * only the values they cover, and pushes them to the views. Observables are registered in slots 0
 * to 2 inside executeBindings, so their changes reach onFieldChange only after a binding pass has
 * run.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.common.data.ConferenceAttendeeAddItemModel;

public class ConferenceAttendeeAddItemBindingImpl extends ConferenceAttendeeAddItemBinding {

    /**
     * Both tables are null, so mapBindings gets neither included layouts nor an id-only view map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;

    /**
     * Maps three views from the inflated root into an array, then hands it to the private
     * constructor: slot 0 is the root LinearLayout, 1 the icon and 2 the name text.
     */
    public ConferenceAttendeeAddItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConferenceAttendeeAddItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 here is the number of observable slots, matching ids 0 to 2 in onFieldChange and
        // in the updateRegistration calls.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapping relied on. invalidateAll runs only after every view field
        // is assigned, because it sets the full-refresh bit and schedules the first pass.
        this.ivAttendeeAddIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAttendeeAddName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Every mask in executeBindings (0x1f, 0x19, 0x1e)
                // contains 0x10, so any partial bits set earlier would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change has not yet reached the views; executeBindings resets
            // the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only BR.attendeeAddItemModel is accepted and any other id returns false. A non-null
        // value of the wrong type throws ClassCastException on the cast.
        boolean variableSet = true;
        // variable id of attendeeAddItemModel
        if (BR.attendeeAddItemModel == variableId) {
            setAttendeeAddItemModel((ConferenceAttendeeAddItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttendeeAddItemModel(ConferenceAttendeeAddItemModel AttendeeAddItemModel) {
        // The field is written outside the lock, and only the dirty bit is guarded. Bit 0x8 is in
        // both masks 0x19 and 0x1e, so a new model rebinds both the name and the image.
        this.mAttendeeAddItemModel = AttendeeAddItemModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.attendeeAddItemModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateRegistration calls: 0 name, 1 placeholder, 2 url. A true
        // result means a rebind is needed, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeAttendeeAddItemModelAttendeeName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAttendeeAddItemModelAttendeeIconPlaceHolder((android.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeAttendeeAddItemModelAttendeeIconUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAttendeeAddItemModelAttendeeName(android.databinding.ObservableField<java.lang.String> AttendeeAddItemModelAttendeeName, int fieldId) {
        // Only _all, a change of the whole observable value, marks the name dirty. Other ids
        // return false and request no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the name handler, but it sets bit 0x2, which only the image mask 0x1e contains.
     */
    private boolean onChangeAttendeeAddItemModelAttendeeIconPlaceHolder(android.databinding.ObservableInt AttendeeAddItemModelAttendeeIconPlaceHolder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is also only in mask 0x1e. A URL change reloads the image with the current
     * placeholder and leaves the name text untouched.
     */
    private boolean onChangeAttendeeAddItemModelAttendeeIconUrl(android.databinding.ObservableField<java.lang.String> AttendeeAddItemModelAttendeeIconUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A change that arrives during binding
        // therefore sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when the model or an observable is null: null strings and
        // placeholder 0.
        java.lang.String attendeeAddItemModelAttendeeIconUrlGet = null;
        int attendeeAddItemModelAttendeeIconPlaceHolderGet = 0;
        android.databinding.ObservableField<java.lang.String> attendeeAddItemModelAttendeeName = null;
        com.norveto.alvitra.common.data.ConferenceAttendeeAddItemModel attendeeAddItemModel = mAttendeeAddItemModel;
        android.databinding.ObservableField<java.lang.String> attendeeAddItemModelAttendeeIconUrl = null;
        java.lang.String attendeeAddItemModelAttendeeNameGet = null;
        android.databinding.ObservableInt attendeeAddItemModelAttendeeIconPlaceHolder = null;

        // 0x1f is the union of every bit, so nothing is read when no bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = full refresh 0x10 | model 0x8 | name 0x1. Example: if only the name changed,
            // flags are 0x1, so this branch runs and the image branch (0x1e) does not.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read attendeeAddItemModel.attendeeName
                    attendeeAddItemModelAttendeeName = (attendeeAddItemModel != null) ? attendeeAddItemModel.attendeeName : null;
                    // Moves the slot 0 listener to the current name observable, or clears it when
                    // that is null, so an old model's field stops reporting.
                    updateRegistration(0, attendeeAddItemModelAttendeeName);
                    if (attendeeAddItemModelAttendeeName != null) {
                        // read attendeeAddItemModel.attendeeName.get()
                        attendeeAddItemModelAttendeeNameGet = attendeeAddItemModelAttendeeName.get();
                    }
            }
            // 0x1e = full refresh | model | url 0x4 | placeholder 0x2. Placeholder and URL are
            // always read together because loadImage takes both.
            if ((dirtyFlags & 0x1eL) != 0) {

                    // read attendeeAddItemModel.attendeeIconPlaceHolder
                    attendeeAddItemModelAttendeeIconPlaceHolder = (attendeeAddItemModel != null) ? attendeeAddItemModel.attendeeIconPlaceHolder : null;
                    attendeeAddItemModelAttendeeIconUrl = (attendeeAddItemModel != null) ? attendeeAddItemModel.attendeeIconUrl : null;

                    updateRegistration(1, attendeeAddItemModelAttendeeIconPlaceHolder);
                    updateRegistration(2, attendeeAddItemModelAttendeeIconUrl);
                    if (attendeeAddItemModelAttendeeIconPlaceHolder != null) {
                        // read attendeeAddItemModel.attendeeIconPlaceHolder.get()
                        attendeeAddItemModelAttendeeIconPlaceHolderGet = attendeeAddItemModelAttendeeIconPlaceHolder.get();
                    }
                    if (attendeeAddItemModelAttendeeIconUrl != null) {
                        // read attendeeAddItemModel.attendeeIconUrl.get()
                        attendeeAddItemModelAttendeeIconUrlGet = attendeeAddItemModelAttendeeIconUrl.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1eL) != 0) {

            // With a null model this receives a null URL and placeholder 0.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.ivAttendeeAddIcon, attendeeAddItemModelAttendeeIconUrlGet, attendeeAddItemModelAttendeeIconPlaceHolderGet, true);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Sets null text when the model or its name observable is null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttendeeAddName, attendeeAddItemModelAttendeeNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
