/*
 * Builds the mixed list for one department: child department rows first, then staff rows, then a
 * count footer when not editing. Departments and contacts come from ContactsManager's maps.
 * Contacts missing from the map are loaded from the database and cached back into it. Each row's
 * check state comes from the manager's selection maps and from the invited-member list, which
 * disables contacts already invited. setEdit must be called before initData, because isEdit is
 * copied into every row model when it is built. The listener is read whenever a row binds.
 * initData only returns the rows; setItemList publishes them to the observable list.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.text.TextUtils;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.ContactDepModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class ContactsDepViewModel extends AndroidViewModel {
    /**
     * Copied into each department and contact model and used to hide the footer. Changing it does
     * not touch rows already built until initData runs again.
     */
    private boolean isEdit;
    public ObservableField<String> depName = new ObservableField<>();
    public ObservableList<BaseIndexPinyinBean> itemObservableList = new ObservableArrayList<>();
    public OnItemBind<BaseIndexPinyinBean> onItemBind;
    /**
     * Read inside onItemBind at bind time, so a listener set later still reaches rows bound
     * afterwards.
     */
    private ContactsViewModel.OnContactsListener onContactsListener;
    /**
     * Staff count for the department last built by initData, shown in the footer.
     */
    private int contactCount;
    private String countFormatter;

    public ContactsDepViewModel(final Application application) {
        super(application);
        contactCount = 0;
        // A format string filled with contactCount through String.format when the footer is added.
        countFormatter = application.getString(R.string.contact_footer_count_title);
        // data binding variable ids of the item layouts
        onItemBind = new OnItemBind<BaseIndexPinyinBean>() {
            @Override
            public void onItemBind(ItemBinding itemBinding, int position, BaseIndexPinyinBean item) {
                // Classes are compared exactly with equals, so a subclass of these item view
                // models gets no layout here. The footer receives no listener.
                if (ContactsItemViewModel.class.equals(item.getClass())) {
                    itemBinding.set(BR.staffViewModel, R.layout.contact_staff_recycler_item).bindExtra(BR.onContactsListener, onContactsListener);
                } else if (ContactsDepItemViewModel.class.equals(item.getClass())) {
                    itemBinding.set(BR.depItemViewModel, R.layout.contact_dep_recycler_item).bindExtra(BR.onContactsListener, onContactsListener);
                } else if (ContactsItemFooterViewModel.class.equals(item.getClass())) {
                    itemBinding.set(BR.footerViewModel, R.layout.contact_recycler_item_footer);
                }
            }
        };
    }

    /**
     * 初始化所有部门和通讯录成员的列表信息
     *
     * @param deptId
     * @param name
     * @return
     */
    public List<BaseIndexPinyinBean> initData(String deptId, String name) {
        depName.set(name);
        List<BaseIndexPinyinBean> folderList = new ArrayList<>();
        List<ContactBean> contactBeanList = ContactsManager.getInstance().getDepContactsMap().get(deptId);
        List<ContactDepBean> depBeenList = new ArrayList<>();
        ContactDepBean parentBean = ContactsManager.getInstance().getDepBeanMap().get(deptId);
        // With an unknown deptId, or a department with no children, no department rows are added.
        if (parentBean != null && parentBean.getChildren() != null) {
            depBeenList.addAll(parentBean.getChildren());
            for (ContactDepBean bean : parentBean.getChildren()) {
                ContactDepModel depModel = new ContactDepModel();
                depModel.setId(bean.getId());
                depModel.setEdit(isEdit);
                depModel.setName(bean.getName());
                depModel.setTotal(String.valueOf(bean.getCount()));
                depModel.setOrgId(bean.getOrgId());
                depModel.setParentId(bean.getParentId());
                // Precedence matters. A department present in the selected-department map is fully
                // selected even if the per-contact count is also positive. Otherwise any selected
                // contact makes it partial, and none makes it unselected.
                if (ContactsManager.getInstance().getDepSelectList().get(bean.getId()) != null) {
                    depModel.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                    depModel.setCheckIconId(R.drawable.icon_item_selected);
                } else if (ContactsManager.getInstance().getSelectDepContactCount(bean.getId()) > 0) {
                    depModel.setCheckStatus(ContactSelectStatus.SELECT_PART);
                    depModel.setCheckIconId(R.drawable.icon_item_selecte_part);
                } else {
                    depModel.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                    depModel.setCheckIconId(R.drawable.icon_item_select_none);
                }
                folderList.add(new ContactsDepItemViewModel(depModel));
            }
        }
        List<ContactBean> staffList = new ArrayList<>();
        // Reset so a count from a previously built department does not carry over when this one
        // has no contacts.
        contactCount = 0;
        // Only a null map entry triggers the database. A cached empty list does not. When the
        // query returns nothing, nothing is cached, so the next call queries again.
        if (contactBeanList == null) {
            List<Contacts> contactsList = DatabaseUtil.getInstance().queryContactsByDepid(ContactsManager.getInstance().getOrgId(), deptId);
            if (contactsList.size() > 0) {
                contactBeanList = new ArrayList<>();
                for (Contacts contact : contactsList) {
                    contactBeanList.add(new ContactBean(contact));
                }
                // Caching the converted beans lets later calls, and the detail lookup, find this
                // department in memory.
                ContactsManager.getInstance().getDepContactsMap().put(deptId, contactBeanList);
            }
        }
        if (contactBeanList != null) {
            staffList.addAll(contactBeanList);
            contactCount = contactBeanList.size();
        }
        if (contactBeanList != null && contactBeanList.size() > 0) {
            // A contact whose id equals any invited member's uoId is marked not selectable. This
            // changes the cached bean itself, and nothing here sets it back to selectable, so the
            // flag stays in the map across calls.
            List<ConferenceDetailBean.MeetingMember> list = ContactsManager.getInstance().getInvitedContactsList();
            for (ContactBean contactBean : contactBeanList) {
                if (list != null && list.size() > 0) {
                    for (ConferenceDetailBean.MeetingMember member : list) {
                        if (contactBean.getId().equals(member.uoId)) {
                            contactBean.setAbleSelect(false);
                        }
                    }
                }
                ContactDetailModel detailModel = new ContactDetailModel();
                detailModel.setId(contactBean.getId());
                detailModel.setEdit(isEdit);
                detailModel.setName(contactBean.getName());
                detailModel.setPosition(TextUtils.isEmpty(contactBean.getPosition()) ? null : contactBean.getPosition());
                detailModel.setOrgId(contactBean.getOrgId());
                detailModel.setDeptId(contactBean.getDeptId());
                detailModel.setEmail(contactBean.getEmail());
                detailModel.setFullPinyin(contactBean.getPinyin());
                detailModel.setAcronymy(contactBean.getFirstLetter());
                detailModel.setAbleSelect(contactBean.isAbleSelect());
                if (contactBean.getAvatar() != null) {
                    detailModel.setPhoto("https://api.service.example" + contactBean.getAvatar());
                    detailModel.setThumb("https://api.service.example" + contactBean.getAvatar().replace(".jpg", "-headImg.jpg"));
                }
                // A disabled contact is checked first, so an invited contact never shows as
                // selected. Otherwise it counts as selected if the selected-contact list for its
                // own department contains the bean (by equals), or if that whole department is
                // selected. Both lookups use the bean's deptId, not the deptId argument.
                if (!contactBean.isAbleSelect()) {
                    detailModel.setCheckStatus(ContactSelectStatus.SELECT_ENABLE);
                    detailModel.setCheckIconId(R.drawable.icon_item_select_enable);
                } else if ((ContactsManager.getInstance().getContactSelectList().get(contactBean.getDeptId()) != null && ContactsManager.getInstance().getContactSelectList().get(contactBean.getDeptId()).contains(contactBean))
                        || ContactsManager.getInstance().getDepSelectList().get(contactBean.getDeptId()) != null) {
                    detailModel.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                    detailModel.setCheckIconId(R.drawable.icon_item_selected);
                } else {
                    detailModel.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                    detailModel.setCheckIconId(R.drawable.icon_item_select_none);
                }
                folderList.add(new ContactsItemViewModel(detailModel));
            }
        }
        // The footer appears only outside edit mode with at least one contact. For example, 12
        // contacts produce String.format(countFormatter, 12).
        if (!isEdit && contactCount > 0) {
            folderList.add(new ContactsItemFooterViewModel(String.format(countFormatter, contactCount)));
        }
        return folderList;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOnContactsListener(ContactsViewModel.OnContactsListener onContactsListener) {
        this.onContactsListener = onContactsListener;
    }

    public void setItemList(List<BaseIndexPinyinBean> list){
        // Cleared first so rows from a previously shown department do not remain. The items are
        // then added one by one, each add notifying the bound list.
        itemObservableList.clear();
        for (BaseIndexPinyinBean bean:list){
            itemObservableList.add(bean);
        }
    }
}
