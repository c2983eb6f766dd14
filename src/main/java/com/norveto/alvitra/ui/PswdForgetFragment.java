/*
 * Runs a two-step password reset by SMS. In the first step the send-code link opens a slider
 * puzzle dialog. Its result builds the full phone number, starts a 60-second resend countdown
 * driven by the handler, and requests the SMS. The next button then has LoginManager check the
 * entered code, and on success the SMS layout is hidden and the new-password layout shown. Finish
 * validates the new password and sends it together with the phone and code saved in the first
 * step; back returns from the password layout to the SMS layout and leaves the fragment only from
 * the SMS layout.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norveto.alvitra.Bean.ContryCodeData;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.verfication.network.Configuration;
import com.norveto.alvitra.verfication.widget.BlockPuzzleDialog;
import com.norveto.alvitra.view.ToastShowCentel;

/**
 * @desc 忘记密码
 */

public class PswdForgetFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private String phone;
    private EditText phoneEdittext;
    private EditText forgetSmsEdittext;
    private Button btNext;
    private EditText forgetNewEdittext;
    private EditText forgetConfirmEdittext;
    private Button btFinish;
    private String new_pswd; //新密码
    /**
     * Allows 6 to 12 ASCII letters or digits and nothing else: "abc123" matches, "abc12" is too
     * short and "abc_123" fails on the underscore.
     */
    private String reg="^[0-9A-Za-z]{6,12}$";  //密码格式
    /**
     * Set when the next button is pressed and reused by the final reset call, so the reset sends
     * the same code that was checked.
     */
    private String code; //短信验证码
    private static final int SMS_ACTION = 1801; //短信
    /**
     * 0 means no countdown is running; while it is above 0 the send-code link ignores taps. The
     * handler raises it by one per second and sets it back to 0 after 60 ticks.
     */
    private int timeCount = 0; //短信计时器
    private TextView tvSendSms;
    private LinearLayout layout_sms;
    private LinearLayout layout_confirm;
    private BlockPuzzleDialog blockPuzzleDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // The trimmed text is tested, so a phone field holding only spaces is rejected
                // here even though the text watchers enabled the button.
                if (phoneEdittext.getText().toString().trim().length() == 0) {
                    ToastShowCentel.show(_mActivity,getString(R.string.login_phone_tip));
                    return;
                }

                // Derives the dialling prefix from the country label. A label containing "+86"
                // gets no prefix; otherwise the text between the first and second '+' is used, so
                // "Japan+81" splits into ["Japan", "81"] and gives "+81". A label without '+'
                // makes the [1] index throw, which is caught, leaving the prefix empty.
                String countryCode = "";
                try {
                    if (!tvContry.getText().toString().contains("+86")) {
                        countryCode = "+" + tvContry.getText().toString().split("\\+")[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For example "+81" and "9012345678" give "+819012345678"; the field keeps this
                // value for the reset call in the finish step.
                phone = countryCode + phoneEdittext.getText().toString().trim();
                code = forgetSmsEdittext.getText().toString().trim();
                // Both callbacks below stop this dialog, so it closes whether the check passes or
                // fails.
                MyUtil.getInstance().startProgressDialog(_mActivity,"");
                LoginManager.getInstance().checkLoginMsgCode(phone, code, new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess() {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        // Switches to the password step; the back handlers below switch the two
                        // layouts the other way.
                        layout_sms.setVisibility(View.GONE);
                        layout_confirm.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailed(String tip) {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity,tip));
                    }
                });
                break;
            case R.id.bt_finish:
                new_pswd = forgetNewEdittext.getText().toString();
                String confirm_pswd=forgetConfirmEdittext.getText().toString();

                // Format is checked before the match, so a badly formed password shows the format
                // tip even when the two fields also differ.
                if (!new_pswd.matches(reg)) {
                    ToastShowCentel.show(_mActivity,getString(R.string.pswd_reg_tip));
                    return;
                }else if (!new_pswd.equals(confirm_pswd)) {
                    ToastShowCentel.show(_mActivity,getString(R.string.pswd_dif_error));
                    return;
                }
                LoginManager.getInstance().forgetToResetPassword(phone, code, new_pswd, new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess() {
                        // Clears any pending countdown tick before leaving, so the handler does
                        // not keep updating the link after the fragment is popped.
                        handler.removeMessages(SMS_ACTION);
                        pop();
                        ToastShowCentel.show(_mActivity,getString(R.string.save_success));
                    }

                    @Override
                    public void onFailed(String tip) {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity,tip));
                    }
                });
                break;
            case R.id.tv_send_sms:
                // Blocks a new puzzle and SMS request while the countdown is still running.
                if (timeCount > 0) {
                    return;
                }
                if (phoneEdittext.getText().toString().trim().length() == 0) {
                    ToastShowCentel.show(_mActivity,getString(R.string.login_phone_tip));
                    return;
                }
                // The SMS is not sent here; the dialog's result listener set up in init sends it
                // once the puzzle is solved.
                blockPuzzleDialog.show();
                break;
            case R.id.login_country_text:
                // The picked country comes back through onFragmentResult under this request code.
                startForResult(ContryCodeSelFragment.newInstance(), ACT_CODE_COUNTRY);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // From the SMS step the fragment closes; from the password step it returns to the SMS
        // step. True is returned in both cases, so the back press is always consumed here.
        if (layout_sms.getVisibility() == View.VISIBLE) {
            handler.removeMessages(SMS_ACTION);
            pop();
        } else {
            layout_sms.setVisibility(View.VISIBLE);
            layout_confirm.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Request code matched in onFragmentResult to recognise the country picker's result.
     */
    private static final int ACT_CODE_COUNTRY = 1121;
    private TextView tvContry;

    public static PswdForgetFragment newInstance() {
        return new PswdForgetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHandlePadLandscapePortrait = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_pswd, container, false);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        // One dialog is created per view and reused for every send-code tap.
        blockPuzzleDialog = new BlockPuzzleDialog(_mActivity);
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void onResultsClick(String token) {
                String countryCode = "";
                try {
                    if (!tvContry.getText().toString().contains("+86")) {
                        countryCode = "+" + tvContry.getText().toString().split("\\+")[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Greys the link for the countdown; the handler sets it back to blue when the
                // countdown ends.
                tvSendSms.setTextColor(getResources().getColor(R.color.color_B5B4B4));
                phone = countryCode + phoneEdittext.getText().toString().trim();
                // The first tick runs at once, so the link shows the 60-second label right after
                // the puzzle is solved.
                handler.sendEmptyMessage(SMS_ACTION);
                forgetSmsEdittext.requestFocus();
                LoginManager.getInstance().sendLoginMsg(phone, Configuration.INSTANCE.getToken(), token,   new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess() {
                        ToastShowCentel.show(_mActivity, getString(R.string.login_sms_send_tip));
                    }

                    @Override
                    public void onFailed(String tip) {
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity,tip));
                    }
                });
            }
        });

        layout_sms = (LinearLayout) view.findViewById(R.id.layout_sms);
        layout_confirm = (LinearLayout) view.findViewById(R.id.layout_confirm);

        phoneEdittext = (EditText) view.findViewById(R.id.phone_edittext);
        forgetSmsEdittext = (EditText) view.findViewById(R.id.forget_sms_edittext);
        forgetNewEdittext = (EditText) view.findViewById(R.id.forget_new_edittext);
        forgetConfirmEdittext = (EditText) view.findViewById(R.id.forget_confirm_edittext);

        // Next is enabled only while both the phone and code fields are non-empty. Each of the two
        // watchers checks its own new text and the other field, so the state is correct whichever
        // field changes last.
        phoneEdittext.addTextChangedListener(new TextWatcher() {//手机号，短信验证码 都存在,“下一步”才能按
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0 && forgetSmsEdittext.getText().toString().length() > 0 ) {
                    btNext.setEnabled(true);
                }else {
                    btNext.setEnabled(false);
                }
            }
        });
        forgetSmsEdittext.addTextChangedListener(new TextWatcher() {//手机号，短信验证码 都存在,“下一步”才能按
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0 && phoneEdittext.getText().toString().length() > 0 ) {
                    btNext.setEnabled(true);
                }else {
                    btNext.setEnabled(false);
                }
            }
        });

        // The same pairing for the two password fields enables finish only while both hold text;
        // format and match are checked on click.
        forgetNewEdittext.addTextChangedListener(new TextWatcher() {//新密码，确认密码 都存在,“提交”才能按
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0 && forgetConfirmEdittext.getText().toString().length() > 0 ) {
                    btFinish.setEnabled(true);
                }else {
                    btFinish.setEnabled(false);
                }
            }
        });

        forgetConfirmEdittext.addTextChangedListener(new TextWatcher() {//新密码，确认密码 都存在,“提交”才能按
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0 && forgetNewEdittext.getText().toString().length() > 0 ) {
                    btFinish.setEnabled(true);
                }else {
                    btFinish.setEnabled(false);
                }
            }
        });

        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.pswd_forget_title, 0, 0, new OnToolbarListener() {
            @Override
            public void onBack() {
                // Mirrors onBackPressedSupport so the toolbar arrow and the system back key step
                // through the layouts the same way.
                if (layout_sms.getVisibility() == View.VISIBLE) {
                    handler.removeMessages(SMS_ACTION);
                    pop();
                } else {
                    layout_sms.setVisibility(View.VISIBLE);
                    layout_confirm.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRightImg() {

            }

            @Override
            public void onRightText() {

            }
        });
        btNext = (Button) view.findViewById(R.id.bt_next);
        btFinish = (Button) view.findViewById(R.id.bt_finish);
        btNext.setOnClickListener(this);
        btFinish.setOnClickListener(this);
        tvSendSms = (TextView) view.findViewById(R.id.tv_send_sms);
        tvSendSms.setOnClickListener(this);
        tvContry = (TextView) view.findViewById(R.id.login_country_text);
        tvContry.setOnClickListener(this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == ACT_CODE_COUNTRY && resultCode == RESULT_OK) {
            // The picked country arrives as JSON under the "data" key.
            String jsonData = data.getString("data", "");
            Log.d(TAG, jsonData);
            // 更新国家
            ContryCodeData contryCodeData = new Gson().fromJson(jsonData, ContryCodeData.class);
            // The label becomes the name directly followed by the code, and the next send or next
            // tap reads the prefix from it by splitting on '+'.
            tvContry.setText(contryCodeData.getName() + contryCodeData.getCode());
        }
    }

    @Override
    public void onDestroy() {
        // Drops every pending countdown message so no tick touches the views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Uses the constructor without a Looper, so ticks run on the looper of the thread that
     * constructed the fragment; each SMS_ACTION message is one second of the countdown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SMS_ACTION:
                    // With timeCount 0 the link shows "(60s)" and timeCount becomes 1; at 59 it
                    // shows "(1s)" and becomes 60, and the tick a second later takes the else
                    // branch. Each tick schedules the next one 1000 ms later.
                    if (timeCount < 60) {
                        tvSendSms.setText(getString(R.string.phone_bind_sms_resent) + "(" + (60 - (timeCount++) + "s)"));
                        handler.sendEmptyMessageDelayed(SMS_ACTION, 1000);
                    } else {
                        tvSendSms.setText(getString(R.string.pswd_forget_sms_send));
                        // Resetting to 0 makes the send-code link usable again.
                        timeCount = 0;
                        handler.removeMessages(SMS_ACTION);
                        tvSendSms.setTextColor(getResources().getColor(R.color.color_primary_blue));
                    }
                    break;
            }
            return true;
        }
    });
}
