/*
 * Binds the contacts search screen to two view models. The selection model supplies a count that
 * is formatted into the selected button's text. The search model supplies the keyword text
 * handler, the edit and meeting flags that decide whether the invite bar shows, and the item
 * binding and merged list for the recycler view. Setters and observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later copies and clears those bits and
 * reapplies only the views whose inputs changed.
 */
package com.norveto.alvitra.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.alvitra.callcenter.R;
import com.norveto.alvitra.BR;
import com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;

import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

public class FragmentContactsSearchBindingImpl extends FragmentContactsSearchBinding  {

    /**
     * Null because the layout includes no other binding layouts; it is passed to mapBindings
     * unchanged.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding expression are found by id and stored in slots 5 to 8 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(com.norveto.alvitra.R.id.iv_back, 6);
        sViewsWithIds.put(com.norveto.alvitra.R.id.tv_search_keyword, 7);
        sViewsWithIds.put(com.norveto.alvitra.R.id.button_invite, 8);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private OnTextChangedImpl mOnTextChangedListener;

    /**
     * mapBindings walks the root and fills a 9-slot array (indexes 0 to 8), which the private
     * constructor casts into typed fields.
     */
    public FragmentContactsSearchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentContactsSearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots this binding registers: slot 0 for the selected
        // count and slot 1 for the merged item list, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.constraint.ConstraintLayout) bindings[5]
            , (com.coorchice.library.SuperTextView) bindings[7]
            );
        // The tags of the expression-bearing views are cleared once mapping has located them, so
        // they do not stay on the views.
        this.buttonSelected.setTag(null);
        this.etSearchKeyword.setTag(null);
        this.layoutInvite.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvContact.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with bit 0x10 alone and schedules the
        // first full bind.
        invalidateAll();
    }

    /**
     * Bit 0x10 is in every mask tested in executeBindings (0x15, 0x1a, 0x18 and 0x10), so every
     * view is rebound. The layout manager, which is guarded by 0x10 alone, is set only through
     * this path.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock the writers use, so a bit set from another thread is seen.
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

    /**
     * Routes a generic variable id to the typed setter and returns false for ids this layout does
     * not declare. A value of the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.contactsSelectedViewModel == variableId) {
            setContactsSelectedViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel) variable);
        }
        else if (BR.contactsSearchViewModel == variableId) {
            setContactsSearchViewModel((com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is covered only by mask 0x15. The next pass therefore refreshes only the selected
     * button's text and re-points the slot 0 listener at the new model's count field.
     */
    @Override
    public void setContactsSelectedViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel ContactsSelectedViewModel) {
        this.mContactsSelectedViewModel = ContactsSelectedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.contactsSelectedViewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is covered by masks 0x1a and 0x18. The next pass reapplies the text watcher, the
     * invite bar's visibility and the recycler adapter, but not the selected button's text.
     */
    @Override
    public void setContactsSearchViewModel(@Nullable com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel ContactsSearchViewModel) {
        this.mContactsSearchViewModel = ContactsSearchViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.contactsSearchViewModel);
        super.requestRebind();
    }

    /**
     * The slot number is the index given to updateRegistration in executeBindings. An unknown slot
     * returns false, which asks for no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContactsSelectedViewModelSelectCount((android.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeContactsSearchViewModelAllItems((me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<Object>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) sets bit 0x1; any other property id returns
     * false. Through mask 0x15, a new count reformats just the selected button's text.
     */
    private boolean onChangeContactsSelectedViewModelSelectCount(android.databinding.ObservableField<java.lang.Integer> ContactsSelectedViewModelSelectCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 falls in mask 0x1a, so a list notification reapplies the recycler adapter with the
     * current item binding and list.
     */
    private boolean onChangeContactsSearchViewModelAllItems(me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<Object> ContactsSearchViewModelAllItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and zeroed under the lock. A change that arrives while views are
        // updating sets fresh bits for the next pass instead of being lost. The local copy may
        // also gain marker bits above 0x10 that never reach mDirtyFlags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are read once into locals, so the whole pass works with one pair even if a
        // setter runs meanwhile.
        ContactsSelectedViewModel contactsSelectedViewModel = mContactsSelectedViewModel;
        ContactsSearchViewModel contactsSearchViewModel = mContactsSearchViewModel;
        ObservableField<java.lang.Integer> contactsSelectedViewModelSelectCount = null;
        java.lang.Integer contactsSelectedViewModelSelectCountViewGet = null;
        java.lang.String buttonSelectedResourcesGetStringContactsSelected = null;
        OnTextChangedImpl contactsSearchViewModelOnTextChangedImpl = null;
        boolean contactsSearchViewModelEdit = false;
        boolean contactsSearchViewModelFromMeeting = false;
        OnItemBind<java.lang.Object> contactsSearchViewModelOnItemBind = null;
        MergeObservableList contactsSearchViewModelAllItems = null;
        int layoutInviteVisibility = 0;

        // Mask 0x15 means the count changed (0x1), a new selection model arrived (0x4) or a full
        // refresh (0x10). With a null model the count field stays null, so slot 0 is cleared and
        // the message is formatted with a null argument.
        if ((dirtyFlags & 0x15L) != 0) {
                if (contactsSelectedViewModel != null) {
                    // read contactsSelectedViewModel.selectCount
                    contactsSelectedViewModelSelectCount = contactsSelectedViewModel.selectCount;
                }
                // Points slot 0 at the current count field, replacing any earlier one. Only the
                // field of the model now bound reaches
                // onChangeContactsSelectedViewModelSelectCount.
                updateRegistration(0, contactsSelectedViewModelSelectCount);

                if (contactsSelectedViewModelSelectCount != null) {
                    // read contactsSelectedViewModel.selectCount.get()
                    contactsSelectedViewModelSelectCountViewGet = contactsSelectedViewModelSelectCount.get();
                }

                buttonSelectedResourcesGetStringContactsSelected = buttonSelected.getResources().getString(com.norveto.alvitra.R.string.contacts_selected_message, contactsSelectedViewModelSelectCountViewGet);
        }
        // Mask 0x1a means the list changed (0x2), a new search model arrived (0x8) or a full
        // refresh. The inner 0x18 test limits the listener and edit-flag work to model changes,
        // because a list notification alone cannot change them.
        if ((dirtyFlags & 0x1aL) != 0) {

                if ((dirtyFlags & 0x18L) != 0) {

                        if (contactsSearchViewModel != null) {
                            // read contactsSearchViewModel::onTextChanged
                            if (mOnTextChangedListener == null) {
                                mOnTextChangedListener = new OnTextChangedImpl();
                            }
                            contactsSearchViewModelOnTextChangedImpl = mOnTextChangedListener.setValue(contactsSearchViewModel);
                            // read contactsSearchViewModel.isEdit()
                            contactsSearchViewModelEdit = contactsSearchViewModel.isEdit();
                        }

                        // Records edit mode in the local copy. Bit 0x100 gates the isFromMeeting
                        // read below, so that flag is read only while editing.
                        if(contactsSearchViewModelEdit) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                }
                if (contactsSearchViewModel != null) {
                    // read contactsSearchViewModel.onItemBind
                    contactsSearchViewModelOnItemBind = contactsSearchViewModel.onItemBind;
                    // read contactsSearchViewModel.allItems
                    contactsSearchViewModelAllItems = contactsSearchViewModel.allItems;
                }
                // Points slot 1 at the current merged list, or clears it when the model is null.
                updateRegistration(1, contactsSearchViewModelAllItems);
        }
        // Runs only when this pass set 0x100, that is, the search model changed or was refreshed
        // and isEdit() returned true.
        if ((dirtyFlags & 0x100L) != 0) {

                if (contactsSearchViewModel != null) {
                    // read contactsSearchViewModel.isFromMeeting()
                    contactsSearchViewModelFromMeeting = contactsSearchViewModel.isFromMeeting();
                }

                // While editing, the bar is GONE when the screen was opened from a meeting and
                // VISIBLE otherwise.
                if(contactsSearchViewModelFromMeeting) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }

                // read contactsSearchViewModel.isFromMeeting() ? View.GONE : View.VISIBLE
                layoutInviteVisibility = contactsSearchViewModelFromMeeting ? View.GONE : View.VISIBLE;
        }
        // the invite bar is shown only while editing and not when opened from a meeting
        if ((dirtyFlags & 0x18L) != 0) {
                // Worked cases: edit false skips the 0x100 block and lands here as GONE. Edit true
                // with fromMeeting false stays VISIBLE. Edit true with fromMeeting true is GONE. A
                // null model reads as not editing, so GONE.
                if (!contactsSearchViewModelEdit) {
                    layoutInviteVisibility = View.GONE;
                }
        }
        else {
                layoutInviteVisibility = 0;
        }

        if ((dirtyFlags & 0x15L) != 0) {
            // Runs under the same 0x15 mask that computed the text, so the button keeps its old
            // text on passes that did not recompute it.
            TextViewBindingAdapter.setText(this.buttonSelected, buttonSelectedResourcesGetStringContactsSelected);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Installs only an on-text-changed handler, with no before, after or inverse hooks.
            // With a null search model the handler passed is null.
            TextViewBindingAdapter.setTextWatcher(this.etSearchKeyword, (TextViewBindingAdapter.BeforeTextChanged)null, contactsSearchViewModelOnTextChangedImpl, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener)null);
            this.layoutInvite.setVisibility(layoutInviteVisibility);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on the first pass and after each invalidateAll; changes to the model or
            // the list leave the linear layout manager in place.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rvContact, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Reapplies the item binding and merged list on each 0x1a pass, passing no custom
            // adapter, item ids or view-holder factory.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvContact, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(contactsSearchViewModelOnItemBind), contactsSearchViewModelAllItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds<? super java.lang.Object>)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged{
        /**
         * The model that calls are forwarded to; executeBindings replaces it with each setValue
         * call.
         */
        private com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel value;
        /**
         * Returns this for a non-null model and null otherwise, so a binding without a model gets
         * no forwarding listener.
         */
        public OnTextChangedImpl setValue(com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence charSequence, int start, int before, int count) {
            // executeBindings installs this instance only after calling setValue with a non-null
            // model.
            this.value.onTextChanged(charSequence, start, before, count);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
