/*
 * Shows a settings screen whose rows open detail pages, whose two switches persist preferences,
 * and whose logout button runs a confirm-and-logout flow. onCreateView calls init, then
 * setListener. init sets up the toolbar, finds the views, hides the logout and unregister rows
 * when LoginManager reports no login, and seeds both switches from SharedData booleans.
 * setListener sends row clicks to onClick, which pushes a detail fragment or shows the logout
 * dialog, and it writes switch changes back under the same keys. The inner dialog chooses a root
 * fragment class by role, calls logoutSystem, and on success starts the welcome page while popping
 * back to that root.
 */
package com.norveto.alvitra.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.ErrorcodeUtils;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.BaseBottomDialog;
import com.norveto.alvitra.view.ToastShowCentel;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private TextView bt_logout;

    private ConstraintLayout layout_fadeback, layout_about, layout_permission, layout_privacy_protect_indicator,
            layout_sdk, layout_user_info, layout_unregister;
    private Switch ear_mode, hd_mode;
    /**
     * Written by the role callback in the logout dialog just before logoutSystem is called, and
     * read in that call's onSuccess as the pop target; it stays null until a logout is confirmed.
     */
    private Class rootFragmentClass;

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        // init must run before setListener, because setListener dereferences the views that init
        // looks up; in the reverse order those fields would still be null.
        init(view);
        setListener();
        return view;
    }

    @Override
    protected void init(View view) {

        // The toolbar view is looked up through the com.alvitra.callcenter R class rather than
        // this app's R; its back arrow pops this fragment, and the two right-side callbacks do
        // nothing.
        initToolbarNav(view.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.mine_title_setting, 0, 0, new OnToolbarListener() {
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

        layout_fadeback = view.findViewById(R.id.layout_feedback);
        layout_about = view.findViewById(R.id.layout_about);
        layout_permission = view.findViewById(R.id.layout_permission);
        layout_sdk = view.findViewById(R.id.layout_sdk);
        layout_user_info = view.findViewById(R.id.layout_user_info);
        layout_privacy_protect_indicator = view.findViewById(R.id.layout_privacy_protect_indicator);
        layout_unregister = view.findViewById(R.id.layout_unregister);

        bt_logout = view.findViewById(R.id.bt_logout);
        // Both rows are hidden only when no user is logged in; otherwise they keep their layout
        // visibility. setListener still attaches click listeners to them, but a GONE view receives
        // no touches.
        if (!LoginManager.getInstance().isLogin()) {
            bt_logout.setVisibility(View.GONE);
            layout_unregister.setVisibility(View.GONE);
        }

        ear_mode = view.findViewById(R.id.sw_ear_mode_switch);
        // The ear-mode switch is backed by the IS_MUTE_AUDIO key. setChecked runs here, before
        // setListener attaches the change listener, so seeding the switch does not write the value
        // back.
        boolean is_ear_mode_on = SharedData.readBoolean(MyApplication.getInstance().getApplicationContext(), ParamConfig.IS_MUTE_AUDIO);
        ear_mode.setChecked(is_ear_mode_on);

        hd_mode = view.findViewById(R.id.sw_hd_mode_switch);
        boolean is_hd_mode_on = SharedData.readBoolean(MyApplication.getInstance().getApplicationContext(), ParamConfig.IS_HD_MODE);
        hd_mode.setChecked(is_hd_mode_on);
    }

    private void setListener() {
        layout_fadeback.setOnClickListener(this);
        layout_about.setOnClickListener(this);
        layout_privacy_protect_indicator.setOnClickListener(this);
        layout_sdk.setOnClickListener(this);
        layout_user_info.setOnClickListener(this);
        layout_permission.setOnClickListener(this);
        bt_logout.setOnClickListener(this);
        layout_unregister.setOnClickListener(this);

        // Each toggle is written to SharedData immediately, with no separate save step; the HD
        // switch below does the same with IS_HD_MODE.
        ear_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedData.addBoolean(MyApplication.getInstance().getApplicationContext(), ParamConfig.IS_MUTE_AUDIO, isChecked);
            }
        });

        hd_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedData.addBoolean(MyApplication.getInstance().getApplicationContext(), ParamConfig.IS_HD_MODE, isChecked);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. Only the seven rows and the logout button registered in
        // setListener reach here; the switches use their own listeners, and any other id falls to
        // default.
        switch (view.getId()) {
            case R.id.bt_logout: {
                new LogoutBottomDialog(_mActivity).show();
                break;
            }
            case R.id.layout_about: {
                start(AboutFragment.newInstance());
                break;
            }
            case R.id.layout_feedback: {

                start(FeedbackFragment.newInstance());
                break;
            }
            case R.id.layout_permission: {
                //权限信息列表
                start(PrivacyFragment.newInstance(getString(R.string.third_sdk_dir), "file:///android_asset/eula/privacy_permission_list.html"));
                break;
            }
            case R.id.layout_privacy_protect_indicator: {
                //隐私保护指引
                start(PrivacyFragment.newInstance(getString(R.string.privacy_protect_indicator, getString(R.string.app_name)), "file:///android_asset/eula/privacy_protect_indicator.html"));
                break;
            }
            case R.id.layout_sdk: {

                //第三方SDK目录
                start(PrivacyFragment.newInstance(getString(R.string.third_sdk_dir), "file:///android_asset/eula/third_sdk_dir.html"));
                break;
            }
            case R.id.layout_unregister: {
                // Unlike the other rows, this page is created with its constructor instead of a
                // newInstance factory.
                start(new UnregisterFragment());
                break;
            }
            case R.id.layout_user_info: {

                //我们收集的用户信息
                start(PrivacyFragment.newInstance(getString(R.string.privacy_user_info, getString(R.string.app_name)), "file:///android_asset/eula/privacy_user_info.html"));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * A non-static inner class, so its click handlers can reach the enclosing fragment's
     * _mActivity, rootFragmentClass and startWithPopTo.
     */
    private class LogoutBottomDialog extends BaseBottomDialog {
        private Context context;

        LogoutBottomDialog(Context context) {
            super(context);
            // Kept only so addChildView can inflate the dialog body with this context.
            this.context = context;
        }

        @Override
        public void initChildView() {
            findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog opens before the logout request, and both the success
                    // and failure callbacks close it.
                    MyUtil.getInstance().startProgressDialog(_mActivity, "");
                    //按角色设置退出后返回的根fragment
                    PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                        @Override
                        public void onFormalAction() {
                            rootFragmentClass = MainFragment.class;
                        }

                        @Override
                        public void onVistorAction() {
                            rootFragmentClass = MainFragment.class;
                        }
                    });

                    LoginManager.getInstance().logoutSystem(new LoginManager.LoginListener() {
                        @Override
                        public void onSuccess() {
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                            // Starts the welcome page and pops the stack back to
                            // rootFragmentClass, passing true as the final flag.
                            startWithPopTo(WelcomeFragment.newInstance(), rootFragmentClass, true);
                        }

                        @Override
                        public void onFailed(String errorCode) {
                            MyUtil.getInstance().stopProgressDialog(_mActivity);
                            ToastShowCentel.show(_mActivity, ErrorcodeUtils.getErrorMsg(_mActivity, errorCode));
                        }
                    });
                    // The dialog closes right after the request is sent, without waiting for its
                    // result; the activity-level progress dialog stays visible until a callback
                    // arrives.
                    dismiss();
                }
            });
            findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        public void setTitleLayout() {

        }

        @Override
        public View addChildView() {
            // The view is inflated with a null parent, so its own width is not applied; show sets
            // the window size instead.
            return LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        }

        @Override
        public CharSequence setTitle() {
            // Returns an empty title, which matches the empty setTitleLayout above.
            return "";
        }

        @Override
        public void show() {
            super.show();
            // The window attributes are changed after super.show has created the window: full
            // screen width and a height that wraps the content.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(lp);
        }
    }
}
