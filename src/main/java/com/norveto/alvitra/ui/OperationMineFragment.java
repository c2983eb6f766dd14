/*
 * Shows the logged-in user's authorized operations and lets them switch the active one. onCreate
 * requests the list, and the response callback parses the data array with Gson and hands it
 * through the handler to updateOperationMine, which builds the adapter. Tapping a row opens a
 * confirmation dialog, then requestChangeOperation calls the server and, on code "0",
 * requestToSyncAllData syncs contacts for the new org and posts user and contact events.
 * selectedItem and lastSelectedItem are shared by the dialog callbacks and the request callbacks:
 * one holds the row being switched to, the other the row to fall back to when the switch fails.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.OperationMineBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.OperationMineAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.event.ContactSyncEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.ContactSyncUtils;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ColorDividerItemDecoration;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationMineFragment extends BaseFragment{

    private RecyclerView operationMineList;

    /**
     * Row to restore when a switch fails; -1 until updateOperationMine finds a row marked selected
     * or a dialog callback copies selectedItem into it.
     */
    private int lastSelectedItem = -1;
    /**
     * Row index passed to the adapter after a successful sync; it is 0 by Java default until
     * updateOperationMine sets it.
     */
    private int selectedItem;
    private DataRepository dataRepository;

    private OperationMineAdapter operationMineAdapter;

    /**
     * The what code of the message that carries the parsed list from the network callback to the
     * handler.
     */
    private static int  MESSAGE_REQUEST_MY_OPERATION= 100;

    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment, so
     * updateOperationMine runs there rather than in the network callback; obj is cast to the list,
     * so only that list may be sent under this what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MESSAGE_REQUEST_MY_OPERATION) {
                List<OperationMineBean> operationMineBeanList = (List<OperationMineBean>)msg.obj;
                updateOperationMine(operationMineBeanList);
            }
        }
    };

    public static OperationMineFragment newInstance(){
        Bundle args = new Bundle();
        OperationMineFragment fragment = new OperationMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press after this fragment has been popped.
        pop();
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataRepository = new DataRepository();

        // The request starts before onCreateView, and its result reaches the RecyclerView only
        // through the handler, so operationMineList must be assigned by init before that message
        // is handled.
        requestToGetOperationMine();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_mine, container, false);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        super.init(view);

        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar),
                true,
                R.string.operation_contact_verify_page_title,
                0, 0,
                new OnToolbarListener() {
                    @Override
                    public void onBack() {
                        // The toolbar's back arrow leaves the screen the same way the back key
                        // does.
                        pop();
                    }

                    @Override
                    public void onRightText() {

                    }

                    @Override
                    public void onRightImg() {

                    }
                });

        Button addExtension = (Button)view.findViewById(R.id.btn_operation_mine_verify);
        addExtension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the email step on top of this screen; this list is not refreshed when that
                // screen returns.
                OperationEmailFragment operationEmailFragment = OperationEmailFragment.newInstance();
                start(operationEmailFragment);
            }
        });

        operationMineList = (RecyclerView)view.findViewById(R.id.rv_operation_mine_list);
        operationMineList.setLayoutManager(new LinearLayoutManager(getContext()));
        operationMineList.addItemDecoration(new ColorDividerItemDecoration(_mActivity, 1, 1, getResources().getColor(R.color.color_E2E2E2), false));

    }

    /**
     * Finds the first row whose getSelected() is 1 and stores its index in both fields; for rows
     * flagged [0, 0, 1, 1] both become 2, because the break stops at the first match. When no row
     * is flagged, both fields keep their earlier values. A new adapter is built on each call and
     * replaces the old one.
     */
    private void updateOperationMine(final List<OperationMineBean> operationMineBeanList) {
        for (int i = 0, count = operationMineBeanList.size(); i < count; i++) {
            if (operationMineBeanList.get(i).getSelected() == 1) {
                selectedItem = i;
                lastSelectedItem = i;
                break;
            }
        }

        operationMineAdapter = new OperationMineAdapter(_mActivity, operationMineBeanList, new OperationMineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final OperationMineBean operationMineBean, final int position) {
               // Confirmation before switching. OK moves the selection, while cancel, outside
               // touch and the back key set lastSelectedItem to selectedItem, so the two fields
               // agree again.
               new CustomDialogManager(_mActivity).show(_mActivity.getString(R.string.operation_contact_verify_mine_operation_change_title),
                        null, true, true, _mActivity.getString(android.R.string.cancel),
                        _mActivity.getString(android.R.string.yes), true, new CustomDialogManager.CustomeDialogListener() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public boolean onCheckOkResult() {
                                return true;
                            }

                            @Override
                            public void onClickOk() {
                                // selectedItem becomes the tapped row and lastSelectedItem keeps
                                // the old one, so that the failure paths of requestChangeOperation
                                // can restore it. Example: with row 2 active and row 4 tapped,
                                // last is 2 and selected is 4, and after an error selected goes
                                // back to 2.
                                requestChangeOperation(operationMineBean.getId(), operationMineBean.getOrgId(), operationMineBean.getOrgName());
                                lastSelectedItem = selectedItem;
                                selectedItem = position;
                            }

                            @Override
                            public void onClickCancel() {
                                lastSelectedItem = selectedItem;
                            }

                            @Override
                            public void onCancel() {
                                lastSelectedItem = selectedItem;
                            }

                            @Override
                            public void onBackKeyDown() {
                                lastSelectedItem = selectedItem;
                            }
                        });
            }
        });

        operationMineList.setAdapter(operationMineAdapter);
    }

    /**
     * Keeps the progress dialog open on code "0" and passes control to requestToSyncAllData, whose
     * callbacks close it. Any other code, unparsable JSON or a network error closes the dialog,
     * shows a toast and sets selectedItem back to lastSelectedItem.
     */
    private void requestChangeOperation(String id, final String orgId, final String orgName) {
        MyUtil.getInstance().startProgressDialog(_mActivity, " ");
        dataRepository.requestChangeAuthOperation(id, new StringCallback() {
            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                selectedItem = lastSelectedItem;
            }

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject resultObject = new JSONObject(s);
                    String code = resultObject.optString("code");
                    String msg = resultObject.optString("msg");
                    // optString returns "" when the key is absent, so a reply with no code also
                    // takes the error branch.
                    if("0".equals(code)){
                        requestToSyncAllData(orgId, orgName);
                    } else {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                        selectedItem = lastSelectedItem;

                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));
                    selectedItem = lastSelectedItem;

                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }
            }
        });
    }

    /**
     * Does nothing when no user is logged in: no dialog is shown and no list is built. Otherwise
     * it sends the user's authentication value to the static request method.
     */
    private void requestToGetOperationMine() {
        UserInfoBean userInfoBean = LoginManager.getInstance().getLoginUserInfo();
        if (userInfoBean != null) {
            MyUtil.getInstance().startProgressDialog(_mActivity, " ");
            DataRepository.requestToGetAuthOperations(userInfoBean.getAuthentication(), new StringCallback() {
                @Override
                public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                    super.onError(isFromCache, call, response, e);
                    ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }

                @Override
                public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                    try {
                        JSONObject resultJSON = new JSONObject(s);
                        String code = resultJSON.optString("code");
                        String msg = resultJSON.optString("msg");
                        if ("0".equals(code)) {
                            JSONArray data = resultJSON.optJSONArray("data");
                            Gson gson = new Gson();
                            // optJSONArray gives null when data is missing or is not an array; it
                            // is then parsed as "[]", so the handler receives an empty list and
                            // the adapter shows no rows.
                            List<OperationMineBean> operationMineBeanList = gson.fromJson(data == null ? "[]" : data.toString(), new TypeToken<List<OperationMineBean>>() {
                            }.getType());
                            // obtainMessage fills in both what and obj, which handleMessage then
                            // checks and casts.
                            Message msgs = handler.obtainMessage(MESSAGE_REQUEST_MY_OPERATION, operationMineBeanList);
                            handler.sendMessage(msgs);
                        } else {
                            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));
                    } finally {
                        // finally closes the dialog on every parsed, unparsed and error-code
                        // response.
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                    }
                }
            });
        }
    }

    /**
     * Syncs contacts for orgId. On success it closes the dialog, posts two UserEvents and a
     * ContactSyncEvent to the activity-scoped bus, and has the adapter redraw selectedItem. On
     * failure it shows a toast and closes the dialog, and selectedItem keeps the tapped row.
     */
    private void requestToSyncAllData(final String orgId, final String orgName) {
        ContactSyncUtils.getInstance().requestToSyncAllData(orgId, new ContactSyncUtils.OnSyncStatusListener() {
            @Override
            public void onSyncStarted() {

            }

            @Override
            public void onSyncOnGoing() {

            }

            @Override
            public void onSyncSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("MYCONFERENCE_ACTION"));
                // The ContactSyncEvent carries 0 together with the new org's id and name.
                EventBusActivityScope.getDefault(_mActivity).post(new ContactSyncEvent(0, orgId, orgName));

                operationMineAdapter.updateItemUI(selectedItem);
            }

            @Override
            public void onSyncFailed() {
                ToastShowCentel.show(_mActivity, _mActivity.getString(R.string.request_failed));

                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }
}
