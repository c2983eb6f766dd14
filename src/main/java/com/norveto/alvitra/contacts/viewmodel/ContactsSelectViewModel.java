/*
 * Holds the attendee rows of a contact selection screen and binds each one to the attendee layout
 * with a click listener and a delete listener. Rows are added either from a caller-supplied list
 * or by converting the current contact selection through ContactSelectedUtils. Removing rows drops
 * them from that shared selection as well as from the visible list. showToolbarN is an observable
 * int that toShowToolbarN sets for the layout to bind.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;

import com.norveto.alvitra.BR;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

public class ContactsSelectViewModel extends AndroidViewModel {
    public final ObservableList<ConferenceAttendeeItemViewModel> items = new ObservableArrayList<>();
    /**
     * Holds the same items list, so every change to items appears here.
     */
    public MergeObservableList<Object> headFooterItems = new MergeObservableList<Object>().insertList(items);
    /**
     * Only rows whose class is exactly ConferenceAttendeeItemViewModel get a layout. Both
     * listeners are read when each row binds, so set them before the list is shown.
     */
    public final OnItemBind<Object> itemBinding = new OnItemBind<Object>() {

        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            if (ConferenceAttendeeItemViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.conferenceAttendeeItemViewModel, R.layout.conference_attendee_item)
                        .bindExtra(BR.contactsSelectItemViewModelClickListener, onItemClickListener)
                        .bindExtra(BR.contactsSelectItemViewModelDeleteClickListener, onItemDeleteClickListener);
            }
        }
    };

    public ObservableInt showToolbarN = new ObservableInt(0);

    public void toShowToolbarN(int pos) {
        showToolbarN.set(pos);
    }

    public ContactsSelectViewModel(Application application) {
        super(application);
        items.clear();
    }

    /**
     * Appends without any duplicate check; a null list is ignored.
     */
    public void addDetailAttendeeViewModels(List<ConferenceAttendeeItemViewModel> conferenceAttendeeModels) {
        if (conferenceAttendeeModels != null) {
            items.addAll(conferenceAttendeeModels);
        }
    }

    /**
     * Appends rows converted from the current selection without removing earlier ones, so repeated
     * calls can add the same entries again.
     */
    public void addContactAttendeeViewModels() {
        items.addAll(ContactSelectedUtils.convertSelectedItemsToAttendeeAddViewModelList());
    }

    /**
     * Updates the shared selection first, then the visible list. The argument must not be null
     * because it is iterated, and each remove drops the first row equal to the given item.
     */
    public void removeContactAttendeeViewModels(List<ConferenceAttendeeItemViewModel> conferenceAttendeeModels) {
        ContactSelectedUtils.removeSelectedContacts(conferenceAttendeeModels);
        for (ConferenceAttendeeItemViewModel conferenceAttendeeModel : conferenceAttendeeModels) {
            items.remove(conferenceAttendeeModel);
        }
    }

    /**
     * Receives the row that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(ConferenceAttendeeItemViewModel attendeeEditor);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Receives the row whose delete control was tapped.
     */
    public interface OnItemDeleteListener {
        void onItemDeleteClick(ConferenceAttendeeItemViewModel attendeeEditor);
    }

    private OnItemDeleteListener onItemDeleteClickListener;

    public void setOnItemDeleteClickListener(OnItemDeleteListener onItemClickListener) {
        this.onItemDeleteClickListener = onItemClickListener;
    }

}
