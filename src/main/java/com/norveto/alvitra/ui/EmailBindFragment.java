/*
 * Binds an email address to the user's account in two steps: a verification code is requested for
 * the typed address, then the address and code are sent together. A main-thread Handler drives a
 * 60-second resend countdown on the send label, with timeCount as the shared state: zero means
 * idle, and any positive value blocks another send. Both text watchers keep the bind button
 * enabled only while both fields hold text, and every click first checks the address against
 * email_reg. Toolbar back, system back, a successful bind and view teardown all remove pending
 * countdown messages.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentBindEmailBinding;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailBindFragment extends BaseFragment implements View.OnClickListener{
    private final String TAG = getClass().getSimpleName();

    private FragmentBindEmailBinding binding;

    private String email_reg = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";

    /**
     * The what value of every countdown tick; only messages with this code are handled or removed.
     */
    private static final int VERIFY_ACTION = 1801;
    /**
     * Seconds counted in the current countdown; 0 means no countdown is running, which onClick
     * checks before sending another code.
     */
    private int timeCount = 0;
    /**
     * Each tick shows the remaining seconds and reschedules itself one second later; returning
     * true marks the message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == VERIFY_ACTION) {
                // Trace: ticks that see timeCount 0 through 59 show 60 down to 1, and the tick
                // that sees 60 restores the send label and blue color and resets the counter, so a
                // full countdown lasts about 60 seconds.
                if (timeCount < 60) {
                    // The subtraction uses the value before the post-increment, so the first tick
                    // reads (60), not (59).
                    binding.tvSendVerify.setText(getString(R.string.phone_bind_sms_resent)
                            + "(" + (60 - (timeCount++)) + ")");
                    handler.sendEmptyMessageDelayed(VERIFY_ACTION,1000);
                } else {
                    binding.tvSendVerify.setText(getString(R.string.pswd_forget_sms_send));
                    timeCount = 0;
                    // Drops any other queued tick so the label stays in its reset state.
                    handler.removeMessages(VERIFY_ACTION);
                    binding.tvSendVerify.setTextColor(getResources().getColor(R.color.color_primary_blue));
                }
            }
            return true;
        }
    });

    public static EmailBindFragment newInstance() {
        return new EmailBindFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because the handler, both watchers and the network callbacks all reach
        // the views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bind_email, container, false);
        init();
        return binding.getRoot();
    }

    /**
     * Wires the toolbar, both click listeners and the two watchers; it runs once for each created
     * view.
     */
    private void init(){
        binding.toolbar.setModel(new ToolbarModel(true, getString(R.string.email_bind_title), null, 0, false, false,
                new ToolbarModel.OnToolbarListener() {
                    @Override
                    public void onBack() {
                        // Stopping the countdown before popping keeps queued ticks from updating
                        // this screen after it is left.
                        handler.removeMessages(VERIFY_ACTION);
                        pop();
                    }
                    @Override
                    public void onRightText() {}
                    @Override
                    public void onRightImg() {}
                }));
        initToolbarNav(binding.toolbar.getRoot());
        binding.btBind.setOnClickListener(this);
        binding.tvSendVerify.setOnClickListener(this);
        binding.bindEmailEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own text and the other field's, so the button follows
                // both fields whichever one changes; clearing the code disables it even with an
                // address typed.
                if (s.toString().length() > 0 &&
                        binding.verifyEdittext.getText().toString().length() > 0) {
                    binding.btBind.setEnabled(true);
                } else {
                    binding.btBind.setEnabled(false);
                }
            }
        });
        binding.verifyEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the address watcher with the two fields swapped.
                if (s.toString().length() > 0 &&
                        binding.bindEmailEdittext.getText().toString().length() > 0) {
                    binding.btBind.setEnabled(true);
                } else {
                    binding.btBind.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The address check runs before the switch, so both sending a code and binding need a
        // well-formed address; the text is trimmed first, so surrounding spaces are not rejected.
        if (!binding.bindEmailEdittext.getText().toString().trim().matches(email_reg)){
            ToastShowCentel.show(_mActivity, getString(R.string.email_reg_tip));
            return;
        }
        switch (view.getId()){
            case R.id.bt_bind:
                // This dialog is closed on every callback path: in finally for parsed and
                // unparsable responses, and directly in onError.
                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                String params = "";
                try {
                    // The body is a JSON object holding the trimmed address under email and the
                    // trimmed code under code.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("email", binding.bindEmailEdittext.getText().toString().trim());
                    jsonObject.put("code", binding.verifyEdittext.getText().toString().trim());
                    params = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent as a PUT with a JSON body, unlike the form-field POST that requests the
                // code.
                OkHttpUtils.put("https://api.service.example/appServer/v1/mobile/users/email")
                        .requestBody(RequestBody.create(
                                MediaType.parse("application/json; charset=utf-8"), params
                        ))
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean b, String s, Request request, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.optString("code");
                                    jsonObject.optString("msg");
                                    // "0" means success; any other value, including a missing code
                                    // that optString reads as an empty string, is turned into a
                                    // message by ErrorcodeUtils.
                                    if ("0".equals(code)){
                                        handler.removeMessages(VERIFY_ACTION);
                                        pop();
                                        // Posted after pop(); the bus instance is scoped to
                                        // _mActivity, so only subscribers registered with that
                                        // activity receive it.
                                        EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
                                        ToastShowCentel.show(_mActivity, getString(R.string.email_bind_success));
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
                            public void onError(boolean b, Call call, Response response, Exception e) {
                                super.onError(b, call, response, e);
                                ToastShowCentel.show(_mActivity, getString(R.string.request_failed));
                                MyUtil.getInstance().stopProgressDialog(_mActivity);
                            }
                        });
                break;
            case R.id.tv_send_verify:
                // A positive count means a countdown is already running, so repeated taps send
                // nothing until it finishes or is reset.
                if (timeCount > 0){
                    return;
                }
                binding.tvSendVerify.setTextColor(getResources().getColor(R.color.color_B5B4B4));
                // The countdown starts before the request goes out, so the label greys and counts
                // at once; only a non-zero server code rolls it back.
                handler.sendEmptyMessage(VERIFY_ACTION);
                OkHttpUtils.post("https://api.service.example/appServer/v1/mobile/users/sendEmail")
                        .params("email", binding.bindEmailEdittext.getText().toString().trim())
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean b, String s, Request request, Response response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(s);
                                    String code = jsonObject.optString("code");
                                    jsonObject.optString("msg");
                                    if ("0".equals(code)){
                                        ToastShowCentel.show(_mActivity, getString(R.string.email_verify_send_tip));
                                    } else {
                                        // A rejected send resets the label, counter and color the
                                        // same way the countdown's end does, so another code can
                                        // be requested at once.
                                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                                        binding.tvSendVerify.setText(getString(R.string.pswd_forget_sms_send));
                                        timeCount = 0;
                                        handler.removeMessages(VERIFY_ACTION);
                                        binding.tvSendVerify.setTextColor(getResources().getColor(R.color.color_primary_blue));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastShowCentel.show(_mActivity, getString(R.string.send_fail));
                                }
                            }

                            @Override
                            public void onError(boolean b, Call call, Response response, Exception e) {
                                super.onError(b, call, response, e);
                                // Transport errors only show a toast; the countdown keeps running.
                                ToastShowCentel.show(_mActivity, getString(R.string.send_fail));
                            }
                        });
                // Focus moves to the code field right after the request is queued, without waiting
                // for the answer.
                binding.verifyEdittext.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The fragment and its handler outlive the view, so resetting the counter lets a recreated
        // view start idle.
        handler.removeMessages(VERIFY_ACTION);
        timeCount = 0;
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the press after stopping the countdown and popping this
        // fragment.
        handler.removeMessages(VERIFY_ACTION);
        pop();
        return true;
    }
}
