/*
 * Runs a phone-binding screen through five states held in `status`. Each state is backed by a
 * ViewStub that is inflated on first use and then shown or hidden. With no bound number it opens
 * on a bind form. Otherwise it shows the current number and lets the user enter a new one, confirm
 * it in a dialog, request an SMS code through LoginManager, and submit that code to bind. A
 * Handler posts one message per second to run a 60-second resend countdown. Back, from the toolbar
 * or the system key, steps back through the states and pops the fragment from the first and last
 * ones, returning the new number after a successful bind.
 */
package com.norveto.alvitra.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norveto.alvitra.Bean.ContryCodeData;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.ToastShowCentel;

public class PhoneBindFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private TextView tv_contry;
    private TextView tv_title;
    /**
     * Request code passed to startForResult when opening the country picker, and matched in
     * onFragmentResult before the reply is parsed.
     */
    private static final int ACT_CODE_COUNTRY = 1121;
    /**
     * Selected country, set in onCreate to code "+86" and replaced by the picker's JSON reply;
     * phoneWithCountryCode reads its code for every server call.
     */
    private ContryCodeData contryCode;

    //绑定状态相关布局
    private ConstraintLayout layout_bind;//绑定页面-第一个绑定
    private ConstraintLayout layout_success;//绑定成功页面
    private ConstraintLayout layout_detail;//绑定详情页
    private ConstraintLayout layout_change;//更改绑定手机号
    private ConstraintLayout layout_sms;//短信验证页面

    private FrameLayout container;
    private ViewStub stub_bind;
    private ViewStub stub_detail;
    private ViewStub stub_change;
    private ViewStub stub_success;
    private ViewStub stub_sms;

    /**
     * Current screen; both back handlers switch on it, and the bind-success path sets it so back
     * returns a result.
     */
    private BindStatus status;
    /**
     * Number bound now, read once in onCreate; null or empty sends init to the bind form,
     * otherwise to the detail screen.
     */
    private String phone;
    /**
     * Number typed on the change form, set only in the bt_next case; it feeds the SMS request, the
     * bind call, the success screen and the result bundle.
     */
    private String newPhone;

    /**
     * Verification code read from whichever verify field's layout has been inflated.
     */
    private String sms;

    private TextView tvResentSms;
    private TextView tvSend;
    /**
     * Text colours captured before tvSend is greyed for a resend and restored when the countdown
     * ends; null until the first resend, so the first countdown's end leaves the colour unchanged.
     */
    private ColorStateList sendTextColors;

    private static final int HANDLER_SMS_RESENT = 1131;//短信验证重发
    /**
     * Seconds elapsed in the current countdown, from 0 up to 60, reset to 0 when it finishes or is
     * restarted.
     */
    private int smsResentTime = 0;

    /**
     * Each tick increments smsResentTime, shows the remaining seconds, and reposts itself after
     * 1000 ms until the count reaches 60. Starting from 0, the first tick shows 59s and the
     * sixtieth shows 0s, then resets the count, hides the countdown and shows the send link. The
     * handler uses the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_SMS_RESENT) {
                tvResentSms.setText(getString(R.string.phone_bind_sms_resent) + " (" + (60 - (++smsResentTime)) + "s)");
                if (smsResentTime < 60) {
                    handler.sendEmptyMessageDelayed(HANDLER_SMS_RESENT, 1000);
                } else {
                    smsResentTime = 0;
                    tvResentSms.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                    if (sendTextColors != null) {
                        tvSend.setTextColor(sendTextColors);
                    }
                    // Drops any other queued tick so that no second chain keeps counting after the
                    // reset.
                    handler.removeMessages(HANDLER_SMS_RESENT);
                }
            }
            // Returning true marks the message as handled, so Handler.handleMessage is not called
            // as well.
            return true;
        }
    });

    /**
     * One value per screen; each maps to one of the layout_* fields.
     */
    private enum BindStatus {
        BINDSTATUS_BIND, BINDSTATUS_SUCCESS, BINDSTATUS_DETAIL, BINDSTATUS_CHANGE, BINDSTATUS_SMS
    }

    public static PhoneBindFragment newInstance() {
        return new PhoneBindFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contryCode = new ContryCodeData();
        contryCode.setCode("+86");
        contryCode.setName(getString(R.string.china));

        // A null user leaves phone null, which init treats like an empty number.
        UserInfoBean loginUserInfo = LoginManager.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            phone = loginUserInfo.getPhone();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_phone, container, false);
        init(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops pending ticks so the handler does not update views once the fragment is detached.
        handler.removeMessages(HANDLER_SMS_RESENT);
    }

    @Override
    protected void init(View view) {
        // Parent in which the inflated stubs are later looked up by id in onClick.
        container = view.findViewById(android.support.design.R.id.container);
        stub_bind = view.findViewById(R.id.stub_bind);
        stub_detail = view.findViewById(R.id.stub_detail);
        stub_change = view.findViewById(R.id.stub_change);
        stub_success = view.findViewById(R.id.stub_success);
        stub_sms = view.findViewById(R.id.stub_sms);

        if (TextUtils.isEmpty(phone)) {
            //绑定新手机号
            status = BindStatus.BINDSTATUS_BIND;
            // A ViewStub removes itself from its parent when inflated, and inflating it again
            // throws, so a null parent means it was already inflated.
            if (stub_bind.getParent() != null) {
                stub_bind.inflate();
            }
            layout_bind = view.findViewById(R.id.layout_bind);
            layout_bind.setVisibility(View.VISIBLE);
            layout_bind.findViewById(R.id.bt_bind).setOnClickListener(this);
            // The tv_tip view doubles as the country-picker trigger; its clicks go to the tv_tip
            // case in onClick.
            tv_contry = layout_bind.findViewById(R.id.tv_tip);
            tv_contry.setOnClickListener(this);
            tv_contry.setText(getString(R.string.phone_bind_default_country));
            tvSend = layout_bind.findViewById(R.id.tv_send_verify);
            tvSend.setOnClickListener(this);
        } else {
            //绑定详情页
            status = BindStatus.BINDSTATUS_DETAIL;
            if (stub_detail.getParent() != null) {
                stub_detail.inflate();
            }
            layout_detail = view.findViewById(R.id.layout_detail);
            layout_detail.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_phone)).setText(phone);//设置现在已绑定的手机号
            view.findViewById(R.id.bt_change).setOnClickListener(this);
        }

        // Kept so that state changes can retitle the toolbar.
        tv_title = view.findViewById(com.alvitra.callcenter.R.id.toolbar).findViewById(R.id.tv_title);
        // The toolbar back handler repeats the transitions in onBackPressedSupport, so any change
        // to one must be made to the other.
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.phone_bind_change_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                switch (status) {
                    case BINDSTATUS_BIND:
                        handler.removeMessages(HANDLER_SMS_RESENT);
                        pop();
                        break;
                    case BINDSTATUS_SUCCESS:
                        // The result is set before pop so the caller receives the new number.
                        setResult();
                        handler.removeMessages(HANDLER_SMS_RESENT);
                        pop();
                        break;
                    case BINDSTATUS_DETAIL:
                        handler.removeMessages(HANDLER_SMS_RESENT);
                        pop();
                        break;
                    // Only visibility changes; the inflated change layout is kept and reused if
                    // the user taps change again.
                    case BINDSTATUS_CHANGE:
                        status = BindStatus.BINDSTATUS_DETAIL;
                        layout_change.setVisibility(View.GONE);
                        layout_detail.setVisibility(View.VISIBLE);
                        break;
                    case BINDSTATUS_SMS:
                        // The countdown is not cancelled here, so ticks keep updating the hidden
                        // resend label.
                        status = BindStatus.BINDSTATUS_CHANGE;
                        tv_title.setText(getString(R.string.phone_bind_change_title));
                        layout_sms.setVisibility(View.GONE);
                        layout_change.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onRightText() {
            }

            @Override
            public void onRightImg() {
            }
        });
    }

    /**
     * Returns newPhone under the key "phone" with RESULT_OK; the success branches of both back
     * handlers call it before popping.
     */
    public void setResult() {
        Bundle bundle = new Bundle();
        bundle.putString("phone", newPhone);
        setFragmentResult(RESULT_OK, bundle);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The picker sends a ContryCodeData as JSON under "data"; after parsing, the label shows
        // the name directly followed by the code.
        if (requestCode == ACT_CODE_COUNTRY && resultCode == RESULT_OK) {
            String contry = data.getString("data", "");
            Log.d(TAG, contry);
            Gson gson = new Gson();
            contryCode = gson.fromJson(contry, ContryCodeData.class);
            tv_contry.setText(contryCode.getName() + contryCode.getCode());
        }
    }

    @Override
    public void onClick(View v) {
        // The bind button id is shared by the first-bind form and the SMS form, so both land in
        // the first case.
        switch (v.getId()) {
            case R.id.bt_bind://绑定新手机号
                hideSoftInput();
                if (layout_bind != null) {
                    sms = ((EditText) layout_bind.findViewById(R.id.verify_edittext)).getText().toString().trim();
                }
                // When both layouts exist, the SMS form's code wins because it is read last.
                if (layout_sms != null) {
                    sms = ((EditText) layout_sms.findViewById(R.id.verify_edittext)).getText().toString().trim();
                }
                if (sms.length() == 0) {
                    ToastShowCentel.show(_mActivity, getString(R.string.phone_bind_sms_inputtip));
                    return;
                }
                // Built from newPhone and the selected country code.
                String curPhone = phoneWithCountryCode();
                // The progress dialog is closed in both the success and the failure callback.
                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                LoginManager.getInstance().bindNewPhoneForLoginUser(curPhone, sms, new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess() {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        ToastShowCentel.show(_mActivity, getString(R.string.phone_bind_success));

                        // After a successful bind, the success stub is inflated once and shown
                        // with the new number, and the state moves to SUCCESS so that back returns
                        // the result.
                        if (stub_success.getParent() != null) {
                            stub_success.inflate();
                        }
                        layout_success = container.findViewById(R.id.layout_success);
                        layout_success.setVisibility(View.VISIBLE);
                        ((TextView) layout_success.findViewById(R.id.tv_phone)).setText(newPhone);//设置新的已绑定手机号
                        status = BindStatus.BINDSTATUS_SUCCESS;
                        tv_title.setText(getString(R.string.phone_bind_title));
                        // Hides whichever input form was on screen.
                        if (layout_bind != null) {
                            layout_bind.setVisibility(View.GONE);
                            sms = ((EditText) layout_bind.findViewById(R.id.verify_edittext)).getText().toString();
                        }
                        if (layout_sms != null) {
                            layout_sms.setVisibility(View.GONE);
                            sms = ((EditText) layout_sms.findViewById(R.id.verify_edittext)).getText().toString();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode) {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
                    }
                });
                break;
            case R.id.tv_tip:
                startForResult(ContryCodeSelFragment.newInstance(), ACT_CODE_COUNTRY);
                break;
            // Switches from detail to the change form and rebinds tv_contry to that form's tv_tip;
            // only the label text is reset, while contryCode keeps its last value.
            case R.id.bt_change:
                //更改手机号
                status = BindStatus.BINDSTATUS_CHANGE;
                layout_detail.setVisibility(View.GONE);
                if (stub_change.getParent() != null) {
                    stub_change.inflate();
                }
                layout_change = container.findViewById(R.id.layout_change);
                layout_change.setVisibility(View.VISIBLE);
                ((TextView) layout_change.findViewById(R.id.tv_phone)).setText(phone);
                layout_change.findViewById(R.id.bt_next).setOnClickListener(this);
                tv_contry = (TextView) layout_change.findViewById(R.id.tv_tip);
                tv_contry.setOnClickListener(this);
                tv_contry.setText(getString(R.string.phone_bind_default_country));
                break;
            case R.id.bt_next:
                hideSoftInput();
                // The number is trimmed, so input made only of spaces counts as empty.
                newPhone = ((EditText) layout_change.findViewById(R.id.phone_edittext)).getText().toString().trim();
                if (TextUtils.isEmpty(newPhone)) {
                    Toast.makeText(getContext(), getString(R.string.phone_bind_current_hint), Toast.LENGTH_SHORT).show();
                    return;
                }
                // phone is non-empty here because bt_next is only reachable through bt_change on
                // the detail screen. The comparison uses the raw input, without the country code.
                if (phone.equals(newPhone)) {
                    Toast.makeText(getContext(), getString(R.string.phone_bind_change_identical), Toast.LENGTH_SHORT).show();
                    return;
                }
                //提示确定更改手机号
                CustomDialogManager cdm = new CustomDialogManager(_mActivity);
                cdm.show(getString(R.string.phone_bind_change_confirm), getString(R.string.phone_bind_change_tip)
                        + contryCode.getName() + contryCode.getCode() + newPhone, true, true, null, null, false,
                        new CustomDialogManager.CustomeDialogListener() {
                    @Override
                    public void onClickOk() {
                        // Once the user confirms, the code is requested. Only on success does the
                        // screen move to the SMS state and start the countdown.
                        String curPhone = phoneWithCountryCode();
                        LoginManager.getInstance().sendChangePhoneMsg(curPhone, new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess() {
                                ToastShowCentel.show(_mActivity, getString(R.string.login_sms_send_tip));
                                tv_title.setText(getString(R.string.phone_bind_sms_title));
                                // Clears any running chain and zeroes the count so that the
                                // countdown starts from a full 60 seconds.
                                handler.removeMessages(HANDLER_SMS_RESENT);
                                smsResentTime = 0;
                                handler.sendEmptyMessageDelayed(HANDLER_SMS_RESENT, 1000);
                                status = BindStatus.BINDSTATUS_SMS;
                                layout_change.setVisibility(View.GONE);
                                if (stub_sms.getParent() != null) {
                                    stub_sms.inflate();
                                }
                                layout_sms = container.findViewById(R.id.layout_sms);
                                layout_sms.setVisibility(View.VISIBLE);
                                ((TextView) layout_sms.findViewById(R.id.tv_phone)).setText(newPhone);//设置待绑定的新手机号
                                // This bind button goes to the same bt_bind case as the first-bind
                                // form, which reads the SMS layout's field.
                                layout_sms.findViewById(R.id.bt_bind).setOnClickListener(PhoneBindFragment.this);//验证短信
                                tvResentSms = layout_sms.findViewById(R.id.tv_resend_verify);
                                // The count was just reset, so the label first shows 60s, and the
                                // first tick shows 59s.
                                tvResentSms.setText(getString(R.string.phone_bind_sms_resent) + " (" + (60 - smsResentTime) + "s)");
                                tvSend = layout_sms.findViewById(R.id.tv_send_verify);
                                tvSend.setOnClickListener(PhoneBindFragment.this);
                                tvResentSms.setVisibility(View.VISIBLE);
                                tvSend.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailed(String errorCode) {
                                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
                            }
                        });
                    }

                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onBackKeyDown() {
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
                break;
            // This shows the countdown again, restarts the one-second ticks from the current
            // count and requests a new code for the same number.
            case R.id.tv_send_verify:
                hideSoftInput();
                tvResentSms.setVisibility(View.VISIBLE);
                tvSend.setVisibility(View.GONE);
                tvResentSms.setText(getString(R.string.phone_bind_sms_resent) + " (" + (60 - smsResentTime) + "s)");
                // The colours are saved before greying so the handler can restore them when this
                // countdown ends.
                sendTextColors = tvSend.getTextColors();
                tvSend.setTextColor(getResources().getColor(R.color.color_B5B4B4));
                // No reset happens here; the handler has already set the count back to 0 at the
                // end of the previous countdown, so the new chain again runs 60 ticks.
                handler.sendEmptyMessageDelayed(HANDLER_SMS_RESENT, 1000);
                LoginManager.getInstance().sendChangePhoneMsg(phoneWithCountryCode(), new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess() {
                        ToastShowCentel.show(_mActivity, getString(R.string.login_sms_send_tip));
                    }

                    @Override
                    public void onFailed(String errorCode) {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
                    }
                });
                break;
        }
    }

    /**
     * When the code equals "+86" (ignoring case), the bare number is returned; any other code is
     * prefixed, so "+1" with "12345" gives "+112345".
     */
    private String phoneWithCountryCode() {
        return "+86".equalsIgnoreCase(contryCode.getCode()) ? newPhone : contryCode.getCode() + newPhone;
    }

    /**
     * Mirrors the toolbar's back transitions and always returns true, so the key press is consumed
     * here and the host does nothing more with it.
     */
    @Override
    public boolean onBackPressedSupport() {
        switch (status) {
            case BINDSTATUS_BIND:
                handler.removeMessages(HANDLER_SMS_RESENT);
                pop();
                break;
            case BINDSTATUS_SUCCESS:
                setResult();
                handler.removeMessages(HANDLER_SMS_RESENT);
                pop();
                break;
            case BINDSTATUS_DETAIL:
                handler.removeMessages(HANDLER_SMS_RESENT);
                pop();
                break;
            case BINDSTATUS_CHANGE:
                status = BindStatus.BINDSTATUS_DETAIL;
                layout_change.setVisibility(View.GONE);
                layout_detail.setVisibility(View.VISIBLE);
                break;
            case BINDSTATUS_SMS:
                status = BindStatus.BINDSTATUS_CHANGE;
                tv_title.setText(getString(R.string.phone_bind_change_title));
                layout_sms.setVisibility(View.GONE);
                layout_change.setVisibility(View.VISIBLE);
                break;
            default:
                handler.removeMessages(HANDLER_SMS_RESENT);
                pop();
                break;
        }
        return true;
    }
}
