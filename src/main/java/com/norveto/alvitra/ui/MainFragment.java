/*
 * Hosts the three bottom-tab screens (home, contacts, mine) and acts as the activity-scoped event
 * hub that opens pages stacked on top of the tabs. When the activity is created it reads the
 * logged-in user and sends the app to the welcome page if there is none. Otherwise it builds or
 * restores the tab fragments and branches on the user's authentication value: 2 loads contacts
 * from the local database and refreshes departments and terminals, and 1 queries the operator
 * list. getUserInfo refreshes the user and checks the role. getMyConference fills confList and
 * conferenceJson, which the add-appointment and my-conference events read.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.CommonUtils;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ConferenceApointmentBean;
import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.Bean.OperationSelectionBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.contacts.ContactsDepFragment;
import com.norveto.alvitra.contacts.ContactsDetailFragment;
import com.norveto.alvitra.contacts.ContactsFragment;
import com.norveto.alvitra.contacts.ContactsSearchFragment;
import com.norveto.alvitra.contacts.ContactsTerminalFragment;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.event.ConferenceDetailEvent;
import com.norveto.alvitra.event.ContactDepEvent;
import com.norveto.alvitra.event.ContactSyncEvent;
import com.norveto.alvitra.event.ImgEvent;
import com.norveto.alvitra.event.TabSelectedEvent;
import com.norveto.alvitra.event.UriEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.conference.detail.ConferenceDetailFragment;
import com.norveto.alvitra.ui.conference.detail.ConferenceThirdDetailFragment;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.ContactSyncUtils;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.Utils;
import com.norveto.alvitra.view.BottomBar;
import com.norveto.alvitra.view.BottomBarTab;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.ToastShowCentel;
import com.norveto.alvitra.webview.vassonic.WebContentFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.SupportHelper;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 底部Tab容器
 */
public class MainFragment extends BaseFragment {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Tab indices into mFragments. They must match the order in which initView adds the tabs,
     * because onTabSelected uses the bar position directly as an array index.
     */
    public static final int HOME = 0;
    public static final int CONTACTS = 1;

    public static final int MINE = 2;

    private BottomBar mBottomBar;

    /**
     * Request codes for startForResult. Their values only need to be distinct. onFragmentResult
     * handles ADD_APPOINTMENT_ACTION, EDIT_CONFERENCE_ACTION and ADD_CONFERENCE_ACTION; results
     * for the other codes get no handling here.
     */
    private static final int LOGIN_ACTION = 1101;
    private static final int PHONE_BIND_ACTION = 1102;
    private static final int EMAIL_BIND_ACTION = 1103;
    private static final int ADD_CONFERENCE_ACTION = 1104;
    private static final int SETTING_ACTION = 1105;
    private static final int EDIT_CONFERENCE_ACTION = 1106;
    private static final int ADD_APPOINTMENT_ACTION = 1107;

    /**
     * Current logged-in user. It is null until onActivityCreated and is replaced on each
     * successful getUserInfo. Event handlers such as the email-bind, realname and add-appointment
     * cases dereference it without a check, so they rely on login having succeeded.
     */
    private UserInfoBean info;

    //来自手机端还是平板端 true手机，false平板
    public boolean isPhone;

    /**
     * Flattened vmr entries from every group in the last successful conference response. When it
     * is empty, the add-appointment event shows the no-conference dialog instead of the
     * appointment page.
     */
    private ArrayList<MyConferenceBean> confList;

    /**
     * Raw text of the last "data" array. It is null before the first success, and "" when data is
     * absent or the server returns code "84". The my-conference event opens its page only when
     * this is non-null.
     */
    private String conferenceJson;

    //上次用户登录的身份类型
    private int lastAuthStatus = -1;

