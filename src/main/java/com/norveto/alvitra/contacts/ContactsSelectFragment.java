/*
 * Shows an attendee list for adding and removing people, in one of three modes given by
 * attendeeFrom. onCreate reads the mode back from the arguments, fills the view model and installs
 * the item handlers. In detail mode the list comes from the caller; in the other modes it comes
 * from the contact selection. onCreateView binds the view model and wires the exits. In contact
 * mode a deletion sets shouldUpdateAttendee, and the toolbar back, the title back view and the
 * system back each post AttendeeUpdateEvent before leaving. In meeting-invite mode each deletion
 * posts an AttendeeInMeetingDeleteEvent at once instead.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseChildFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectViewModel;
import com.norveto.alvitra.databinding.ContactsSelectFragmentBinding;
import com.norveto.alvitra.event.AttendeeInMeetingDeleteEvent;
import com.norveto.alvitra.event.AttendeeUpdateEvent;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;

import java.util.Arrays;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

/**
 * 联系人 添加/移除参会人页面
 */
public class ContactsSelectFragment extends BaseChildFragment {
    /**
     * These values pick the branch in onCreate; any other value loads no data and installs no
     * handlers.
     */
    public static final int ATTENDEE_FROM_CONTACT = 1;
    public static final int ATTENDEE_FROM_DETAIL = 0;
    public static final int ATTENDEE_FROM_MEETING_INVITE = 2;
    /**
     * Only a field, not in the Bundle, so a fragment rebuilt by the system sees null here.
     */
    private List<ConferenceAttendeeItemViewModel> attendeeItemViewModels;
    private ContactsSelectFragmentBinding binding;
    private ContactsSelectViewModel contactsSelectViewModel;
    private int attendeeFrom;
    /**
     * Set only by a deletion in contact mode, and read by all three exit paths.
     */
    private boolean shouldUpdateAttendee = false;

    /**
     * attendeeItemViewModels is read only for ATTENDEE_FROM_DETAIL and may be null otherwise. Both
     * values are kept in fields; attendeeFrom is also kept in the Bundle.
     */
    public static ContactsSelectFragment newInstance(int attendeeFrom, List<ConferenceAttendeeItemViewModel> attendeeItemViewModels) {
        Bundle args = new Bundle();
        args.putInt("attendeeFrom", attendeeFrom);
        ContactsSelectFragment fragment = new ContactsSelectFragment();
        fragment.setArguments(args);
        fragment.attendeeFrom = attendeeFrom;
        fragment.attendeeItemViewModels = attendeeItemViewModels;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactsSelectViewModel = ViewModelProviders.of(this).get(ContactsSelectViewModel.class);
        if (getArguments() != null) {
            // The field value is the fallback. After a rebuild the field is 0, but the Bundle
            // still holds the real mode.
            attendeeFrom = getArguments().getInt("attendeeFrom", attendeeFrom);
        }
        if (attendeeFrom == ATTENDEE_FROM_DETAIL) {
            // Detail and contact modes pass 0 here; meeting-invite mode passes 1.
            contactsSelectViewModel.toShowToolbarN(0);
            contactsSelectViewModel.addDetailAttendeeViewModels(attendeeItemViewModels);
        } else if (attendeeFrom == ATTENDEE_FROM_CONTACT) {
            contactsSelectViewModel.toShowToolbarN(0);
            contactsSelectViewModel.addContactAttendeeViewModels();
            // Row taps are accepted and ignored; only deletions act in this mode.
            contactsSelectViewModel.setOnItemClickListener(new ContactsSelectViewModel.OnItemClickListener() {
                @Override
                public void onItemClick(ConferenceAttendeeItemViewModel conferenceAttendeeModel) {
                }
            });
            contactsSelectViewModel.setOnItemDeleteClickListener(new ContactsSelectViewModel.OnItemDeleteListener() {
                @Override
                public void onItemDeleteClick(ConferenceAttendeeItemViewModel conferenceAttendeeModel) {
                    // Remembered so that leaving through either back view or the system back
                    // posts one AttendeeUpdateEvent.
                    shouldUpdateAttendee = true;
                    // The single item is wrapped in a one-element list for the removal call.
                    contactsSelectViewModel.removeContactAttendeeViewModels(Arrays.asList(conferenceAttendeeModel));
                }
            });
        } else if (attendeeFrom == ATTENDEE_FROM_MEETING_INVITE) {
            contactsSelectViewModel.toShowToolbarN(1);
            contactsSelectViewModel.addContactAttendeeViewModels();
            contactsSelectViewModel.setOnItemClickListener(item -> {
            });
            // The removal is mirrored to the meeting at once through the event. The handler never
            // sets shouldUpdateAttendee, so leaving this mode posts nothing more.
            contactsSelectViewModel.setOnItemDeleteClickListener(item -> {
                contactsSelectViewModel.removeContactAttendeeViewModels(Arrays.asList(item));

                AttendeeInMeetingDeleteEvent event = new AttendeeInMeetingDeleteEvent();
                // The event carries the id, depId and type of the removed attendee for the
                // receiver to match on.
                event.id = item.attendeeModel.id;
                event.depId = item.attendeeModel.depId;
                event.type = item.attendeeModel.type;

                EventBusActivityScope.getDefault(_mActivity).post(event);
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.contacts_select_fragment, container, false);
        // A lifecycle owner is what lets the binding observe any LiveData it is bound to.
        binding.setLifecycleOwner(this);
        binding.setContactsSelectViewModel(contactsSelectViewModel);

        binding.toolbar.setModel(new ToolbarModel(true,
                getString(R.string.contact_invite), null, 0, false, false,
                new ToolbarModel.OnToolbarListener() {
                    @Override
                    public void onBack() {
                        // Posted before pop so the previous screen gets the update while this
                        // fragment is still attached to _mActivity.
                        if (shouldUpdateAttendee) {
                            EventBusActivityScope.getDefault(_mActivity).post(new AttendeeUpdateEvent());
                        }
                        pop();
                    }

                    @Override
                    public void onRightImg() {
                    }

                    @Override
                    public void onRightText() {
                    }
                }));

        initToolbarNav(binding.toolbar.getRoot());

        // This back view posts AttendeeUpdateEvent like the toolbar back and onBackPressedSupport.
        binding.titleBarBack.setOnClickListener(view -> {
            if (shouldUpdateAttendee) {
                EventBusActivityScope.getDefault(_mActivity).post(new AttendeeUpdateEvent());
            }
            pop();
        });

        // Forces pending bindings to apply now, so init sees views already filled from the view
        // model.
        binding.executePendingBindings();

        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The system back posts the same update as the two back views, then defers to the default
        // handling.
        if (shouldUpdateAttendee) {
            EventBusActivityScope.getDefault(_mActivity).post(new AttendeeUpdateEvent());
        }
        return super.onBackPressedSupport();
    }
}
