/*
 * Login screen that offers two modes, password login and SMS-code login, and switches between them
 * by showing one of two views and setting loginType. Password login sends the account name as an
 * email when it contains '@' past its first character, and otherwise as a phone number with a
 * country prefix. Sending an SMS code first requires a block-puzzle dialog, whose result is passed
 * with the phone and a token to sendLoginMsg; a Handler then runs a 60-second resend countdown.
 * Both login buttons require the agreement checkbox, show a progress dialog, and share
 * loginListener, which routes the user by role. A country picker returns JSON through
 * onFragmentResult, and the chosen country is written into the country field of the current mode.
 */
package com.norveto.alvitra.ui;

import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.norveto.alvitra.Bean.ContryCodeData;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.databinding.FragmentLoginBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.verfication.network.Configuration;
import com.norveto.alvitra.verfication.widget.BlockPuzzleDialog;
import com.norveto.alvitra.view.ToastShowCentel;

public class LoginFragment extends BaseFragment {
    private final String TAG = this.getClass().getSimpleName();
    private FragmentLoginBinding binding;
    private BlockPuzzleDialog blockPuzzleDialog;
    /**
     * Besides choosing the mode, this decides which text watchers update a submit button and which
     * country field receives a picked country; it starts in SMS mode.
     */
    private int loginType = 1; //0:账号密码，1：短信
    private String account;
    /**
     * Seconds of the resend countdown already shown; any nonzero value means a countdown is
     * running, and the send-SMS click handler ignores taps until it is back at 0.
     */
    private int timeCount = 0;
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the fragment, so each
     * tick runs there and can touch the binding.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SMS_ACTION) {
                if (timeCount < 60) {
                    // The post-increment shows the value before counting: the first tick shows
                    // "(60s)" and sets timeCount to 1, and the tick at 59 shows "(1s)". The next
                    // tick sees 60 and resets, so the label changes 60 times before it is
                    // restored.
                    binding.tvSendSms.setText(getString(R.string.phone_bind_sms_resent) + "(" + (60 - timeCount++) + "s)");
                    handler.sendEmptyMessageDelayed(SMS_ACTION, 1000);
                } else {
                    binding.tvSendSms.setText(getString(R.string.pswd_forget_sms_send));
                    binding.tvSendSms.setTextColor(getResources().getColor(R.color.color_primary_blue));
                    timeCount = 0;
                    // Clears any tick still queued so the countdown cannot restart by itself after
                    // the reset.
                    handler.removeMessages(SMS_ACTION);
                }
            }
            // Returning true marks every message as handled, including ones with another what
            // value.
            return true;
        }
    });

    private static final int ACT_CODE_COUNTRY = 1121;
    private static final int SMS_ACTION = 1801;

    /**
     * Shared by email-password, phone-password and phone-code login, so its navigation applies to
     * all three.
     */
    private LoginManager.LoginListener loginListener = new LoginManager.LoginListener() {
        @Override
        public void onSuccess() {
            // The progress dialog opened by either login button is closed on both success and
            // failure.
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {

                @Override
                public void onFormalAction() {
                    startWithPopTo(MainFragment.newInstance(), WelcomeFragment.class, true);
                }

                @Override
                public void onVistorAction() {
                    UserInfoBean userInfoBean = LoginManager.getInstance().getLoginUserInfo();
                    // A visitor whose stored user info is missing or has an empty real name must
                    // fill in their details before reaching the main screen.
                    if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getRealname())) {
                        start(FillInformationFragment.newInstance());
                    } else {
                        startWithPopTo(MainFragment.newInstance(), WelcomeFragment.class, true);
                    }
                }
            });
        }

        @Override
        public void onFailed(String failErrorcode) {
            MyUtil.getInstance().stopProgressDialog(_mActivity);
            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, failErrorcode));
        }
    };

    public LoginFragment() {

    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isHandlePadLandscapePortrait = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must be assigned before init runs, because init and every listener it installs
        // read views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void init(View root) {
        super.init(root);
        // A new dialog is built each time the view is created; its result string is the
        // verification value sent with the SMS request.
        blockPuzzleDialog = new BlockPuzzleDialog(_mActivity);
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void onResultsClick( String result) {
                CustomLogUtil.e(TAG, "result = " + result);
                // The countdown and grey colour start at once, before sendLoginMsg reports back,
                // so they keep running even if the send fails.
                binding.tvSendSms.setTextColor(getResources().getColor(R.color.color_B5B4B4));
                handler.sendEmptyMessage(SMS_ACTION);
                binding.loginSmsEdittext.requestFocus();

                // The phone number is built from the SMS-mode country field, not the one on the
                // password form.
                LoginManager.getInstance().sendLoginMsg(getFinalPhone(binding.loginSmsCountryText.getText().toString(), binding.phoneEdittext.getText().toString()), Configuration.INSTANCE.getToken(), result,
                        new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess() {
                                ToastShowCentel.show(_mActivity, getString(R.string.login_sms_send_tip));
                            }

                            @Override
                            public void onFailed(String failErrorcode) {
                                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, failErrorcode));
                            }
                        });
            }
        });
        binding.loginGoSmslogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching modes only changes loginType and visibility; a button's enabled state
                // is recomputed on the next text change in that mode's fields.
                loginType = 1;
                binding.frontView.setVisibility(View.GONE);
                binding.backView.setVisibility(View.VISIBLE);
            }
        });

        binding.loginGoAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = 0;
                binding.frontView.setVisibility(View.VISIBLE);
                binding.backView.setVisibility(View.GONE);
            }
        });

        binding.loginForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(PswdForgetFragment.newInstance());
            }
        });

        binding.toolbar.setModel(new ToolbarModel(true, getString(R.string.login), null, 0, false, false,
                new ToolbarModel.OnToolbarListener() {
                    @Override
                    public void onBack() {
                        // Back on the toolbar closes this fragment.
                        pop();
                    }

                    @Override
                    public void onRightImg() {

                    }

                    @Override
                    public void onRightText() {

                    }
                }));
        initToolbarNav(binding.toolbar.getRoot());

        initAccountView();
        initSmsView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops pending countdown ticks, since a tick after detach would call getString and
        // getResources on a fragment with no host. timeCount itself is not reset here.
        handler.removeMessages(SMS_ACTION);
    }

    private void initAccountView() {
        binding.loginCountryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(ContryCodeSelFragment.newInstance(), ACT_CODE_COUNTRY);
            }
        });

        binding.loginAccountnameEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Active only in password mode: the submit button is enabled only while both the
                // account and password fields are non-empty.
                if (loginType == 0) {
                    if (s.toString().length() > 0 && binding.loginPasswordEdittext.getText().toString().length() > 0) {
                        binding.loginSubmitButton.setEnabled(true);
                    } else {
                        binding.loginSubmitButton.setEnabled(false);
                    }
                }
            }
        });

        // Blocks typing a single space in the account field.
        binding.loginAccountnameEdittext.setFilters(new InputFilter[]{filter});
        binding.loginPasswordEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginType == 0) {
                    if (s.toString().length() > 0 && binding.loginAccountnameEdittext.getText().toString().length() > 0) {
                        binding.loginSubmitButton.setEnabled(true);
                    } else {
                        binding.loginSubmitButton.setEnabled(false);
                    }
                }
            }
        });

        binding.loginSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // The agreement is checked before the progress dialog opens, so a refusal leaves
                // no dialog to close.
                if (!checkLoginAgreement()) return;

                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                // The typed account is kept in a field shared with the SMS path, which overwrites
                // it with the phone number.
                account = binding.loginAccountnameEdittext.getText().toString();
                if (account.indexOf('@') > 0) {
                    LoginManager.getInstance().loginSystemWithEmailPassword(account,
                            binding.loginPasswordEdittext.getText().toString(), loginListener);
                } else {
                    LoginManager.getInstance().loginSystemWithPhonePassword(getFinalPhone(binding.loginCountryText.getText().toString(), account),
                            binding.loginPasswordEdittext.getText().toString(), loginListener);
                }
            }
        });

        binding.loginPasswordSeeToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // When checked, the password is shown as plain text; when unchecked, it is
                    // masked again.
                    binding.loginPasswordEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    binding.loginPasswordEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    private void initSmsView() {
        binding.loginSmsCountryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startForResult(ContryCodeSelFragment.newInstance(), ACT_CODE_COUNTRY);
            }
        });

        // Focus starts on the phone field, which matches the initial SMS mode.
        binding.phoneEdittext.requestFocus();
        binding.phoneEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginType == 1) {
                    // Mirrors the password-mode rule for SMS mode: the SMS login button needs both
                    // the phone and the code.
                    if (s.toString().length() > 0 && binding.loginSmsEdittext.getText().toString().length() > 0) {
                        binding.loginSmsButton.setEnabled(true);
                    } else {
                        binding.loginSmsButton.setEnabled(false);
                    }
                }
            }
        });

        // Same single-space filter as the account field.
        binding.phoneEdittext.setFilters(new InputFilter[]{filter});
        binding.loginSmsEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginType == 1) {
                    if (s.toString().length() > 0 && binding.phoneEdittext.getText().toString().length() > 0) {
                        binding.loginSmsButton.setEnabled(true);
                    } else {
                        binding.loginSmsButton.setEnabled(false);
                    }
                }
            }
        });

        binding.loginSmsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                if (!checkLoginAgreement()) return;

                MyUtil.getInstance().startProgressDialog(_mActivity, "");
                // account is overwritten with the phone number here.
                account = binding.phoneEdittext.getText().toString();
                LoginManager.getInstance().loginSystemWithPhoneCode(
                        getFinalPhone(binding.loginSmsCountryText.getText().toString(), account),
                        binding.loginSmsEdittext.getText().toString(), loginListener);
            }
        });

        binding.tvSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while a countdown is running.
                if (timeCount > 0) return;
                // trim treats a phone field holding only spaces as empty, for example spaces
                // pasted in a single paste.
                if (binding.phoneEdittext.getText().toString().trim().length() == 0) {
                    ToastShowCentel.show(_mActivity, getString(R.string.login_phone_tip));
                    return;
                }
                // Nothing is sent here; the request is made only after the puzzle dialog reports a
                // result.
                blockPuzzleDialog.show();
            }
        });


        // Both span classes read textColor when drawing, so it must be set before the text is
        // assigned.
        textColor = getResources().getColor(R.color.color_primary_blue);
        String serviceTerm = getString(R.string.service_term);
        String privacyPolicy = getString(R.string.privacy_policy);
        String agreement = String.format(getString(R.string.login_agreement), serviceTerm, privacyPolicy);
        spannableString = new SpannableStringBuilder(agreement);
        // Span positions come from indexOf, which finds the first occurrence, so the formatted
        // agreement must contain each term. The span covers the term's exact length.
        int index = agreement.indexOf(serviceTerm);
        spannableString.setSpan(new ServiceTermSpan(), index, index + serviceTerm.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        index = agreement.indexOf(privacyPolicy);
        spannableString.setSpan(new PrivacyTermSpan(), index, index + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight hides the background flash when a link is tapped.
        binding.tvLoginAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        binding.tvLoginAgreement.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would draw in colour but would not react
        // to taps.
        binding.tvLoginAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Any country text containing "+86" gets no prefix. Otherwise the part after the first '+'
     * becomes the prefix: "Name+1" splits into ["Name","1"] and gives "+1" before the phone. Text
     * with no '+' makes index 1 throw, which is caught, leaving the prefix empty.
     */
    private String getFinalPhone(String countryTxt, String phone) {
        String prefixPhone = "";
        try {
            if (!countryTxt.contains("+86")) {
                prefixPhone = "+" + countryTxt.split("\\+")[1];
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return prefixPhone + phone;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == ACT_CODE_COUNTRY && resultCode == RESULT_OK) {
            // The picker's country arrives as JSON under the "data" key and is parsed with Gson
            // into ContryCodeData.
            String countryJson = data.getString("data", "");

            Log.d(TAG, countryJson);
            ContryCodeData codeData = new Gson().fromJson(countryJson, ContryCodeData.class);

            // The result goes to the country field of the mode shown now. The text is name plus
            // code, and getFinalPhone later splits it on '+' to rebuild the prefix.
            if (loginType == 0) {
                binding.loginCountryText.setText(codeData.getName() + codeData.getCode());
            } else {
                binding.loginSmsCountryText.setText(codeData.getName() + codeData.getCode());
            }
        }
    }

    private boolean checkLoginAgreement() {
        if (!binding.loginAgreement.isChecked()) {
            // Shakes the agreement row to draw attention: translationX goes 0→20→0 in 100 ms, and
            // a repeat count of 3 plays it four times in all.
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.llLoginAgreement, "translationX", 0, 20, 0);
            animator.setRepeatCount(3);
            animator.setDuration(100);
            animator.start();

            ToastShowCentel.show(_mActivity, getString(R.string.agree_privicy));
        }

        // Reads the checkbox again rather than caching it; callers abort the login when this is
        // false.
        return binding.loginAgreement.isChecked();
    }

    /**
     * Removes input only when the whole inserted text is exactly one space. Pasting "a b" passes
     * unchanged, because returning null keeps the source as typed.
     */
    InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.equals(" ")) return "";
            return null;
        }
    };

    private SpannableStringBuilder spannableString;
    private int textColor;

    /**
     * Draws the service-terms link in textColor with no underline; a tap opens PrivacyFragment
     * with a title built from the app name and a bundled asset page.
     */
    private class ServiceTermSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Log.d(TAG, "onClick: 服务协议");
            start(PrivacyFragment.newInstance(getString(R.string.protocol_of_software_service, getString(R.string.app_name)), "file:///android_asset/eula/protocol_of_software_service.html"));
        }
    }

    /**
     * Same drawing as ServiceTermSpan, but a tap opens the bundled privacy-policy asset page.
     */
    private class PrivacyTermSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(textColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Log.d(TAG, "onClick: 隐私政策");
            start(PrivacyFragment.newInstance(getString(R.string.privacy_protect_indicator, getString(R.string.app_name)), "file:///android_asset/eula/privacy_protect_indicator.html"));
        }
    }
}
