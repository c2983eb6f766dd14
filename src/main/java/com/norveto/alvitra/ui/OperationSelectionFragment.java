/*
 * Shows the organisations returned for a verified email and lets the user pick one to join. The
 * list and email travel in the argument bundle and are read back in onCreate. init inflates one of
 * two view stubs: a single card with a confirm button and a way back when there is exactly one
 * organisation, or a scrolling list when there are several. A null or empty list inflates neither.
 * Picking an organisation sends the email and orgId through requestAuthOperation, and the reply
 * decides whether the real-name page opens or a full contact sync runs, which on success
 * broadcasts a ContactSyncEvent and opens the result page.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.OperationSelectionBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.OperationSelectionMoreAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.event.ContactSyncEvent;
import com.norveto.alvitra.util.ContactSyncUtils;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户通过邮箱验证获得组织后，跳转到组织选择页面
 */
public class OperationSelectionFragment extends BaseFragment {
    /**
     * Filled from the arguments in onCreate; init branches on its size, and the chosen entry
     * supplies orgId and orgName to the request and the sync.
     */
    private List<OperationSelectionBean> operationSelectionBeanList;
    /**
     * Sent with every authorisation request and passed on to the real-name page, so it must
     * survive recreation through the arguments.
     */
    private String email;

    /**
     * The list and email are kept in the argument bundle, so a recreated fragment has them too.
     */
    public static OperationSelectionFragment newInstance(List<OperationSelectionBean> operationSelectionBeanList, String email) {
        Bundle args = new Bundle();
        OperationSelectionFragment fragment = new OperationSelectionFragment();
        // Copying into a new ArrayList gives the bundle a Serializable list whatever List type the
        // caller passed; a null list throws NullPointerException here.
        args.putSerializable("operationSelectionBeanList", new ArrayList<>(operationSelectionBeanList));
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast; it holds because newInstance stored an ArrayList of
        // OperationSelectionBean under this key.
        operationSelectionBeanList = (List<OperationSelectionBean>) getArguments().getSerializable("operationSelectionBeanList");
        email = getArguments().getString("email");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_selection, container, false);
        init(view);
        return view;
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    protected void init(final View view) {
        super.init(view);
        BaseFragment.OnToolbarListener mOnToolbarListener = new BaseFragment.OnToolbarListener() {
            @Override
            public void onBack() {
                pop();
            }

            @Override
            public void onRightImg() {
            }

            @Override
            public void onRightText() {
            }
        };
        // Only onBack does anything in this listener, so the toolbar arrow and the system back
        // both pop this page.
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.operation_contact_verify_page_title, 0, 0, mOnToolbarListener);

        // A null or empty list inflates neither stub.
        if (null != operationSelectionBeanList && operationSelectionBeanList.size() > 0) {
            if (operationSelectionBeanList.size() == 1) {
                final ViewStub viewStub = (ViewStub) view.findViewById(R.id.vs_operation_selection_one);
                // The card's title and buttons exist only after the stub has been replaced, so
                // they are looked up on the fragment root after this call.
                viewStub.inflate();

                // Declared final so both click listeners below capture the same single entry.
                final OperationSelectionBean operationSelectionBean = operationSelectionBeanList.get(0);

                TextView title = (TextView) view.findViewById(R.id.tv_operation_selection_one_item_title);
                title.setText(operationSelectionBean.orgName);

                Button confirm = (Button) view.findViewById(R.id.btn_operation_selection_one_item_confirm);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The single-entry card and the multi-entry list both lead to the same
                        // request, so their behaviour after the click is identical.
                        requestAuthOperation(operationSelectionBean);
                    }
                });

                TextView resign = (TextView) view.findViewById(R.id.tv_operation_selection_one_item_resign);
                resign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //回到邮箱验证页面
                        popTo(OperationEmailFragment.class, false);
                    }
                });

            } else {
                // Two or more entries: every organisation becomes a row, and tapping a row sends
                // its bean into the same request as the single-card confirm.
                ViewStub viewStub = (ViewStub) view.findViewById(R.id.vs_operation_selection_more);
                viewStub.inflate();

                RecyclerView listView = (RecyclerView) view.findViewById(R.id.rv_operation_selection_list);
                listView.setLayoutManager(new LinearLayoutManager(_mActivity));
                listView.setAdapter(new OperationSelectionMoreAdapter(_mActivity, operationSelectionBeanList, new OperationSelectionMoreAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(OperationSelectionBean operationSelectionBean) {
                        requestAuthOperation(operationSelectionBean);
                    }
                }));
            }
        }
    }

    /**
     * On a reply with code "0", data.type picks the next step: 0 opens the real-name page for this
     * email and orgId, and 1 starts the contact sync for this organisation. Any other type, or a
     * missing data object, changes nothing on screen. A non-zero code is turned into a message by
     * ErrorcodeUtils, and an unparsable body shows the generic failure toast.
     */
    private void requestAuthOperation(final OperationSelectionBean operationSelectionBean) {
        DataRepository.requestAuthOperation(email, operationSelectionBean.orgId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if ("0".equals(code)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        // A missing data object maps to -1 and so matches neither branch. optInt
                        // returns 0 when "type" is absent, so {"code":"0","data":{}} goes to the
                        // real-name page. By contrast, {"code":"0","data":{"type":1}} runs the
                        // sync.
                        int type = data == null ? -1 : data.optInt("type");
                        if (type == 0) {
                            OperationRealNameFragment operationRealNameFragment = OperationRealNameFragment.newInstance(email, operationSelectionBean.orgId);
                            start(operationRealNameFragment);
                        } else if (type == 1) {
                            requestToSyncAllData(operationSelectionBean.orgId, operationSelectionBean.orgName);
                        }
                    } else {
                        // optString yields "" for a missing code, so such a reply lands here and
                        // an empty code is what gets looked up.
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // Network or HTTP failures show the same toast as an unparsable body.
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
            }
        });
    }

    /**
     * The progress dialog opens when the sync starts and is closed on both success and failure, so
     * every started sync ends with the dialog stopped. Only on success does the user move forward,
     * after the event has been posted. A failure leaves the user on this page to pick again.
     */
    private void requestToSyncAllData(final String orgId, final String orgName) {
        ContactSyncUtils.getInstance().requestToSyncAllData(orgId, new ContactSyncUtils.OnSyncStatusListener() {
            @Override
            public void onSyncStarted() {
                MyUtil.getInstance().startProgressDialog(_mActivity, " ");
            }

            @Override
            public void onSyncOnGoing() {

            }

            @Override
            public void onSyncSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ContactSyncEvent contactSyncEvent = new ContactSyncEvent(0, orgId, orgName);
                // The event goes to the bus returned for _mActivity and is posted before the
                // result page is started.
                EventBusActivityScope.getDefault(_mActivity).post(contactSyncEvent);
                OperationVerifyResultFragment operationVerifyResultFragment = OperationVerifyResultFragment.newInstance();
                start(operationVerifyResultFragment);
            }

            @Override
            public void onSyncFailed() {
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }
}
