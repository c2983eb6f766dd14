/*
 * Sends a verification code to the given email and checks the code the user types, then opens
 * OperationSelectionFragment with the list the server returns. The first send request fires in
 * onActivityCreated, and another fires on each tap of the send label. A "0" reply starts a
 * 60-second countdown driven by timeCountHandler messages that keep the label disabled and show
 * the seconds left. setSendButtonStatus switches the label between a disabled grey look and an
 * enabled blue one. Back and onStop remove pending countdown messages, and onStop also re-enables
 * the label.
 */
package com.norveto.alvitra.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.OperationSelectionBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.util.DataRepository;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.KeyboardUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationEmailVerifyFragment extends BaseFragment {
    /**
     * Message kinds for timeCountHandler: START resets the counter and disables the label, TIKER
     * counts down one second and reschedules itself, END re-enables the label.
     */
    private static final int MESSAGE_TIME_TIKER_START = 0;
    private static final int MESSAGE_TIME_TIKER = 1;
    private static final int MESSAGE_TIME_TIKER_END = 2;
    /**
     * Length of the countdown in seconds, one TIKER message per 1000 ms.
     */
    private static final int TIME_COUNT_DOWN = 60;

    private TextView send;
    private Button verify;
    private EditText code;
    /**
     * Set by newInstance and read again from the arguments in onCreate, so it survives recreation.
     */
    private String email;
    private DataRepository dataRepository;
    /**
     * Built with the no-argument Handler constructor, which uses the looper of the creating
     * thread; its messages update views, so they must run on the UI thread.
     */
    private Handler timeCountHandler = new Handler(){
        // Lives inside the handler, so only these three messages change it.
        private int countDown = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MESSAGE_TIME_TIKER_START:
                    // Worked example: START sets 60 and shows 60; each tick one second later shows
                    // 59, 58 and so on; the sixtieth tick shows 0, sends END at once, and the
                    // label reads the send-again text.
                    countDown = TIME_COUNT_DOWN;
                    setSendButtonStatus(false, getString(R.string.operation_contact_verify_email_verify_count_down, TIME_COUNT_DOWN));
                    sendEmptyMessageDelayed(MESSAGE_TIME_TIKER, 1000);
                    break;
                case MESSAGE_TIME_TIKER:
                    // Only the text changes here; START already disabled the label and END enables
                    // it again.
                    send.setText(getString(R.string.operation_contact_verify_email_verify_count_down,--countDown));
                    if(countDown>0){
                        sendEmptyMessageDelayed(MESSAGE_TIME_TIKER, 1000);
                    }else{
                        // 结束
                        sendEmptyMessage(MESSAGE_TIME_TIKER_END);
                    }
                    break;
                case MESSAGE_TIME_TIKER_END:
                    countDown = 0;
                    setSendButtonStatus(true, getString(R.string.operation_contact_verify_email_verify_send_again));
                    break;
            }
        }
    };

    public static OperationEmailVerifyFragment newInstance(String email){
        Bundle args = new Bundle();
        args.putString("email", email);
        OperationEmailVerifyFragment fragment = new OperationEmailVerifyFragment();
        fragment.email = email;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is only overwritten when the key exists, so the value from newInstance stays
        // otherwise.
        if (getArguments() != null && getArguments().containsKey("email")) {
            email = getArguments().getString("email");
        }
        dataRepository = new DataRepository();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_operation_email_verify, container, false);
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first code request goes out here, after init has created the send label that its
        // callbacks update.
        requestEmailCode();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown while the fragment is not visible, then re-enables the label so
        // another code can be requested on return.
        timeCountHandler.removeMessages(MESSAGE_TIME_TIKER_START);
        timeCountHandler.removeMessages(MESSAGE_TIME_TIKER);
        timeCountHandler.removeMessages(MESSAGE_TIME_TIKER_END);
        setSendButtonStatus(true, getString(R.string.operation_contact_verify_email_verify_send_again));
    }

    @Override
    protected void init(View view) {
        super.init(view);
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.operation_contact_verify_page_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                OperationEmailVerifyFragment.this.pop();
            }

            @Override
            public void onRightImg() {

            }

            @Override
            public void onRightText() {

            }
        });
        TextView title = view.findViewById(R.id.tv_operation_email_verify_title);
        // The address is formatted into the title text.
        title.setText(getString(R.string.operation_contact_verify_email_verify_title, email));
        verify = view.findViewById(R.id.btn_operation_email_verify);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the progress dialog appears over the screen.
                KeyboardUtils.hideSoftInput(_mActivity);
                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                // The trimmed code is sent together with the address this screen was opened with.
                String codeString = code.getText().toString().trim();
                dataRepository.requestVerifyEmail(email, codeString, new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Same text comparison as elsewhere: a numeric 0 or "0" both mean
                            // success.
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            if("0".equals(code)){
                                JSONArray dataArray = jsonObject.optJSONArray("data");
                                // A missing "data" array becomes "[]", so Gson yields an empty
                                // list rather than null and the selection screen still opens.
                                String data = dataArray == null ? "[]" : dataArray.toString();
                                Gson gson = new Gson();
                                List<OperationSelectionBean> list = gson.fromJson(data, new TypeToken<ArrayList<OperationSelectionBean>>(){}.getType());
                                OperationSelectionFragment fragment = OperationSelectionFragment.newInstance(list, email);
                                start(fragment);
                            }else{
                                // Non-zero codes are mapped to a message by ErrorcodeUtils and
                                // shown as a toast.
                                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                        }finally {
                            // Runs on every path of onResponse, so the dialog closes after
                            // success, an error code or a parse failure.
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                    }
                });
            }
        });
        // Starts disabled; the watcher below enables it whenever the untrimmed text is not empty.
        verify.setEnabled(false);
        code = view.findViewById(R.id.et_operation_email_code);
        code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verify.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });

        // Starts disabled with the "sending" text because onActivityCreated has already issued the
        // first request.
        send = view.findViewById(R.id.tv_operation_email_code_send);
        // 首次进入，需要加载完成之后才能点击...
        setSendButtonStatus(false,getString(R.string.operation_contact_verify_email_verify_sending));
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so taps are ignored while it is pending; success
                // then hands the label to the countdown, failure re-enables it.
                setSendButtonStatus(false,getString(R.string.operation_contact_verify_email_verify_sending));
                requestEmailCode();
            }
        });
    }

    /**
     * 设置发送验证码的按钮显示状态
     */
    private void setSendButtonStatus(boolean enable, String txt){
        // send is null until init runs; the check turns earlier calls into no-ops.
        if(send != null){
            if(enable) {
                send.setEnabled(true);
                send.setTextColor(Color.WHITE);
                send.setBackgroundResource(R.drawable.light_blue_corners);
                send.setText(txt);
            }else{
                send.setEnabled(false);
                // getResources needs the fragment attached, which holds while its views exist.
                send.setTextColor(getResources().getColor(R.color.color_A09F9F));
                send.setBackgroundResource(R.drawable.light_grey_corners);
                send.setText(txt);
            }
        }
    }


    /**
     * Success posts START to the handler and shows a tip toast; a non-"0" code, an unparsable body
     * or a network error restores the send-again label and shows a toast. The only sign of
     * progress is the "sending" text set by the caller.
     */
    private void requestEmailCode(){
        // 发送验证码
        dataRepository.requestSendEmailCode(email, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if("0".equals(code)){
                        // if success, 开始倒计时
                        timeCountHandler.sendEmptyMessage(MESSAGE_TIME_TIKER_START);
                        ToastShowCentel.show(_mActivity, getString(R.string.email_verify_send_tip));
                    }else{
                        // fail, 提示用户失败的具体原因
                        setSendButtonStatus(true,getString(R.string.operation_contact_verify_email_verify_send_again));
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // json parse fail, 提示用户发送失败...
                    setSendButtonStatus(true,getString(R.string.operation_contact_verify_email_verify_send_again));
                    ToastShowCentel.show(_mActivity, getString(R.string.send_fail));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // send fail...
                setSendButtonStatus(true,getString(R.string.operation_contact_verify_email_verify_send_again));
                ToastShowCentel.show(_mActivity, getString(R.string.send_fail));
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // 返回时要关闭定时器
        timeCountHandler.removeMessages(MESSAGE_TIME_TIKER_START);
        // All three message kinds are removed so no tick updates the label after the pop; the
        // press is then consumed by returning true.
        timeCountHandler.removeMessages(MESSAGE_TIME_TIKER);
        timeCountHandler.removeMessages(MESSAGE_TIME_TIKER_END);
        pop();
        return true;
    }
}