    /**
     * One slot per tab, indexed by HOME, CONTACTS and MINE. The slots are filled in
     * onActivityCreated, either with new instances or with children restored by the fragment
     * manager.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];

    /**
     * Plain String events posted on the activity bus and matched by startBrotherFragment. Any
     * other string, such as "ContactRefresh", reaches the same subscriber and falls to its default
     * branch.
     */
    public static final String Event_Login = "login";
    public static final String Event_Bind_Phone = "bindPhone";
    public static final String Event_Bind_Email = "bindEmail";
    public static final String Event_Realname = "realname";
    public static final String Event_Myconference = "myConference";
    public static final String Event_Vote = "vote";
    public static final String Event_Live = "live";
    public static final String Event_Setting = "setting";
    public static final String Event_Meeting_control = "mettingControl";
    public static final String Event_History = "history";
    public static final String Event_My_Operation = "myOperation";
    public static final String Event_My_Operation_Email = "myOperationEmail";
    public static final String Event_Change_My_Operation = "changeMyOperation";
    public static final String Event_Reset_Pswd = "resetPswd";
    public static final String Event_Translate = "translate";
    public static final String Event_Add_Apointment = "addApointment";

    /**
     * Builds the fragment with an empty argument Bundle; this class reads no arguments.
     */
    public static MainFragment newInstance() {

        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here, before the child tabs are created, so events they post are
        // delivered. onDestroyView undoes it.
        EventBusActivityScope.getDefault(_mActivity).register(this);
        // Utils.isPad decides the device type, and isPhone holds its negation.
        isPhone = !Utils.isPad(_mActivity);
        // Created here so that getMyConference's clear() and the add-appointment size check never
        // see a null list.
        confList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null result means the children survived a recreation. In that case they are looked
        // up and reused rather than loaded a second time.
        SupportFragment firstFragment = findChildFragment(HomeLoginFragment.class);
        info = LoginManager.getInstance().getLoginUserInfo();
        // With no logged-in user, the login state is invalidated and this fragment is replaced by
        // the welcome page. The early return leaves mFragments empty and skips every request.
        if (info == null) {
            ToastShowCentel.show(_mActivity, getString(R.string.mine_unlogin));
            LoginManager.getInstance().loginInfoInvalid();
            startWithPop(WelcomeFragment.newInstance());
            return;
        }
        lastAuthStatus = info.getAuthentication();
        // The organization is set on ContactsManager before the contacts tab exists, so that tab
        // starts against the right org.
        ContactsManager.getInstance().setOrgId(info.getOrgId());
        ContactsManager.getInstance().setOrgName(info.getOrgName());

        if (firstFragment == null) {
            mFragments[HOME] = HomeLoginFragment.newInstance();
            mFragments[CONTACTS] = ContactsFragment.newInstance(false, true, true);
            mFragments[MINE] = MineFragment.newInstance();
            // Adds all three tabs into fl_tab_container and shows index HOME, with the other two
            // hidden until selected.
            loadMultipleRootFragment(R.id.fl_tab_container, HOME,
                    mFragments[HOME],
                    mFragments[CONTACTS],
                    mFragments[MINE]);
        } else {
            // Restored path: each slot is looked up by class. findChildFragment returns null if
            // that child was not restored.
            mFragments[HOME] = firstFragment;
            mFragments[CONTACTS] = findChildFragment(ContactsFragment.class);
            mFragments[MINE] = findChildFragment(MineFragment.class);
        }
        // Posted to the main looper with a 200 ms delay. getUserInfo then replaces info with a
        // fresh server copy and chooses the follow-up request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getUserInfo();
            }
        }, 200);
        // Authentication value 2: a worker thread loads terminals, departments and contacts from
        // the database in that order. In parallel, department data is fetched and "ContactRefresh"
        // is posted on success, and terminal data is fetched with no callback.
        if(info.getAuthentication() == 2) { // 初始化本地数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Re-checked on the worker thread because info can be reassigned by
                    // getUserInfo while the thread runs, and an empty org id has nothing to load.
                    if(info != null && !TextUtils.isEmpty(info.getOrgId())) {
                        Log.d(TAG, "initFromDB start");
                        ContactsManager.getInstance().initTerminalsFromDB();
                        Log.d(TAG, "initTerminalsFromDB");
                        ContactsManager.getInstance().initDepsFromDB();
                        Log.d(TAG, "initDepsFromDB");
                        ContactsManager.getInstance().initContactsFromDB();
                        Log.d(TAG, "initContactsFromDB");
                    }
                }
            }).start();
            // The org id is captured once, so both network requests use the value from this moment
            // even if info changes later.
            final String orgId = info.getOrgId();
            DataRepository.getDepartmentData(orgId, new DataRepository.OnRequestListener() {
                @Override
                public void onSuccess() {
                    EventBusActivityScope.getDefault(_mActivity).post("ContactRefresh");
                }

                @Override
                public void onFail() {

                }
            });
            DataRepository.getTerminalData(orgId);
        } else if (info.getAuthentication() == 1) {
            // Authentication value 1 goes straight to the operator query. Any other value does
            // nothing more here and waits for the delayed getUserInfo.
            requestToGetOperationMine();
        }
    }

    /**
     * Shows a progress dialog, requests operators for the current authentication, and chooses a
     * path by count. With zero operators and authentication 3, a kick-off dialog returns the user
     * to the welcome page. With one operator, the user is reloaded. With more than one, the
     * operator selection page opens.
     */
    private void requestToGetOperationMine() {
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        DataRepository.requestToGetAuthOperations(info.getAuthentication(), new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject response1 = new JSONObject(s);
                    String code = response1.optString("code");
                    String msg = response1.optString("msg");
                    if ("0".equals(code)) {
                        //请求成功，获取有几个运营商
                        JSONArray dataArray = response1.optJSONArray("data");
                        // A missing "data" key is treated as an empty array, so the length check
                        // below cannot hit null.
                        if (dataArray == null) dataArray = new JSONArray();
                        // Zero operators with any authentication other than 3 matches none of the
                        // branches below: the list parses to size 0 and only the dialog is closed.
                        if(dataArray.length() == 0 && info.getAuthentication() == 3) { // 无运营商，提示并退出登录
                            MyUtil.getInstance().showKickOffDialog(_mActivity, new MyUtil.KickOffListener() {
                                @Override
                                public void onKickOff() {
                                    startWithPopTo(WelcomeFragment.newInstance(), MainFragment.class, true);
                                }
                            });
                            lastAuthStatus = info.getAuthentication();
                            return;
                        }

                        // Gson maps each array element to an OperationSelectionBean. A null result
                        // ends processing without a message.
                        List<OperationSelectionBean> operators = new Gson().fromJson(dataArray.toString(), new TypeToken<List<OperationSelectionBean>>(){}.getType());
                        if(operators == null) {
                            return;
                        }

                        int size = operators.size();
                        // Example: a one-element data array takes this branch and reloads the user
                        // through getUserInfo. Three elements take the next branch and open the
                        // selection page with all three.
                        if(size == 1) {
                            //只有一家运营商，重新获取用户信息
                            getUserInfo();
                            return;
                        } else if(size > 1) {
                            //有多家运营商，显示运营商列表页面
                            if(!(SupportHelper.getTopFragment(getFragmentManager()) instanceof OperationMineLoginFragment)) {
                                OperationMineLoginFragment operationMineLoginFragment = OperationMineLoginFragment.newInstance(operators);
                                start(operationMineLoginFragment);
                            }

                            return;
                        }
                    } else {
                        // 显示错误
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                } finally {
                    // Runs for every exit from onResponse, including the early returns and the
                    // JSON failure, so the dialog opened at the start is always closed.
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // Network failure gets the same toast as a parse failure and closes the dialog
                // itself, because onError has no finally block.
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    /**
     * Switches the active operator by id, and on code "0" syncs contacts for orgId. The progress
     * dialog is closed in finally whatever the outcome.
     */
    private void requestChangeOperation(String id, final String orgId) {
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        DataRepository dataRepository = new DataRepository();
        dataRepository.requestChangeAuthOperation(id, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject response1 = new JSONObject(s);
                    String code = response1.optString("code");
                    String msg = response1.optString("msg");
                    if ("0".equals(code)) {
                        //请求成功，同步通讯录数据
                        requestToSyncAllData(orgId);
                    } else {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                } finally {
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
     * Hands the whole-org sync to ContactSyncUtils. The dialog opens when the sync starts. On
     * success it posts a user refresh, a conference refresh and a ContactSyncEvent with result 0,
     * which syncContactResult in this class receives to reload contacts.
     */
    private void requestToSyncAllData(final String orgId) {
        ContactSyncUtils.getInstance().requestToSyncAllData(orgId, new ContactSyncUtils.OnSyncStatusListener() {
            @Override
            public void onSyncOnGoing() {

            }

            @Override
            public void onSyncStarted() {
                MyUtil.getInstance().startProgressDialog(_mActivity, " ");
            }

            @Override
            public void onSyncSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("MYCONFERENCE_ACTION"));
                EventBusActivityScope.getDefault(_mActivity).post(new ContactSyncEvent(0, orgId));
            }

            @Override
            public void onSyncFailed() {
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends bus delivery once the view is destroyed, so handlers that touch mBottomBar or start
        // fragments do not run without a view.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    private void initView(View view) {
        mBottomBar = view.findViewById(R.id.bottomBar);
        // Tab order is home, contacts, mine, giving positions 0, 1 and 2 to match HOME, CONTACTS
        // and MINE.
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_home_unselected, R.drawable.icon_tab_home_selected, getResources().getString(R.string.title_conference)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_contact_unselected, R.drawable.icon_tab_contact_selected, getResources().getString(R.string.title_contact)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.icon_tab_mine_unselected, R.drawable.icon_tab_mine_selected, getResources().getString(R.string.title_mine)));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                Log.d(TAG,"position: "+position+"   prePosition = "+prePosition);
                // Shows the new tab's fragment and hides the previous one. The TabSelectedEvent
                // posted next has isSet false, so changeTabIndex ignores it and no selection loop
                // starts.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                EventBusActivityScope.getDefault(_mActivity).post(new TabSelectedEvent(position, false));
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                Log.d(TAG,"onTabReselected: "+position);
            }
        });
    }

    /**
     * main fragment 通讯录数据更新通知
     */
    @Subscribe
    public void syncContactResult(ContactSyncEvent event) {
        // The store is reset before the org id is set and the three database loads run, so nothing
        // from a previous org survives. The loads run on the thread that posted the event, and
        // "ContactRefresh" is posted once they finish.
        if(event.getResult() == 0) { // 同步成功
            Log.d(TAG, "contacts reset");
            ContactsManager.getInstance().reset();
            ContactsManager.getInstance().setOrgId(event.getOrgId());
            Log.d(TAG, "initFromDB start");
            ContactsManager.getInstance().initTerminalsFromDB();
            Log.d(TAG, "initTerminalsFromDB");
            ContactsManager.getInstance().initDepsFromDB();
            Log.d(TAG, "initDepsFromDB");
            ContactsManager.getInstance().initContactsFromDB();
            Log.d(TAG, "initContactsFromDB");
            EventBusActivityScope.getDefault(_mActivity).post("ContactRefresh");
        }
    }

    /**
     * 根据事件名启动对应页面
     */
    @Subscribe
    public void startBrotherFragment(String event) {
        // Used as the come_from value in the vote and live page addresses, after the substitution
        // described below.
        String packageName = _mActivity.getPackageName();
        switch (event) {
            case Event_Bind_Phone:
                startForResult(PhoneBindFragment.newInstance(), PHONE_BIND_ACTION);
                break;
            case Event_Bind_Email:
                // Three outcomes: an email is already present, authentication is 2, or neither,
                // and only the last opens the bind page.
                if(!TextUtils.isEmpty(info.getEmail())) {
                    //已经绑定邮箱，提示无需重复绑定
                    ToastShowCentel.show(_mActivity, getString(R.string.email_bind_already));
                } else if(info.getAuthentication() == 2) {
                    //提示不可操作
                    ToastShowCentel.show(_mActivity, getString(R.string.email_bind_already_verify_operation));
                } else {
                    startForResult(EmailBindFragment.newInstance(), EMAIL_BIND_ACTION);
                }
                break;
            case Event_Realname:
                // Opens the page with the current real name and refreshes the user at the same
                // moment, not after the page returns.
                start(RealnameFragment.newInstance(info.getRealname()));
                getUserInfo();
                break;
            case Event_Vote:
                // In a package name containing "alvitra.sit", that part becomes "alvitra" in
                // come_from. For example "x.alvitra.sit" is sent as "x.alvitra"; any other name, or
                // an empty one, is sent unchanged.
                start(WebContentFragment.newInstance("https://m.confsite.example/conference/index.html#/vote/voteList?come_from=" + ((TextUtils.isEmpty(packageName) || !packageName.contains("alvitra.sit")) ? packageName : packageName.replace("alvitra.sit", "alvitra"))));
                break;
            case Event_Live:
                // Same come_from rule as the vote case.
                start(WebContentFragment.newInstance("https://m.confsite.example/conference/index.html#/live/liveList?come_from=" + ((TextUtils.isEmpty(packageName) || !packageName.contains("alvitra.sit")) ? packageName : packageName.replace("alvitra.sit", "alvitra"))));
                break;
            case Event_Login:
                startForResult(LoginFragment.newInstance(), LOGIN_ACTION);
                break;
            case Event_Setting:
                start(SettingFragment.newInstance());
                break;
            case Event_My_Operation:
                start(OperationVerifyStartFragment.newInstance());
                break;
            case Event_My_Operation_Email:
                start(OperationEmailFragment.newInstance());
                break;
            case Event_Change_My_Operation:
                start(OperationMineFragment.newInstance());
                break;
            case Event_History:
                // History, translate and meeting-control pages all receive the display name, or
                // "default" when it is empty.
                String display = MyUtil.getInstance().getDisplayName(_mActivity);
                if (TextUtils.isEmpty(display)) {
                    display = "default";
                }
                start(HistoryFragment.newInstance(display));
                break;
            case Event_Translate:
                String name = MyUtil.getInstance().getDisplayName(_mActivity);
                if (TextUtils.isEmpty(name)) {
                    name = "default";
                }
                start(TranslateControlFragment.newInstance(name));
                break;
            case Event_Meeting_control:
                String name_meeting = MyUtil.getInstance().getDisplayName(_mActivity);
                if (TextUtils.isEmpty(name_meeting)) {
                    name_meeting = "default";
                }
                start(MeetingControlFragment.newInstance(name_meeting));
                break;
            case Event_Myconference:
                // An empty string still opens the page, because only null is rejected. In both
                // branches getMyConference then refreshes, and its result is pushed to an open
                // MyConferenceFragment.
                if (conferenceJson != null) {
                    start(MyConferenceFragment.newInstance(conferenceJson));
                } else {
                    ToastShowCentel.show(_mActivity, getString(R.string.mine_refresh));
                }
                getMyConference();
                break;
            case Event_Reset_Pswd:
                start(PswdFragment.newInstance());
                break;
            case Event_Add_Apointment:
                //未认证机构时提示，会议列表为空时提示无会议可预约
                if(info.getAuthentication() != 2) {
                    CustomDialogManager dialogManager = new CustomDialogManager(_mActivity);
                    dialogManager.show(getString(R.string.appointment_auth_organization_title), "", true, true, getString(R.string.cancel), getString(R.string.appointment_auth_organization_action), false, new CustomDialogManager.CustomeDialogListener() {
                        @Override
                        public void onBackKeyDown() {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onClickCancel() {

                        }

                        @Override
                        public void onClickOk() {
                            requestToGetOperationMine();
                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public boolean onCheckOkResult() {
                            return true;
                        }
                    });
                } else {
                    if(confList == null || confList.size() == 0) {
                        CustomDialogManager dialogManager = new CustomDialogManager(_mActivity);
                        dialogManager.show(getString(R.string.no_conference), "", true, false, null, getString(R.string.ok), false, new CustomDialogManager.CustomeDialogListener() {
                            @Override
                            public void onBackKeyDown() {

                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onClickOk() {
                                // A user without rooms adds one first; the result goes on to the
                                // appointment screen (onFragmentResult).
                                startForResult(AddConferenceFragment.newInstance(), ADD_CONFERENCE_ACTION);
                            }

                            @Override
                            public void onShow() {

                            }

                            @Override
                            public boolean onCheckOkResult() {
                                return true;
                            }
                        });
                    } else {
                        startForResult(AddApointmentFragment.newInstance(), ADD_APPOINTMENT_ACTION);
                    }
                }
                break;
            default: break;
        }
    }

    /**
     * 刷新用户信息或会议列表的event事件
     */
    @Subscribe
    public void userAction(UserEvent event) {
        // Only the two known action strings trigger work; any other action is ignored.
        if(event.action.equals("USERINFO_ACTION")) {
            getUserInfo();
        } else if(event.action.equals("MYCONFERENCE_ACTION")) {
            getMyConference();
        }
    }

    /**
     * 启动会议详情
     */
    @Subscribe
    public void conferenceDetailHandle(final ConferenceDetailEvent event) {
        // For source 0, an appointment whose vmr number CommonUtils.isOutVmr accepts opens the
        // third-party page. Otherwise source 0 opens the detail page for EDIT_CONFERENCE_ACTION so
        // the home list can reload afterwards. Source 1 opens the detail page with the calendar
        // flag and no result, and any other source does nothing.
        long conferenceId = event.conferenceId;
        int conferenceFrom = event.conferenceFrom;
        boolean needAddToCalendar = event.needAddToCalendar;
        ConferenceApointmentBean apointmentBean = event.apointmentBean;
        if(conferenceFrom == 0) {
            if(apointmentBean != null) {
                if(CommonUtils.isOutVmr(apointmentBean.getVmrNum())) {
                    //第三方会议
                    start(ConferenceThirdDetailFragment.newInstance(apointmentBean, needAddToCalendar));
                    return;
                }
            }
            startForResult(ConferenceDetailFragment.newInstance(conferenceId, conferenceFrom), EDIT_CONFERENCE_ACTION);
        } else if(conferenceFrom == 1) {
            start(ConferenceDetailFragment.newInstance(conferenceId, conferenceFrom, needAddToCalendar));
        }
    }

    /**
     * 通讯录部门事件
     */
    @Subscribe
    public void contactDepEventHandle(ContactDepEvent event) {
        // Dispatches on the event type. The contact case passes the event's shared views so the
        // detail page opens with a shared-element transition.
        switch (event.getType()) {
            case DEP_EVENT: // 部门跳转
                start(ContactsDepFragment.newInstance(event.getId(), event.getName(), event.isEdit(), ""));
                break;
            case CONTACT_EVENT: // 联系人跳转
                startFragmentWithSharedElementTransition(
                        ContactsDetailFragment.newInstance(event.getDepId(), event.getId()),
                        event.getSharedViews());
                break;
            case DEP_SEARCH_EVENT: // 搜索跳转
                start(ContactsSearchFragment.newInstance(event.isEdit()));
                break;
            case TERMINAL_EVENT: // 话机列表跳转
                start(ContactsTerminalFragment.newInstance(event.isEdit()));
                break;
            default: break;
        }
    }

    /**
     * 查看图片
     */
    @Subscribe
    public void imgSelect(ImgEvent event) {
        // Opens the image viewer with the event's URL and whether the viewer should offer its
        // selection dialog.
        start(HeaderImageFragment.newInstance(getString(R.string.contact_select_img_title), event.getUrl(), event.isShowSelectionDialog()));
    }

    @Subscribe
    public void urlOpen(UriEvent event) {
        // Any URI carried by the event is opened in the web content page.
        start(WebContentFragment.newInstance(event.uri));
    }

    @Subscribe
    public void changeTabIndex(TabSelectedEvent event) {
        CustomLogUtil.e(TAG, "isSet = " + event.isSet + "     position = " + event.position);
        // Only events with isSet true and a position between 0 and the bar's child count act.
        // Example: (2, true) while tab 0 is shown pops every page above this fragment, keeping it,
        // then selects tab 2, whose listener shows MINE.
        if(event.isSet && event.position >= 0 && event.position < mBottomBar.getChildCount()) {
            this.popTo(MainFragment.class, false);
            if(event.position != mBottomBar.getCurrentItemPosition()) {
                mBottomBar.setCurrentItem(event.position);
            }
        }
    }

    /**
     * 处理回退事件
     */
    @Override
    public boolean onBackPressedSupport() {
        // Back on the tab host finishes the activity rather than popping anything, and returning
        // true marks the press as consumed.
        getActivity().finish();
        return true;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A new appointment or an edited conference makes the home tab reload its first page. A
        // newly added room chains into the appointment page, whose own result comes back here as
        // ADD_APPOINTMENT_ACTION and reloads home.
        if(requestCode == ADD_APPOINTMENT_ACTION && resultCode == RESULT_OK) {
            findChildFragment(HomeLoginFragment.class).loadFirstPageAppointments();
        } else if(requestCode == EDIT_CONFERENCE_ACTION && resultCode == RESULT_OK) {
            findChildFragment(HomeLoginFragment.class).loadFirstPageAppointments();
        } else if(requestCode == ADD_CONFERENCE_ACTION && resultCode == RESULT_OK) {
            startForResult(AddApointmentFragment.newInstance(), ADD_APPOINTMENT_ACTION);
        }
    }

    /**
     * On success info is re-read. A role different from the one PermissionManager holds triggers
     * the kick-off dialog back to welcome. Otherwise authentication 1 reruns the operator query,
     * and any other value refreshes conferences and posts "ContactRefresh". Failures are ignored.
     */
    private void getUserInfo() {
        LoginManager.getInstance().requestLoginUserInfo(new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                info = LoginManager.getInstance().getLoginUserInfo();
                if (info != null) {
                    if (!PermissionManager.getInstance().isSameRole(info.getAuthentication())) {
                        MyUtil.getInstance().showKickOffDialog(_mActivity, new MyUtil.KickOffListener() {
                            @Override
                            public void onKickOff() {
                                startWithPopTo(WelcomeFragment.newInstance(), MainFragment.class, true);
                            }
                        });
                    } else {
                        if(info.getAuthentication() == 1) {
                            requestToGetOperationMine();
                        } else {
                            getMyConference();
                            EventBusActivityScope.getDefault(_mActivity).post("ContactRefresh");
                        }
                    }
                    // Recorded whichever branch ran, as long as a user was returned.
                    lastAuthStatus = info.getAuthentication();
                }
            }

            @Override
            public void onFailed(String errorCode) {
            }
        });
    }

    /**
     * Code "0" stores the raw array and appends each group's vmrList to confList. Example: groups
     * with two, one and no vmrList give three entries, and the mine tab shows "3". Code "84"
     * clears everything and shows "0", and other codes leave the previous state unchanged.
     */
    private void getMyConference() {
        String url = "https://api.confsite.example/confServer/v1/mobile/users/type/vmr";
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject resullObject = new JSONObject(s);
                    String code = resullObject.optString("code");
                    if ("0".equals(code)) {
                        JSONArray jsonarray = resullObject.optJSONArray("data");
                        conferenceJson = jsonarray == null ? "" : jsonarray.toString();
                        // Cleared before filling, so repeated refreshes replace the list rather
                        // than grow it.
                        confList.clear();
                        int count = 0;
                        if(jsonarray != null && jsonarray.length() > 0) {
                            for(int i=0; i<jsonarray.length(); i++) {
                                JSONObject eachJosnObject = jsonarray.getJSONObject(i);
                                JSONArray vmrArray = eachJosnObject.optJSONArray("vmrList");
                                // A group with no vmrList contributes an empty list and adds zero
                                // to the count.
                                ArrayList<MyConferenceBean> cList = vmrArray == null ? new ArrayList<MyConferenceBean>() : new Gson().fromJson(vmrArray.toString(), new TypeToken<List<MyConferenceBean>>() {
                                }.getType());
                                confList.addAll(cList);
                                count += cList.size();
                            }
                        }
                        MineFragment mineFragment = findChildFragment(MineFragment.class);
                        if(mineFragment != null) {
                            findChildFragment(MineFragment.class).updateConferenceCount(String.valueOf(count));
                        }
                        // findFragment searches the whole stack, unlike findChildFragment, because
                        // the conference page is pushed above this fragment rather than hosted as
                        // a tab.
                        MyConferenceFragment myConferenceFragment = findFragment(MyConferenceFragment.class);
                        if(myConferenceFragment != null) {
                            // The page update is posted to the UI thread, where it reads
                            // conferenceJson at the time it runs.
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findFragment(MyConferenceFragment.class).setRefreshDataString(conferenceJson);
                                }
                            });
                        }

                    } else if ("84".equals(code)) {
                        conferenceJson = "";
                        confList.clear();
                        MineFragment mineFragment = findChildFragment(MineFragment.class);
                        if(mineFragment != null) {
                            findChildFragment(MineFragment.class).updateConferenceCount("0");
                        }
                        MyConferenceFragment myConferenceFragment = findFragment(MyConferenceFragment.class);
                        if(myConferenceFragment != null) {
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findFragment(MyConferenceFragment.class).setRefreshDataString(conferenceJson);
                                }
                            });
                        }
                    }


                } catch (Exception e) {
                    // Any parse or lookup failure is only printed, so confList and the counts may
                    // reflect a partly processed response.
                    e.printStackTrace();
                }
            }
        });
    }
}
