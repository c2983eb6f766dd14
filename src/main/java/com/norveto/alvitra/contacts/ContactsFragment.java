/*
 * Shows the contacts directory, either to browse it (isEdit false) or to pick people, departments
 * and terminals to invite (isEdit true). Item and checkbox clicks in browse mode become
 * ContactDepEvent posts on the activity-scoped EventBus. In edit mode they open child fragments or
 * update the shared selection held by ContactsManager through ContactSelectedUtils, then redraw
 * through contactsSelectedViewModel. Each time the screen becomes visible it branches on the
 * logged-in user's authentication value: it refreshes contact data on a five-minute interval,
 * fetches operation domains, or shows a start stub. The fragment registers on the bus in onCreate
 * and unregisters in onDestroy, and it reloads on the Event_Refresh string.
 */
package com.norveto.alvitra.contacts;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ConferenceDetailBean;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.ContactDepBean;
import com.norveto.alvitra.Bean.OperationMineBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.data.BaseContactModel;
import com.norveto.alvitra.contacts.data.ContactDepModel;
import com.norveto.alvitra.contacts.data.ContactDetailModel;
import com.norveto.alvitra.contacts.data.ContactSelectStatus;
import com.norveto.alvitra.contacts.data.ContactTerminalModel;
import com.norveto.alvitra.contacts.manager.ContactSelectedUtils;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.contacts.viewmodel.ContactsSelectedViewModel;
import com.norveto.alvitra.contacts.viewmodel.ContactsViewModel;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.databinding.ContactOperationSelectionBinding;
import com.norveto.alvitra.databinding.FragmentContactsBinding;
import com.norveto.alvitra.databinding.OperationVerifyStartBinding;
import com.norveto.alvitra.databinding.ToolbarBinding;
import com.norveto.alvitra.event.ContactDepEvent;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.event.ContactSyncEvent;
import com.norveto.alvitra.event.TabSelectedEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.operation.viewmodel.OperationSelectionViewModel;
import com.norveto.alvitra.util.ContactSyncUtils;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.DatabaseUtil;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通讯录Fragment
 *
 */

public class ContactsFragment extends BaseFragment {

    /**
     * Posted on the activity bus by onSupportVisible after department data arrives, and matched in
     * subscribe_refresh to reload the list and check for an organisation change.
     */
    public static final String Event_Refresh = "ContactRefresh";

    private FragmentContactsBinding binding;

    private ContactsViewModel contactsViewModel;
    private ContactsSelectedViewModel contactsSelectedViewModel;

    private OperationSelectionViewModel operationSelectionViewModel;

    private View vs_operation_start;
    private View vs_operation_select;

    /**
     * Starts true, so only the two-flag overloads can hide terminals; it is handed to the view
     * model in onCreateView.
     */
    private boolean isShowTerminal = true;

    /**
     * Selects invitation mode: checkboxes act, pull-to-refresh is off, and back or invite posts a
     * ContactSelectEvent instead of a plain pop.
     */
    private boolean isEdit;
    /**
     * Last department opened or bulk-selected in edit mode; it travels with every
     * ContactSelectEvent and is passed to clearInvited in onDestroy.
     */
    private String depId;

    private boolean isFromHome = false;

    /**
     * Read once in onCreate and replaced only in subscribe_refresh; onSupportVisible does nothing
     * while it is null.
     */
    private UserInfoBean info;
    /**
     * Organisation id seen at the previous onSupportVisible; starting empty means the first
     * visible pass reloads whenever the user has a non-empty org id.
     */
    private String oldOrgId = "";

    /**
     * The value "homeLogin" makes onCreateView load conference details instead of the plain list
     * and makes onDestroy clear invited members; it is also forwarded to child fragments and
     * selection events.
     */
    private String from;
    private long mConferenceId;


    /**
     * Each overload builds on a simpler one, so every instance gets isEdit set, and flags an
     * overload does not take keep their field defaults (isShowTerminal true, isFromHome false).
     */
    public static ContactsFragment newInstance(boolean isEdit) {
        ContactsFragment tabItemFragment = new ContactsFragment();
        tabItemFragment.isEdit = isEdit;
        return tabItemFragment;
    }

