/*
 * Asks for the user's real name and submits it together with the email and orgId given to
 * newInstance. The confirm button is enabled only while the field has text, and the click trims
 * the name and checks it again. On code "0", requestToSyncAllData syncs contacts for orgId, posts
 * user and contact events, and starts the verification result screen. The progress dialog is
 * opened before the request and closed on every outcome.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.event.ContactSyncEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.util.ContactSyncUtils;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationRealNameFragment extends BaseFragment {

    private EditText realName;

    private String email;

    private String orgId;

    private Button confirm;

    DataRepository dataRepository;

    /**
     * email and orgId are kept in the bundle too, so a recreated fragment still has them. Both are
     * sent along with the name request.
     */
    public static OperationRealNameFragment newInstance(String email, String orgId){
        Bundle args = new Bundle();
        args.putString("email", email);
        args.putString("orgId", orgId);
        OperationRealNameFragment fragment = new OperationRealNameFragment();
        fragment.setArguments(args);
        // Setting the fields as well makes them usable before onCreate runs. onCreate then reads
        // them again from the bundle, which survives recreation.
        fragment.email = email;
        fragment.orgId = orgId;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is created only through newInstance, which always writes the email key; the
        // check keeps a fragment without it from overwriting the fields.
        if (getArguments() != null && getArguments().containsKey("email")) {
            email = getArguments().getString("email");
            orgId = getArguments().getString("orgId");
        }
        dataRepository = new DataRepository();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_real_name, container, false);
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
                        pop();
                    }

                    @Override
                    public void onRightText() {

                    }

                    @Override
                    public void onRightImg() {

                    }
                });

        realName = (EditText)view.findViewById(R.id.et_operation_real_name);

        // The watcher reads confirm, which is assigned further down, so confirm has to be set
        // before any text change reaches it.
        realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is not trimmed here, so "  " enables the button; the click handler then
                // trims it to empty and shows realname_tip instead of sending it.
                confirm.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });

        confirm = (Button)view.findViewById(R.id.btn_operation_real_name_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = realName.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    ToastShowCentel.show(_mActivity, getString(R.string.realname_tip));
                }else{
                    requestSetRealName(name);
                }
            }
        });
    }

    /**
     * On code "0" control passes to requestToSyncAllData and the dialog stays open. Other codes
     * show a mapped error message and close it. A JSON parse failure or a network error closes the
     * dialog without a toast.
     */
    private void requestSetRealName(String name) {
        MyUtil.getInstance().startProgressDialog(_mActivity, "");
        dataRepository.requestSetRealName(name, email, orgId, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                try {
                    JSONObject resultObject = new JSONObject(s);
                    String code = resultObject.optString("code");
                    String msg = resultObject.optString("msg");

                    if("0".equals(code)){
                        // Uses the orgId field given to newInstance, the same one sent with the
                        // name.
                        requestToSyncAllData(orgId);
                    } else {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));

                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);

                MyUtil.getInstance().stopProgressDialog(_mActivity);
            }
        });
    }

    private void requestToSyncAllData(final String orgId) {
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
                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("MYCONFERENCE_ACTION"));
                // The org name is null because this screen holds only the org id.
                EventBusActivityScope.getDefault(_mActivity).post(new ContactSyncEvent(0, orgId, null));

                OperationVerifyResultFragment operationVerifyResultFragment = OperationVerifyResultFragment.newInstance();
                // The result screen is started on top of this one; this fragment is not popped
                // first.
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
