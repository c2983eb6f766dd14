/*
 * Builds an organisation's top-level contacts screen as one merged list: an optional terminal row,
 * the child departments of root department "0", and the root's own staff, each bound to its own
 * row layout. initData reads the logged-in user and the data cached in ContactsManager, then
 * rebuilds all three groups, adding check states when edit mode is on. The swipe-to-refresh
 * listener re-fetches terminals and departments, works out which departments changed or were
 * removed, refreshes or deletes their stored contacts, and then calls initData.
 * requestConferenceDetailInfo merges a conference's invited terminals and users into
 * ContactsManager before rebuilding. The edit flag, the terminal flag and the listener are only
 * read during initData, item binding or refresh, so set them before calling initData.
 */
package com.norveto.alvitra.contacts.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.BR;
import com.norveto.alvitra.Bean.BaseResponseBean;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDepModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalModel;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Departments;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.DatabaseUtil;

import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsViewModel extends AndroidViewModel {

    /**
     * Cached login user, set by initData; the refresh listener does nothing while it is null, so
     * initData must run once before pull-to-refresh has any effect.
     */
    private UserInfoBean info;
    public ObservableField<String> company = new ObservableField<>();
    public ObservableField<Integer> contactCount = new ObservableField<>();
    public ObservableField<Integer> terminalCount = new ObservableField<>();
    private boolean isEdit;
    /**
     * Defaults to true, so the terminal row is built and placed at the top unless
     * setShowTerminal(false) is called before initData.
     */
    private boolean isShowTerminal = true;
    /**
     * Drives the swipe spinner; it is set true only on the refresh path below and cleared in the
     * department request's callbacks.
     */
    private ObservableBoolean isRefreshing = new ObservableBoolean();
    private String terminalName;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private OnContactsListener onContactsListener;
    /**
     * Replaced on each initData while the terminal row is shown; when isShowTerminal is false it
     * keeps its previous value and is not inserted into allItems.
     */
    public ContactsTerminalViewModel terminalViewModel;
    public ObservableList<ContactsDepItemViewModel> depItemObservableList = new ObservableArrayList<>();
    public ObservableList<ContactsItemViewModel> staffItemObservableList = new ObservableArrayList();
    public ObservableBoolean showLoadingDialog = new ObservableBoolean(false);

    public ContactsViewModel(final Application application) {
        super(application);
        // The label comes from resources once, here, and becomes the terminal row's name in every
        // rebuild.
        this.terminalName = application.getString(R.string.contact_terminal_title);
        this.refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ContactsViewModel.this.info != null) {
                    // Refresh runs only for a user whose authentication value is 2, the same
                    // condition initData requires before it builds anything.
                    if (ContactsViewModel.this.info.getAuthentication() == 2) {
                        ContactsViewModel.this.isRefreshing.set(true);
                        // This request takes no callback, and nothing here waits for it before
                        // initData reads the terminal list.
                        DataRepository.getTerminalData(ContactsViewModel.this.info.getOrgId());
                        DataRepository.requestDepartmentList(ContactsViewModel.this.info.getOrgId(), new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                                BaseResponseBean<List<ContactDepBean>> responseBean = null;
                                try {
                                    // If the typed parse throws, the catch block re-reads the raw
                                    // JSON and returns without touching the database.
                                    responseBean = new Gson().fromJson(s, new TypeToken<BaseResponseBean<List<ContactDepBean>>>() {
                                    }.getType());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A reply with code "76" and a data object asks the listener
                                    // to reload with isSupplemented set to true; the listener is
                                    // used without a null check, so setOnContactsListener must
                                    // have been called first.
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String code = jsonObject.optString("code");
                                        JSONObject dataObject = jsonObject.optJSONObject("data");
                                        if ("76".equals(code) && dataObject != null) {
                                            ContactsViewModel.this.onContactsListener.onContactRefresh(true);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    ContactsViewModel.this.isRefreshing.set(false);
                                    return;
                                }
                                // Only code "0" with non-null data is applied; any other reply
                                // just stops the spinner and keeps the current list.
                                if ("0".equals(responseBean.getCode()) && responseBean.getData() != null) {
                                    List<Departments> allList = new ArrayList<>();
                                    List<Departments> updateList = new ArrayList<>();
                                    List<Departments> deleteDepList = new ArrayList<>();
                                    // Beans with an empty id are skipped. getAllDepList returns
                                    // the flattened departments for allList and is handed
                                    // updateList and deleteDepList, which the code below reads as
                                    // the changed and the removed departments.
                                    for (ContactDepBean bean : responseBean.getData()) {
                                        if (!TextUtils.isEmpty(bean.getId())) {
                                            List<Departments> depList = DataRepository.getAllDepList(bean, updateList, deleteDepList);
                                            allList.addAll(depList);
                                        }
                                    }
                                    // If the root department "0" is among the changed ones, every
                                    // department is refetched: updateList becomes a copy of
                                    // allList. For example, with five departments and only "0"
                                    // changed, contacts for all five are requested.
                                    boolean isRootChanged = false;
                                    for (Departments dep : updateList) {
                                        if (dep.getDepartmentId().equals("0")) {
                                            isRootChanged = true;
                                            break;
                                        }
                                    }
                                    if (isRootChanged) {
                                        updateList.clear();
                                        updateList.addAll(allList);
                                    }

                                    // Removed departments are dropped from allList through
                                    // Departments.equals, and their ids are collected so the
                                    // stored contacts of those departments in this organisation
                                    // are deleted. For example, removed ids "12" and "15" give
                                    // delDeps ["12", "15"].
                                    if (deleteDepList.size() > 0) {
                                        allList.removeAll(deleteDepList);
                                        String[] delDeps = new String[deleteDepList.size()];
                                        for (int i = 0; i < deleteDepList.size(); i++) {
                                            delDeps[i] = deleteDepList.get(i).getDepartmentId();
                                        }
                                        DatabaseUtil.getInstance().deleteContacts(DatabaseUtil.getInstance().queryContactsByDepid(ContactsViewModel.this.info.getOrgId(), delDeps));
                                    }

                                    // Contacts are fetched only for the changed departments.
                                    // Success and failure both rebuild and stop the spinner, so a
                                    // failed fetch still shows whatever is stored.
                                    if (updateList.size() > 0) {
                                        Departments[] departmentses = new Departments[updateList.size()];
                                        updateList.toArray(departmentses);
                                        DataRepository.getContactsDataByDep(ContactsViewModel.this.info.getOrgId(), new DataRepository.OnRequestListener() {
                                            @Override
                                            public void onSuccess() {
                                                ContactsViewModel.this.initData();
                                                ContactsViewModel.this.isRefreshing.set(false);
                                            }

                                            @Override
                                            public void onFail() {
                                                ContactsViewModel.this.initData();
                                                ContactsViewModel.this.isRefreshing.set(false);
                                            }
                                        }, departmentses);
                                    } else {
                                        // With no changed departments, the whole allList is handed
                                        // to updateDepartmentInTx, and the screen is rebuilt
                                        // straight away with no further request.
                                        DatabaseUtil.getInstance().updateDepartmentInTx(allList);
                                        ContactsViewModel.this.initData();
                                        ContactsViewModel.this.isRefreshing.set(false);
                                    }
                                } else {
                                    ContactsViewModel.this.isRefreshing.set(false);
                                }
                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                                // A network error only stops the spinner; initData is not called,
                                // so the previous rows stay on screen.
                                super.onError(isFromCache, call, response, e);
                                ContactsViewModel.this.isRefreshing.set(false);
                            }
                        });
                    }
                }
            }
        };
    }

    public ObservableBoolean getIsRefreshing() {
        return isRefreshing;
    }

    /**
     * Holds the terminal row, then the department list, then the staff list. Because the two
     * observable lists themselves are inserted, clearing and refilling them updates the merged
     * view.
     */
    public MergeObservableList<Object> allItems = new MergeObservableList<>();
    /**
     * Chooses the binding variable and row layout by exact class equality, so a subclass of these
     * view models would get no layout. Each row also receives the current listener as an extra
     * variable.
     */
    public OnItemBind<Object> onItemBind = new OnItemBind<Object>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, Object item) {
            if (ContactsTerminalViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.terminalViewModel, R.layout.contact_terminals_recycler_item).bindExtra(BR.onContactsListener, ContactsViewModel.this.onContactsListener);
            } else if (ContactsItemViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.staffViewModel, R.layout.contact_staff_recycler_item).bindExtra(BR.onContactsListener, ContactsViewModel.this.onContactsListener);
            } else if (ContactsDepItemViewModel.class.equals(item.getClass())) {
                itemBinding.set(BR.depItemViewModel, R.layout.contact_dep_recycler_item).bindExtra(BR.onContactsListener, ContactsViewModel.this.onContactsListener);
            }
        }
    };

    /**
     * Does nothing unless a user is logged in, their authentication is 2, and root department "0"
     * is in the department map; when skipped, every list keeps its previous content.
     */
    public void initData() {
        this.info = LoginManager.getInstance().getLoginUserInfo();
        if (info != null && info.getAuthentication() == 2 && ContactsManager.getInstance().getDepBeanMap().get("0") != null) {
            this.company.set(info.getOrgName());
            // The contact total is the root department's count, and the terminal total is the size
            // of the cached terminal list.
            this.contactCount.set(ContactsManager.getInstance().getDepBeanMap().get("0").getCount());
            this.terminalCount.set(ContactsManager.getInstance().getTerminalBeanList().size());
            if (isShowTerminal) {
                //设置终端页面
                ContactTerminalModel model = new ContactTerminalModel();
                model.setId(info.getOrgId());
                model.setName(this.terminalName);
                model.setTotal(ContactsManager.getInstance().getTerminalBeanList().size());
                model.setEdit(isEdit);
                // Outside edit mode the check state is left at the model's default. In edit mode,
                // 5 of 5 terminals selected gives SELECT_ALL, 3 of 5 gives SELECT_PART, and 0
                // selected gives SELECT_NONE, because the empty case is tested first.
                if (isEdit) {
                    if (ContactsManager.getInstance().getTerminalSelectList().size() > 0) {
                        if (ContactsManager.getInstance().getTerminalSelectList().size() == ContactsManager.getInstance().getTerminalBeanList().size()) {
                            model.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                            model.setCheckIconId(R.drawable.icon_item_selected);
                        } else {
                            model.setCheckStatus(ContactSelectStatus.SELECT_PART);
                            model.setCheckIconId(R.drawable.icon_item_selecte_part);
                        }
                    } else {
                        model.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                        model.setCheckIconId(R.drawable.icon_item_select_none);
                    }
                }
                terminalViewModel = new ContactsTerminalViewModel(model);
            }


            //设置联系人页面
            List<ContactBean> contactBeanList = ContactsManager.getInstance().getDepContactsMap().get("0");
            // Cleared before refilling so repeated calls do not duplicate rows; only contacts
            // listed directly under department "0" appear here.
            staffItemObservableList.clear();
            if (contactBeanList != null && contactBeanList.size() > 0) {
                ContactsItemViewModel itemViewModel = null;
                for (ContactBean c : contactBeanList) {
                    ContactDetailModel contactDetailModel = new ContactDetailModel();
                    contactDetailModel.setId(c.getId());
                    contactDetailModel.setEdit(isEdit);
                    contactDetailModel.setName(c.getName());
                    contactDetailModel.setPosition(c.getPosition());
                    contactDetailModel.setOrgId(c.getOrgId());
                    contactDetailModel.setDeptId(c.getDeptId());
                    contactDetailModel.setEmail(c.getEmail());
                    contactDetailModel.setFullPinyin(c.getPinyin());
                    contactDetailModel.setAcronymy(c.getFirstLetter());
                    contactDetailModel.setAbleSelect(c.isAbleSelect());
                    // The avatar path is appended to a fixed host prefix. The thumbnail swaps
                    // every ".jpg" for "-headImg.jpg", so "/a/b.jpg" becomes "/a/b-headImg.jpg". A
                    // null avatar leaves both fields unset.
                    if (c.getAvatar() != null) {
                        contactDetailModel.setPhoto("https://api.server.example" + c.getAvatar());
                        contactDetailModel.setThumb("https://api.server.example" + c.getAvatar().replace(".jpg", "-headImg.jpg"));
                    }
                    // A selectable contact shows as selected when its department's selected list
                    // contains it (by ContactBean.equals) or when its whole department is
                    // selected; otherwise it shows none. A contact that cannot be selected always
                    // gets SELECT_ENABLE.
                    if (isEdit) {
                        if (c.isAbleSelect()) {
                            if (ContactsManager.getInstance().getContactSelectList().get(c.getDeptId()) != null &&
                                    ContactsManager.getInstance().getContactSelectList().get(c.getDeptId()).contains(c)) {
                                contactDetailModel.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                                contactDetailModel.setCheckIconId(R.drawable.icon_item_selected);
                            } else if (ContactsManager.getInstance().getDepSelectList().get(c.getDeptId()) != null) {
                                contactDetailModel.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                                contactDetailModel.setCheckIconId(R.drawable.icon_item_selected);
                            } else {
                                contactDetailModel.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                                contactDetailModel.setCheckIconId(R.drawable.icon_item_select_none);
                            }
                        } else {
                            contactDetailModel.setCheckStatus(ContactSelectStatus.SELECT_ENABLE);
                            contactDetailModel.setCheckIconId(R.drawable.icon_item_select_enable);
                        }
                    }
                    itemViewModel = new ContactsItemViewModel(contactDetailModel);
                    this.staffItemObservableList.add(itemViewModel);
                }
            }

            //设置组织页面
            ContactDepBean depBean = ContactsManager.getInstance().getDepBeanMap().get("0");
            // Rebuilt from the direct children of the root department, with each child's count
            // turned into a string total.
            depItemObservableList.clear();
            if (depBean != null && depBean.getChildren() != null) {
                ContactsDepItemViewModel itemViewModel = null;
                for (ContactDepBean c : depBean.getChildren()) {
                    ContactDepModel depModel = new ContactDepModel();
                    depModel.setId(c.getId());
                    depModel.setEdit(isEdit);
                    depModel.setName(c.getName());
                    depModel.setTotal(String.valueOf(c.getCount()));
                    depModel.setOrgId(c.getOrgId());
                    depModel.setParentId(c.getParentId());
                    // A department selected as a whole shows SELECT_ALL. One with at least one
                    // selected contact inside shows SELECT_PART. Any other department shows
                    // SELECT_NONE.
                    if (isEdit) {
                        if (ContactsManager.getInstance().getDepSelectList().get(c.getId()) != null) {
                            depModel.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                            depModel.setCheckIconId(R.drawable.icon_item_selected);
                        } else if (ContactsManager.getInstance().getSelectDepContactCount(c.getId()) > 0) {
                            depModel.setCheckStatus(ContactSelectStatus.SELECT_PART);
                            depModel.setCheckIconId(R.drawable.icon_item_selecte_part);
                        } else {
                            depModel.setCheckStatus(ContactSelectStatus.SELECT_NONE);
                            depModel.setCheckIconId(R.drawable.icon_item_select_none);
                        }
                    }
                    itemViewModel = new ContactsDepItemViewModel(depModel);
                    this.depItemObservableList.add(itemViewModel);
                }
            }

            // The merged list is emptied and refilled in a fixed order so the terminal row, when
            // shown, stays above the departments and staff.
            this.allItems.removeAll();
            if (this.isShowTerminal) {
                this.allItems.insertItem(terminalViewModel);
            }
            this.allItems.insertList(this.depItemObservableList).insertList(this.staffItemObservableList);
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Only stores the flag; rows change to show or hide check icons on the next initData.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setOnContactsListener(OnContactsListener onContactsListener) {
        this.onContactsListener = onContactsListener;
    }

    public SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return this.refreshListener;
    }

    /**
     * Only stores the flag; the terminal row is added or left out on the next initData.
     */
    public void setShowTerminal(boolean showTerminal) {
        this.isShowTerminal = showTerminal;
    }

    /**
     * Shows the loading flag, fetches the conference, and on code "0" with data merges its
     * accountList into the invited terminals and its userList into the invited contacts. The
     * finally block hides the loading flag and rebuilds even when parsing fails or the code is not
     * "0".
     */
    public void requestConferenceDetailInfo(final String mConferenceId) {
        this.showLoadingDialog.set(true);
        new DataRepository().requestConferenceDetail(mConferenceId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    JSONObject data = jsonObject.optJSONObject("data");
                    if ("0".equals(code) && data != null) {
                        ConferenceDetailBean bean = new Gson().fromJson(data.toString(), ConferenceDetailBean.class);
                        if (bean.accountList != null && bean.accountList.size() > 0) {
                            ContactsManager.getInstance().addInvitedTerminals(bean.accountList);
                        }
                        if (bean.userList != null && bean.userList.size() > 0) {
                            ContactsManager.getInstance().addInvitedContacts(bean.userList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    ContactsViewModel.this.showLoadingDialog.set(false);
                    ContactsViewModel.this.initData();
                }
            }

            // An error only hides the loading flag; the list is not rebuilt.
            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                ContactsViewModel.this.showLoadingDialog.set(false);
            }
        });
    }

    /**
     * Passed to every row layout as a binding variable. onContactRefresh is called by the refresh
     * fallback above with true.
     */
    public interface OnContactsListener {
        void onContactItemClick(BaseContactModel model, View view);

        void onContactSelectClick(View view, BaseContactModel contactModel);

        void onContactRefresh(boolean isSupplemented);
    }

}
