/*
 * Profile tab that shows the login user's phone, email, name, organisation and avatar, and turns
 * taps on its rows into events on the activity-scoped EventBus for the host to handle. The
 * fragment is registered on that bus from onCreate to onDestroy. When tab position 2 is selected
 * it requests fresh user info; on success onHandleLoginUserInfo posts a UserEvent, and each
 * user-info change in LoginManager calls updateUserInfo to refill the rows. The layout binds to
 * headImgPath through setFragment.
 */
package com.norveto.alvitra.ui;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.common.data.CommonRecyclerItemModel;
import com.norveto.alvitra.databinding.FragmentMineBinding;
import com.norveto.alvitra.event.ImgEvent;
import com.norveto.alvitra.event.TabSelectedEvent;
import com.norveto.alvitra.event.UserEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.util.ScreenUtil;
import com.norveto.alvitra.view.CustomDialogManager;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends MineBaseFragment implements View.OnClickListener {

    /**
     * Takes the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    private FragmentMineBinding binding;

    private String phone = "";
    private String email = "";
    private String realname = "";
    public ObservableField<String> headImgPath = new ObservableField<>();//头像
    /**
     * A value of 2 hides the name-change link and the email arrow, and it blocks the real-name
     * event.
     */
    private int authStatus = 0;//角色认证信息

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBusActivityScope.getDefault(_mActivity).register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);

        // init must run after the binding is inflated because it reads binding views.
        init();

        binding.setFragment(this);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBusActivityScope.getDefault(_mActivity).unregister(this);
    }

    @Subscribe
    public void onTabSelectedEvent(TabSelectedEvent event) {
        CustomLogUtil.e(TAG, "position = " + event.position);
        // Only position 2 fetches the user info; other tab selections are just logged.
        if (event.position != 2) return;

        requestLoginUserInfo();
    }

    private void init() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.toolbar.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(_mActivity);
        // The toolbar grows by the status bar height and gets the same top padding, e.g. a 56 px
        // toolbar and a 24 px bar give 80 px with the content starting 24 px down.
        layoutParams.height += statusBarHeight;
        binding.toolbar.setPadding(0, statusBarHeight, 0, 0);
        binding.toolbar.setLayoutParams(layoutParams);

        // The "unbound" and "unauth" descriptions are placeholders until updateUserInfo fills in
        // real values.
        binding.layoutPhone.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_phone, getString(R.string.mine_title_phone), getString(R.string.mine_unbound), true));
        binding.layoutEmail.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_email, getString(R.string.mine_title_email), getString(R.string.mine_unbound), true));
        binding.layoutResetPswd.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_changepswd, getString(R.string.mine_title_resetpswd), "", true));
        binding.layoutMyconference.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_myconference, getString(R.string.mine_title_myconference), "", true));
        binding.layoutSetting.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_setting, getString(R.string.mine_title_setting), "", true));
        binding.layoutMyOperation.setItem(new CommonRecyclerItemModel(R.drawable.icon_mine_operation, getString(R.string.mine_title_operation), getString(R.string.mine_unauth), true));

        binding.ivHeader.setOnClickListener(this);
        binding.layoutPhone.getRoot().setOnClickListener(this);
        binding.layoutEmail.getRoot().setOnClickListener(this);
        binding.layoutResetPswd.getRoot().setOnClickListener(this);
        binding.tvChangeName.setOnClickListener(this);
        binding.layoutMyconference.getRoot().setOnClickListener(this);
        binding.layoutSetting.getRoot().setOnClickListener(this);
        binding.layoutMyOperation.getRoot().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header: // 头像
                // The avatar tap does nothing until user info has loaded, then posts the current
                // avatar path with the picker title.
                if (LoginManager.getInstance().getLoginUserInfo() != null)
                    EventBusActivityScope.getDefault(_mActivity).post(new ImgEvent(getString(R.string.contact_select_img_title), headImgPath.get(), true));
                break;
            case R.id.layout_phone: // 绑定手机
                // Each row posts a plain String event, and the handler for it is outside this
                // class.
                EventBusActivityScope.getDefault(_mActivity).post("bindPhone");
                break;
            case R.id.layout_email: // 绑定邮箱
                EventBusActivityScope.getDefault(_mActivity).post("bindEmail");
                break;
            case R.id.layout_reset_pswd: // 重置密码
                EventBusActivityScope.getDefault(_mActivity).post("resetPswd");
                break;
            case R.id.tv_change_name: // 真实姓名
                // This matches the hidden link: with status 2 the tap posts nothing.
                if (authStatus != 2)
                    EventBusActivityScope.getDefault(_mActivity).post("realname");
                break;
            case R.id.layout_myconference: // 我的会议信息
                EventBusActivityScope.getDefault(_mActivity).post("myConference");
                break;
            case R.id.layout_setting: // 设置
                EventBusActivityScope.getDefault(_mActivity).post("setting");
                break;
            case R.id.layout_my_operation: // 我的组织
                // Formal users get the organisation change event; visitors get only an information
                // dialog.
                PermissionManager.getInstance().doActionByRole(new PermissionManager.RoleAction() {
                    @Override
                    public void onFormalAction() {
                        EventBusActivityScope.getDefault(_mActivity).post("changeMyOperation");
                    }

                    @Override
                    public void onVistorAction() {
                        new CustomDialogManager(_mActivity).show(getString(R.string.role_change_title), getString(R.string.role_change_message2), null, getString(R.string.ok), false, new CustomDialogManager.SimpleCustomDialogListener());
                    }
                });
                break;
        }
    }

    @Override
    protected void updateUserInfo() {
        UserInfoBean loginUserInfoResult = LoginManager.getInstance().getLoginUserInfo();
        // With no loaded user info, every row keeps what it showed before.
        if (loginUserInfoResult != null) {
            // 角色认证状态
            authStatus = loginUserInfoResult.getAuthentication();
            // 手机号
            phone = loginUserInfoResult.getPhone();
            binding.layoutPhone.getItem().setDesp(TextUtils.isEmpty(phone) ? getString(R.string.mine_unbound) : phone);
            // 邮箱
            email = loginUserInfoResult.getEmail();
            binding.layoutEmail.getItem().setDesp(TextUtils.isEmpty(email) ? getString(R.string.mine_unbound) : email);
            // INVISIBLE hides the arrow but keeps its space, so the row layout does not shift.
            if (authStatus != 2 && !TextUtils.isEmpty(email))
                binding.layoutEmail.ivRight.setVisibility(View.VISIBLE);
            else
                binding.layoutEmail.ivRight.setVisibility(View.INVISIBLE);
            // 真实姓名
            realname = loginUserInfoResult.getRealname();
            binding.tvChangeName.setVisibility(authStatus != 2 ? View.VISIBLE : View.GONE);
            // 我的组织
            String operation = loginUserInfoResult.getOrgName();
            binding.layoutMyOperation.getItem().setDesp(TextUtils.isEmpty(operation) ? getString(R.string.mine_unauth) : operation);
            // 头像
            String headerImgPath = loginUserInfoResult.getAvatar();
            if (!TextUtils.isEmpty(headerImgPath)) {
                CustomLogUtil.e(TAG, "headerImgPath = " + headerImgPath);
                // The "http" prefix also matches "https" addresses.
                if (headerImgPath.startsWith("http")) {// 完整地址，直接使用
                    if (!headerImgPath.equals(headImgPath.get()))
                        headImgPath.set(headerImgPath);
                } else {// 相对路径：拼接服务器地址，并把.jpg后缀换成-headImg.jpg，得到小头像的链接
                    // Every ".jpg" is replaced, e.g. "/u/a.jpg" becomes the fixed prefix plus
                    // "/u/a-headImg.jpg"; a path without ".jpg" is only prefixed.
                    String avatar = "https://api.service.example" + headerImgPath.replace(".jpg", "-headImg.jpg");
                    CustomLogUtil.e(TAG, "avatar = " + avatar);
                    // The equals check stops an equal path from being set again and refreshing the
                    // bound views.
                    if (!avatar.equals(headImgPath.get()))
                        headImgPath.set("https://api.service.example" + headerImgPath.replace(".jpg", "-headImg.jpg"));
                }
            }
            // 姓名、邮箱、手机
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
                binding.tvName.setText(getString(R.string.mine_unlogin));
            } else {
                String name = "";
                if (!TextUtils.isEmpty(realname)) {
                    name = realname;
                } else if (!TextUtils.isEmpty(phone)) {
                    name = phone;
                } else {
                    name = email;
                }
                binding.tvName.setText(name);
            }
        }
    }

    public void updateConferenceCount(String count) {
        // A null or empty count is ignored, and the previous description stays.
        if (TextUtils.isEmpty(count)) return;

        binding.layoutMyconference.getItem().setDesp(count);
    }

    @Override
    protected void onHandleLoginUserInfo() {
        // 通知用户信息已更新
        EventBusActivityScope.getDefault(_mActivity).post(new UserEvent("USERINFO_ACTION"));
    }
}