    public static ContactsFragment newInstance(boolean isEdit, boolean isShowTerminal) {
        ContactsFragment tabItemFragment = newInstance(isEdit);
        tabItemFragment.isShowTerminal = isShowTerminal;
        return tabItemFragment;
    }

    /**
     * from and mConferenceId are set only on the instance built by this overload.
     */
    public static ContactsFragment newInstance(boolean isEdit, String from, long id){
        ContactsFragment tabItemFragment = newInstance(isEdit);
        tabItemFragment.mConferenceId = id;
        tabItemFragment.from = from;
        return  tabItemFragment;
    }

    public static ContactsFragment newInstance(boolean isEdit, boolean isShowTerminal, boolean isFromHome) {
        ContactsFragment tabItemFragment = newInstance(isEdit, isShowTerminal);
        tabItemFragment.isFromHome = isFromHome;
        return tabItemFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity-scoped bus delivers the String events handled by subscribe_refresh;
        // onDestroy holds the matching unregister.
        EventBusActivityScope.getDefault(_mActivity).register(this);

        info = LoginManager.getInstance().getLoginUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts, container, false);

        // The view model is scoped to this fragment; its edit and terminal flags are set before
        // either load call below.
        contactsViewModel = ViewModelProviders.of(this).get(ContactsViewModel.class);
        contactsViewModel.setEdit(isEdit);
        contactsViewModel.setShowTerminal(isShowTerminal);
        // A conference id of 42 is sent as "42" to load that conference's detail; any other origin
        // loads the directory through initData.
        if (!TextUtils.isEmpty(from) && from.equals("homeLogin")){
            contactsViewModel.requestConferenceDetailInfo(mConferenceId + "");

        }else {
            contactsViewModel.initData();
        }

