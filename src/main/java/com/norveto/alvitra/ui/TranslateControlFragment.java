/*
 * Lets the user enter a main meeting number and PIN, fetch the translation channels for that
 * number, and start a video call on the channel they pick. A click on the connect button first
 * ensures there is a display name: if it is empty, the user is asked for a real name, which is
 * saved through LoginManager before continuing. selectTranslateChannel then checks the network and
 * the number, requests the channel list, parses it into TranslateBean objects and offers them in a
 * wheel dialog. The chosen bean goes to connectByConnectButton, which fills the call fields
 * inherited from BaseCallFragment and calls makeCall, possibly after a nickname prompt.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.callcenter.entity.TranslateBean;
import com.alvitra.skeleton.network.ConferenceHttpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseCallFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.databinding.FragmentTranslateControlBinding;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.BottomWheelSelectionDialog;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.ArrayList;
import java.util.List;

/**
 * 中控翻译页面
 *
 */
public class TranslateControlFragment extends BaseCallFragment {

    private FragmentTranslateControlBinding binding;


    /**
     * displayName is assigned straight to the inherited field, while the arguments Bundle stays
     * empty.
     */
    public static TranslateControlFragment newInstance(String displayName) {
        Bundle args = new Bundle();
        TranslateControlFragment fragment = new TranslateControlFragment();
        fragment.setArguments(args);
        fragment.displayName = displayName;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the inherited flag is already in place before the view is created.
        isHandlePadLandscapePortrait = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_translate_control, container, false);
        init(binding.getRoot());
        return binding.getRoot();
    }


    @Override
    protected void init(View view) {
        super.init(view);

        ToolbarModel toolbarModel = new ToolbarModel(true, getString(R.string.translate_title), null, 0,
                false, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                hideSoftInput();
                // The soft keyboard is hidden first, and pop is then posted 100 ms later on a new
                // Handler.
                new Handler().postDelayed(() -> pop(), 100L);
            }

            @Override
            public void onRightImg() {

            }

            @Override
            public void onRightText() {

            }
        });
        binding.toolbar.setModel(toolbarModel);

        initToolbarNav(binding.toolbar.getRoot());
        binding.mainConnectTwo.setOnClickListener(view1 -> {

            // With an empty name, the channel step runs only after the real-name update succeeds,
            // which also stores the name in displayName. A failed update shows the mapped error
            // and stops there, and Cancel does nothing.
            if (TextUtils.isEmpty(displayName)) {
                NameInputDialog.showRealNameDialog(_mActivity, new NameInputDialog.DialogListener() {
                    @Override
                    public void onClickOk(String realName) {
                        MyUtil.getInstance().startProgressDialog(_mActivity, "");
                        LoginManager.getInstance().updateLoginUserRealName(realName, new LoginManager.LoginListener() {
                            @Override
                            public void onSuccess() {
                                MyUtil.getInstance().stopProgressDialog(_mActivity);
                                displayName = realName;
                                selectTranslateChannel();
                            }

                            @Override
                            public void onFailed(String errorCode) {
                                MyUtil.getInstance().stopProgressDialog(_mActivity);
                                ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
                            }
                        });
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
            } else {
                selectTranslateChannel();
            }
        });
    }

    /**
     * 选择翻译通道
     */
    final void selectTranslateChannel() {
        hideSoftInput();
        if (MyUtil.getInstance().checkNet(_mActivity)) {
            // The number is trimmed before the check. An early return here happens before the
            // progress dialog opens, so there is nothing to close.
            mainVmr = binding.mainVmrNum.getText().toString().trim();
            if (isNullNum(mainVmr)) {
                return;
            }

            MyUtil.getInstance().startProgressDialog(_mActivity, "");

            ConferenceHttpUtil.requestTranslateChannel("api.conference.example", mainVmr, new ConferenceHttpUtil.OnConferenceResult() {
                @Override
                public void onSuccess(String resp) {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                    // The response is parsed as a JSON array of TranslateBean. The labels are
                    // built in the same order, so label i names bean i; Chinese locales show the
                    // channel alias and other locales show the channel name.
                    List<TranslateBean> beans = new Gson().fromJson(resp, new TypeToken<List<TranslateBean>>() {
                    }.getType());

                    List<String> languages = new ArrayList<>();
                    for (TranslateBean bean : beans) languages.add(MyUtil.getInstance().isChineseLanguage(_mActivity) ? bean.getChannelAlias() : bean.getChannelName());
                    BottomWheelSelectionDialog<TranslateBean> dialog = new BottomWheelSelectionDialog<>(_mActivity, beans, languages);
                    dialog.setSelectionListener(bean -> connectByConnectButton(bean));
                    dialog.show();
                }

                @Override
                public void onFailed(int resultCode) {
                    MyUtil.getInstance().stopProgressDialog(_mActivity);
                    // Every failure code produces the same no-channel toast; resultCode itself is
                    // not shown.
                    ToastShowCentel.show(_mActivity, getString(R.string.translate_no_available2));
                }
            });

        } else {
            ToastShowCentel.show(getActivity(), getString(R.string.not_net));
        }
    }

    private void connectByConnectButton(TranslateBean bean) {
        // These inherited fields are what makeCall uses. Unlike the meeting number, the PIN is not
        // trimmed.
        callType = "video";

        mainPin = binding.mainVmrNumPwd.getText().toString();
        translateVmr = bean.getChannelVmr();
        translatePin = bean.getPin();
        // The channel name is chosen with the same locale rule as the wheel labels, so it matches
        // the entry the user picked.
        translateChannelName = MyUtil.getInstance().isChineseLanguage(_mActivity) ? bean.getChannelAlias() : bean.getChannelName();

        mode = 1;
        //需要时先输入用户名（昵称）再通话
        if (!needShowNameInputDialog(new NameInputDialog.DialogListener() {
            @Override
            public void onClickOk(String displayName) {
                TranslateControlFragment.this.displayName = displayName;
                SharedData.addString(_mActivity, ParamConfig.USER_NAME, displayName);
                //开始通话
                makeCall();
            }

            @Override
            public void onClickCancel() {

            }
        })) {
            makeCall();
        }
    }
}
