/*
 * Binds a ConferenceAttendeeItemViewModel and two listeners to an attendee row: avatar image,
 * name, an optional position line and a delete icon. Each setter, and each of four observables on
 * the view model's attendeeModel, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings snapshots the bits, rereads only what they cover, registers the observables in
 * slots 0 to 3 and updates the views. Clicks on the row container and on the delete icon go
 * through two callbacks with source ids 1 and 2. These end in _internalCallbackOnClick, which
 * reads the current listener and view model when the click arrives.
 */
package com.norveto.alvitra.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.norveto.alvitra.BR;

/**
 * Implements the callback Listener so both click callbacks route back into this binding, told
 * apart by source id.
 */
public class ConferenceAttendeeItemBindingImpl extends ConferenceAttendeeItemBinding implements com.norveto.alvitra.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 receives row clicks, and the visibility of mboundView4 follows whether the
     * position text is empty.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.LinearLayout mboundView4;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback5;

    public ConferenceAttendeeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped: slots 0, 1 and 4 are LinearLayouts, 2 the avatar, 3 the name, 5
        // the position text and 6 the delete icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ConferenceAttendeeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 placeholder, 1 avatar URL, 2 position, 3 name.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.ivAttendeeDeleteIcon.setTag(null);
        this.ivAttendeeIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.tvAttendeeName.setTag(null);
        this.tvAttendeePosition.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.norveto.alvitra.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit and is in every data mask. It is also the only bit
                // that attaches the click callbacks, so they are set once per invalidateAll.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some change has not yet been applied; executeBindings resets
            // it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Three variable ids are accepted and any other returns false. A non-null value of the
        // wrong type throws ClassCastException on the cast.
        boolean variableSet = true;
        if (BR.contactsSelectItemViewModelClickListener == variableId) {
            setContactsSelectItemViewModelClickListener((com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemClickListener) variable);
        }
        else if (BR.contactsSelectItemViewModelDeleteClickListener == variableId) {
            setContactsSelectItemViewModelDeleteClickListener((com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemDeleteListener) variable);
        }
        else if (BR.conferenceAttendeeItemViewModel == variableId) {
            setConferenceAttendeeItemViewModel((com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContactsSelectItemViewModelClickListener(com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemClickListener ContactsSelectItemViewModelClickListener) {
        // Bit 0x10 is in none of the executeBindings masks. The click path reads this field when a
        // click arrives, so storing it is enough for the next click.
        this.mContactsSelectItemViewModelClickListener = ContactsSelectItemViewModelClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.contactsSelectItemViewModelClickListener);
        super.requestRebind();
    }
    @Override
    public void setContactsSelectItemViewModelDeleteClickListener(com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemDeleteListener ContactsSelectItemViewModelDeleteClickListener) {
        // Same for the delete listener, with bit 0x20.
        this.mContactsSelectItemViewModelDeleteClickListener = ContactsSelectItemViewModelDeleteClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.contactsSelectItemViewModelDeleteClickListener);
        super.requestRebind();
    }
    @Override
    public void setConferenceAttendeeItemViewModel(com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel ConferenceAttendeeItemViewModel) {
        // Bit 0x40 is in every data mask (0xcf, 0xc3, 0xc0, 0xc4, 0xc8). A new view model
        // therefore rereads canDeleted and all four observables and re-registers their slots.
        this.mConferenceAttendeeItemViewModel = ConferenceAttendeeItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.conferenceAttendeeItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot ids follow the updateRegistration calls in executeBindings. Each handler sets a bit
        // only for BR._all and returns false for other ids; unknown slots also return false.
        switch (localFieldId) {
            case 0 :
                return onChangeConferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeConferenceAttendeeItemViewModelAttendeeModelAvarUrl((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeConferenceAttendeeItemViewModelAttendeeModelPosition((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeConferenceAttendeeItemViewModelAttendeeModelName((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * The placeholder bit 0x1 and the URL bit 0x2 both fall only in mask 0xc3, so either one
     * reloads the avatar with both current values.
     */
    private boolean onChangeConferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder(android.databinding.ObservableInt ConferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConferenceAttendeeItemViewModelAttendeeModelAvarUrl(android.databinding.ObservableField<java.lang.String> ConferenceAttendeeItemViewModelAttendeeModelAvarUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is covered only by 0xc4, which resets both the position text and the visibility of
     * mboundView4.
     */
    private boolean onChangeConferenceAttendeeItemViewModelAttendeeModelPosition(android.databinding.ObservableField<java.lang.String> ConferenceAttendeeItemViewModelAttendeeModelPosition, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is covered only by 0xc8, which sets the name text alone.
     */
    private boolean onChangeConferenceAttendeeItemViewModelAttendeeModelName(android.databinding.ObservableField<java.lang.String> ConferenceAttendeeItemViewModelAttendeeModelName, int fieldId) {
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
        // The flags are snapshotted and zeroed under the lock. Changes made while binding set
        // fresh bits and trigger another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemClickListener contactsSelectItemViewModelClickListener = mContactsSelectItemViewModelClickListener;
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemDeleteListener contactsSelectItemViewModelDeleteClickListener = mContactsSelectItemViewModelDeleteClickListener;
        // With a null view model, attendeeModel or observable, these defaults flow through: null
        // text and placeholder 0. canDeleted stays false, so the delete icon is GONE, and
        // isEmpty(null) is true, so the position container is GONE.
        java.lang.String ConferenceAttendeeItemViewModelAttendeeModelPositionGet = null;
        java.lang.String ConferenceAttendeeItemViewModelAttendeeModelAvarUrlGet = null;
        java.lang.String ConferenceAttendeeItemViewModelAttendeeModelNameGet = null;
        int ConferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolderGet = 0;
        com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel = mConferenceAttendeeItemViewModel;
        com.norveto.alvitra.ui.conference.create.data.ConferenceAttendeeModel conferenceAttendeeItemViewModelAttendeeModel = null;
        android.databinding.ObservableInt conferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder = null;
        android.databinding.ObservableField<java.lang.String> conferenceAttendeeItemViewModelAttendeeModelAvarUrl = null;
        int ConferenceAttendeeItemViewModelAttendeeModelCanDeletedViewGONEViewVISIBLE = 0;
        boolean conferenceAttendeeItemViewModelAttendeeModelCanDeleted = false;
        android.databinding.ObservableField<java.lang.String> conferenceAttendeeItemViewModelAttendeeModelPosition = null;
        int conferenceAttendeeItemViewModelAttendeeModelPositionEmptyViewGONEViewVISIBLE = 0;
        boolean conferenceAttendeeItemViewModelAttendeeModelPositionEmpty = false;
        android.databinding.ObservableField<java.lang.String> conferenceAttendeeItemViewModelAttendeeModelName = null;

        // 0xcf covers every bit except the two listener bits, so a pass started only by a listener
        // setter reads nothing here.
        if ((dirtyFlags & 0xcfL) != 0) {

                        // No change listener is registered on attendeeModel itself; it is reread
                        // on each pass that reaches this block.
                        if (conferenceAttendeeItemViewModel != null) {
                            // read conferenceAttendeeItemViewModel.attendeeModel
                            conferenceAttendeeItemViewModelAttendeeModel = conferenceAttendeeItemViewModel.attendeeModel;
                        }

            // 0xc3 = full 0x80 | view model 0x40 | url 0x2 | placeholder 0x1. Example: a URL
            // change gives flags 0x2, which match here and in none of 0xc0, 0xc4 or 0xc8.
            if ((dirtyFlags & 0xc3L) != 0) {

                    // read conferenceAttendeeItemViewModel.attendeeModel.avarPlaceHolder
                    conferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder = (conferenceAttendeeItemViewModelAttendeeModel != null) ? conferenceAttendeeItemViewModelAttendeeModel.avarPlaceHolder : null;
                    // read conferenceAttendeeItemViewModel.attendeeModel.avarUrl
                    conferenceAttendeeItemViewModelAttendeeModelAvarUrl = (conferenceAttendeeItemViewModelAttendeeModel != null) ? conferenceAttendeeItemViewModelAttendeeModel.avarUrl : null;

                    updateRegistration(0, conferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder);
                    updateRegistration(1, conferenceAttendeeItemViewModelAttendeeModelAvarUrl);


                    if (conferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder != null) {
                        // read conferenceAttendeeItemViewModel.attendeeModel.avarPlaceHolder.get()
                        ConferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolderGet = conferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolder.get();
                    }
                    if (conferenceAttendeeItemViewModelAttendeeModelAvarUrl != null) {
                        // read conferenceAttendeeItemViewModel.attendeeModel.avarUrl.get()
                        ConferenceAttendeeItemViewModelAttendeeModelAvarUrlGet = conferenceAttendeeItemViewModelAttendeeModelAvarUrl.get();
                    }
            }
            // canDeleted is read directly with no registration, so it is reapplied only on a full
            // refresh or a new view model. True gives VISIBLE; false, including a null
            // attendeeModel, gives GONE.
            if ((dirtyFlags & 0xc0L) != 0) {

                    // read conferenceAttendeeItemViewModel.attendeeModel.canDeleted
                    conferenceAttendeeItemViewModelAttendeeModelCanDeleted = (conferenceAttendeeItemViewModelAttendeeModel != null) ? conferenceAttendeeItemViewModelAttendeeModel.canDeleted : false;
                if((dirtyFlags & 0xc0L) != 0) {
                    if(conferenceAttendeeItemViewModelAttendeeModelCanDeleted) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read conferenceAttendeeItemViewModel.attendeeModel.canDeleted ? View.VISIBLE : View.GONE
                    ConferenceAttendeeItemViewModelAttendeeModelCanDeletedViewGONEViewVISIBLE = ((conferenceAttendeeItemViewModelAttendeeModelCanDeleted) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc4 = full | view model | position 0x4. Example: a position of "" or null makes
            // isEmpty true, so mboundView4 becomes GONE; "Engineer" makes it VISIBLE.
            if ((dirtyFlags & 0xc4L) != 0) {

                        if (conferenceAttendeeItemViewModelAttendeeModel != null) {
                            // read conferenceAttendeeItemViewModel.attendeeModel.position
                            conferenceAttendeeItemViewModelAttendeeModelPosition = conferenceAttendeeItemViewModelAttendeeModel.position;
                        }
                        // Runs even when attendeeModel is null, so slot 2 releases any observable
                        // left from a previous model.
                        updateRegistration(2, conferenceAttendeeItemViewModelAttendeeModelPosition);


                        if (conferenceAttendeeItemViewModelAttendeeModelPosition != null) {
                            // read conferenceAttendeeItemViewModel.attendeeModel.position.get()
                            ConferenceAttendeeItemViewModelAttendeeModelPositionGet = conferenceAttendeeItemViewModelAttendeeModelPosition.get();
                        }

                    // read TextUtils.isEmpty(conferenceAttendeeItemViewModel.attendeeModel.position.get())
                    conferenceAttendeeItemViewModelAttendeeModelPositionEmpty = android.text.TextUtils.isEmpty(ConferenceAttendeeItemViewModelAttendeeModelPositionGet);
                if ((dirtyFlags & 0xc4L) != 0) {
                    if(conferenceAttendeeItemViewModelAttendeeModelPositionEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read TextUtils.isEmpty(conferenceAttendeeItemViewModel.attendeeModel.position.get()) ? View.GONE : View.VISIBLE
                    conferenceAttendeeItemViewModelAttendeeModelPositionEmptyViewGONEViewVISIBLE = ((conferenceAttendeeItemViewModelAttendeeModelPositionEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0xc8 = full | view model | name 0x8.
            if ((dirtyFlags & 0xc8L) != 0) {

                        if (conferenceAttendeeItemViewModelAttendeeModel != null) {
                            // read conferenceAttendeeItemViewModel.attendeeModel.name
                            conferenceAttendeeItemViewModelAttendeeModelName = conferenceAttendeeItemViewModelAttendeeModel.name;
                        }
                        // As with position, a null name observable clears slot 3.
                        updateRegistration(3, conferenceAttendeeItemViewModelAttendeeModelName);


                        if (conferenceAttendeeItemViewModelAttendeeModelName != null) {
                            // read conferenceAttendeeItemViewModel.attendeeModel.name.get()
                            ConferenceAttendeeItemViewModelAttendeeModelNameGet = conferenceAttendeeItemViewModelAttendeeModelName.get();
                        }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // The callbacks are attached only under 0x80 and never need updating, because they
            // look up the listeners when a click arrives.
            this.ivAttendeeDeleteIcon.setOnClickListener(mCallback6);
            this.mboundView1.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.ivAttendeeDeleteIcon.setVisibility(ConferenceAttendeeItemViewModelAttendeeModelCanDeletedViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc3L) != 0) {

            // Takes the URL and placeholder read together under 0xc3; with no model these are null
            // and 0.
            com.norveto.alvitra.util.BindingUtils.loadImage(this.ivAttendeeIcon, ConferenceAttendeeItemViewModelAttendeeModelAvarUrlGet, ConferenceAttendeeItemViewModelAttendeeModelAvarPlaceHolderGet, true);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The visibility and the text come from the same position value, so an emptied
            // position both hides mboundView4 and clears the text.
            this.mboundView4.setVisibility(conferenceAttendeeItemViewModelAttendeeModelPositionEmptyViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttendeePosition, ConferenceAttendeeItemViewModelAttendeeModelPositionGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAttendeeName, ConferenceAttendeeItemViewModelAttendeeModelNameGet);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // contactsSelectItemViewModelDeleteClickListener
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemDeleteListener contactsSelectItemViewModelDeleteClickListener = null;
        // contactsSelectItemViewModelDeleteClickListener != null
        boolean contactsSelectItemViewModelDeleteClickListenerJavaLangObjectNull = false;
        // contactsSelectItemViewModelClickListener != null
        boolean contactsSelectItemViewModelClickListenerJavaLangObjectNull = false;
        // conferenceAttendeeItemViewModel
        com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel conferenceAttendeeItemViewModel = null;
        // contactsSelectItemViewModelClickListener
        com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel.OnItemClickListener contactsSelectItemViewModelClickListener = null;



        // sourceId 2 comes from mCallback6 on the delete icon and 1 from mCallback5 on
        // mboundView1; any other id does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // contactsSelectItemViewModelDeleteClickListener
                contactsSelectItemViewModelDeleteClickListener = mContactsSelectItemViewModelDeleteClickListener;
                // conferenceAttendeeItemViewModel
                conferenceAttendeeItemViewModel = mConferenceAttendeeItemViewModel;
                // contactsSelectItemViewModelDeleteClickListener != null
                contactsSelectItemViewModelDeleteClickListenerJavaLangObjectNull = (contactsSelectItemViewModelDeleteClickListener) != (null);



                // With no delete listener set, the click does nothing. The view model passed may
                // be null.
                if (contactsSelectItemViewModelDeleteClickListenerJavaLangObjectNull) {

                    contactsSelectItemViewModelDeleteClickListener.onItemDeleteClick(conferenceAttendeeItemViewModel);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // conferenceAttendeeItemViewModel
                conferenceAttendeeItemViewModel = mConferenceAttendeeItemViewModel;
                // contactsSelectItemViewModelClickListener
                contactsSelectItemViewModelClickListener = mContactsSelectItemViewModelClickListener;
                // contactsSelectItemViewModelClickListener != null
                contactsSelectItemViewModelClickListenerJavaLangObjectNull = (contactsSelectItemViewModelClickListener) != (null);



                // Same rule for row clicks: onItemClick receives the current view model, possibly
                // null, and a missing listener makes the click do nothing.
                if (contactsSelectItemViewModelClickListenerJavaLangObjectNull) {


                    contactsSelectItemViewModelClickListener.onItemClick(conferenceAttendeeItemViewModel);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
