/*
 * Reads the current selection of contacts and terminals from the ContactsManager singleton and
 * turns it into id arrays, counts, or the model lists that attendee and selected-item screens
 * display. Type 0 always marks a terminal and type 1 a person in every model built or read here,
 * and removal relies on that code to choose the route. Every method works on the shared selection
 * held by ContactsManager, so the results reflect whatever has been added or removed before the
 * call. Selection toggling is split in two: updateSelectImage flips a row's status first, then
 * updateContactSelectList or updateTerminalSelectList applies that status to the shared selection.
 */
package com.norveto.alvitra.contacts.manager;

import android.text.TextUtils;

import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactTerminalBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.common.data.ConferenceAttendeeAddItemModel;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectItemViewModel;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.ui.conference.create.data.ConferenceAttendeeModel;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;
import com.norveto.alvitra.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactSelectedUtils{

    /**
     * @return 返回 联系人id的数组
     */
    public static String[] getSelectedContactIds(){
        // Stays null rather than becoming an empty array, so callers get null when nothing is
        // selected.
        String[] contactIds = null;
        List<ContactBean> cbList = getAllSelectedContacts();
        if (cbList != null && cbList.size() > 0){
            contactIds = new String[cbList.size()];
            int index = 0;
            for (ContactBean cb : cbList){
                contactIds[index] = cb.getId();
                index++;
            }
        }
        return contactIds;
    }

    /**
     * @return 返回 终端Num的数组
     */
    public static String[] getSelectedTerminalNums(){
        // Null when no terminal is selected, matching getSelectedContactIds.
        String[] terminalNums = null;
        List<ContactTerminalBean> ctbList = getAllSelectedTerminals();
        if (ctbList != null && ctbList.size() > 0){
            terminalNums = new String[ctbList.size()];
            int index = 0;
            for (ContactTerminalBean ctb : ctbList){
                terminalNums[index] = ctb.getAccountNum();
                index++;
            }
        }
        return terminalNums;
    }


    /**
     * 将所有选中的 联系人ContactBean 和 终端ContactTerminalBean 转换成添加与会人的实体
     */
    public static List<ConferenceAttendeeAddItemModel> convertSelectedItemsToAttendeeAddList(){
        List<ConferenceAttendeeAddItemModel> itemsList = new ArrayList<>();
        // Terminals are added before people, so in the returned list all terminal items come
        // first.
        List<ContactTerminalBean> ctbList = getAllSelectedTerminals();
        if (ctbList != null && ctbList.size() > 0){
            for (int i = 0;i < ctbList.size();i++){
                ContactTerminalBean ctb = ctbList.get(i);
                ConferenceAttendeeAddItemModel info = new ConferenceAttendeeAddItemModel();
                String name = ctb.getAccountNum();
                if (TextUtils.isEmpty(name)){
                    name = "";
                }
                // Keeps only the part before the first @ as a fallback name, e.g. "1001@host"
                // gives "1001"; an index of 0 (a leading @) leaves the string whole.
                int index = name.indexOf("@");
                if (index > 0){
                    name =  name.substring(0,index);
                }
                // The terminal's display name wins; the trimmed account number is used only when
                // the display name is empty.
                info.attendeeName.set(TextUtils.isEmpty(ctb.getDisplayName())?name:ctb.getDisplayName());
                info.attendeeIconPlaceHolder.set(R.drawable.icon_terminal);
                info.type = 0;
                itemsList.add(info);
            }
        }

        List<ContactBean> cbList = getAllSelectedContacts();
        if (cbList != null && cbList.size() > 0){
            for (ContactBean cb : cbList){
                ConferenceAttendeeAddItemModel info = new ConferenceAttendeeAddItemModel();
                info.attendeeName.set(cb.getName());
                if (!TextUtils.isEmpty(cb.getAvatar())){
                    // The avatar path is appended to a fixed base address, with every ".jpg"
                    // replaced by "-headImg.jpg", e.g. "/p/a.jpg" becomes ".../p/a-headImg.jpg".
                    String url = "https://api.vendor.example" + cb.getAvatar().replace(".jpg","-headImg.jpg");
                    info.attendeeIconUrl.set(url);
                }
                info.attendeeIconPlaceHolder.set(R.drawable.icon_member_default);
                info.type = 1;
                itemsList.add(info);
            }
        }
        return itemsList;
    }


    /**
     * 将所有选中的 联系人ContactBean 和 终端ContactTerminalBean 转换成与会人列表的Item实体 ViewModel
     */
    public static List<ConferenceAttendeeItemViewModel> convertSelectedItemsToAttendeeAddViewModelList(){
        List<ConferenceAttendeeItemViewModel> itemsList = new ArrayList<>();
        List<ContactTerminalBean> ctbList = getAllSelectedTerminals();
        if (ctbList != null && ctbList.size() > 0){
            for (int i = 0;i < ctbList.size();i++){
                ContactTerminalBean ctb = ctbList.get(i);
                ConferenceAttendeeModel info = new ConferenceAttendeeModel();
                String name = ctb.getAccountNum();
                if (TextUtils.isEmpty(name)){
                    name = "";
                }
                int index = name.indexOf("@");
                if (index > 0){
                    name =  name.substring(0,index);
                }
                info.name.set(TextUtils.isEmpty(ctb.getDisplayName())?name:ctb.getDisplayName());
                info.avarPlaceHolder.set(R.drawable.icon_terminal);
                info.orgId = ctb.getOrgId();
                // The terminal's numeric id is stored as a string here; removeSelectedContacts
                // parses it back with Long.parseLong.
                info.id = String.valueOf(ctb.getId());
                info.type = 0;
                ConferenceAttendeeItemViewModel model = new ConferenceAttendeeItemViewModel(info);
                itemsList.add(model);
            }
        }

        List<ContactBean> cbList = getAllSelectedContacts();
        if (cbList != null && cbList.size() > 0){
            for (ContactBean cb : cbList){
                ConferenceAttendeeModel info = new ConferenceAttendeeModel();
                info.name.set(cb.getName());
                info.position.set(cb.getPosition());
                if (!TextUtils.isEmpty(cb.getAvatar())){
                    String url = "https://api.vendor.example" + cb.getAvatar().replace(".jpg","-headImg.jpg");
                    info.avarUrl.set(url);
                }
                info.avarPlaceHolder.set(R.drawable.icon_member_default);
                info.depId = cb.getDeptId();
                info.usrOrgId = cb.getUsrOrgId();
                // Besides the ids, the person keeps usrOrgId, which removeSelectedContacts later
                // uses to find every database row for that person.
                info.id = cb.getId();
                info.orgId = cb.getOrgId();
                info.type = 1;
                ConferenceAttendeeItemViewModel model = new ConferenceAttendeeItemViewModel(info);
                itemsList.add(model);
            }
        }
        return itemsList;
    }


    /**
     * 将所有可选的 选中联系人ContactBean 和 终端ContactTerminalBean 转换成选中列表的Item实体 ViewModel
     */
    public static List<ContactsSelectItemViewModel> convertSelectedItemsToSelectedViewModelList(){
        List<ContactsSelectItemViewModel> itemsList = new ArrayList<>();
        List<ContactTerminalBean> ctbList = getAllSelectedTerminals();
        if (ctbList != null && ctbList.size() > 0){
            for (int i = 0;i < ctbList.size();i++){
                // Entries whose isAbleSelect is false are left out of the selected list, while the
                // two attendee conversions above include them.
                if (!ctbList.get(i).isAbleSelect()){
                    continue;
                }
                ContactSelectModel info = new ContactSelectModel();
                // A terminal gets no photo or thumbnail, only the terminal placeholder icon, and
                // no name is set on it here.
                info.setPhoto(null);
                info.setThumb(null);
                info.setPlaceHolder(R.drawable.icon_terminal);
                info.setOrgId(ctbList.get(i).getOrgId());
                info.setId(String.valueOf(ctbList.get(i).getId()));
                info.setType(0);
                ContactsSelectItemViewModel model = new ContactsSelectItemViewModel(info);
                itemsList.add(model);
            }
        }

        List<ContactBean> cbList = getAllSelectedContacts();
        if (cbList != null && cbList.size() > 0){
            for (ContactBean cb : cbList){
                if (!cb.isAbleSelect()){
                    continue;
                }
                ContactSelectModel info = new ContactSelectModel();
                info.setDepId(cb.getDeptId());
                info.setUsrOrgId(cb.getUsrOrgId());
                info.setId(cb.getId());
                info.setOrgId(cb.getOrgId());
                info.setType(1);

                info.setPlaceHolder(R.drawable.icon_member_default);
                if (!TextUtils.isEmpty(cb.getAvatar())){
                    // The full avatar goes in photo, while the thumbnail uses the "-headImg.jpg"
                    // variant of the same path.
                    String url = "https://api.vendor.example" + cb.getAvatar();
                    info.setPhoto(url);
                    String urlThumb = "https://api.vendor.example" + cb.getAvatar().replace(".jpg","-headImg.jpg");
                    info.setThumb(urlThumb);
                }
                ContactsSelectItemViewModel model = new ContactsSelectItemViewModel(info);
                itemsList.add(model);
            }
        }
        return itemsList;
    }

    /**
     * 清空选中的 联系人ContactBean 和 终端ContactTerminalBean
     */
    public static void clearAllSelectedContacts(){
        ContactsManager.getInstance().clearSelectData();
    }

    /**
     * 删除 联系人/终端 的选中内容
     * @param delViewsList
     */
    public static void removeSelectedContacts(List<ConferenceAttendeeItemViewModel> delViewsList){
        if (delViewsList != null && delViewsList.size() > 0){
            for (ConferenceAttendeeItemViewModel delItem : delViewsList){
                // Only type 0 and type 1 are handled; items with any other type are skipped.
                if (delItem.attendeeModel.type == 0){
                    ContactTerminalBean ctb = new ContactTerminalBean();
                    // A stand-alone bean carrying the id, orgId and display name is built to
                    // identify the terminal to delete; Long.parseLong throws NumberFormatException
                    // if the id is not numeric.
                    ctb.setId(Long.parseLong(delItem.attendeeModel.id));
                    ctb.setOrgId(delItem.attendeeModel.orgId);
                    ctb.setDisplayName(delItem.attendeeModel.name.get());
                    ContactsManager.getInstance().delTerminalFromSelectList(ctb);
                }else if (delItem.attendeeModel.type == 1){
                    // Every database row with this usrOrgId is deselected under its own department
                    // id, so a person listed in several departments is removed from all of them.
                    List<Contacts> conList = DatabaseUtil.getInstance().queryContactsByUsrOrgId(delItem.attendeeModel.usrOrgId);
                    if (conList != null && conList.size() > 0){
                        for (Contacts con : conList){
                            ContactBean contactBean = new ContactBean(con);
                            ContactsManager.getInstance().delContactFromSelectList(contactBean.getDeptId(),contactBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * 删除 联系人/终端 的选中内容
     * @param delViewsList
     */
    public static void removeInviteSelectedContacts(List<ContactSelectModel> delViewsList){
        // Same removal rules as removeSelectedContacts, read from ContactSelectModel getters
        // instead of an attendee view model.
        if (delViewsList != null && delViewsList.size() > 0){
            for (ContactSelectModel delItem : delViewsList){
                if (delItem.getType() == 0){
                    ContactTerminalBean ctb = new ContactTerminalBean();
                    ctb.setId(Long.parseLong(delItem.getId()));
                    ctb.setOrgId(delItem.getOrgId());
                    ctb.setDisplayName(delItem.getName());
                    ContactsManager.getInstance().delTerminalFromSelectList(ctb);
                }else if (delItem.getType() == 1){
                    List<Contacts> conList = DatabaseUtil.getInstance().queryContactsByUsrOrgId(delItem.getUsrOrgId());
                    if (conList != null && conList.size() > 0){
                        for (Contacts con : conList){
                            ContactBean contactBean = new ContactBean(con);
                            ContactsManager.getInstance().delContactFromSelectList(contactBean.getDeptId(),contactBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取 选中的 联系人ContactBean 和 终端ContactTerminalBean 的总数量
     * @return 选中的总数量
     */
    public static int getAllSelectedCount(){
        int uniqueContactCount = 0;
        int terminalCount;
        // People are counted from the unique-contact map, so each person counts once however many
        // departments selected them; terminals are counted per list entry.
        uniqueContactCount += ContactsManager.getInstance().getUniqueContactSelectList().size();
        terminalCount = ContactsManager.getInstance().getTerminalSelectList().size();
        return uniqueContactCount + terminalCount;
    }

    /**
     * 获取 选中的 联系人ContactBean
     */
    private static List<ContactBean> getAllSelectedContacts(){
        List<ContactBean> contactList = new ArrayList<>();
        // Copies the map's values into a new list; the order follows the map's own iteration
        // order.
        Map<String, ContactBean> contactMap = ContactsManager.getInstance().getUniqueContactSelectList();
        if (contactMap != null && contactMap.size() > 0){
            for (Map.Entry<String, ContactBean> entry : contactMap.entrySet()) {
                contactList.add(entry.getValue()) ;
            }
        }
        return contactList;
    }


    /**
     * 获取 选中的 终端ContactTerminalBean
     */
    private static List<ContactTerminalBean> getAllSelectedTerminals(){
        // Returns the manager's terminal list as is, without filtering or copying here.
        return ContactsManager.getInstance().getTerminalSelectList();
    }


    /**
     * 根据目标的选中状态更新选中框的图像显示
     * @param item 界面的实体
     */
    public static void updateSelectImage(BaseContactModel item){
        ContactSelectStatus checkStatus = item.getCheckStatus();
        // Toggles the row: none or part selected becomes all selected, all selected becomes none,
        // and the icon is changed to match in both cases.
        switch (checkStatus){
            case SELECT_NONE:
            case SELECT_PART:
                item.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                item.setCheckIconId(R.drawable.icon_item_selected);
                break;
            case SELECT_ALL:
                item.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                item.setCheckIconId(R.drawable.icon_item_select_none);
                break;
        }
    }


    /**
     * 根据联系人的选中状态，更新 选中列表的 联系人ContactBean
     * @param model 选中的联系人
     */
    public static void updateContactSelectList(ContactDetailModel model){
        // The contact is looked up by orgId and id; if no database row exists the selection is
        // left unchanged.
        Contacts contacts = DatabaseUtil.getInstance().queryContactsByUserId(model.getOrgId(),model.getId());
        if (contacts == null){
            return;
        }
        ContactSelectStatus checkStatus = model.getCheckStatus();
        // Only SELECT_NONE and SELECT_ALL change the selection; SELECT_PART leaves it as it was.
        switch (checkStatus){
            case SELECT_NONE:
                ContactsManager.getInstance().delContactFromSelectList(model.getDeptId(),new ContactBean(contacts));
                break;
            case SELECT_ALL:
                ContactsManager.getInstance().addContactToSelectList(model.getDeptId(),new ContactBean(contacts));
                break;
        }
    }

    /**
     * 根据终端的选中状态，更新 选中列表的 终端ContactTerminalBean
     * @param model 选中的终端
     */
    public static void updateTerminalSelectList(ContactTerminalItemModel model){
        List<ContactTerminalBean> terminalList = ContactsManager.getInstance().getTerminalBeanList();
        for (ContactTerminalBean termial : terminalList){
            // Terminals are matched by comparing the model's string id with the bean's numeric id
            // rendered as a string.
            if (!model.getId().equals(String.valueOf(termial.getId()))){
                continue;
            }
            ContactSelectStatus checkStatus = model.getCheckStatus();
            // Unlike contacts, SELECT_PART is treated here like SELECT_NONE and removes the
            // terminal.
            switch (checkStatus){
                case SELECT_NONE:
                case SELECT_PART:
                    ContactsManager.getInstance().delTerminalFromSelectList(termial);
                    break;
                case SELECT_ALL:
                    ContactsManager.getInstance().addTerminalToSelectList(termial);
                    break;
            }
            // Stops after the first terminal whose id matches, so duplicates later in the list are
            // not touched.
            break;
        }
    }


}
