/*
 * Shows the terminal contacts list, optionally in edit mode for picking terminals to invite.
 * Tapping a row or its select image toggles that terminal in ContactSelectedUtils and refreshes a
 * selected-contacts summary model. The toolbar search icon opens ContactsSearchFragment with the
 * same edit flag and origin tag. The invite button leaves with a ContactSelectEvent when anything
 * is selected, and shows a toast otherwise. The origin tag is a static field, so every instance
 * shares one value.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsTerminalListViewModel;
import com.norveto.alvitra.databinding.FragmentTerminalContactsBinding;
import com.norveto.alvitra.databinding.ToolbarBinding;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.view.ToastShowCentel;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class ContactsTerminalFragment extends BaseFragment {

    private FragmentTerminalContactsBinding binding;
    private ContactsSelectedViewModel contactsSelectedViewModel;
    private boolean isEdit;
    /**
     * Static, so newInstance(boolean, String) overwrites it for every instance, and
     * newInstance(boolean) keeps whatever value was last stored.
     */
    private static String from;
    private ContactsTerminalListViewModel viewModel;

    public static ContactsTerminalFragment newInstance(boolean isEdit) {
        ContactsTerminalFragment contactsTerminalFragment = new ContactsTerminalFragment();
        contactsTerminalFragment.isEdit = isEdit;
        return contactsTerminalFragment;
    }

    public static ContactsTerminalFragment newInstance(boolean isEdit, String from) {
        ContactsTerminalFragment contactsTerminalFragment = new ContactsTerminalFragment();
        ContactsTerminalFragment.from = from;
        contactsTerminalFragment.isEdit = isEdit;
        return contactsTerminalFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_terminal_contacts, container, false);
        viewModel = ViewModelProviders.of(this).get(ContactsTerminalListViewModel.class);
        viewModel.setEdit(isEdit);
        // Edit mode is set before initData so the loaded list is built with it.
        viewModel.initData();
        viewModel.setOnTerminalListener(new ContactsTerminalListViewModel.OnTerminalListener() {
            @Override
            public void onTerminalItemClick(View view, BaseContactModel contactModel) {
                // A row tap looks up the row's select image and does the same toggle as tapping
                // the image itself.
                selectItem((ImageView) view.findViewById(R.id.image_select), contactModel);
            }

            @Override
            public void onTerminalSelectClick(View view, BaseContactModel contactModel) {
                if (view instanceof ImageView) {
                    selectItem(((ImageView) view), contactModel);
                }
            }

            private void selectItem(ImageView imageView, BaseContactModel contactModel) {
                ContactSelectedUtils.updateSelectImage(contactModel);
                // Assumes this list only supplies ContactTerminalItemModel items; any other
                // subtype would throw ClassCastException here.
                ContactSelectedUtils.updateTerminalSelectList((ContactTerminalItemModel) contactModel);
                // Reads contactsSelectedViewModel, which is assigned further down in onCreateView.
                // Taps only arrive after the view is shown, so the field is set by then.
                contactsSelectedViewModel.refreshData();
            }
        });

        binding.setViewModel(viewModel);

        contactsSelectedViewModel = ViewModelProviders.of(this).get(ContactsSelectedViewModel.class);
        contactsSelectedViewModel.refreshData();
        binding.setContactsSelectedViewModel(contactsSelectedViewModel);
        ToolbarBinding toolbar = binding.toolbar;
        // The title depends on isEdit, and the right image is the search icon that leads to
        // onRightImg.
        ToolbarModel model = new ToolbarModel(true, getString(isEdit ? R.string.contact_invite : R.string.contact_terminal_title),
                null, R.mipmap.icon_search, false, true, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightImg() {
                // The (boolean, String) overload leaves isSearchTerminal at its default true, so
                // the search covers terminals.
                start(ContactsSearchFragment.newInstance(isEdit, from));
            }

            @Override
            public void onRightText() {

            }
        });
        toolbar.setModel(model);
        initToolbarNav(binding.toolbar.getRoot());
        binding.buttonInvite.setOnClickListener(view -> {
            int size = ContactSelectedUtils.getAllSelectedCount();
            if (size > 0) {
                // Same rule as the search screen: only from equal to "detail" returns to
                // ConferenceDetailFragment. Every other value, null included, returns to
                // ContactsFragment.
                if (TextUtils.isEmpty(from) || !"detail".equals(from)) {
                    popTo(ContactsFragment.class, true);
                    EventBusActivityScope.getDefault(_mActivity).post(new ContactSelectEvent(true, true, from));

                } else {
                    popTo(ConferenceDetailFragment.class, false);
                    EventBusActivityScope.getDefault(_mActivity).post(new ContactSelectEvent(true, true, from));
                }


            } else {
                // Nothing is selected, so the screen stays and only the hint is shown.
                ToastShowCentel.show(_mActivity, getString(R.string.invite_select_tips));
            }
        });
        return binding.getRoot();
    }
}
