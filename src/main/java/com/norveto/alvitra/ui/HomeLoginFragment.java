/*
 * Runs the home screen shown after login. It has a toolbar with QR-scan, device-list and more-menu
 * buttons, a three-column grid of home actions, and a paged, pull-to-refresh list of conference
 * appointments fetched over HTTP. Most taps become posts on the activity-scoped event bus (plain
 * strings, UriEvent, ConferenceDetailEvent) for subscribers elsewhere to act on. Role-gated
 * actions go through PermissionManager, which shows a dialog to visitors. List loads pass through
 * requestAppointmentList, whose callback uses page and listRequestSeq to choose between replacing
 * and appending, and to drop superseded responses.
 */
package com.norveto.alvitra.ui;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.alvitra.skeleton.ui.QrCaptureActivity;
import com.alvitra.skeleton.util.AESUtils;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ConferenceApointmentBean;
import com.norveto.alvitra.Bean.ConferenceSimpleInfo;
import com.norveto.alvitra.Bean.MenuAction;
import com.norveto.alvitra.Bean.PopMenuActionItem;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.AppointmentRecyclerAdapter;
import com.norveto.alvitra.adapter.BaseAdapter;
import com.norveto.alvitra.adapter.DefaultPopMenuAdapter;
import com.norveto.alvitra.adapter.HomeAdapter;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.contacts.ContactsFragment;
import com.norveto.alvitra.databinding.FragmentLoginHomeBinding;
import com.norveto.alvitra.event.ConferenceDetailEvent;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.event.UriEvent;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailViewModel;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.PopupMenuUtil;
import com.norveto.alvitra.util.ScreenUtil;
import com.norveto.alvitra.util.ShareUtil;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.CustomLoadMoreView;
import com.norveto.alvitra.view.GridDividerItemDecoration;
import com.norveto.alvitra.view.ShareDialog;
import com.norveto.alvitra.view.ToastShowCentel;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * _mActivity is not declared here, so it is inherited from BaseCallFragment and is the host
 * activity used for views, dialogs and the event bus.
 */
public class HomeLoginFragment extends BaseCallFragment {

    private FragmentLoginHomeBinding binding;


    private final String TAG = getClass().getSimpleName();
    /**
     * onActivityResult checks for this code to route the scanner's result.
     */
    private static final int REQUEST_CODE_QR_CODE = 101;

    private AppointmentRecyclerAdapter adapter;
    /**
     * Sent as the "size" query parameter. Paging ends when the loaded count reaches the server's
     * totalSize, not when a page comes back short.
     */
    private static final int PAGE_COUNT = 10;
    /**
     * 1-based page index sent as "start". It is reset to 1 by loadFirstPageAppointments and
     * advanced only after a successful response that leaves more to fetch. Example with totalSize
     * 25: page 1 brings 10 (10 < 25, page becomes 2), page 2 brings 10 (20 < 25, page becomes 3),
     * page 3 brings 5 (25 >= 25, loadMoreEnd, page stays 3).
     */
    private int page = 1;

    /**
     * Advanced on every first-page load; a list response from an earlier value is dropped.
     */
    private int listRequestSeq;

    private HomeAdapter homeAdapter;

    /**
     * Created lazily on the first matching contact-selection event, scoped to this fragment
     * through ViewModelProviders.of(this).
     */
    private ConferenceDetailViewModel conferenceDetailViewModel;

    /**
     * Id of the conference most recently shared or opened from the list. onContactSelect invites
     * the chosen contacts to this id, so it must be set before the contacts screen reports back.
     */
    private long mConferenceId;

