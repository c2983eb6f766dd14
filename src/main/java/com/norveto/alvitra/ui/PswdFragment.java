/*
 * Lets a logged-in user set a first password or change the existing one. init reads the stored
 * password from LoginManager's user info and inflates one of two ViewStubs: the create form when
 * that password is null or empty, the change form otherwise. onClick repeats the same emptiness
 * test on origin_pswd, so it reads only the fields of the inflated form. It validates them and
 * hands the result to changePassword, which receives null as the old password for the create form.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

/**
 * @desc 设置密码
 */

public class PswdFragment extends BaseFragment implements View.OnClickListener{
    private final String TAG = getClass().getSimpleName();
    /**
     * Stays null when there is no logged-in user info or no stored password; its emptiness picks
     * the form in both init and onClick.
     */
    private String origin_pswd; //初始密码
    private ConstraintLayout pswdCreateLayout;
    private ToggleButton passwordCreateSeeToggle;
    private EditText pswdNewEdittext;
    private EditText pswdConfirmEdittext;
    private ToggleButton passwordChangeSeeToggle;
    private EditText pswdOriginEdittext;
    private ConstraintLayout pswdChangeLayout;
    private EditText pswdChangeConfirmEdittext;
    private EditText pswdChangeNewEdittext;
    /**
     * Same rule as the reset screen: 6 to 12 ASCII letters or digits, so "abc123" passes and "abc
     * 123" fails.
     */
    private String reg="^[0-9A-Za-z]{6,12}$";  //密码格式
    /**
     * Only one of the two stubs is inflated, so the views and fields of the other form stay null.
     */
    private ViewStub stub_create;
    private ViewStub stub_change;


    public static PswdFragment newInstance() {
        return new PswdFragment();
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_pswd, container, false);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        stub_create = (ViewStub) view.findViewById(R.id.viewstub_create);
        stub_change = (ViewStub) view.findViewById(R.id.viewstub_change);
        UserInfoBean info = LoginManager.getInstance().getLoginUserInfo();
        if (info != null) {
            origin_pswd = info.getPasswork();
        }

        // TextUtils.isEmpty treats null and "" alike, so both lead to the create form.
        if (TextUtils.isEmpty(origin_pswd)) {
            stub_create.inflate();
            pswdCreateLayout = (ConstraintLayout) view.findViewById(R.id.layout_create);
            // Both forms contain a bt_finish button; only the inflated one gets this listener, and
            // onClick handles it under a single case.
            pswdCreateLayout.findViewById(R.id.bt_finish).setOnClickListener(this);
            pswdNewEdittext=(EditText) pswdCreateLayout.findViewById(R.id.pswd_new_edittext);
            pswdConfirmEdittext=(EditText) pswdCreateLayout.findViewById(R.id.pswd_new_confirm_edittext);
            passwordCreateSeeToggle = (ToggleButton) pswdCreateLayout.findViewById(R.id.password_see_toggleButton);

            // One toggle drives both fields: checked shows their text in plain form, unchecked
            // masks it again.
            passwordCreateSeeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        pswdNewEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        pswdConfirmEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        pswdNewEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pswdConfirmEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            });

        } else {

            stub_change.inflate();

            pswdChangeLayout = (ConstraintLayout) view.findViewById(R.id.layout_change);
            pswdChangeLayout.findViewById(R.id.bt_finish).setOnClickListener(this);
            pswdOriginEdittext=(EditText) pswdChangeLayout.findViewById(R.id.phone_edittext);
            pswdChangeNewEdittext=(EditText) pswdChangeLayout.findViewById(R.id.pswd_new_edittext);
            pswdChangeConfirmEdittext=(EditText) pswdChangeLayout.findViewById(R.id.pswd_new_confirm_edittext);
            passwordChangeSeeToggle = (ToggleButton) pswdChangeLayout.findViewById(R.id.password_see_toggleButton);

            // The same toggle behaviour, here covering the original, new and confirm fields
            // together.
            passwordChangeSeeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        pswdOriginEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        pswdChangeNewEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        pswdChangeConfirmEdittext.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        pswdOriginEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pswdChangeNewEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        pswdChangeConfirmEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            });

        }

        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.mine_title_resetpswd, 0, 0, new OnToolbarListener() {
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
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_finish:
                // Hides the keyboard first so the validation toasts below are not covered.
                hideSoftInput();
                if (TextUtils.isEmpty(origin_pswd)) {
                    String new_pswd = pswdNewEdittext.getText().toString();
                    // Create form order: format first, then the confirm match; the request is sent
                    // only when both pass.
                    if (!new_pswd.matches(reg)) {
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_reg_tip));
                        return;
                    } else if (new_pswd.length()<6 || new_pswd.length()>12) {
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_tip1));
                        return;
                    }
                    String confirm_pswd=pswdConfirmEdittext.getText().toString();
                    if (!new_pswd.equals(confirm_pswd)) {
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_dif_error));
                        return;
                    }
                    changePassword(null,new_pswd);
                } else {
                    // Change form order: original not empty, new format, new differs from
                    // original, confirm matches. For old and new both "abc123" the pswd_dif_error1
                    // tip shows before the confirm field is even compared.
                    String old_pswd = pswdOriginEdittext.getText().toString();
                    if (old_pswd.length()==0) {
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_origin_tip));
                        return;
                    }
                    String change_pswd=pswdChangeNewEdittext.getText().toString();
                    if (!change_pswd.matches(reg)) {
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_reg_tip));
                        return;
                    } else if (change_pswd.length()<6 || change_pswd.length()>12) {
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_tip1));
                        return;
                    }
                    String change_pswd_confirm=pswdChangeConfirmEdittext.getText().toString();
                    if (change_pswd.equals(old_pswd)) {
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_dif_error1));
                        return;
                    }
                    if (!change_pswd.equals(change_pswd_confirm)) {
                        ToastShowCentel.show(_mActivity,getString(R.string.pswd_dif_error));
                        return;
                    }
                    changePassword(old_pswd,change_pswd);
                }
                break;
        }

    }

    /**
     * Shows a progress dialog until either callback runs. On success it toasts and closes the
     * fragment; on failure it shows the message ErrorcodeUtils maps from the tip and leaves the
     * form open for another try.
     */
    private void changePassword(String oldPassword, String  change_pswd) {
        MyUtil.getInstance().startProgressDialog(_mActivity,"");
        LoginManager.getInstance().updateLoginUserPassword(oldPassword, change_pswd, new LoginManager.LoginListener() {
            @Override
            public void onSuccess() {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity,getString(R.string.save_success));
                pop();
            }

            @Override
            public void onFailed(String tip) {
                MyUtil.getInstance().stopProgressDialog(_mActivity);
                ToastShowCentel.show(_mActivity,ErrorcodeUtils.getErrorMsg(_mActivity,tip));
            }
        });
    }
}
