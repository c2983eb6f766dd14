/*
 * Shows a list of operations handed in by the caller and lets the user switch to one, as a step
 * that the back key cannot leave. Both the back key and the toolbar back do nothing, so only the
 * ignore button or a successful switch pops the screen. Tapping a row sends
 * requestChangeOperation. On code "0", requestToSyncAllData syncs contacts for that org, posts
 * user and contact events, and pops.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.OperationSelectionBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.adapter.OperationSelectionMoreAdapter;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.event.ContactSyncEvent;
import com.norveto.alvitra.event.UserEvent;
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

public class OperationMineLoginFragment extends BaseFragment{

    /**
     * Restored from the arguments in onCreate and read by init. The fragment lifecycle runs
     * onCreate before onCreateView, so the list is set before the adapter is built.
     */
    private List<OperationSelectionBean> operationSelectionBeanList;

    private DataRepository dataRepository;

    /**
     * The list is kept in the arguments bundle, so a recreated fragment has it too, and is handed
     * straight to the adapter in init.
     */
    public static OperationMineLoginFragment newInstance(List<OperationSelectionBean> operationSelectionBeanList){
        Bundle args = new Bundle();
        OperationMineLoginFragment fragment = new OperationMineLoginFragment();
        // Copying the items into an ArrayList gives the bundle a Serializable container, whatever
        // List type the caller passed.
        args.putSerializable("operationSelectionBeanList", new ArrayList<>(operationSelectionBeanList));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.operation_selection_more, container, false);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        super.init(view);

        View toolbarView = view.findViewById(com.alvitra.callcenter.R.id.toolbar);
        // The toolbar is made visible here. Its back callback is empty, so it gives the user no
        // way out.
        toolbarView.setVisibility(View.VISIBLE);
        initToolbarNav(toolbarView,
                false,
                R.string.operation_contact_verify_page_title,
                0, 0,
                new OnToolbarListener() {
                    @Override
                    public void onBack() {

                    }

                    @Override
                    public void onRightText() {

                    }

                    @Override
                    public void onRightImg() {

                    }
                });

        Button ignore = (Button)view.findViewById(R.id.btn_operation_selection_ignore);
        ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Leaves without switching operation and without syncing.
                 pop();

            }
        });

        RecyclerView operationSelectionMoreList = (RecyclerView)view.findViewById(R.id.rv_operation_selection_list);
        operationSelectionMoreList.setLayoutManager(new LinearLayoutManager(_mActivity));
        OperationSelectionMoreAdapter operationSelectionMoreAdapter = new OperationSelectionMoreAdapter(_mActivity, operationSelectionBeanList, new OperationSelectionMoreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OperationSelectionBean operationSelectionBean) {
                // Reads the bean's public fields directly and sends its id to the server, keeping
                // orgId and orgName for the sync step.
                requestChangeOperation(operationSelectionBean.id, operationSelectionBean.orgId, operationSelectionBean.orgName);
            }
        });
        operationSelectionMoreList.setAdapter(operationSelectionMoreAdapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the one written in newInstance; the cast is unchecked.
        operationSelectionBeanList = (List<OperationSelectionBean>) getArguments().getSerializable("operationSelectionBeanList");
        dataRepository = new DataRepository();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void requestChangeOperation(String id, final String orgId, final String orgName) {
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        dataRepository.requestChangeAuthOperation(id, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject resultObject = new JSONObject(s);
                    String code = resultObject.optString("code");
                    String msg = resultObject.optString("msg");

                    // Only the string "0" counts as success. A missing code becomes "", and any
                    // code other than "0" is turned into a message by ErrorcodeUtils.
                    if("0".equals(code)){
                        requestToSyncAllData(orgId, orgName);
                    } else {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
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

    private void requestToSyncAllData(final String orgId, final String orgName) {
        ContactSyncUtils.getInstance().requestToSyncAllData(orgId, new ContactSyncUtils.OnSyncStatusListener() {
            @Override
            public void onSyncStarted() {
                // Opens the progress dialog again for the sync; onSyncSuccess and onSyncFailed
                // each close it.
                MyUtil.getInstance().startProgressDialog(_mActivity, " ");
            }

            @Override
            public void onSyncOnGoing() {

            }

            @Override
            public void onSyncSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("MYCONFERENCE_ACTION"));
                EventBusActivityScope.getDefault(_mActivity).post(new ContactSyncEvent(0, orgId, orgName));

                // The screen pops only after a successful sync. After a failure the user stays
                // here and can tap a row again or ignore.
                pop();
            }

            @Override
            public void onSyncFailed() {
                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));

                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returns true without popping, so the back key is swallowed and the screen stays.
        return true;
    }
}
