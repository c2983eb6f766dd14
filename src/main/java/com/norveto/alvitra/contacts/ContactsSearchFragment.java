/*
 * Runs a contact search screen whose behaviour depends on flags set by the newInstance overloads
 * before the fragment is shown. The flags are edit mode, terminal search, opened from a meeting,
 * and an origin tag. onCreateView gets a search view model and a selected-contacts view model
 * scoped to this fragment and passes the flags to the search model. It then installs one of two
 * listener sets, chosen by isFromMeeting. Selection taps update the shared state in
 * ContactSelectedUtils and then refresh the selected-contacts model so the summary follows. The
 * invite button reads the total selected count from ContactSelectedUtils and either leaves with a
 * ContactSelectEvent or shows a toast.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.coorchice.library.OnDrawableClickedListenerAdapter;
import com.coorchice.library.SuperTextView;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseChildFragment;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSearchViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;
import com.norveto.alvitra.databinding.FragmentContactsSearchBinding;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.ScreenUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class ContactsSearchFragment extends BaseChildFragment {
    public static final int FRAGMENT_SEARCH_CONTACTS = 1803;
    private FragmentContactsSearchBinding binding;
    private ContactsSearchViewModel contactsSearchViewModel;
    /**
     * Set only by the factories and never put in the arguments Bundle, so it lives in this field
     * alone.
     */
    private boolean isEdit;
    private View.OnClickListener clickListener;
    private ContactsSelectedViewModel contactsSelectedViewModel;
    /**
     * Defaults to true, so the overloads that take no isSearchTerminal argument, including
     * (boolean, String), search terminals.
     */
    private boolean isSearchTerminal = true;
    /**
     * Held per instance. Only newInstance(boolean, String) sets it, and the other overloads leave
     * it null. It is read when the invite button is pressed.
     */
    private String from;
    private boolean isFromMeeting = false;

    public static ContactsSearchFragment newInstance(boolean isEdit) {

        ContactsSearchFragment contactsSearchFragment = new ContactsSearchFragment();
        contactsSearchFragment.isEdit = isEdit;
        return contactsSearchFragment;
    }

    /**
     * Each overload builds on newInstance(boolean) and then sets its own extra field.
     */
    public static ContactsSearchFragment newInstance(boolean isEdit, boolean isSearchTerminal) {

        ContactsSearchFragment contactsSearchFragment = newInstance(isEdit);
        contactsSearchFragment.isSearchTerminal = isSearchTerminal;
        return contactsSearchFragment;
    }

    public static ContactsSearchFragment newInstance(boolean isEdit, String from) {

        ContactsSearchFragment contactsSearchFragment = newInstance(isEdit);
        contactsSearchFragment.from = from;
        return contactsSearchFragment;
    }

    /**
     * Chains through the (boolean, boolean) overload, so from stays null for meeting use.
     */
    public static ContactsSearchFragment newInstance(boolean isEdit, boolean isSearchTerminal, boolean isFromMeeting) {

        ContactsSearchFragment contactsSearchFragment = newInstance(isEdit, isSearchTerminal);
        contactsSearchFragment.isFromMeeting = isFromMeeting;
        return contactsSearchFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleRootOrientationEvent(newConfig.orientation);
    }

    /**
     * Acts only in meeting mode and only once the binding exists, because a configuration change
     * can arrive while no view is inflated. Landscape gives a plain white root, portrait gives the
     * dialog drawable, and any other orientation value leaves the background as it was.
     */
    private void handleRootOrientationEvent(int orientation) {
        if (!isFromMeeting || binding == null) return;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.getRoot().setBackgroundColor(_mActivity.getResources().getColor(R.color.color_white));
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.getRoot().setBackgroundResource(R.drawable.share_dialog_bg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_search, container, false);
        contactsSearchViewModel = ViewModelProviders.of(this).get(ContactsSearchViewModel.class);
        contactsSearchViewModel.setEdit(isEdit);
        contactsSearchViewModel.setSearchTerminal(isSearchTerminal);
        contactsSearchViewModel.setFromMeeting(isFromMeeting);

        if (isFromMeeting) {
            // onConfigurationChanged fires only on later changes, so the orientation at creation
            // is applied here by hand.
            handleRootOrientationEvent(_mActivity.getResources().getConfiguration().orientation);
            // In meeting mode, an item tap only hides the keyboard. A tap on the select ImageView
            // toggles selection, but only in edit mode.
            contactsSearchViewModel.setOnContactsInviteListener(new ContactsInviteViewModel.OnContactsInviteListener() {

                @Override
                public void onContactItemClick(BaseContactModel contactModel) {
                    hideSoftInput();
                }

                @Override
                public void onContactSelectClick(View view, BaseContactModel contactModel) {
                    hideSoftInput();
                    if (view instanceof ImageView) {
                        if (isEdit) {
                            ContactSelectedUtils.updateSelectImage(contactModel);
                            if (contactModel instanceof ContactTerminalItemModel) {
                                updateTerminalSelectList((ContactTerminalItemModel) contactModel);
                            } else if (contactModel instanceof ContactDetailModel) {
                                updateContactSelectList(((ContactDetailModel) contactModel));
                            }
                        }
                    }

                    // Posted after every select click, even when the view was not an ImageView or
                    // edit mode was off and nothing changed.
                    EventBusActivityScope.getDefault(_mActivity).post("ContactInviteRefresh");
                }
            });
        } else {
            // Outside meeting mode with edit on, both the row and its ImageView toggle selection.
            // With edit off, a row opens the detail page only for a ContactDetailModel, and other
            // models do nothing.
            contactsSearchViewModel.setOnContactsListener(new ContactsViewModel.OnContactsListener() {
                @Override
                public void onContactItemClick(BaseContactModel contactModel, View itemView) {
                    hideSoftInput();
                    if (isEdit) {
                        selectItem(contactModel);
                    } else {
                        if (contactModel instanceof ContactDetailModel) {
                            start(ContactsDetailFragment.newInstance(((ContactDetailModel) contactModel).getDeptId(), ((ContactDetailModel) contactModel).getId()));
                        }
                    }
                }

                @Override
                public void onContactSelectClick(View view, final BaseContactModel contactModel) {
                    hideSoftInput();
                    if (view instanceof ImageView) {
                        if (isEdit) {
                            selectItem(contactModel);
                        }
                    }
                }

                @Override
                public void onContactRefresh(boolean isSuccess) {

                }

                // The image state is flipped first, then the matching selected list is updated by
                // type. A model that is neither subtype gets only the image update.
                private void selectItem(BaseContactModel contactModel) {
                    ContactSelectedUtils.updateSelectImage(contactModel);
                    if (contactModel instanceof ContactTerminalItemModel) {
                        updateTerminalSelectList((ContactTerminalItemModel) contactModel);
                    } else if (contactModel instanceof ContactDetailModel) {
                        updateContactSelectList(((ContactDetailModel) contactModel));
                    }
                }
            });
        }

        binding.setContactsSearchViewModel(contactsSearchViewModel);
        contactsSelectedViewModel = ViewModelProviders.of(this).get(ContactsSelectedViewModel.class);

        contactsSearchViewModel.setSearchTextChangedListener(new ContactsSearchViewModel.OnSearchTextChangedListener() {
            @Override
            public void onCancelButtonShow(boolean isShow) {
                // Shows or hides the second drawable of the search field, which acts as the cancel
                // button, as the view model reports text changes.
                binding.tvSearchKeyword.setShowState2(isShow);
            }
        });

        // Refreshed before binding so the summary shows selections already made on earlier
        // screens.
        contactsSelectedViewModel.refreshData();
        binding.setContactsSelectedViewModel(contactsSelectedViewModel);

        clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.iv_back) {
                    pop();
                    hideSoftInput();
                }
            }
        };


        if (isFromMeeting) {
            ViewGroup.LayoutParams layoutParams = binding.toolbar.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.y126);
            binding.toolbar.setLayoutParams(layoutParams);
            binding.ivBack.setOnClickListener(clickListener);
            // Only meeting mode wires the second drawable; tapping it empties the search text.
            binding.tvSearchKeyword.setOnDrawableClickedListener(new OnDrawableClickedListenerAdapter() {
                @Override
                public void onDrawable2Clicked(SuperTextView stv) {
                    super.onDrawable2Clicked(stv);
                    binding.etSearchKeyword.setText("");
                }
            });
        } else {
            ViewGroup.LayoutParams layoutParams = binding.toolbar.getLayoutParams();
            int statusBarHeight = ScreenUtil.getStatusBarHeight(_mActivity);
            // The toolbar is 40 dp plus the status bar, and the top padding pushes its content
            // below the status bar. For example, if dip2px gives 120 px and the status bar is 72
            // px, the toolbar is 192 px tall with 72 px top padding.
            layoutParams.height = MyUtil.getInstance().dip2px(_mActivity, 40) + statusBarHeight;
            binding.toolbar.setPadding(0, statusBarHeight, 0, 0);
            binding.toolbar.setLayoutParams(layoutParams);
            binding.ivBack.setOnClickListener(clickListener);
        }


        binding.buttonInvite.setOnClickListener(view -> {
            int size = ContactSelectedUtils.getAllSelectedCount();
            // With nothing selected in ContactSelectedUtils, only a toast is shown and the screen
            // stays.
            if (size > 0) {
                // Any from other than exactly "detail", null included, returns to
                // ContactsFragment. Only "detail" returns to ConferenceDetailFragment. The boolean
                // passed to popTo differs between the two branches, true here and false there.
                if (TextUtils.isEmpty(from) || !"detail".equals(from)) {
                    popTo(ContactsFragment.class, true);
                    // Both branches post the same activity-scoped event after popping, carrying
                    // from so the receiver can tell the origin apart.
                    EventBusActivityScope.getDefault(_mActivity).post(new ContactSelectEvent(true, true, from));

                } else {
                    popTo(ConferenceDetailFragment.class, false);
                    EventBusActivityScope.getDefault(_mActivity).post(new ContactSelectEvent(true, true, from));
                }


            } else {
                ToastShowCentel.show(_mActivity, getString(R.string.invite_select_tips));
            }
        });


        binding.buttonSelected.setOnClickListener(view -> {
            // Opens the selected-list screen in contact mode; that mode never reads the attendee
            // list, so null is passed.
            start(ContactsSelectFragment.newInstance(ContactsSelectFragment.ATTENDEE_FROM_CONTACT, null));
        });
        return binding.getRoot();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The keyboard is hidden before the default back handling pops the fragment.
        hideSoftInput();
        return super.onBackPressedSupport();
    }

    /**
     * Both update helpers change the shared selection and then refresh the summary model, so the
     * two stay in step.
     */
    private void updateTerminalSelectList(ContactTerminalItemModel contactModel) {
        ContactSelectedUtils.updateTerminalSelectList(contactModel);
        contactsSelectedViewModel.refreshData();
    }

    private void updateContactSelectList(ContactDetailModel contactModel) {
        ContactSelectedUtils.updateContactSelectList(contactModel);
        contactsSelectedViewModel.refreshData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        CustomLogUtil.e("song", "isEdit = " + (isEdit));
        // In edit mode both models reload whenever this screen becomes visible again. This picks
        // up selection changes made while another fragment was on top.
        if (isEdit) {
            contactsSearchViewModel.refreshData();
            contactsSelectedViewModel.refreshData();
        }
    }

}
