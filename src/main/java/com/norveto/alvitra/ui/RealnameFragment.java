/*
 * Edits the user's real name: the value given to newInstance prefills the text field, and the save
 * button sends the field's text to LoginManager, closing the fragment on success or showing the
 * mapped error message on failure.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.view.ToastShowCentel;

/**
 * @desc 设置真实姓名
 */

public class RealnameFragment extends BaseFragment implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();

    private EditText realnameEdittext;
    /**
     * Held in a plain field rather than fragment arguments and read only in init to prefill the
     * text field.
     */
    private String realName;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                // Emptiness is tested on the trimmed text, but the untrimmed text is what gets
                // sent, so "  x " is sent with its spaces.
                if (realnameEdittext.getText().toString().trim().length() == 0) {
                    ToastShowCentel.show(_mActivity,getString(R.string.realname_tip));
                    return;
                }
                MyUtil.getInstance().startProgressDialog(_mActivity,"");
                LoginManager.getInstance().updateLoginUserRealName( realnameEdittext.getText().toString(), new LoginManager.LoginListener() {
                    @Override
                    public void onSuccess() {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        // Success closes the screen without a toast; the progress dialog is
                        // stopped first in both callbacks.
                        pop();
                    }

                    @Override
                    public void onFailed(String tip) {
                        MyUtil.getInstance().stopProgressDialog(_mActivity);
                        ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity,tip));
                    }
                });
                break;
        }
    }

    public static RealnameFragment newInstance(String  realName) {
        RealnameFragment fragment = new RealnameFragment();
        fragment.realName=realName;
        return fragment;
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realname, container, false);
        init(view);
        return view;
    }

    @Override
    protected void init(View view) {
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.realname_title, 0, 0, new OnToolbarListener() {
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
        realnameEdittext = (EditText) view.findViewById(R.id.realname_edittext);
        // A null or empty name leaves the field blank for the user to fill in.
        if (!TextUtils.isEmpty(realName)) {
            realnameEdittext.setText(realName);
        }
        view.findViewById(R.id.bt_save).setOnClickListener(this);
    }
}
