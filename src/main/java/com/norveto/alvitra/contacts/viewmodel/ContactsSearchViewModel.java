/*
 * Runs a contacts search as the user types: each text change stores the key and rebuilds two
 * observable lists, one of terminals and one of staff contacts, from database queries. Each row is
 * marked not selectable, selected or unselected from the invite and selection state held by
 * ContactsManager. The constructor merges the staff list and then the terminal list into allItems,
 * so staff rows appear above terminal rows. onItemBind picks a layout and listener for each row
 * type, depending on whether the screen was opened from a meeting. setEdit, setSearchTerminal and
 * setFromMeeting only affect rows built by the next search, so call them before text arrives or
 * follow them with refreshData.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactTerminalBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.database.Terminals;
import com.norveto.alvitra.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

public class ContactsSearchViewModel extends AndroidViewModel {

    public ObservableList<ContactsItemViewModel> staffItemObservableList = new ObservableArrayList<>();
    public ObservableList<ContactsTerminalItemViewModel> terminalItemObservableList = new ObservableArrayList<>();
    /**
     * Staff rows followed by terminal rows, filled in by the constructor; any change to either
     * list shows up here.
     */
    public MergeObservableList<Object> allItems = new MergeObservableList<>();
    private boolean isEdit;
    /**
     * When false, search skips the terminal query and the terminal list stays empty after
     * clearing.
     */
    private boolean isSearchTerminal = true;
    /**
     * Last text passed to onTextChanged, reused by refreshData; it is null until the first change.
     */
    private String lastKey;
    private boolean isFromMeeting = false;
    /**
     * Updated only in meeting mode; this is a plain field, so bindings are not notified when it
     * changes.
     */
    public boolean showSearchCancel = false;

    /**
     * Lets the host show or hide a cancel button; it is only called in meeting mode.
     */
    public interface OnSearchTextChangedListener {
        void onCancelButtonShow(boolean show);
    }

    private OnSearchTextChangedListener searchTextChangedListener;

    public boolean isEdit() {
        return isEdit;
    }

    public void setSearchTextChangedListener(OnSearchTextChangedListener searchTextChangedListener) {
        this.searchTextChangedListener = searchTextChangedListener;
    }

    public boolean isFromMeeting() {
        return isFromMeeting;
    }

    /**
     * The signature matches a text watcher's onTextChanged so a layout can bind it; start, before
     * and count are ignored. In meeting mode the cancel button is shown exactly when the text is
     * non-empty.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastKey = s.toString();
        search(lastKey);
        if (isFromMeeting) {
            showSearchCancel = s.length() > 0;
            if (searchTextChangedListener != null)
                searchTextChangedListener.onCancelButtonShow(s.length() > 0);
        }
    }

    private void search(String key) {
        // Empty text returns before clearing, so emptying the search box leaves the previous
        // results on screen.
        if (TextUtils.isEmpty(key))
            return;
        // Only space characters are removed, so "Li Ming" is searched as "LiMing".
        key = key.replaceAll(" ", "");
        terminalItemObservableList.clear();
        staffItemObservableList.clear();

        // Builds two extra keys from the characters: their full pinyin in lower case, and their
        // first letters in upper case. For example, pieces "Zhang" and "San" give pinyin
        // "zhangsan" and firstPinyin "ZS".
        StringBuilder pinyin = new StringBuilder();
        StringBuilder firstPinyin = new StringBuilder();
        for (int i = 0; i < key.length(); i++) {
            // 转拼音
            String chara = key.charAt(i) + "";
            String pin = Pinyin.toPinyin(chara.charAt(0));
            pinyin.append(pin.toLowerCase());
            firstPinyin.append(pin.substring(0, 1).toUpperCase());
        }
        if (isSearchTerminal) {
            // Terminals are matched on the space-stripped key only, not on the pinyin forms.
            List<Terminals> terminals = DatabaseUtil.getInstance().searchTerminals(key);
            List<ContactTerminalBean> terminalBeans = new ArrayList<>();
            if (terminals != null) {
                for (Terminals terminal : terminals) {
                    terminalBeans.add(new ContactTerminalBean(terminal));
                }
                // A terminal whose account number equals an already invited member's accountNum is
                // made not selectable.
                List<ConferenceDetailBean.TerminalMember> terminalMemberList = ContactsManager.getInstance().getInvitedTerminalList();
                // Insert position for the next online terminal. In meeting mode online rows go in
                // at the front while offline rows are appended, so online rows come first and keep
                // their query order.
                int onlineIndex = 0;
                for (ContactTerminalBean item : terminalBeans) {
                    if (terminalMemberList != null && terminalMemberList.size() > 0) {
                        for (ConferenceDetailBean.TerminalMember terminalMember : terminalMemberList) {
                            if (item.getAccountNum().equals(terminalMember.accountNum)) {
                                item.setAbleSelect(false);
                            }
                        }
                    }

                    ContactTerminalItemModel itemModel = new ContactTerminalItemModel();
                    itemModel.setId(String.valueOf(item.getId()));
                    // Drops everything from the first "@": "1001@host" becomes "1001". An account
                    // with no "@", or one starting with "@" (index 0), is kept whole.
                    int index = item.getAccountNum().indexOf("@");
                    itemModel.setNumber(index > 0 ? item.getAccountNum().substring(0, index) : item.getAccountNum());
                    itemModel.setEdit(isEdit);
                    // Falls back to the number when the display name is empty.
                    itemModel.setName(TextUtils.isEmpty(item.getDisplayName()) ? itemModel.getNumber() : item.getDisplayName());
                    itemModel.setAbleSelect(item.isAbleSelect());
                    // An already invited row shows the disabled icon. Otherwise the row is
                    // selected if ContactsManager's terminal selection contains this bean, which
                    // depends on ContactTerminalBean equality because the bean was just created.
                    if (!item.isAbleSelect()) {
                        itemModel.setCheckStatus(ContactSelectStatus.SELECT_ENABLE);
                        itemModel.setCheckIconId(R.drawable.icon_item_select_enable);
                    } else {
                        if (ContactsManager.getInstance().getTerminalSelectList().contains(item)) {
                            itemModel.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                            itemModel.setCheckIconId(R.drawable.icon_item_selected);
                        } else {
                            itemModel.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                            itemModel.setCheckIconId(R.drawable.icon_item_select_none);
                        }
                    }

                    if (isFromMeeting) {
                        // Online state comes from ContactsManager's online map, keyed by the
                        // terminal id as a string.
                        if (ContactsManager.getInstance().getOnlineTerminalBeanMap().containsKey(String.valueOf(item.getId()))) {
                            itemModel.setOnline("1");
                            itemModel.setOnlineIconId(R.drawable.icon_terminal);
                            terminalItemObservableList.add(onlineIndex++, new ContactsTerminalItemViewModel(itemModel));
                        } else {
                            itemModel.setOnline("0");
                            itemModel.setOnlineIconId(R.drawable.icon_terminal_offline);
                            terminalItemObservableList.add(new ContactsTerminalItemViewModel(itemModel));
                        }
                    } else {
                        // Outside meeting mode every terminal gets the online icon, keeps its
                        // query order and has no online flag set.
                        itemModel.setOnlineIconId(R.drawable.icon_terminal);
                        terminalItemObservableList.add(new ContactsTerminalItemViewModel(itemModel));
                    }
                }
            }
        }
        // Contacts are matched on the key plus its full and initial pinyin forms; this runs
        // whether or not terminals were searched.
        List<Contacts> contacts = DatabaseUtil.getInstance().searchContactsByPinyin(key, pinyin.toString(), firstPinyin.toString());
        if (contacts != null) {
            ArrayList<ContactBean> contactBeans = new ArrayList<>();
            for (Contacts contact : contacts) {
                contactBeans.add(new ContactBean(contact));
            }
            // A contact whose id equals an invited member's uoId is made not selectable.
            List<ConferenceDetailBean.MeetingMember> meetingMemberList = ContactsManager.getInstance().getInvitedContactsList();
            for (ContactBean bean : contactBeans) {
                if (meetingMemberList != null && meetingMemberList.size() > 0) {
                    for (ConferenceDetailBean.MeetingMember meetingMember : meetingMemberList) {
                        if (bean.getId().equals(meetingMember.uoId)) {
                            bean.setAbleSelect(false);
                        }
                    }
                }
                ContactDetailModel contactDetailModel = new ContactDetailModel();
                contactDetailModel.setId(bean.getId());
                contactDetailModel.setEdit(isEdit);
                contactDetailModel.setName(bean.getName());
                contactDetailModel.setPosition(bean.getPosition());
                contactDetailModel.setOrgId(bean.getOrgId());
                contactDetailModel.setDeptId(bean.getDeptId());
                contactDetailModel.setDeptName(bean.getDeptName());
                contactDetailModel.setEmail(bean.getEmail());
                contactDetailModel.setFullPinyin(bean.getPinyin());
                contactDetailModel.setAcronymy(bean.getFirstLetter());
                contactDetailModel.setAbleSelect(bean.isAbleSelect());
                // Avatar paths are appended to the API host. The thumbnail swaps ".jpg" for
                // "-headImg.jpg", so "/a/1.jpg" gives "/a/1-headImg.jpg" after the host. Without
                // an avatar, photo and thumb stay unset.
                if (bean.getAvatar() != null) {
                    contactDetailModel.setPhoto("https://api.sample-host.example" + bean.getAvatar());
                    contactDetailModel.setThumb("https://api.sample-host.example" + bean.getAvatar().replace(".jpg", "-headImg.jpg"));
                }
                if (!bean.isAbleSelect()) {
                    contactDetailModel.setCheckStatus(ContactSelectStatus.SELECT_ENABLE);
                    contactDetailModel.setCheckIconId(R.drawable.icon_item_select_enable);
                } else {
                    // Selection is looked up by usrOrgId in ContactsManager's unique selection
                    // map, whereas the invited check above compares id.
                    if (ContactsManager.getInstance().getUniqueContactSelectList().get(bean.getUsrOrgId()) != null) {
                        contactDetailModel.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                        contactDetailModel.setCheckIconId(R.drawable.icon_item_selected);
                    } else {
                        contactDetailModel.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                        contactDetailModel.setCheckIconId(R.drawable.icon_item_select_none);
                    }
                }
                ContactsItemViewModel contactsItemViewModel = new ContactsItemViewModel(contactDetailModel);
                staffItemObservableList.add(contactsItemViewModel);
            }
        }

    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setSearchTerminal(boolean searchTerminal) {
        isSearchTerminal = searchTerminal;
    }

    public void setFromMeeting(boolean fromMeeting) {
        isFromMeeting = fromMeeting;
    }

    /**
     * The same list instances are inserted into allItems, so search must clear and refill them
     * rather than assign new lists.
     */
    public ContactsSearchViewModel(final Application application) {
        super(application);
        allItems.insertList(staffItemObservableList)
                .insertList(terminalItemObservableList);

    }

    /**
     * Chooses the layout by exact runtime class, so a subclass matches neither branch. Meeting
     * mode uses the invite layouts with the invite listener; otherwise the plain layouts use the
     * contacts listener. isFromMeeting is read when each row binds.
     */
    public OnItemBind<Object> onItemBind = new OnItemBind<Object>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            if (ContactsTerminalItemViewModel.class.equals(item.getClass())) {
                if (isFromMeeting) {
                    itemBinding.set(BR.terminalItemViewModel, R.layout.contact_invite_terminal_recycler_item)
                            .bindExtra(BR.onContactsListener, onContactsInviteListener);
                } else {
                    itemBinding.set(BR.terminalItemViewModel, R.layout.terminal_recycler_item)
                            .bindExtra(BR.onContactsListener, onContactsListener);
                }
            } else if (ContactsItemViewModel.class.equals(item.getClass())) {
                if (isFromMeeting) {
                    itemBinding.set(BR.staffViewModel, R.layout.contact_invite_staff_recycler_item)
                            .bindExtra(BR.onContactsListener, onContactsInviteListener);
                } else {
                    itemBinding.set(BR.staffViewModel, R.layout.staff_recycler_item)
                            .bindExtra(BR.onContactsListener, onContactsListener);
                }

            }
        }
    };

    /**
     * Passed to rows as binding extras when they bind, so set these before the list is shown; an
     * unset listener is bound as null.
     */
    private ContactsViewModel.OnContactsListener onContactsListener;
    private ContactsInviteViewModel.OnContactsInviteListener onContactsInviteListener;

    public void setOnContactsListener(ContactsViewModel.OnContactsListener onContactsListener) {
        this.onContactsListener = onContactsListener;
    }

    public void setOnContactsInviteListener(ContactsInviteViewModel.OnContactsInviteListener onContactsInviteListener) {
        this.onContactsInviteListener = onContactsInviteListener;
    }

    /**
     * Re-runs the last search so rows pick up changed invite, selection or edit state. It does
     * nothing if the last text was null or empty.
     */
    public void refreshData() {
        search(lastKey);
    }


}
