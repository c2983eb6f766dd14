/*
 * Shows one department's sub-departments and contacts in a list with an alphabetical index bar and
 * sticky section headers. In edit mode it is an invite picker: taps change selection states, which
 * are copied into the ContactsManager singleton's selection lists, and the invite button hands the
 * choice back through an activity-scoped event. Otherwise, tapping a contact opens its detail
 * screen with a shared-element transition. The list comes from ContactsDepViewModel.initData. The
 * index bar sorts it, and then the same list instance is given to the view model, the index bar
 * and the header decoration, so all three must be updated together whenever it is rebuilt.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.MessageQueue;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.mcxtzhang.indexlib.indexbar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDepModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.contacts.viewmodel.ContactsDepViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;
import com.norveto.alvitra.databinding.FragmentDepContactsBinding;
import com.norveto.alvitra.databinding.ToolbarBinding;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

public class ContactsDepFragment extends BaseFragment {
    private FragmentDepContactsBinding binding;
    private ContactsDepViewModel contactsViewModel;
    private List<BaseIndexPinyinBean> mIndexBeanList;
    private boolean isEdit;
    private ContactsSelectedViewModel contactsSelectedViewModel;
    private String depId;
    private SuspensionDecoration decoration;
    private String from;
    private String depParentName;

    /**
     * Fields are set directly on the instance rather than through an arguments bundle.
     * depParentName becomes the prefix of the breadcrumb label passed to initData. For example,
     * with edit mode on, org name "Root" and depName "Sales", it becomes "Root". With depName
     * "Root-Sales" it stays "Root-Sales". Outside edit mode it is always depName.
     */
    public static ContactsDepFragment newInstance(String depId, String depName, boolean isEdit, String from) {
        ContactsDepFragment fragment = new ContactsDepFragment();
        fragment.isEdit = isEdit;
        fragment.depId = depId;
        fragment.from = from;
        if (isEdit) {
            UserInfoBean userInfo = LoginManager.getInstance().getLoginUserInfo();
            // With no logged-in user, or an empty org name, depName is kept as the prefix and the
            // method returns early.
            if (userInfo == null || TextUtils.isEmpty(userInfo.getOrgName())) {
                fragment.depParentName = depName;
                return fragment;
            }
            if (depName.contains("-")) {
                fragment.depParentName = depName;
            } else {
                fragment.depParentName = (!TextUtils.isEmpty(userInfo.getOrgName())) ? userInfo.getOrgName() : depName;
            }
        } else {
            fragment.depParentName = depName;
        }

        fragment.isEdit = isEdit;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedStateInstance) {
        binding = (FragmentDepContactsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_dep_contacts, container, false);
        contactsViewModel = ViewModelProviders.of(this).get(ContactsDepViewModel.class);
        contactsViewModel.setEdit(isEdit);
        mIndexBeanList = new ArrayList<>();
        mIndexBeanList.addAll(contactsViewModel.initData(depId, this.depParentName + "-" + ContactsManager.getInstance().getDepBeanMap().get(depId).getName()));

        contactsViewModel.setOnContactsListener(new ContactsViewModel.OnContactsListener() {

            @Override
            public void onContactItemClick(BaseContactModel item, View view) {
                // Opens a nested fragment for the sub-department and passes this fragment's full
                // path as its name. The path grows one level per step: "Root" and "Sales" give the
                // child a prefix of "Root-Sales", so its label is "Root-Sales-East".
                if (item instanceof ContactDepModel) {
                    start(ContactsDepFragment.newInstance(((ContactDepModel) item).getId(), depParentName + "-" + ContactsManager.getInstance().getDepBeanMap().get(depId).getName(), isEdit, from));
                } else if (item instanceof ContactDetailModel) {
                    // In edit mode a row tap toggles the contact's selection and syncs
                    // ContactsManager instead of navigating.
                    if (isEdit) {
                        ContactSelectedUtils.updateSelectImage(item);
                        updateContactSelectList((ContactDetailModel) item);
                    } else {
                        // The avatar's transition name is depId_contactId_iv, and its map key adds
                        // "_image". That key equals the header transition name
                        // ContactsDetailFragment sets, so the two views are paired.
                        Map<String, View> transitionMap = new HashMap<>();

                        view.findViewById(R.id.image_avatar).setTransitionName(depId + "_" + ((ContactDetailModel) item).getId() + "_iv");
                        transitionMap.put(view.findViewById(R.id.image_avatar).getTransitionName() + "_image", view.findViewById(R.id.image_avatar));
                        view.findViewById(R.id.text_name).setTransitionName(depId + "_" + ((ContactDetailModel) item).getId() + "_tv");
                        transitionMap.put("text_name", view.findViewById(R.id.text_name));

                        startFragmentWithSharedElementTransition(ContactsDetailFragment.newInstance(depId, ((ContactDetailModel) item).getId()), transitionMap);
                    }
                }
            }

            @Override
            public void onContactSelectClick(View view, BaseContactModel item) {
                // Only taps on the check image count, and only in edit mode.
                if (view instanceof ImageView && isEdit) {
                    // A department that is not fully selected needs confirmation first. OK marks
                    // it SELECT_ALL and adds it to the selection, Cancel changes nothing. The
                    // return skips the toggle below, so a department only ever reaches that toggle
                    // when it is already SELECT_ALL, which makes a department tap there a
                    // deselect.
                    if (item instanceof ContactDepModel && item.getCheckStatus() != ContactSelectStatus.SELECT_ALL) {

                        new CustomDialogManager(_mActivity).show(getString(R.string.contact_dep_select_tip), null, true,
                                true, null, null, false, new CustomDialogManager.CustomeDialogListener() {
                                    @Override
                                    public void onClickCancel() {

                                    }

                                    @Override
                                    public void onClickOk() {
                                        item.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                                        item.setCheckIconId(R.drawable.icon_item_selected);
                                        updateDepSelectList((ContactDepModel) item);
                                    }

                                    @Override
                                    public void onBackKeyDown() {

                                    }

                                    @Override
                                    public boolean onCheckOkResult() {
                                        return true;
                                    }

                                    @Override
                                    public void onShow() {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });

                        return;
                    }


                    // Toggle rule: SELECT_ALL becomes SELECT_NONE, while SELECT_NONE and
                    // SELECT_PART both become SELECT_ALL; the icon changes to match.
                    switch (item.getCheckStatus()) {
                        case SELECT_ALL:
                            item.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                            item.setCheckIconId(R.drawable.icon_item_select_none);
                            break;

                        case SELECT_NONE:
                        case SELECT_PART:
                            item.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                            item.setCheckIconId(R.drawable.icon_item_selected);
                            break;

                        default:
                            break;
                    }

                    if (item instanceof ContactDepModel) {
                        updateDepSelectList((ContactDepModel) item);
                    } else if (item instanceof ContactDetailModel) {
                        updateContactSelectList((ContactDetailModel) item);
                    }
                }
            }

            @Override
            public void onContactRefresh(boolean isRfresh) {
            }

            // Copies a department's new state into ContactsManager. SELECT_PART counts as removal,
            // like SELECT_NONE. The bean is looked up by the item's own id, not by this fragment's
            // depId.
            private void updateDepSelectList(ContactDepModel item) {
                ContactDepBean contactDepBean = ContactsManager.getInstance().getDepBeanMap().get(item.getId());
                switch (item.getCheckStatus()) {
                    case SELECT_ALL:
                        ContactsManager.getInstance().addDepToSelectList(contactDepBean);
                        break;

                    case SELECT_NONE:
                    case SELECT_PART:
                        ContactsManager.getInstance().delDepFromSelectList(contactDepBean);
                        break;

                    default:
                        break;
                }

                // Refreshes the selected-items view model so the bound selection views follow each
                // change.
                contactsSelectedViewModel.refreshData();
            }

            private void updateContactSelectList(ContactDetailModel item) {
                // Finds the contact by id in its department's list and stops at the first match.
                // There is no SELECT_PART case, so that state changes nothing. If the department
                // has no list, the selection is untouched but the refresh still runs.
                List<ContactBean> contactBeans = ContactsManager.getInstance().getDepContactsMap().get(item.getDeptId());
                if (contactBeans != null) {
                    for (ContactBean contactBean : contactBeans) {
                        if (contactBean.getId().equals(item.getId())) {
                            switch (item.getCheckStatus()) {
                                case SELECT_ALL:
                                    ContactsManager.getInstance().addContactToSelectList(item.getDeptId(), contactBean);
                                    break;

                                case SELECT_NONE:
                                    ContactsManager.getInstance().delContactFromSelectList(item.getDeptId(), contactBean);
                                    break;
                            }

                            break;
                        }
                    }
                }

                contactsSelectedViewModel.refreshData();
            }
        });
        binding.setDepViewModel(contactsViewModel);
        // This is assigned after the listener is set, but the listener only reads it on clicks,
        // which come after onCreateView.
        contactsSelectedViewModel = ViewModelProviders.of(this).get(ContactsSelectedViewModel.class);
        contactsSelectedViewModel.refreshData();
        binding.setContactsSelectedViewModel(contactsSelectedViewModel);
        // In edit mode the title is the invite string, otherwise the department name; the right
        // icon opens search.
        binding.toolbar.setModel(new ToolbarModel(true
                , isEdit ? getString(R.string.contact_invite) : ContactsManager.getInstance().getDepBeanMap().get(depId).getName()
                , null, R.mipmap.icon_search, false, false
                , new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightImg() {
                // Search is started for a result with the same edit flag and origin, so it can
                // also select contacts.
                startForResult(ContactsSearchFragment.newInstance(isEdit, from), ContactsSearchFragment.FRAGMENT_SEARCH_CONTACTS);
            }

            @Override
            public void onRightText() {
            }
        }));
        initToolbarNav(binding.toolbar.getRoot());

        binding.buttonInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inviting needs at least one selection anywhere, otherwise a centred toast is
                // shown. An origin of "detail" returns to the conference detail screen and keeps
                // it. Any other origin, including null or empty, pops back to ContactsFragment
                // with the true flag. The event is posted after popping, with the origin, so the
                // receiver knows where the selection came from.
                if (ContactSelectedUtils.getAllSelectedCount() > 0) {
                    if (TextUtils.isEmpty(from) || !"detail".equals(from)) {
                        popTo(ContactsFragment.class, true);
                    } else {
                        popTo(ConferenceDetailFragment.class, false);
                    }
                    EventBusActivityScope.getDefault(_mActivity).post(new ContactSelectEvent(true, true, from));
                } else {
                    ToastShowCentel.show(_mActivity, getString(R.string.invite_select_tips));
                }

            }
        });

        binding.buttonSelected.setOnClickListener(v -> {
            // Opens the list of everything selected so far.
            start(ContactsSelectFragment.newInstance(ContactsSelectFragment.ATTENDEE_FROM_CONTACT, null));
        });


        // The decoration keeps this list object to draw the sticky section headers, which is why
        // later rebuilds clear and refill it instead of replacing it.
        decoration = new SuspensionDecoration(getContext(), mIndexBeanList);
        binding.rvContact.addItemDecoration(decoration);
        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        binding.rvContact.setLayoutManager(mManager);
        binding.rvContact.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at -1, so the first scroll always updates the index bar. After that the bar
            // updates only when the first visible row changes.
            private int curPosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    if (curPosition != firstVisibleItemPosition) {
                        curPosition = firstVisibleItemPosition;
                        binding.indexBar.updateSelectionByPosition(curPosition);
                        CustomLogUtil.d("contact", lastVisibleItemPosition + "   " + firstVisibleItemPosition);
                    }
                }
            }
        });
        // The index bar scrolls through this layout manager and shows the touched letter in
        // tvSideBarHint.
        binding.indexBar.setmPressedShowTextView(binding.tvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager);//设置RecyclerView的LayoutManager
        binding.indexBar.getDataHelper().sortSourceDatas(mIndexBeanList); //数据处理 排序,建立索引等操作 使用非本库中的方法，请务必在setDatas()之前调用
        // The view model gets the list only after sorting, so row positions match the index bar
        // and header positions.
        contactsViewModel.setItemList(mIndexBeanList);
        binding.indexBar.setmSourceDatas(mIndexBeanList)//设置数据
                .invalidate();
        decoration.setmDatas(mIndexBeanList);
        // The empty-state text shows only when initData returned no items.
        if (mIndexBeanList.size() == 0) {
            binding.tvNoData.setVisibility(View.VISIBLE);
        } else {
            binding.tvNoData.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }

    /**
     * In edit mode the list is rebuilt each time the fragment becomes visible again, for example
     * after returning from a sub-department, search or the selected list. That way selection
     * states and counts changed there are shown. Outside edit mode the list from onCreateView is
     * kept.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (isEdit) {
            // Clearing and refilling keeps the one list instance the decoration and index bar
            // hold. The sort, set and invalidate order below must match onCreateView.
            mIndexBeanList.clear();
            mIndexBeanList.addAll(contactsViewModel.initData(depId, this.depParentName + "-" + ContactsManager.getInstance().getDepBeanMap().get(depId).getName()));
            contactsSelectedViewModel.refreshData();
            binding.indexBar.getDataHelper().sortSourceDatas(mIndexBeanList); //数据处理 排序,建立索引等操作 使用非本库中的方法，请务必在setDatas()之前调用
            contactsViewModel.setItemList(mIndexBeanList);
            binding.indexBar.setmSourceDatas(mIndexBeanList)//设置数据
                    .invalidate();
            decoration.setmDatas(mIndexBeanList);
        }

    }

    // 空闲
    private class MyIdleHandler implements MessageQueue.IdleHandler {

        /**
         * Does the same edit-mode rebuild as onSupportVisible. Returning false tells the
         * MessageQueue to drop this handler after one run.
         */
        @Override
        public boolean queueIdle() {
            if (isEdit) {
                mIndexBeanList.clear();
                mIndexBeanList.addAll(contactsViewModel.initData(depId, depParentName + "-" + ContactsManager.getInstance().getDepBeanMap().get(depId).getName()));
                contactsSelectedViewModel.refreshData();
                binding.indexBar.getDataHelper().sortSourceDatas(mIndexBeanList); //数据处理 排序,建立索引等操作 使用非本库中的方法，请务必在setDatas()之前调用
                contactsViewModel.setItemList(mIndexBeanList);
                binding.indexBar.setmSourceDatas(mIndexBeanList)//设置数据
                        .invalidate();
                decoration.setmDatas(mIndexBeanList);
            }
            return false;
        }
    }
}
