/*
 * Screen where the user enters a meeting room number and an optional password and starts a call of
 * type "control". Before calling it makes sure a display name exists. If there is none, a
 * real-name dialog updates the login user's real name through LoginManager, and only a successful
 * update continues. Then the base class's name check can ask again, saving the entered name before
 * calling. The room number, password, call type and display name are fields inherited from
 * BaseCallFragment, and they are set here just before makeCall.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.databinding.FragmentMeetingControlBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;

public class MeetingControlFragment extends BaseCallFragment {

    private FragmentMeetingControlBinding binding;

    /**
     * The display name is put on the field directly; the argument bundle stays empty.
     */
    public static MeetingControlFragment newInstance(String displayName) {

        Bundle args = new Bundle();

        MeetingControlFragment fragment = new MeetingControlFragment();
        fragment.setArguments(args);
        fragment.displayName = displayName;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isHandlePadLandscapePortrait = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_meeting_control, container, false);

        // init reads the binding, so the binding must be assigned before this call.
        init(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    protected void init(View parentView) {
        super.init(parentView);

        binding.toolbar.setModel(new ToolbarModel(true, getString(R.string.home_title_control), null, 0,
                false, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                hideSoftInput();
                // The Handler is created on the main thread, so pop runs there 100 ms after the
                // keyboard is asked to hide.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pop();
                    }
                }, 100);
            }

            @Override
            public void onRightImg() {}

            @Override
            public void onRightText() {}
        }));
        initToolbarNav(binding.toolbar.getRoot());

        binding.mainConnectTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty name opens the real-name dialog first; otherwise the connection
                // starts at once.
                if (TextUtils.isEmpty(displayName)) {
                    NameInputDialog.showRealNameDialog(_mActivity, new NameInputDialog.DialogListener() {
                        @Override
                        public void onClickOk(String result) {
                            final String userRealName = result;
                            // The progress dialog stays up until one of the two callbacks below
                            // stops it.
                            MyUtil.getInstance().startProgressDialog(_mActivity, "");
                            LoginManager.getInstance().updateLoginUserRealName(userRealName, new LoginManager.LoginListener() {
                                @Override
                                public void onSuccess() {
                                    MyUtil.getInstance().stopProgressDialog(_mActivity);

                                    // The name is stored only after the server update succeeds; on
                                    // failure the mapped error message is shown and no call is
                                    // made.
                                    displayName = userRealName;
                                    connectByConnectButton();
                                }

                                @Override
                                public void onFailed(String code) {
                                    MyUtil.getInstance().stopProgressDialog(_mActivity);

                                    ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, code));
                                }
                            });
                        }

                        @Override
                        public void onClickCancel() {}
                    });
                } else {
                    connectByConnectButton();
                }
            }
        });
    }

    /**
     * Connection steps in order: hide the keyboard, check the network, read and check the room
     * number, set the call type and password, confirm the name, then call.
     */
    private void connectByConnectButton() {
        hideSoftInput();
        if (MyUtil.getInstance().checkNet(_mActivity)) {
            // The room number is trimmed, and the method returns early when isNullNum rejects it.
            mainVmr = binding.mainVmrNum.getText().toString().trim();
            if (isNullNum(mainVmr))
                return;

            callType = "control";

            // Unlike the room number, the password is used untrimmed.
            mainPin = binding.mainVmrNumPwd.getText().toString();

            // When the name dialog is shown, makeCall runs only from onClickOk after the name is
            // saved under USER_NAME; cancelling makes no call.
            boolean needShowInput = needShowNameInputDialog(new NameInputDialog.DialogListener() {
                @Override
                public void onClickOk(String name) {
                    displayName = name;
                    SharedData.addString(_mActivity, ParamConfig.USER_NAME, displayName);
                    makeCall();
                }

                @Override
                public void onClickCancel() {}
            });

            if (!needShowInput) {
                makeCall();
            }
        } else {
            ToastShowCentel.show(getActivity(), getString(R.string.not_net));
        }
    }
}