        contactsViewModel.setOnContactsListener(new ContactsViewModel.OnContactsListener() {
            @Override
            public void onContactItemClick(BaseContactModel item, View itemView) {
                // Browse mode hands navigation to whoever handles ContactDepEvent on the activity
                // bus; edit mode pushes the next fragment itself or toggles the contact.
                if (!isEdit){
                    //浏览使用（普通2级和3级）
                    if (item instanceof ContactDepModel){

                        ContactDepEvent event = new ContactDepEvent();
                        event.setId(((ContactDepModel) item).getId());
                        event.setName("通讯录");
                        event.setEdit(isEdit);
                        event.setType(ContactDepEvent.EVENT_TYPE.DEP_EVENT);
                        EventBusActivityScope.getDefault(_mActivity).post(event);

                    }else if (item instanceof ContactDetailModel){

                        ContactDepEvent event = new ContactDepEvent();
                        event.setId(((ContactDetailModel) item).getId());
                        event.setDepId(((ContactDetailModel) item).getDeptId());

                        event.setType(ContactDepEvent.EVENT_TYPE.CONTACT_EVENT);

                        // Shared-element names come from department and contact ids: department
                        // "7" and contact "15" give "7_15_iv" for the avatar and "7_15_tv" for the
                        // name. The avatar is keyed by its transition name plus "_image", the name
                        // view by the fixed key "text_name".
                        Map<String, View> map = new HashMap<>();
                        itemView.findViewById(R.id.image_avatar).setTransitionName(event.getDepId() + "_" + event.getId() + "_iv");
                        map.put(itemView.findViewById(R.id.image_avatar).getTransitionName() + "_image", itemView.findViewById(R.id.image_avatar));
                        itemView.findViewById(R.id.text_name).setTransitionName(event.getDepId() + "_" + event.getId() + "_tv");
                        map.put("text_name", itemView.findViewById(R.id.text_name));
                        event.setSharedViews(map);

                        EventBusActivityScope.getDefault(_mActivity).post(event);

                    }else if (item instanceof ContactTerminalModel){

                        ContactDepEvent event = new ContactDepEvent();

                        event.setType(ContactDepEvent.EVENT_TYPE.TERMINAL_EVENT);
                        event.setEdit(isEdit);
                        EventBusActivityScope.getDefault(_mActivity).post(event);

                    }
                }else {

                    //邀请使用（所有2级和3级）
                    if (item instanceof ContactDepModel){

                        // Remembered so that leaving edit mode reports which department was last
                        // opened.
                        depId = ((ContactDepModel) item).getId();
                        start(ContactsDepFragment.newInstance(depId, "通讯录", isEdit, from));

                    }else if (item instanceof ContactDetailModel){

                        // The cached check state is toggled first, so updateContactSelectList sees
                        // the new state when it changes the selection.
                        ContactSelectedUtils.updateSelectImage(item);
                        updateContactSelectList((ContactDetailModel)item);

                    }else if (item instanceof ContactTerminalModel){

                        start(ContactsTerminalFragment.newInstance(isEdit, from));

                    }
                }
            }

            //选择框单击时触发
            @Override
            public void onContactSelectClick(View imageView, final BaseContactModel item) {
                // Only taps on an ImageView in edit mode change selection; other taps are ignored.
                if (imageView instanceof ImageView && isEdit){

                    //提示信息，选择当前部门下的联系人并邀请至会议
                    if (item instanceof ContactDepModel && item.getCheckStatus() != ContactSelectStatus.SELECT_ALL){

                        //全选
                        CustomDialogManager manager = new CustomDialogManager(_mActivity);
                        manager.show(getString(R.string.contact_dep_select_tip), null, true, true, null, null, false, new CustomDialogManager.CustomeDialogListener() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onClickOk() {

                                // The status is set to SELECT_ALL before updateDepSelectList runs,
                                // so its switch takes the add branch.
                                item.setCheckStatus(ContactSelectStatus.SELECT_ALL);
                                item.setCheckIconId(R.drawable.icon_item_selected);

                                depId = ((ContactDepModel) item).getId();
                                // The department's contacts come from the ContactsManager cache
                                // first; on a miss they are read from the database and cached only
                                // when rows come back, so an empty department leaves list null and
                                // skips the next block.
                                List<ContactBean> list = ContactsManager.getInstance().getDepContactsMap().get(depId);
                                //缓存中没有此部门的联系人时，查询数据库读取此部门下的联系人信息
                                if (list == null) {
                                    List<Contacts> contactsList = DatabaseUtil.getInstance().queryContactsByDepid(ContactsManager.getInstance().getOrgId(), depId);
                                    if (contactsList!=null && contactsList.size() > 0){
                                        list = new ArrayList<>();
                                        for (Contacts c:contactsList) {
                                            list.add(new ContactBean(c));
                                        }
                                        ContactsManager.getInstance().getDepContactsMap().put(depId,list);
                                    }
                                }
                                if (list != null && list.size() > 0){
                                    List<ConferenceDetailBean.MeetingMember> meetingMembers = ContactsManager.getInstance().getInvitedContactsList();
                                    // Anyone already in the meeting is made unselectable by
                                    // matching contact id to member uoId: a contact with id "15"
                                    // and a member with uoId "15" gets setAbleSelect(false). Each
                                    // contact is compared against every member.
                                    if (meetingMembers != null && meetingMembers.size()>0){
                                        for (ContactBean bean : list){
                                            for (ConferenceDetailBean.MeetingMember c: meetingMembers){
                                                if (bean.getId().equals(c.uoId)){
                                                    bean.setAbleSelect(false);
                                                }
                                            }
                                        }
                                    }
                                }

                                ContactDepModel model = (ContactDepModel) item;
                                updateDepSelectList(model);
                            }

                            @Override
                            public boolean onCheckOkResult() {
                                return true;
                            }

                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onBackKeyDown() {

                            }
                        });
                        return;

                    }

                    //Cache单独选择选中状态
                    ContactSelectedUtils.updateSelectImage(item);

                    // After the toggle the item's new check status decides which shared selection
                    // list changes.
                    if(item instanceof ContactTerminalModel){

                        ContactTerminalModel model = (ContactTerminalModel) item;
                        updateTerminalSelectList(model);

                    }else if (item instanceof ContactDepModel){

                        ContactDepModel model = (ContactDepModel) item;
                        updateDepSelectList(model);

                    }else if (item instanceof ContactDetailModel){
                        updateContactSelectList((ContactDetailModel) item);
                    }
                }
            }

            @Override
            public void onContactRefresh(boolean isKickOff) {

                if (isKickOff){
                    // The kick-off dialog's callback posts a user-info refresh and a jump back to
                    // tab 0.
                    MyUtil.getInstance().showKickOffDialog(_mActivity, ()->{
                        //公司发生变化
                        EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                        EventBusActivityScope.getDefault(_mActivity).post(new TabSelectedEvent(0, true));
                    });
                }
            }

            private void updateTerminalSelectList(ContactTerminalModel model){

                // SELECT_NONE and SELECT_PART both clear the whole terminal selection, so
                // terminals are selected all or nothing from this screen; SELECT_ALL appends every
                // terminal bean.
                switch (model.getCheckStatus()){
                    case SELECT_NONE:
                    case SELECT_PART:{
                        ContactsManager.getInstance().getTerminalSelectList().clear();
                        break;
                    }
                    case SELECT_ALL:{
                        ContactsManager.getInstance().getTerminalSelectList().addAll(ContactsManager.getInstance().getTerminalBeanList());
                        break;
                    }
                }

                // Each update helper ends with refreshData so the selected-count area matches
                // ContactsManager.
                contactsSelectedViewModel.refreshData();
            }

            private void updateDepSelectList(ContactDepModel model){

                // The department bean is looked up by the model's id and is then added to or
                // removed from the shared selection according to the same status switch used for
                // terminals.
                ContactDepBean depBean = ContactsManager.getInstance().getDepBeanMap().get(model.getId());

                switch (model.getCheckStatus()){
                    case SELECT_NONE:
                    case SELECT_PART:{
                        ContactsManager.getInstance().delDepFromSelectList(depBean);
                        break;
                    }
                    case SELECT_ALL:{
                        ContactsManager.getInstance().addDepToSelectList(depBean);
                        break;
                    }
                }

                contactsSelectedViewModel.refreshData();
            }

            private void updateContactSelectList(ContactDetailModel model){
                ContactSelectedUtils.updateContactSelectList(model);

                contactsSelectedViewModel.refreshData();
            }
        });
        // Mirrors the view model's showLoadingDialog flag onto the shared progress dialog: true
        // opens it, false closes it.
        contactsViewModel.showLoadingDialog.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                if (contactsViewModel.showLoadingDialog.get()){
                    MyUtil.getInstance().startProgressDialog(_mActivity, "");
                }else {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }
        });

        binding.setContactsViewModel(contactsViewModel);

        // Refreshed once at creation so the selection bar shows what earlier screens already
        // picked.
        contactsSelectedViewModel = ViewModelProviders.of(this).get(ContactsSelectedViewModel.class);
        contactsSelectedViewModel.refreshData();

        binding.setContactsSelectedViewModel(contactsSelectedViewModel);

        ToolbarBinding tb = binding.toolbar;

        // The title depends on mode and the right-hand icon is search; the listener below handles
        // back and the search icon.
        ToolbarModel model = new ToolbarModel(isEdit, isEdit ? getString(R.string.contact_invite) : getString(R.string.contact_invite_title),
                null, R.mipmap.icon_search, false, false, new ToolbarModel.OnToolbarListener() {

            @Override
            public void onBack() {
                // Back in edit mode pops and reports the selection with its second flag false, the
                // same as the hardware back key; the invite button posts it with true.
                if (isEdit){
                    pop();
                    ContactSelectEvent event = new ContactSelectEvent(true, false, from);
                    event.setDepId(depId);
                    EventBusActivityScope.getDefault(_mActivity).post(event);
                }else {
                    pop();
                }
            }

            @Override
            public void onRightText() {

            }

            //跳转至搜索联系人界面
            @Override
            public void onRightImg() {
                // A top-level instance opens search itself; when nested in a parent fragment it
                // posts DEP_SEARCH_EVENT so the parent can handle it. The search field below
                // follows the same rule.
                if (getParentFragment() == null){
                    start(ContactsSearchFragment.newInstance(isEdit, from));
                }else {

                    ContactDepEvent event = new ContactDepEvent();
                    event.setEdit(isEdit);
                    event.setType(ContactDepEvent.EVENT_TYPE.DEP_SEARCH_EVENT);
                    EventBusActivityScope.getDefault(_mActivity).post(event);
                }
            }
        });

        tb.setModel(model);

        binding.tvSearchKeyword.setOnClickListener(view -> {

            if (getParentFragment() == null){
                start(ContactsSearchFragment.newInstance(isEdit, from));
            }else {

                ContactDepEvent event = new ContactDepEvent();
                event.setEdit(isEdit);
                event.setType(ContactDepEvent.EVENT_TYPE.DEP_SEARCH_EVENT);
                EventBusActivityScope.getDefault(_mActivity).post(event);
            }
        });

        initToolbarNav(binding.toolbar.getRoot());

        // Only the title text style changes for the home screen variant.
        if (isFromHome){

            binding.toolbar.tvTitle.setTextSize(0, getResources().getDimension(R.dimen.text_size_level_1));
            binding.toolbar.tvTitle.setGravity(Gravity.CENTER_VERTICAL);
            binding.toolbar.tvTitle.getPaint().setFakeBoldText(true);
        }

        binding.swiperefreshlayout.setColorSchemeResources(R.color.color_primary_blue);

        // Pull-to-refresh is disabled while picking invitees.
        if (isEdit) binding.swiperefreshlayout.setEnabled(false);

        binding.buttonSelected.setOnClickListener(view -> {

            start(ContactsSelectFragment.newInstance(ContactsSelectFragment.ATTENDEE_FROM_CONTACT, null));
        });

        binding.buttonInvite.setOnClickListener(view -> {

            // Invitation goes ahead only when at least one contact, department or terminal is
            // selected; otherwise a tip toast is shown and the screen stays.
            if (ContactSelectedUtils.getAllSelectedCount() > 0){

                pop();
                ContactSelectEvent event = new ContactSelectEvent(true, true, from);
                event.setDepId(depId);
                EventBusActivityScope.getDefault(_mActivity).post(event);
            }else {

                ToastShowCentel.show(_mActivity, getString(R.string.invite_select_tips));
            }
        });

        // The start stub's button posts the plain string "myOperationEmail" on the activity bus.
        binding.viewstubStart.setOnInflateListener((viewStub, view) -> {

            OperationVerifyStartBinding startBinding = DataBindingUtil.bind(view);

            startBinding.btnOperationMineVerify.setOnClickListener(v -> {
                EventBusActivityScope.getDefault(_mActivity).post("myOperationEmail");
            });
        });

        // Binds operationSelectionViewModel, which requestToGetOperationMine assigns before it
        // inflates this stub.
        binding.viewstubSelect.setOnInflateListener((viewStub, view) -> {

            ContactOperationSelectionBinding selectionBinding = DataBindingUtil.bind(view);

            selectionBinding.setViewModel(operationSelectionViewModel);
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // For the home-login flow, invited markers tied to depId are cleared when the fragment is
        // destroyed.
        if (!TextUtils.isEmpty(from) && from.equals("homeLogin")){
            ContactsManager.getInstance().clearInvited(depId);
        }
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Edit mode consumes back and reports the selection with its confirm flag false.
        if (isEdit){

            pop();
            ContactSelectEvent event = new ContactSelectEvent(true, false, from);
            event.setDepId(depId);
            EventBusActivityScope.getDefault(_mActivity).post(event);
            return true;
        }

        return super.onBackPressedSupport();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        if (info == null) return;

        //编辑模式或公司变化时刷新
        if (isEdit || !oldOrgId.equals(info.getOrgId())){

            contactsViewModel.initData();
        }

        oldOrgId = info.getOrgId() == null ? "" : info.getOrgId();

        // Authentication 2 is the only branch that hides both stubs and refreshes the selection
        // bar here.
        if (info.getAuthentication() == 2){

            contactsSelectedViewModel.refreshData();

            if (null != vs_operation_start)  vs_operation_start.setVisibility(View.GONE);
            if (null != vs_operation_select)  vs_operation_select.setVisibility(View.GONE);

            //设置5min定时更新通讯录
            if (System.currentTimeMillis() - MyApplication.contactsRefreshTime > 5 * 60 * 1000){
                DataRepository.getDepartmentData(info.getOrgId(), new DataRepository.OnRequestListener() {
                    @Override
                    public void onSuccess() {

                        EventBusActivityScope.getDefault(_mActivity).post(Event_Refresh);
                        MyApplication.contactsRefreshTime = System.currentTimeMillis();
                    }

                    @Override
                    public void onFail() {

                    }
                });

                DataRepository.getTerminalData(info.getOrgId());
            }
        }else if (info.getAuthentication() == 1 || info.getAuthentication() == 3){

            // Authentication 1 or 3 asks the server for the user's operation domains, and the
            // reply decides which stub appears.
            requestToGetOperationMine();
        }else {

            try {
                // A ViewStub inflates once; a later call throws, and the catch shows the view kept
                // from the first inflation.
                vs_operation_start = binding.viewstubStart.getViewStub().inflate();
            }catch (Exception e){

                if (null != vs_operation_start) vs_operation_start.setVisibility(View.VISIBLE);
            }

            if (null != vs_operation_select) vs_operation_select.setVisibility(View.GONE);
        }
    }

    //获取我的运维域名列表
    private void requestToGetOperationMine(){

        // The dialog opened here is closed either by the finally block in onResponse or by
        // onError.
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        DataRepository.requestToGetAuthOperations(info.getAuthentication(), new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {

                try {

                    JSONObject object = new JSONObject(s);
                    String status = object.optString("code");
                    object.optString("msg");

                    // Code "0" means success; any other code is shown as a toast through
                    // ErrorcodeUtils.
                    if ("0".equals(status)){

                        JSONArray array = object.optJSONArray("data");

                        // A missing data array is parsed as "[]", which yields an empty list and
                        // leads to the start stub.
                        List<OperationMineBean> list = new Gson().fromJson(array == null ? "[]" : array.toString(),
                                new TypeToken<List<OperationMineBean>>(){}.getType());

                        //运维人员只可进入2条以上运维域名状态，或者仅有一条域名但是不满足与选中的状态才可进入选择界面
                        if (list != null && list.size() > 1){

                            // With two or more domains the user must choose; picking one calls
                            // requestAuthOperation with that item's org id. The view model is
                            // assigned before the stub is inflated because the inflate listener
                            // binds it.
                            operationSelectionViewModel = new OperationSelectionViewModel(itemModel -> {

                                requestAuthOperation(info.getEmail(), itemModel.getOrgId());
                            });
                            operationSelectionViewModel.initData(list);

                            try {
                                vs_operation_select = binding.viewstubSelect.getViewStub().inflate();
                            }catch (Exception e){

                                if (null != vs_operation_select) vs_operation_select.setVisibility(View.VISIBLE);
                            }

                            if (null != vs_operation_start) vs_operation_start.setVisibility(View.GONE);

                        }else if (list != null && list.size() == 1 && list.get(0).getSelected() == 1){

                            //清除本地存储的数据时需要重置所有联系人信息
                            DatabaseUtil.getInstance().deleterAllDepartments();
                            DatabaseUtil.getInstance().deleteAllContacts();
                            DatabaseUtil.getInstance().deleteAllTerminals();

                            ContactsManager.getInstance().reset();

                            //切换至运维域名后进行数据更新
                            ContactSyncUtils.getInstance().requestToSyncAllData(list.get(0).getOrgId(), new ContactSyncUtils.OnSyncStatusListener(){

                                @Override
                                public void onSyncStarted() {
                                    MyUtil.getInstance().startProgressDialog(_mActivity, "");
                                }

                                @Override
                                public void onSyncSuccess() {

                                    MyUtil.getInstance().stopProgressDialog(_mActivity);

                                    //防止崩溃
                                    if (info == null || TextUtils.isEmpty(info.getOrgId())){
                                        return;
                                    }

                                    // Caches are rebuilt from the freshly synced database
                                    // (terminals, then departments, then contacts) before the list
                                    // reloads.
                                    ContactsManager.getInstance().initTerminalsFromDB();
                                    ContactsManager.getInstance().initDepsFromDB();
                                    ContactsManager.getInstance().initContactsFromDB();

                                    contactsViewModel.initData();
                                }

                                @Override
                                public void onSyncFailed() {

                                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                                }

                                @Override
                                public void onSyncOnGoing() {

                                }
                            });
                        }else {

                            // An empty list, or one domain not marked selected, shows the start
                            // stub and hides the chooser.
                            try {
                                vs_operation_start = binding.viewstubStart.getViewStub().inflate();
                            }catch (Exception e){

                                if (null != vs_operation_start) vs_operation_start.setVisibility(View.VISIBLE);
                            }

                            if (null != vs_operation_select) vs_operation_select.setVisibility(View.GONE);
                        }
                    }else {

                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, status));
                    }
                }catch (JSONException e){e.printStackTrace();

                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                }finally {

                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);

                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));

                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    /**
     * Full sync for an organisation: the progress dialog opens only if this screen is visible. On
     * success it posts ContactSyncEvent with status 0, the org id and the current org name, and
     * hides both stubs.
     */
    private void requestToSyncAllData(final String orgId){

        ContactSyncUtils.getInstance().requestToSyncAllData(orgId, new ContactSyncUtils.OnSyncStatusListener() {
            @Override
            public void onSyncStarted() {

                if (isSupportVisible()){
                    MyUtil.getInstance().startProgressDialog(_mActivity, " ");
                }
            }

            @Override
            public void onSyncSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                EventBusActivityScope.getDefault(_mActivity).post(new ContactSyncEvent(0, orgId, info.getOrgName()));
                if (null != vs_operation_start) vs_operation_start.setVisibility(View.GONE);
                if (null != vs_operation_select) vs_operation_select.setVisibility(View.GONE);
            }

            @Override
            public void onSyncFailed() {

                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));

                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }

            @Override
            public void onSyncOnGoing() {

            }
        });

    }

    /**
     * Handles string events on the activity bus; only Event_Refresh acts. The login info is
     * reread, and if the org id changed (for example from "A" to "B") a full sync runs for the new
     * org. The list reloads whenever the event matches.
     */
    @Subscribe
    public void subscribe_refresh(String action_refresh){

        if (Event_Refresh.equals(action_refresh)){
            if (info != null){

                String orgId = info.getOrgId();
                info = LoginManager.getInstance().getLoginUserInfo();

                //联系人数据改变
                if (info != null && info.getOrgId() != null && !info.getOrgId().equals(orgId)){

                    requestToSyncAllData(info.getOrgId());
                }
            }

            contactsViewModel.initData();
        }
    }

    /**
     * Asks the server to switch the user to the chosen operation domain. Only code "0" with
     * data.type equal to 1 starts a full sync; any other type ends silently, and errors show a
     * toast.
     */
    private void requestAuthOperation(final String email, final String orgId){

        DataRepository.requestAuthOperation(email, orgId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {

                try {
                    JSONObject object = new JSONObject(s);

                    String status = object.optString("code");

                    object.optString("msg");

                    if ("0".equals(status)){

                        JSONObject data = object.optJSONObject("data");
                        if (data != null && data.optInt("type") == 1){

                            //更新通讯录
                            requestToSyncAllData(orgId);
                        }
                    }else {

                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, status));
                    }
                }catch (JSONException e){e.printStackTrace();

                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);

                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
            }
        });
    }
}
