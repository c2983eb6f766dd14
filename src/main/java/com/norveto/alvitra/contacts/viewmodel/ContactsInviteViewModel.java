/*
 * Builds the item list for a contacts invite screen where the user picks terminals, departments
 * and staff. initData resets the state and, when a logged-in user passes its check, fills allItems
 * with a terminal header followed by the terminal, department and contact lists. Later calls such
 * as initTerminalList, initDepData and setItemList refill those same list instances in place, so
 * allItems reflects them. Each item's check status and icon come from the selection held by
 * ContactsManager, and updateTerminalItem and updateContactItem flip that status after a tap.
 * onItemBind picks each row's layout and passes the registered listener to it.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.text.TextUtils;
import android.view.View;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.ContactTerminalBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDepModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.data.ContactTerminalModel;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import static com.norveto.alvitra.contacts.data.ContactSelectStatus.SELECT_ALL;
import static com.norveto.alvitra.contacts.data.ContactSelectStatus.SELECT_NONE;
import static com.norveto.alvitra.contacts.data.ContactSelectStatus.SELECT_PART;

public class ContactsInviteViewModel extends AndroidViewModel{
    /**
     * Title for the terminal header row, read from a string resource in the constructor.
     */
    private String terminalName;
    /**
     * Set to the root department's count by initData, then overwritten by initContactsData with
     * the size of the loaded department's contact list.
     */
    public ObservableField<Integer> contactCount = new ObservableField<>();
    public ObservableField<Integer> terminalCount = new ObservableField<>();
    /**
     * Stored by initData; initTerminalData(true) reads its org id, so initData must have stored a
     * non-null value first.
     */
    private UserInfoBean info;


    /**
     * Header row for the terminal group; it is null after initTerminalData(false).
     */
    public ContactsTerminalViewModel terminalViewModel;
    public ObservableList<ContactsTerminalItemViewModel> itemTerminalObservableList = new ObservableArrayList<>();
    public ObservableList<ContactsDepItemViewModel>  depItemObservableList = new ObservableArrayList<>();
    public ObservableList<BaseIndexPinyinBean> itemObservableList = new ObservableArrayList<>();
    /**
     * The adapter's source: initData inserts the header, then the three lists, so rows appear as
     * header, terminals, departments, contacts. The lists are inserted by reference, so other
     * methods clear and add to them rather than reassigning them.
     */
    public MergeObservableList<Object> allItems = new MergeObservableList<>();

    /**
     * Read at bind time by onItemBind, so it should be set before rows are bound.
     */
    private OnContactsInviteListener onContactsInviteListener;


    /**
     * Chooses the layout by the item's exact class, since equals on getClass does not match
     * subclasses. Any other class, such as ContactsItemFooterViewModel, gets no layout here.
     */
    public OnItemBind<Object> onItemBind = new OnItemBind<Object>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            if (ContactsTerminalViewModel.class.equals(item.getClass())){
                itemBinding.set(BR.terminalViewModel, R.layout.contact_invite_terminals_recycler_item)
                        .bindExtra(BR.onContactsListener,onContactsInviteListener);
            }else if (ContactsItemViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.staffViewModel, R.layout.contact_invite_staff_recycler_item)
                        .bindExtra(BR.onContactsListener,onContactsInviteListener);
            }else if (ContactsDepItemViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.depItemViewModel, R.layout.contact_invite_dep_recycler_item)
                        .bindExtra(BR.onContactsListener,onContactsInviteListener);
            }else if (ContactsTerminalItemViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.terminalItemViewModel, R.layout.contact_invite_terminal_recycler_item)
                        .bindExtra(BR.onContactsListener,onContactsInviteListener);
            }

        }
    };


    public void initData(){
        // The old lists are detached before new instances replace them, so allItems keeps no lists
        // that this object no longer fills.
        allItems.removeAll();
        itemTerminalObservableList = new ObservableArrayList<>();
        depItemObservableList = new ObservableArrayList<>();
        itemObservableList = new ObservableArrayList<>();
        info = LoginManager.getInstance().getLoginUserInfo();
        // Leaves allItems empty when there is no logged-in user, the authentication value is not
        // 2, or root department "0" is not loaded.
        if (info == null || info.getAuthentication() != 2 ||
                ContactsManager.getInstance().getDepBeanMap().get("0") == null) {
            return;
        }

        contactCount.set(ContactsManager.getInstance().getDepBeanMap().get("0").getCount());
        terminalCount.set(ContactsManager.getInstance().getTerminalBeanList().size());

        // Only creates the header; it is inserted into allItems on the next line.
        initTerminalData(true);
        allItems.insertItem(terminalViewModel);
        // Loads the direct children of root department "0"; the clearing it does first is harmless
        // because the new lists are still empty.
        initDepData("0");
        // The insertion order fixes the row order below the header.
        allItems.insertList(itemTerminalObservableList).insertList(depItemObservableList).insertList(itemObservableList);

    }


    /**
     * With show true this only creates terminalViewModel, and the caller must insert it. With
     * false it removes the header from allItems and drops it.
     */
    public void initTerminalData(boolean show){
        if (show){
            ContactTerminalModel model = new ContactTerminalModel();
            model.setId(info.getOrgId());
            model.setName(terminalName);
            model.setEdit(true);
            model.setTotal(ContactsManager.getInstance().getTerminalBeanList().size());
            // Status follows how many terminals are selected: none gives SELECT_NONE, all (5 of 5)
            // gives SELECT_ALL, and anything between (3 of 5) gives SELECT_PART.
            if (ContactsManager.getInstance().getTerminalSelectList().size()>0){
                if (ContactsManager.getInstance().getTerminalSelectList().size()==ContactsManager.getInstance().getTerminalBeanList().size()){
                    model.setCheckStatus(SELECT_ALL);
                    model.setCheckIconId(R.drawable.icon_item_selected);
                }else {
                    model.setCheckStatus(SELECT_PART);
                    model.setCheckIconId(R.drawable.icon_item_selecte_part);
                }
            }else {
                model.setCheckStatus(SELECT_NONE);
                model.setCheckIconId(R.drawable.icon_item_select_none);
            }
            terminalViewModel = new ContactsTerminalViewModel(model);
        }else {
            if (terminalViewModel !=null){
                allItems.removeItem(terminalViewModel);
                terminalViewModel = null;
            }
        }

    }

    /**
     * Switches to the terminal view: it removes the header, empties the department and contact
     * rows, and adds one row per terminal to itemTerminalObservableList without clearing it first.
     */
    public void initTerminalList(){
        initTerminalData(false);
        depItemObservableList.clear();
        itemObservableList.clear();
        List<ContactTerminalBean>  list= ContactsManager.getInstance().getTerminalBeanList();
        if (list!=null&&list.size()>0){
            // online terminals are inserted ahead of the offline ones
            int index = 0;
            for (ContactTerminalBean bean: list) {
                ContactTerminalItemModel model = new ContactTerminalItemModel();
                model.setId(String.valueOf(bean.getId()));
                model.setEdit(true);
                // The number is the part before "@", so "1001@host" becomes "1001". With no "@",
                // or one at position 0, indexOf is not above 0 and the whole string is kept.
                int stringIndex = bean.getAccountNum().indexOf("@");
                model.setNumber(stringIndex>0?bean.getAccountNum().substring(0,stringIndex):bean.getAccountNum());
                // The name falls back to the number when the display name is null or empty.
                if (TextUtils.isEmpty(bean.getDisplayName())){
                    model.setName(model.getNumber());
                }else {
                    model.setName(bean.getDisplayName());
                }
                model.setCheckStatus(SELECT_NONE);
                // Uses the bean's equals against the selected-terminal list.
                if (ContactsManager.getInstance().getTerminalSelectList().contains(bean)){
                    model.setCheckStatus(SELECT_ALL);
                    model.setCheckIconId(R.drawable.icon_item_selected);
                }else {
                    model.setCheckStatus(SELECT_NONE);
                    model.setCheckIconId(R.drawable.icon_item_select_none);
                }

                // Keyed by the id as a string. For terminals A offline, B online, C online, index
                // puts B at 0 and C at 1, giving B, C, A. Offline rows leave the online field
                // unset.
                if (ContactsManager.getInstance().getOnlineTerminalBeanMap().containsKey(String.valueOf(bean.getId()))){
                    model.setOnline("1");
                    model.setOnlineIconId(R.drawable.icon_terminal);
                    itemTerminalObservableList.add(index,new ContactsTerminalItemViewModel(model));
                    index++;
                }else {
                    model.setOnlineIconId(R.drawable.icon_terminal_offline);
                    itemTerminalObservableList.add(new ContactsTerminalItemViewModel(model));

                }
            }
        }

    }

    /**
     * Clears all three lists, then adds one row per direct child of the department. An unknown id
     * or a department with no children leaves the lists empty.
     */
    public void initDepData(String id) {
        ContactDepBean bean = ContactsManager.getInstance().getDepBeanMap().get(id);
        itemTerminalObservableList.clear();
        depItemObservableList.clear();
        itemObservableList.clear();
        if (bean != null && bean.getChildren() != null) {
            for (ContactDepBean c : bean.getChildren()
                 ) {
                ContactDepModel model = new ContactDepModel();
                model.setId(c.getId());
                model.setEdit(true);
                model.setName(c.getName());
                model.setTotal(String.valueOf(c.getCount()));
                model.setOrgId(c.getOrgId());
                model.setParentId(c.getParentId());
                // A department in the selected-department map is fully checked. Otherwise it is
                // partly checked when getSelectDepContactCount is above zero, and unchecked at
                // zero.
                if (ContactsManager.getInstance().getDepSelectList().get(c.getId())!=null){
                    model.setCheckStatus(SELECT_ALL);
                    model.setCheckIconId(R.drawable.icon_item_selected);
                }else {
                    if (ContactsManager.getInstance().getSelectDepContactCount(c.getId())>0){
                        model.setCheckStatus(SELECT_PART);
                        model.setCheckIconId(R.drawable.icon_item_selecte_part);
                    }else {
                        model.setCheckStatus(SELECT_NONE);
                        model.setCheckIconId(R.drawable.icon_item_select_none);
                    }
                }
                depItemObservableList.add(new ContactsDepItemViewModel(model));
            }
        }
    }

    /**
     * Builds contact rows for one department and returns them without touching itemObservableList;
     * the caller passes the result to setItemList.
     */
    public List<BaseIndexPinyinBean> initContactsData(String depId){
        List<BaseIndexPinyinBean> list = new ArrayList<>();
        List<ContactBean> list0 = ContactsManager.getInstance().getDepContactsMap().get(depId);
        List<ContactBean> dbList = new ArrayList<>();
        if (list0 == null){
            // not cached yet: load the department's contacts from the local database
            List<Contacts> contacts = DatabaseUtil.getInstance().queryContactsByDepid(ContactsManager.getInstance().getOrgId(),depId);
            // Only a non-empty query result is cached, so an empty department is queried again on
            // each call.
            if (contacts != null && contacts.size()>0){
                list0 = new ArrayList<>();
                for (Contacts contact: contacts) {
                    list0.add(new ContactBean(contact));
                }
                ContactsManager.getInstance().getDepContactsMap().put(depId,list0);
            }
        }
        // When nothing was found, contactCount keeps its previous value.
        if (list0 != null){
            dbList.addAll(list0);
            contactCount.set(list0.size());
        }
        if (list0 != null && list0.size()>0){
            for (ContactBean b : list0
                 ) {
                ContactDetailModel model = new ContactDetailModel();
                model.setId(b.getId());
                model.setEdit(true);
                model.setName(b.getName());
                model.setPosition(b.getPosition());
                model.setOrgId(b.getOrgId());
                model.setDeptId(b.getDeptId());
                model.setEmail(b.getEmail());
                model.setFullPinyin(b.getPinyin());
                model.setAcronymy(b.getFirstLetter());
                // The avatar path is appended to a fixed base address. The thumbnail swaps ".jpg"
                // for "-headImg.jpg", so "/u/7.jpg" becomes "/u/7-headImg.jpg". Contacts without
                // an avatar leave both fields unset.
                if (b.getAvatar()!=null){
                    model.setPhoto( "https://api.contacts-service.example" + b.getAvatar());
                    model.setThumb("https://api.contacts-service.example" +  b.getAvatar().replace(".jpg","-headImg.jpg"));
                }
                // Because && binds tighter than ||, a contact is checked when its department's
                // selected list contains it, or when its whole department is selected.
                if (ContactsManager.getInstance().getContactSelectList().get(b.getDeptId())!=null&&
                        ContactsManager.getInstance().getContactSelectList().get(b.getDeptId()).contains(b)||ContactsManager.getInstance().getDepSelectList().get(b.getDeptId())!=null){
                    model.setCheckStatus(SELECT_ALL);
                    model.setCheckIconId(R.drawable.icon_item_selected);
                }else {
                    model.setCheckStatus(SELECT_NONE);
                    model.setCheckIconId(R.drawable.icon_item_select_none);
                }
                list.add(new ContactsItemViewModel(model));
            }
        }
        return list;
    }


    /**
     * Refills the existing instance so the list held by allItems stays the same object.
     */
    public void setItemList(List<BaseIndexPinyinBean> list){
        itemObservableList.clear();
        for (BaseIndexPinyinBean item:list) {
            itemObservableList.add(item);
        }
    }

    /**
     * Toggles every row with this id: SELECT_ALL becomes SELECT_NONE and any other status becomes
     * SELECT_ALL. The selection lists in ContactsManager are not changed here.
     */
    public void updateTerminalItem(String id){
        for (ContactsTerminalItemViewModel item: itemTerminalObservableList) {
            if (item.terminalModel.getId().equals(id)){
                if (item.terminalModel.getCheckStatus() == SELECT_ALL){
                    item.terminalModel.setCheckStatus(SELECT_NONE);
                    item.terminalModel.setCheckIconId(R.drawable.icon_item_select_none);
                }else {
                    item.terminalModel.setCheckStatus(SELECT_ALL);
                    item.terminalModel.setCheckIconId(R.drawable.icon_item_selected);
                }
            }
        }
    }

    /**
     * A row must match both department and contact id. Entries that are not ContactsItemViewModel
     * are skipped.
     */
    public void updateContactItem(String deptId, String id){
        for (BaseIndexPinyinBean item: itemObservableList) {
            if (item instanceof ContactsItemViewModel){
                ContactDetailModel detailModel = ((ContactsItemViewModel) item).detailModel;
                if (detailModel.getDeptId().equals(deptId)&&
                        detailModel.getId().equals(id)){
                    if (detailModel.getCheckStatus() == SELECT_ALL){
                        detailModel.setCheckStatus(SELECT_NONE);
                        detailModel.setCheckIconId(R.drawable.icon_item_select_none);
                    }else {
                        detailModel.setCheckStatus(SELECT_ALL);
                        detailModel.setCheckIconId(R.drawable.icon_item_selected);
                    }
                }
            }
        }
    }





    public ContactsInviteViewModel(final Application application) {
        super(application);
        terminalName = application.getString(R.string.contact_terminal_title);


    }


    public void setOnContactsInviteListener(OnContactsInviteListener onContactsInviteListener){
        this.onContactsInviteListener = onContactsInviteListener;
    }

    /**
     * Passed to every row: one callback for a tap on the item, one for a tap on its selection
     * control along with the tapped view.
     */
    public interface OnContactsInviteListener{
        void onContactItemClick(BaseContactModel model);
        void onContactSelectClick(View view, BaseContactModel model);
    }
}
