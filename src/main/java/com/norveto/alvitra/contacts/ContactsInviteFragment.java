/*
 * Runs a picker for inviting participants from an organization's address book, in which the user
 * browses departments, members and a virtual terminal node and ticks check icons. The current
 * level lives in mCurDepId. Item taps, navigator-bar crumbs and back presses change it, and every
 * reload branches on it before calling into contactsViewModel and setIndexData. Check taps are
 * written into the selection lists held by the ContactsManager singleton, and
 * contactsSelectedViewModel.refreshData then rebuilds the selected strip. Button actions go to an
 * external OnInviteActionListener. Refresh strings and attendee-deletion events arrive through the
 * activity-scoped event bus, which the fragment registers with in onCreate and leaves in
 * onDestroy.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.ContactTerminalBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseChildFragment;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDepModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalItemModel;
import com.norveto.alvitra.contacts.data.ContactTerminalModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.contacts.viewmodel.ContactsInviteViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.databinding.FragmentInviteContactsBinding;
import com.norveto.alvitra.event.AttendeeInMeetingDeleteEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.navibar.NavEntity;
import com.norveto.alvitra.navibar.NavigatorBarView;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

public class ContactsInviteFragment extends BaseChildFragment {
    public static ContactsInviteFragment newInstance() {
        return new ContactsInviteFragment();
    }

    //通知刷新的标志
    public static final String Event_Refresh = "ContactInviteRefresh";

    /**
     * mCurDepId holds either one of these two sentinels or a real department id, and every reload
     * below picks its branch by comparing against them.
     */
    private static final String Dep_Parent = "0"; //根节点
    private static final String Dep_Terminal = "terminal"; //虚拟出来的终端节点

    private FragmentInviteContactsBinding binding;
    private String orgName = "";
    /**
     * Starts at the root and is overwritten on department or terminal taps and on crumb clicks, so
     * it always names the level whose data is on screen.
     */
    private String mCurDepId = Dep_Parent; //当前深度id
    //地址列表视图模型
    private ContactsInviteViewModel contactsViewModel;
    //已选择视图模型
    private ContactsSelectedViewModel contactsSelectedViewModel;

    /**
     * A single list instance that setIndexData clears and refills, so the view model and the index
     * bar keep pointing at the same object across reloads.
     */
    private List<BaseIndexPinyinBean> mIndexBeanList;
    private UserInfoBean info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the subscription for the
        // fragment's whole lifetime, independent of view recreation.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        info = LoginManager.getInstance().getLoginUserInfo();
        // When no user is logged in, orgName stays empty and the root crumb gets an empty label.
        if (info != null) {
            orgName = info.getOrgName();
        }
        mIndexBeanList = new ArrayList<>();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes back while the navigator bar can step up a level; once it returns false, the
        // default back handling closes the fragment.
        return binding.navBarView.backToUpNavEntity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_invite_contacts, container, false);
        // Each button only forwards to listener and null-checks it, so clicks before setListener
        // are silently dropped.
        binding.btnCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchClick();
                }
            }
        });
        binding.buttonInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onInviteClick();
                }
            }
        });
        binding.buttonSelected.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelectedClick();
            }
        });
        // Both view models are scoped to this fragment, and the root data is loaded before the
        // item listener is attached.
        contactsViewModel = ViewModelProviders.of(this).get(ContactsInviteViewModel.class);
        contactsViewModel.initData();
        contactsViewModel.setOnContactsInviteListener(new ContactsInviteViewModel.OnContactsInviteListener() {
            @Override
            public void onContactItemClick(BaseContactModel model) {
                // Entering a department goes in this order: record its id, push a crumb, rebuild
                // terminal data with false, load sub-departments, then load its members sorted
                // through setIndexData.
                if (model instanceof ContactDepModel) { //点击的是部门条目，进入下一级
                    ContactDepModel item = (ContactDepModel) model;
                    mCurDepId = item.getId();
                    binding.navBarView.addNavEntityNoCache(mCurDepId, item.getName());
                    contactsViewModel.initTerminalData(false);
                    contactsViewModel.initDepData(mCurDepId);
                    setIndexData(contactsViewModel.initContactsData(mCurDepId));

                    // The empty hint depends on getTotal being exactly the string "0", whereas a
                    // crumb click checks the bean's numeric count.
                    if (item.getTotal().equals("0")) {
                        binding.tvNoData.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvNoData.setVisibility(View.GONE);
                    }
                } else if (model instanceof ContactDetailModel) { //点击的是成员条目

                } else if (model instanceof ContactTerminalModel) { //点击的是terminal条目，进入下一级
                    // The terminal level loads only the terminal list, so the previous member
                    // index data stays in mIndexBeanList.
                    mCurDepId = Dep_Terminal;
                    binding.navBarView.addNavEntityNoCache(mCurDepId, getString(R.string.contact_terminal_title));
                    contactsViewModel.initTerminalList();
                }
            }

            @Override
            public void onContactSelectClick(View selectView, BaseContactModel model) {
                // Only taps on the check icon, an ImageView, change selection state.
                if (selectView instanceof ImageView) {
                    // Selecting a department that is not fully selected, including a partly
                    // selected one, first asks for confirmation, and nothing changes unless OK is
                    // pressed. Deselecting a fully selected department skips the dialog and goes
                    // through the toggle below.
                    if (model instanceof ContactDepModel && model.getCheckStatus() != ContactSelectStatus.SELECT_ALL) {
                        //弹层提示缺省选择
                        new CustomDialogManager(_mActivity).show(getString(R.string.contact_dep_select_tip),
                                null, true, true, null, null, false, new CustomDialogManager.CustomeDialogListener() {
                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onClickOk() {
                                        // Marks the department fully selected only after
                                        // confirmation, then adds it to the selection.
                                        model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                                        model.setCheckIconId(R.drawable.icon_item_selected);
                                        updateDepSelectList((ContactDepModel) model);
                                    }

                                    @Override
                                    public boolean onCheckOkResult() {
                                        return true;
                                    }

                                    @Override
                                    public void onClickCancel() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onBackKeyDown() {

                                    }
                                });
                    } else {
                        // Toggle rule: none or part becomes all, and all becomes none. For
                        // example, a partly selected terminal node becomes fully selected.
                        switch (model.getCheckStatus()) {
                            case SELECT_NONE:
                            case SELECT_PART:
                                model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                                model.setCheckIconId(R.drawable.icon_item_selected);
                                break;
                            case SELECT_ALL:
                                model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                                model.setCheckIconId(R.drawable.icon_item_select_none);
                                break;
                        }
                        if (model instanceof ContactTerminalItemModel) {
                            updateTerminalSelectList((ContactTerminalItemModel) model);
                        } else if (model instanceof ContactTerminalModel) {
                            // Selecting the terminal node needs at least one online terminal. With
                            // an empty online list a toast is shown and the node is forced back to
                            // unchecked, whichever way it was toggled, and the terminal select
                            // list is left as it was.
                            if (ContactsManager.getInstance().getOnlineTerminalBeanList().size() > 0) {
                                updateTerminalSelectList((ContactTerminalModel) model);
                            } else {
                                ToastShowCentel.show(_mActivity, getString(R.string.conf_invite_terminal_online_none_tip));
                                model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                                model.setCheckIconId(R.drawable.icon_item_select_none);
                            }
                        } else if (model instanceof ContactDepModel) {
                            updateDepSelectList((ContactDepModel) model);
                        } else if (model instanceof ContactDetailModel) {
                            updateContactSelectList((ContactDetailModel) model);
                        }
                    }
                }
            }
        });
        binding.setContactsInviteViewModel(contactsViewModel);

        contactsSelectedViewModel = ViewModelProviders.of(this).get(ContactsSelectedViewModel.class);
        contactsSelectedViewModel.setListener(new ContactsSelectedViewModel.OnSelectItemClickListener() {
            @Override
            public void onItemClick(ContactSelectModel model) {
                // Removes the tapped entry from the invite selection, then resyncs the address
                // list so the matching row loses its check.
                ContactSelectedUtils.removeInviteSelectedContacts(Arrays.asList(model));
                //刷新地址列表
                switch (model.getType()) {
                    // Type 0 marks a terminal entry and type 1 a member. Either row is updated
                    // only if it is visible at the current level.
                    case 0: //terminal
                        if (mCurDepId.equals(Dep_Terminal)) {
                            contactsViewModel.updateTerminalItem(model.getId());
                        }
                        break;
                    case 1: //detail
                        if (mCurDepId.equals(model.getDepId())) {
                            contactsViewModel.updateContactItem(model.getDepId(), model.getId());
                        }
                        break;
                }

                // The terminal level is refreshed with initData rather than initTerminalList. A
                // department level reloads only when it is the removed member's own department.
                if (mCurDepId.equals(Dep_Terminal)) {
                    contactsViewModel.initData();
                } else if (mCurDepId.equals(Dep_Parent)){
                    contactsViewModel.initData();
                    setIndexData(contactsViewModel.initContactsData(Dep_Parent));
                } else if (mCurDepId.equals(model.getDepId())) {
                    contactsViewModel.initDepData(mCurDepId);
                    setIndexData(contactsViewModel.initContactsData(mCurDepId));
                }
            }
        });
        contactsSelectedViewModel.refreshData();
        binding.setContactsSelectedViewModel(contactsSelectedViewModel);

        // The root crumb carries Dep_Parent as its id, which lets the crumb callback recognize a
        // return to the top.
        binding.navBarView.addNavEntityNoCache(Dep_Parent, orgName);
        binding.navBarView.setNavItemClickCallback(new NavigatorBarView.OnNavItemClickCallback() {
            @Override
            public void onNavClick(NavEntity navEntity) {
                // The hint is hidden first and shown again only for a real department whose bean
                // count is 0.
                binding.tvNoData.setVisibility(View.GONE);
                // Crumb ids are stored as Object and cast back to String, since mCurDepId and the
                // view model take string ids.
                mCurDepId = (String) navEntity.dataId;
                if (navEntity.dataId.equals(Dep_Parent)) {
                    contactsViewModel.initData();
                    setIndexData(contactsViewModel.initContactsData(Dep_Parent));
                } else if (navEntity.dataId.equals(Dep_Terminal)) {
                    contactsViewModel.initData();
                } else {
                    contactsViewModel.initDepData((String) navEntity.dataId);
                    setIndexData(contactsViewModel.initContactsData((String) navEntity.dataId));
                    ContactDepBean depBean = ContactsManager.getInstance().getDepBeanMap().get(navEntity.dataId);
                    if (depBean.getCount() == 0) {
                        binding.tvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The index bar shares the recycler's layout manager so that it can scroll the list to a
        // chosen letter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        binding.rvContact.setLayoutManager(linearLayoutManager);
        binding.indexBar
                .setNeedRealIndex(true)
                .setmLayoutManager(linearLayoutManager);
        // The first screen shows the root level's members.
        setIndexData(contactsViewModel.initContactsData(Dep_Parent));

        //尝试获取Terminal数据
        DataRepository.getTerminalData(ContactsManager.getInstance().getOrgId(), new DataRepository.OnRequestListener() {
            @Override
            public void onSuccess() {
                // The terminal fetch is asynchronous. On success the terminal list is rebuilt only
                // if the user is still on the terminal level, while the selected strip is always
                // refreshed. A failure is ignored.
                if (Dep_Terminal.equalsIgnoreCase(mCurDepId)) {
                    contactsViewModel.initTerminalList();
                }
                contactsSelectedViewModel.refreshData();
            }

            @Override
            public void onFail() {
            }
        });

        init(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Refreshes everything whenever the fragment becomes visible again, using the same
        // three-way reload as subscribe_refresh.
        contactsSelectedViewModel.refreshData();
        if (mCurDepId.equals(Dep_Parent)) {
            contactsViewModel.initData();
            setIndexData(contactsViewModel.initContactsData(Dep_Parent));
        } else if (mCurDepId.equals(Dep_Terminal)) {
            contactsViewModel.initTerminalList();
        } else {
            contactsViewModel.initDepData(mCurDepId);
            setIndexData(contactsViewModel.initContactsData(mCurDepId));
        }
    }

    @Subscribe
    public void subscribe_refresh(String event_refresh) {
        // Only the Event_Refresh string triggers a reload; other String events on the activity bus
        // are ignored.
        if (Event_Refresh.equals(event_refresh)) {
            contactsSelectedViewModel.refreshData();
            if (mCurDepId.equals(Dep_Parent)) {
                contactsViewModel.initData();
                setIndexData(contactsViewModel.initContactsData(Dep_Parent));
            } else if (mCurDepId.equals(Dep_Terminal)) {
                contactsViewModel.initTerminalList();
            } else {
                contactsViewModel.initDepData(mCurDepId);
                setIndexData(contactsViewModel.initContactsData(mCurDepId));
            }
        }
    }

    /**
     * Mirrors the selected strip's item click: the deleted attendee's row is unchecked if visible,
     * the current level reloads, and the strip is rebuilt at the end.
     */
    @Subscribe
    public void onAttendeeInMeetingDeleted(AttendeeInMeetingDeleteEvent event) {
        //刷新地址列表
        switch (event.type) {
            case 0: //terminal
                if (mCurDepId.equals(Dep_Terminal)) {
                    contactsViewModel.updateTerminalItem(event.id);
                }
                break;
            case 1: //detail
                if (mCurDepId.equals(event.depId)) {
                    contactsViewModel.updateContactItem(event.depId, event.id);
                }
                break;
        }
        if (mCurDepId.equals(Dep_Terminal)) {
            contactsViewModel.initData();
        } else if (mCurDepId.equals(Dep_Parent)){
            contactsViewModel.initData();
            setIndexData(contactsViewModel.initContactsData(Dep_Parent));
        } else if (mCurDepId.equals(event.depId)) {
            contactsViewModel.initDepData(mCurDepId);
            setIndexData(contactsViewModel.initContactsData(mCurDepId));
        }

        contactsSelectedViewModel.refreshData();
    }


    /**
     * Copies the new entries into the shared list and sorts it with the index bar's data helper.
     * Only then does it pass the list to the view model and the index bar, so the rows and the
     * index letters follow the same order. invalidate redraws the bar.
     */
    private void setIndexData(List<BaseIndexPinyinBean> list) {
        mIndexBeanList.clear();
        mIndexBeanList.addAll(list);
        binding.indexBar.getDataHelper().sortSourceDatas(mIndexBeanList);
        contactsViewModel.setItemList(mIndexBeanList);
        //刷新数据源
        binding.indexBar.setmSourceDatas(mIndexBeanList).invalidate();
    }

    /**
     * Terminal node: SELECT_ALL appends the whole online terminal list to the terminal select
     * list. None or part clears the entire list, including terminals that were ticked one by one.
     */
    private void updateTerminalSelectList(ContactTerminalModel model) {
        switch (model.getCheckStatus()) {
            case SELECT_NONE: //删除
            case SELECT_PART:
                ContactsManager.getInstance().getTerminalSelectList().clear();
                break;
            case SELECT_ALL:
                ContactsManager.getInstance().getTerminalSelectList().addAll(ContactsManager.getInstance().getOnlineTerminalBeanList());
                break;
        }
        contactsSelectedViewModel.refreshData();
    }

    private void updateDepSelectList(ContactDepModel model) {
        // The department bean is looked up by the row's id in the manager's department map and
        // passed to the add or delete call.
        ContactDepBean bean = ContactsManager.getInstance().getDepBeanMap().get(model.getId());
        switch (model.getCheckStatus()) {
            case SELECT_NONE: //删除
            case SELECT_PART:
                ContactsManager.getInstance().delDepFromSelectList(bean);
                break;
            case SELECT_ALL:
                ContactsManager.getInstance().addDepToSelectList(bean);
                break;
        }
        contactsSelectedViewModel.refreshData();
    }

    /**
     * Finds the member's ContactBean by id within its department's list. If the department or the
     * member is missing, the selection stays unchanged, but the strip is still refreshed.
     */
    private void updateContactSelectList(ContactDetailModel model) {
        List<ContactBean> beanList = ContactsManager.getInstance().getDepContactsMap().get(model.getDeptId());
        if (beanList != null) {
            ContactBean select = null;
            for (ContactBean item : beanList) {
                if (item.getId().equals(model.getId())) {
                    select = item;
                    break;
                }
            }

            if (select != null) {
                // Members only toggle between none and all. SELECT_PART has no case, so it leaves
                // the selection unchanged.
                switch (model.getCheckStatus()) {
                    case SELECT_NONE: //删除
                        ContactsManager.getInstance().delContactFromSelectList(model.getDeptId(), select);
                        break;
                    case SELECT_ALL:
                        ContactsManager.getInstance().addContactToSelectList(model.getDeptId(), select);
                        break;
                }
            }
        }
        contactsSelectedViewModel.refreshData();
    }

    //terminal条目刷新已选择列表
    private void updateTerminalSelectList(ContactTerminalItemModel model) {
        // Matches by comparing the row's string id with the bean's id converted to a string, e.g.
        // row "12" matches bean id 12. It searches all terminals, not only online ones, and stops
        // at the first match.
        switch (model.getCheckStatus()) {
            case SELECT_NONE: //删除
                for (ContactTerminalBean bean : ContactsManager.getInstance().getTerminalBeanList()) {
                    if (model.getId().equals(String.valueOf(bean.getId()))) {
                        ContactsManager.getInstance().delTerminalFromSelectList(bean);
                        break;
                    }
                }
                break;
            case SELECT_ALL:
                for (ContactTerminalBean bean : ContactsManager.getInstance().getTerminalBeanList()) {
                    if (model.getId().equals(String.valueOf(bean.getId()))) {
                        ContactsManager.getInstance().addTerminalToSelectList(bean);
                        break;
                    }
                }
                break;
        }
        contactsSelectedViewModel.refreshData();
    }

    /*---------------------接口------------------------*/
    private OnInviteActionListener listener;

    /**
     * Implemented by the host to handle the cancel, search, invite and selected buttons. This
     * fragment only forwards the clicks.
     */
    public interface OnInviteActionListener {
        void onCancelClick();

        void onSearchClick();

        void onInviteClick();

        void onSelectedClick();
    }

    /**
     * Replaces any earlier listener. Passing null disables all four buttons.
     */
    public void setListener(OnInviteActionListener listener) {
        this.listener = listener;
    }
}