    public static HomeLoginFragment newInstance() {
        return new HomeLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base-class fields, set in onCreate so they are in place before onCreateView and init
        // run.
        isHandlePadLandscapePortrait = true;
        defaultPadLandscapeContainerWidth = 700;
        // Registration spans onCreate to onDestroy, not the view's lifetime, so onContactSelect
        // can receive events while the view is being recreated.
        EventBusActivityScope.getDefault(_mActivity).register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must be assigned before init is called, because init reaches every view through
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_home, container, false);
        View view = binding.getRoot();
        init(view);
        return binding.getRoot();
    }

    @Override
    protected void init(View view) {
        super.init(view);

        ConstraintLayout.LayoutParams toolbarLayoutParams = (ConstraintLayout.LayoutParams) binding.toolbar.getLayoutParams();
        int statusHeight = ScreenUtil.getStatusBarHeight(_mActivity);
        // Toolbar height is the status bar height plus 40dp, and the top padding keeps its content
        // below the status bar. Example: a 72px status bar with 40dp at density 3 (120px) gives a
        // 192px toolbar with 72px top padding.
        toolbarLayoutParams.height = statusHeight + MyUtil.getInstance().dip2px(_mActivity, 40) ;
        binding.toolbar.setPadding(0,statusHeight,0,0);
        binding.toolbar.setLayoutParams(toolbarLayoutParams);


        binding.qrScan.setVisibility(View.VISIBLE);

        // The scanner's answer returns through onActivityResult under REQUEST_CODE_QR_CODE.
        binding.qrScan.setOnClickListener(v -> startActivityForResult(new Intent(_mActivity, QrCaptureActivity.class), REQUEST_CODE_QR_CODE));



        binding.actionDeviceList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment does not open this page itself. It posts a UriEvent carrying the
                // address for a bus subscriber to handle.
                String url = "https://m.conference-host.example/conference/index.html" + "#/remoteControl/remoteDevice";
                UriEvent event = new UriEvent();
                event.uri = url;
                EventBusActivityScope.getDefault(_mActivity).post(event);
            }
        });
        binding.actionMore.setOnClickListener(v -> {

            // The list is rebuilt on each tap. onItemClick looks the tapped entry up by position
            // in this same list, so the adapter and the handler must share it.
            List<PopMenuActionItem> list = new ArrayList<>();
            list.add(new PopMenuActionItem(0, getString(R.string.home_title_live), _mActivity.getDrawable(R.drawable.icon_create_live), MenuAction.MENU_ACTION_LIVE));

            PopupMenuUtil.showPopupMenu(_mActivity, binding.actionMore, R.layout.menu_default_layout, R.id.action_menu, new DefaultPopMenuAdapter(_mActivity, list), new BaseAdapter.OnAdapterItemClickListener() {
                @Override
                public void onItemClick(BaseAdapter adapter, View view, int position) {
                    PopMenuActionItem item = list.get(position);
                    // Every handled action is role-gated. Formal users get a string event posted
                    // on the bus, and visitors get an explanatory dialog with a single OK button.
                    switch (item.getAction()){
                        case MENU_ACTION_VOTE:
                            PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                                @Override
                                public void onFormalAction() {
                                    EventBusActivityScope.getDefault(_mActivity).post("vote");
                                }
                                @Override
                                public void onVistorAction() {
                                    new CustomDialogManager(_mActivity).show(getString(R.string.role_change_title), getString(R.string.role_change_message2), null,getString(R.string.ok), false, new CustomDialogManager.SimpleCustomDialogListener());
                                }
                            });
                            break;
                        case MENU_ACTION_LIVE:
                            PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                                @Override
                                public void onFormalAction() {
                                    EventBusActivityScope.getDefault(_mActivity).post("live");
                                }
                                @Override
                                public void onVistorAction() {
                                    new CustomDialogManager(_mActivity).show(getString(R.string.role_change_title), getString(R.string.role_change_message2), null,getString(R.string.ok), false, new CustomDialogManager.SimpleCustomDialogListener());
                                }
                            });
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onItemLongClick(BaseAdapter adapter, View view, int position) {
                    // A long press behaves exactly like a tap.
                    onItemClick(adapter, view, position);
                }
            });

        });

        // action list start
        binding.rvActionList.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        // Spacing between grid cells comes from dimension resources, so it scales per screen
        // configuration.
        binding.rvActionList.addItemDecoration(new GridDividerItemDecoration(getResources().getDimensionPixelSize(R.dimen.x165), getResources().getDimensionPixelSize(R.dimen.y52)));

        // Three actions in a fixed order. With three columns they fill one row.
        List<HomeAdapter.HomeAction> mmList = Arrays.asList(HomeAdapter.HomeAction.HOME_ACTION_MEETING, HomeAdapter.HomeAction.HOME_ACTION_APPOINTMENT, HomeAdapter.HomeAction.HOME_ACTION_CONTROL);
        homeAdapter= new HomeAdapter(mmList);
        homeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        binding.rvActionList.setAdapter(homeAdapter);
        binding.rvActionList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, so the click is ignored
                // in that case.
                HomeAdapter.HomeAction model = homeAdapter.getItem(position);
                if (model == null){
                    return;
                }

                // Meeting history and meeting control post their event for every user. Appointment
                // creation is role-gated the same way as the popup menu actions.
                switch (model) {

                    case HOME_ACTION_MEETING:
                        EventBusActivityScope.getDefault(_mActivity).post("history");
                        break;
                    case HOME_ACTION_APPOINTMENT:
                        PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                            @Override
                            public void onFormalAction() {
                                EventBusActivityScope.getDefault(_mActivity).post("addApointment");
                            }

                            @Override
                            public void onVistorAction() {
                                new CustomDialogManager(_mActivity).show(getString(R.string.role_change_title), getString(R.string.role_change_message2), null,getString(R.string.ok), false, new CustomDialogManager.SimpleCustomDialogListener());
                            }
                        });

                        break;
                    case HOME_ACTION_CONTROL:
                        EventBusActivityScope.getDefault(_mActivity).post("mettingControl");
                        break;
                    case HOME_ACTION_TRANSLATE:
                        PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                            @Override
                            public void onFormalAction() {
                                EventBusActivityScope.getDefault(_mActivity).post("translate");
                            }

                            @Override
                            public void onVistorAction() {
                                new CustomDialogManager(_mActivity).show(getString(R.string.role_change_title), getString(R.string.role_change_message2), null,getString(R.string.ok), false, new CustomDialogManager.SimpleCustomDialogListener());
                            }
                        });
                        break;
                }


            }
        });
        // action list end


        // meeting list start

        binding.swiperefreshlayout.setColorSchemeResources(R.color.color_primary_blue);
        // A pull resets to the first page. The spinner is stopped in the request callback, not
        // here.
        binding.swiperefreshlayout.setOnRefreshListener(this::loadFirstPageAppointments);

        binding.recyclerApointment.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppointmentRecyclerAdapter(_mActivity);
        binding.recyclerApointment.setAdapter(adapter);
        // Draws a 10dp band in the list background colour between appointment rows.
        binding.recyclerApointment.addItemDecoration(new DefaultItemDecoration(_mActivity.getResources().getColor(R.color.color_F9F9F9), 0, com.alvitra.skeleton.util.MyUtil.dip2px(_mActivity, 10)));

        adapter.openLoadAnimation(5);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        // Reaching the bottom requests the page currently stored in page, which the last
        // successful response has already advanced.
        adapter.setOnLoadMoreListener(this::loadMoreAppointments, binding.recyclerApointment);

        // Only the cancel and share buttons inside a row are handled. Clicks on other child views
        // fall through the switch and are ignored.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.action_cancel:
                    itemCancelClicked(position);
                    break;
                case R.id.action_share:
                    itemShareClicked(position);
                    break;
            }
        });

        adapter.setOnItemClickListener((adapter, view1, position) -> {
            itemDetailClicked(position);
        });


        // Tapping the empty view retries the first-page load, which is the only recovery when the
        // first request fails with no rows shown.
        View emptyView = View.inflate(_mActivity, R.layout.appointment_empty_layout, null);
        emptyView.setOnClickListener(v -> {
            loadFirstPageAppointments();
        });
        adapter.setEmptyView(emptyView);
        // The first page is fetched on every view creation, so returning to this screen refreshes
        // the list.
        loadFirstPageAppointments();
    }





    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored, for example when the scanner is closed without a result.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case REQUEST_CODE_QR_CODE:
                    // The scanner hands back its decoded text in the "SCAN_RESULT" extra.
                    String scanQrContent = data.getStringExtra("SCAN_RESULT");
                    handleQrResult(scanQrContent);
                    break;
                default:
                    break;
            }
        }

    }



    /**
     * Leaves page and listRequestSeq unchanged. Its response is accepted only if no first-page
     * load has started since it was sent.
     */
    public void loadMoreAppointments() {
        requestAppointmentList();
    }

    public void loadFirstPageAppointments() {
        // Starting a first-page load resets page and advances the sequence, which invalidates any
        // request still in flight. Load-more stays off until the callback re-enables it, so the
        // bottom of the list cannot fire a second request meanwhile. Example: with page 3 loading
        // under sequence 4, a refresh moves to sequence 5 and the page-3 answer is discarded.
        page = 1;
        listRequestSeq++;
        adapter.setEnableLoadMore(false);
        requestAppointmentList();
    }

    private void itemShareClicked(int position) {
        // position indexes the adapter's current data list, which is the one the tapped row was
        // bound from.
        ConferenceApointmentBean conferenceBean = adapter.getData().get(position);

        ConferenceSimpleInfo mShareInfo =  new ConferenceSimpleInfo();
        // Remembered so a later contact selection invites to this conference.
        mConferenceId = conferenceBean.getId();
        mShareInfo.id = conferenceBean.getId()+"";
        mShareInfo.endTime = conferenceBean.getEndTime();
        // The stored guest password is passed through AESUtils.base64Decode, and the bytes are
        // turned into a String with the platform default charset.
        mShareInfo.guestPassword = new String(AESUtils.base64Decode(conferenceBean.getGuestPassword()));
        mShareInfo.inviter = conferenceBean.getName();
        mShareInfo.startTime = conferenceBean.getStartTime();
        mShareInfo.title = conferenceBean.getTitle();
        mShareInfo.vmrNum = conferenceBean.getVmrNum();
        // The list gives the browser link without its scheme, as the detail does.
        mShareInfo.webUrl = conferenceBean.getWebUrl();
        if (mShareInfo.webUrl != null && !mShareInfo.webUrl.startsWith("http")) {
            mShareInfo.webUrl = "https://" + mShareInfo.webUrl;
        }

        // Of the share types, only contact sharing is handled here. It opens the contacts screen
        // through the parent MainFragment with the "homeLogin" source tag and this conference id,
        // both of which onContactSelect later checks.
        ShareUtil.getInstance()
                .showConferenceDefaultSharingDialog(_mActivity, mShareInfo, type -> {
                    if (type.equals(ShareDialog.ShareType.SHARE_TYPE_CONTACT)) {
                        ((MainFragment) getParentFragment()).start(ContactsFragment.newInstance(true,"homeLogin", mConferenceId));
                    }
                });
    }





    private void itemCancelClicked(int position) {
        ConferenceApointmentBean mConferenceInfo = adapter.getData().get(position);

        Calendar now = Calendar.getInstance();
        long systemTime = now.getTimeInMillis();
        // Start times are in seconds and are multiplied by 1000 to compare with the clock in
        // milliseconds. A start of 1000 s becomes 1,000,000 ms. Once that moment has passed,
        // cancelling is refused with a tip toast.
        if (systemTime >= mConferenceInfo.getStartTime() * 1000L) {
            ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.conference_detail_menu_item_tip));
            return;
        }

        // Formats the dialog text as "date  HH:mm - HH:mm" in the device's default locale and time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String startDate = dateFormat.format(new Date(mConferenceInfo.getStartTime() * 1000L));
        String timeInfo = timeFormat.format(new Date(mConferenceInfo.getStartTime() * 1000L)) + " - " + timeFormat.format(new Date(mConferenceInfo.getEndTime() * 1000L));
        new CustomDialogManager(_mActivity)
                .show(_mActivity.getString(R.string.menu_cancel_meeting_title),
                        _mActivity.getString(R.string.cancel_conference_template, mConferenceInfo.getTitle(), startDate + "  " + timeInfo),
                        true,
                        true,
                        _mActivity.getString(R.string.conference_detail_cancel_conference_confirm_no2),
                        _mActivity.getString(R.string.conference_detail_cancel_conference_confirm_yes),
                        true,
                        new CustomDialogManager.CustomeDialogListener() {

                            @Override
                            public void onBackKeyDown() {

                            }

                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onClickOk() {
                                // Only confirming sends the cancel request. The other callbacks
                                // deliberately do nothing.
                                requestCancelConference(String.valueOf(mConferenceInfo.getId()));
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
    }

    private void itemDetailClicked(int position) {

        // Opening a row stores its id as well, so a later contact selection targets whichever
        // conference was last shared or opened.
        ConferenceApointmentBean conferenceBean = adapter.getData().get(position);

        mConferenceId = conferenceBean.getId();

        ConferenceDetailEvent event =new ConferenceDetailEvent(conferenceBean,0,false);
        // The detail screen is shown by a bus subscriber that receives the whole bean.
        EventBusActivityScope.getDefault(_mActivity).post(event);

    }



    private void requestAppointmentList() {
        // The sequence is captured when the request is sent and compared on return. A mismatch
        // means a newer first-page load has superseded this one.
        final int requestSeq = listRequestSeq;
        OkHttpUtils
                .get("https://api.conference-host.example/meetingServer/v1/mobile/meeting/allList")
                .params("start", String.valueOf(page))
                .params("size", String.valueOf(PAGE_COUNT))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String response, Request request, Response response1) {
                        // A superseded answer returns before touching the spinner, the adapter or
                        // page.
                        if (requestSeq != listRequestSeq) {
                            return;
                        }
                        // Both the refresh spinner and load-more are restored on every current
                        // completion, undoing what loadFirstPageAppointments switched off.
                        binding.swiperefreshlayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.optString("code");
                            JSONObject data = object.optJSONObject("data");
                            // A code of "0" means success. Any other code is mapped to a message,
                            // shown as a toast, and marked as a failed load so the user can retry.
                            if ("0".equals(code)) {
                                if (data != null) {
                                    int totalSize = data.optInt("totalSize");
                                    JSONArray resultArray = data.optJSONArray("resultList");
                                    List<ConferenceApointmentBean> listData = new Gson().fromJson(resultArray.toString(), new TypeToken<ArrayList<ConferenceApointmentBean>>() {
                                    }.getType());
                                    // page still holds the value this request was sent with,
                                    // because only this callback advances it. So 1 means replace
                                    // the rows and anything else means append.
                                    if (page == 1) {
                                        adapter.setNewData(listData);
                                    } else {
                                        adapter.addData(listData);
                                    }
                                    // Compares the accumulated row count with the server's
                                    // totalSize. Load-more ends once every item is present, and
                                    // otherwise page moves on for the next request.
                                    if (adapter.getData().size() >= totalSize) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        adapter.loadMoreComplete();
                                        page++;
                                    }
                                } else {
                                    // A success code without a data object is still treated as a
                                    // failed load.
                                    adapter.loadMoreFail();
                                }
                            } else {
                                String errorMsg = ErrorcodeUtils.getErrorMsg(_mActivity, code);
                                ToastShowCentel.show(_mActivity, errorMsg);
                                adapter.loadMoreFail();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            adapter.loadMoreFail();
                        }

                    }


                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        // Errors from superseded requests are dropped for the same reason as stale
                        // responses.
                        if (requestSeq != listRequestSeq) {
                            return;
                        }
                        // Like the success path, this restores the spinner and load-more that
                        // loadFirstPageAppointments switched off.
                        binding.swiperefreshlayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                        adapter.loadMoreFail();

                    }
                });
    }


    private void requestCancelConference(final String id) {
        // The progress dialog opened here is closed on both the response path (in finally) and the
        // error path.
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        DataRepository repository = new DataRepository();
        repository.requestCancelConference(id, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String response, Request request, Response response1) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success, the matching calendar entry is removed by conference id and the
                    // list is reloaded from page 1, so the cancelled meeting disappears.
                    if ("0".equals(jsonObject.optString("code"))) {
                        //本地删除会议
                        MyUtil.getInstance().deleteConferenceInfoFromCalendar(_mActivity, id);
                        loadFirstPageAppointments();
                        ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.cancel_conference_success_toast));
                    } else {
                        ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));
                } finally {
                    // finally closes the dialog even when the body fails to parse.
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (e != null) {
                    e.printStackTrace();
                }
                // Every transport error shows the same generic failure toast, whatever exception
                // arrived.
                ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);

    }


    @Subscribe
    public void onContactSelect(ContactSelectEvent event){
        CustomLogUtil.e(TAG, "isRefresh = " + event.isRefresh() +  "     from = " + event.getFrom());
        // Only refresh events tagged "homeLogin", the tag passed when contacts were opened from
        // sharing, are handled. Selections made for other screens are ignored.
        if (!event.isRefresh() || !event.getFrom().equals("homeLogin"))
            return;

        if (conferenceDetailViewModel == null){
            conferenceDetailViewModel = ViewModelProviders.of(this).get(ConferenceDetailViewModel.class);
        }
        CustomLogUtil.e(TAG, "mConferenceId = " + mConferenceId);
        // Sends invitations for mConferenceId, the conference last shared or opened from this
        // list.
        conferenceDetailViewModel.requestAddInvitationMember(mConferenceId);

    }





}
