/*
 * Hosts the app's single-activity fragment stack and chooses its root page. On creation it loads
 * the welcome or main fragment based on network, login, role and stored real name. At the first
 * idle moment it shows the privacy consent dialog and handles a deep-link intent that joins a
 * conference. Consent is stored under "key_of_privacy"; once it is set, each showPrivacyDialog
 * call initialises the crash-report and analytics SDKs. A deep-link join needs microphone and
 * camera. If they must be requested first, requestPermissionBeforeStartFromScheme lets the result
 * for request code 105 rerun getScheme.
 */
package com.norveto.alvitra.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvitra.skeleton.service.LogService;
import com.alvitra.skeleton.util.CustomLogUtil;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.Bean.VersionUpdateBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.base.BaseSupportFragmentActivity;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.event.PermissionEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.managers.PermissionManager;
import com.norveto.alvitra.ui.welcome.WelcomeFragment;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.util.Utils;
import com.norveto.alvitra.util.update.UpdateVersionUtil;
import com.norveto.alvitra.view.CustomDialogManager;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.PrivacyTermSpan;
import com.norveto.alvitra.view.ToastShowCentel;
import com.norveto.alvitra.webview.vassonic.HostSonicRuntime;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Routes permission results from request codes 100 to 105 into rationale dialogs and
 * activity-scoped PermissionEvent posts, and turns back presses at the root fragment into sending
 * the task to the background.
 */
public class MainFragmentationActivity extends BaseSupportFragmentActivity {
    public final String TAG = this.getClass().getSimpleName();

    /**
     * Starts true and is set true again in onStop, then cleared in onStart after
     * requestPermissions runs, so that pass happens once each time the activity comes back to the
     * foreground.
     */
    private boolean needCheckPermission = true;
    /**
     * Set only by getScheme when checkPermissionAndRequest returns false, and reset at the start
     * of every getScheme run; the code 105 result reads it to decide whether to resume the pending
     * join.
     */
    private boolean requestPermissionBeforeStartFromScheme = false;//从scheme启动时因缺少权限而发起了权限请求
    /**
     * Holds the most recent rationale dialog so onStop can dismiss it when the activity leaves the
     * screen; each showPermissionRationaleDialog call replaces the reference.
     */
    private AlertDialog permissionDialog = null;//有权限时不需要弹出这个提示框
    /**
     * Kept across calls so a repeated showPrivacyDialog, for example from onNewIntent, first
     * dismisses the previous consent dialog before building a new one.
     */
    private CustomDialogManager customDialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomLogUtil.d(TAG,"onCreate");
        //平板跟随用户设置旋转
        if (Utils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        setTransparentStatusbar();
        setContentView(R.layout.activity_main);
        // Without a network connection the welcome page is loaded even for a logged-in user.
        if (!MyUtil.getInstance().checkNet(this)) {
            //加载载入页
            if (findFragment(WelcomeFragment.class) == null) {
                // findFragment guards against stacking a second root when the activity is
                // recreated and the fragment manager has already restored one.
                loadRootFragment(R.id.content, WelcomeFragment.newInstance());
            }
        } else {
            //判断是否已经登录过，并且获取到了权限
            if (LoginManager.getInstance().isLogin() && PermissionManager.getInstance().getSelfRole() != PermissionManager.Role.NONE) {
                // The main page needs all three: login, a role other than NONE and a non-empty
                // real name. A logged-in user with no real name falls back to the welcome page.
                UserInfoBean userInfoBean = LoginManager.getInstance().getLoginUserInfo();
                if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.getRealname())) {
                    //加载主页
                    if (findFragment(MainFragment.class) == null) {
                        loadRootFragment(R.id.content, MainFragment.newInstance());
                    }
                } else {
                    //加载登录页
                    if (findFragment(WelcomeFragment.class) == null) {
                        loadRootFragment(R.id.content, WelcomeFragment.newInstance());
                    }
                }
            } else {
                //加载欢迎页
                if (findFragment(WelcomeFragment.class) == null) {
                    loadRootFragment(R.id.content, WelcomeFragment.newInstance());
                }
            }
        }

        // Runs once the main thread's queue goes idle, so the layout and root fragment are in
        // place before any dialog appears; returning false removes the handler after this single
        // run.
        Looper.myQueue().addIdleHandler(() -> {
            showPrivacyDialog();
            // The deep link is handled only on a fresh start; after recreation from saved state
            // the same intent was already processed.
            if (savedInstanceState == null) {
                getScheme();
            }
            return false;
        });

        // The Sonic engine is created once per process; after createInstance, isGetInstanceAllowed
        // returns true, so a recreated activity skips this.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new HostSonicRuntime(getApplication()), new SonicConfig.Builder().build());
        }
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        Log.e("28850949", "result = " + result);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomLogUtil.d(TAG,"onResume");
        // The update check runs at most once per process. If the storage permissions are missing,
        // the method returns before clearing the flag, so the check is tried again on the next
        // resume.
        if (MyApplication.getInstance().isNeedToCheckUpdate) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!MyUtil.getInstance().checkPermission(this, permissions)) {
                return;
            }
            // Only the need-update callback acts; it starts the update through
            // UpdateVersionUtil.updateVersion.
            UpdateVersionUtil.checkForUpdateVersion(this, new UpdateVersionUtil.UpdateVersionListener() {
                @Override
                public void OnNeedUpdate(VersionUpdateBean versionUpdateBean) {
                    UpdateVersionUtil.updateVersion(versionUpdateBean, MainFragmentationActivity.this);
                }

                @Override
                public void OnNoNeedUpdate() {

                }

                @Override
                public void OnUpdateError(Object obj) {

                }
            });
            // Cleared right after the check starts, not inside the callbacks, so an update error
            // does not cause another attempt in this process.
            MyApplication.getInstance().isNeedToCheckUpdate = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        CustomLogUtil.d(TAG,"onStart");
        if (needCheckPermission) {
            requestPermissions();
            needCheckPermission = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        CustomLogUtil.d(TAG,"onStop");
        // Re-arms the permission pass for the next onStart.
        needCheckPermission = true;
        // Closing the dialog here avoids leaving a window attached while the activity is stopped.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CustomLogUtil.d(TAG,"onNewIntent");
        // setIntent is needed because getScheme reads getIntent; without it the launch intent
        // would be processed again instead of the new deep link.
        setIntent(intent);
        // Shows the consent dialog again if consent is still missing; if it was given, this reruns
        // the SDK initialisation instead.
        showPrivacyDialog();
        getScheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops LogService together with the activity.
        stopService(new Intent(this, LogService.class));
        MyUtil.getInstance().stopProgressDialog(this);
        CustomLogUtil.d(TAG,"onDestroy");
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Every fragment transition in this activity uses a horizontal slide unless a fragment
        // overrides it.
        return new DefaultHorizontalAnimator();
    }

    public void setTransparentStatusbar() {
        Window window = getWindow();
        // The translucent-status flag must be off for FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //布局延伸到状态栏下
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // On M and later the visibility is set again with LIGHT_STATUS_BAR added, which draws dark
        // status-bar icons; setSystemUiVisibility replaces the previous flags rather than adding
        // to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        //设置额外的属性为全透明，由布局的android:fitsSystemWindows控制
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A transparent bar lets the layout drawn under it show through; padding is left to
        // fitsSystemWindows in the layout.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /*
     * 获取scheme打开
     * */
    private void getScheme() {
        // Cleared first so a flag left over from an earlier request cannot trigger a rerun for
        // this intent.
        requestPermissionBeforeStartFromScheme = false;
        Intent startUpFromHtml = getIntent();
        CustomLogUtil.d(TAG, "startUpFromHtml ...:"+startUpFromHtml);
        if (startUpFromHtml != null) {
            String action = startUpFromHtml.getAction();
            CustomLogUtil.d(TAG, "startUpFromHtml action:"+action);
            Uri uri = startUpFromHtml.getData();
            CustomLogUtil.d(TAG, "startUpFromHtml uri:"+uri);
            // Only intents carrying a data URI act here; a plain launcher intent has none and
            // nothing happens.
            if (uri != null) {
                uri.getQueryParameter("cmd");
                final String conferenceNo = uri.getQueryParameter("conference_no");
                if(!TextUtils.isEmpty(conferenceNo)){
                    // Keeps the text before the first '@'. For example "8001@host" gives "8001",
                    // and a number with no '@' is used whole.
                    final String finalVmr = conferenceNo.split("@")[0];
                    // parseBoolean is true only for "true" in any letter case; a missing isSecret
                    // parameter gives false.
                    boolean isSecret = Boolean.parseBoolean(uri.getQueryParameter("isSecret"));
                    // The password is null when the URI has no password parameter.
                    final String pin = uri.getQueryParameter("password");

                    String nickname = MyUtil.getInstance().getDisplayName(this);

                    final String bitRateStr;
                    // The HD-mode setting picks the bit-rate label passed to makeCall: "high" when
                    // on, "standard" otherwise.
                    if (SharedData.readBoolean(this, ParamConfig.IS_HD_MODE)) {
                        bitRateStr = "high";
                    } else {
                        bitRateStr = "standard";
                    }

                    // With no nickname, the user types one, it is stored under USER_NAME, and the
                    // call starts directly without the confirmation dialog of the other branch.
                    if(TextUtils.isEmpty(nickname)) {//未设置昵称时先输入昵称
                        NameInputDialog.showNicknameDialog(this, "", new NameInputDialog.DialogListener() {
                            @Override
                            public void onClickOk(String inputContent) {
                                SharedData.addString(MainFragmentationActivity.this, ParamConfig.USER_NAME, inputContent);
                                String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                                // Request code 105 ties this request to the matching case in
                                // onRequestPermissionsResult, which expects RECORD_AUDIO at index
                                // 0 and CAMERA at index 1, the order of this array.
                                if(MyUtil.getInstance().checkPermissionAndRequest(MainFragmentationActivity.this,permissions, 105)) {
                                    VideoFragment2.makeCall(MainFragmentationActivity.this, finalVmr, pin, inputContent, "video", bitRateStr, false, true, isSecret);
                                }else{
                                    // Marks the join as pending so that granting both permissions
                                    // reruns getScheme.
                                    requestPermissionBeforeStartFromScheme = true;
                                }
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        });
                    } else{
                        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                        if (MyUtil.getInstance().checkPermissionAndRequest(this, permissions, 105)) {
                            // With a nickname already set, the meeting number is shown for
                            // confirmation, and the call starts only on OK.
                            new AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.app_name))
                                    .setMessage(finalVmr)
                                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                        dialog.dismiss();
                                        VideoFragment2.makeCall(MainFragmentationActivity.this, finalVmr, pin, nickname, "video", bitRateStr, false, true, isSecret);
                                    })
                                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                                    .show();
                        }else{
                            requestPermissionBeforeStartFromScheme = true;
                        }
                    }
                }else{
                    // The URI is present but conference_no is missing or empty, so only a toast is
                    // shown.
                    ToastShowCentel.show(this, getString(R.string.null_mettingnum));
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //请求被中断时没有结果
        if (permissions.length == 0) {
            // An interrupted request delivers empty arrays, so nothing below may index
            // grantResults; it is passed to super instead.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Each case reads only grantResults[0], except 105, which also reads index 1 because its
        // request asked for two permissions.
        switch (requestCode) {
            //必要权限
            case 100:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.CAMERA);
                }
                break;
            case 101:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.RECORD_AUDIO);
                }
                break;
            case 102:
                // Storage results are posted to the activity-scoped EventBus for both grant and
                // denial, with the current rationale flag, so fragments in this activity can
                // react.
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    //存储权限授权完成
                    EventBusActivityScope.getDefault(this).post(new PermissionEvent(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED, ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
                }
                else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    EventBusActivityScope.getDefault(this).post(new PermissionEvent(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED, ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
                }
                break;
            // Phone-state denial only shows the rationale dialog; no event is posted.
            case 103:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.READ_PHONE_STATE);
                }
                break;
            case 104:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // showPermissionRationaleDialog has no case for WRITE_CALENDAR, so this dialog
                    // shows only the two general tip strings.
                    showPermissionRationaleDialog(Manifest.permission.WRITE_CALENDAR);
                    EventBusActivityScope.getDefault(this).post(new PermissionEvent(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_DENIED, ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)));
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EventBusActivityScope.getDefault(this).post(new PermissionEvent(Manifest.permission.WRITE_CALENDAR, PackageManager.PERMISSION_GRANTED, ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)));
                }
                break;
            case 105:
                // Denying either of the two permissions shows one dialog that lists both, using
                // the combined key matched in showPermissionRationaleDialog.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    showPermissionRationaleDialog(Manifest.permission.RECORD_AUDIO + "/" + Manifest.permission.CAMERA);
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // The join is resumed only when getScheme itself raised this request; any
                    // other caller using code 105 just gets the grant with no follow-up.
                    if (requestPermissionBeforeStartFromScheme) {
                        getScheme();
                    }
                }
                break;
            default:
                // Unknown request codes go to the base class, which may route them to fragments.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void showPermissionRationaleDialog(String permission) {
        // The message is built as tip1, then one line per named permission, then tip2. An
        // unrecognised key adds no line.
        StringBuilder content = new StringBuilder(getString(R.string.permission_dialog_tip1));
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                content.append(getString(R.string.permission_audio)).append("\n");
                break;
            case Manifest.permission.CAMERA:
                content.append(getString(R.string.permission_camera)).append("\n");
                break;
            case Manifest.permission.READ_PHONE_STATE:
                content.append(getString(R.string.permission_phonestate)).append("\n");
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                content.append(getString(R.string.permission_storage)).append("\n");
                break;
            // The label is a compile-time constant equal to the exact string passed for code 105,
            // so a plain switch can match it.
            case Manifest.permission.RECORD_AUDIO + "/" + Manifest.permission.CAMERA:
                content.append(getString(R.string.permission_audio)).append("\n");
                content.append(getString(R.string.permission_camera)).append("\n");
                break;
        }

        content.append(getString(R.string.permission_dialog_tip2));

        // Stored in permissionDialog so onStop can close it.
        permissionDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.permission_dialog_title))
                .setMessage(content.toString())
                .setPositiveButton(getString(R.string.permission_dialog_button_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system details page for this app's package, where the user can
                        // grant the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getString(R.string.permission_dialog_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // dismiss does not fire this listener, and setCancelable(false) blocks back
                    // and outside touches, so finish runs only if the dialog is cancelled from
                    // code.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onBackPressedSupport() {
        // With more than one fragment on the back stack the top one is popped. At the root the
        // task moves to the background instead of finishing, so the activity and its fragments
        // stay alive.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            pop();
        else {
            moveTaskToBack(true);
        }
    }

    private void showPrivacyDialog() {
        // Once consent is stored, the dialog is skipped and the third-party SDKs are initialised
        // right away.
        if(!needShowPrivacy()){
            toRegister3rdSDKAfterAgreement();
            return;
        }
        // Removes an earlier dialog so two consent dialogs never stack when this runs again from
        // onNewIntent.
        if (customDialogManager != null) {
            customDialogManager.dismiss();
        }
        customDialogManager = new CustomDialogManager(this);

        // message_privacy is formatted with nine arguments whose order follows the placeholders in
        // the string resource; the protection-indicator title is passed three times.
        String fullPrivacyPositiveStr = getString(R.string.message_privacy,
                getString(R.string.app_name),
                getString(R.string.app_name),
                getString(R.string.company_name),
                getString(R.string.protocol_of_software_service, getString(R.string.app_name)),
                getString(R.string.privacy_protect_indicator, getString(R.string.app_name)),
                getString(R.string.privacy_user_info,getString(R.string.app_name)),
                getString(R.string.third_sdk_dir),
                getString(R.string.privacy_protect_indicator, getString(R.string.app_name)),
                getString(R.string.privacy_protect_indicator, getString(R.string.app_name)));

        // Because the indicator title appears in several places, every occurrence is located and
        // each gets its own clickable span.
        String keywordTextProtectIndicator  = getString(R.string.privacy_protect_indicator,getString(R.string.app_name));

        List<Integer> startPositionList = new ArrayList<>();
        // Searches from index 0 and appends each start offset of the keyword to the list.
        MyUtil.findStringStartPositions(fullPrivacyPositiveStr, keywordTextProtectIndicator, 0, startPositionList);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullPrivacyPositiveStr);
        for (int startPosition : startPositionList) {
            // Each span covers [start, start + keyword length). For example, a keyword of length 8
            // found at 12 spans 12 to 20. EXCLUSIVE_EXCLUSIVE keeps text later inserted at either
            // edge outside the span.
            spannableString.setSpan(
                    new PrivacyTermSpan(this, PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_PROTECT_INDICATOR),
                    startPosition,
                    startPosition + keywordTextProtectIndicator.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String keywordTextSoftwareService = getString(R.string.protocol_of_software_service,getString(R.string.app_name));
        // The list is reused, so it must be cleared before each search, or earlier offsets would
        // get this keyword's span type and length.
        startPositionList.clear();
        MyUtil.findStringStartPositions(fullPrivacyPositiveStr, keywordTextSoftwareService, 0, startPositionList);
        for (int startPosition : startPositionList) {
            spannableString.setSpan(
                    new PrivacyTermSpan(this, PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_SOFTWARE_SERVICE),
                    startPosition,
                    startPosition + keywordTextSoftwareService.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String keywordTextPrivacyUserInfo = getString(R.string.privacy_user_info,getString(R.string.app_name));
        startPositionList.clear();
        MyUtil.findStringStartPositions(fullPrivacyPositiveStr, keywordTextPrivacyUserInfo, 0, startPositionList);
        for (int startPosition : startPositionList) {
            spannableString.setSpan(
                    new PrivacyTermSpan(this, PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_PRIVACY_USER_INFO),
                    startPosition,
                    startPosition + keywordTextPrivacyUserInfo.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        String keywordTextThirdSdkDir = getString(R.string.third_sdk_dir);
        startPositionList.clear();
        MyUtil.findStringStartPositions(fullPrivacyPositiveStr, keywordTextThirdSdkDir, 0, startPositionList);
        for (int startPosition : startPositionList) {
            spannableString.setSpan(
                    new PrivacyTermSpan(this, PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_THIRD_SDK_DIR),
                    startPosition,
                    startPosition + keywordTextThirdSdkDir.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        final View root = getLayoutInflater().inflate(R.layout.dialog_content_privacy, null, false);
        TextView TvProtocol = root.findViewById(R.id.tv_protocol);
        // A transparent highlight hides the colour flash when a span is pressed.
        TvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
        TvProtocol.setText(spannableString);
        // LinkMovementMethod is what passes taps in the text to its spans; without it the terms
        // would not respond.
        TvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        TextView TvPrivacy = root.findViewById(R.id.tv_privacy);
        // The checkbox label is "read and agree" followed by the title in 《》 brackets, and only
        // the title inside the brackets is linked.
        CharSequence checkBoxString = getSpanString(getString(R.string.read_and_agree) + "《" + getString(R.string.privacy_protect_indicator,getString(R.string.app_name)) + "》", getString(R.string.privacy_protect_indicator,getString(R.string.app_name)), PrivacyTermSpan.PrivacyType.PRIVACY_TYPE_PROTECT_INDICATOR);
        TvPrivacy.setHighlightColor(getResources().getColor(android.R.color.transparent));
        TvPrivacy.setText(checkBoxString);
        TvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());


        // The dialog uses 70% of the width, with the inflated view as its body and accept and deny
        // button labels.
        customDialogManager.showWidthPercentCustomizedDialog(0.7, getString(R.string.title_privacy), getString(R.string.accept), getString(R.string.deny), false, root, new CustomDialogManager.SimpleCustomDialogListener() {
            @Override
            public boolean onCheckOkResult() {
                // Accept proceeds only when the agreement box is ticked; otherwise a toast asks
                // the user to tick it and false is returned.
                CheckBox checkBox = (CheckBox) root.findViewById(R.id.cb_privacy);
                if (checkBox.isChecked()) {
                    return super.onCheckOkResult();
                } else {
                    ToastShowCentel.show(MainFragmentationActivity.this, getString(R.string.check_privacy_agreement));
                    return false;
                }
            }

            @Override
            public void onClickOk() {
                super.onClickOk();
                // Saving consent makes needShowPrivacy false on later launches, so the dialog is
                // not shown again.
                SharedData.addBoolean(MainFragmentationActivity.this, "key_of_privacy",true);
                toRegister3rdSDKAfterAgreement();
            }

            @Override
            public void onClickCancel() {
                super.onClickCancel();
                // Declining closes the activity without storing anything, so the dialog returns on
                // the next launch.
                finish();
            }
        });
    }

    /**
     * Applies the same search-and-span steps as showPrivacyDialog to one keyword; if the keyword
     * is not found, the text is returned with no spans.
     */
    private CharSequence getSpanString(String positive, String keywordText, PrivacyTermSpan.PrivacyType privacyType){
        List<Integer> startPositionList = new ArrayList<>();
        MyUtil.findStringStartPositions(positive, keywordText, 0, startPositionList);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(positive);
            for (int startPosition : startPositionList) {
                spannableString.setSpan(
                        new PrivacyTermSpan(this, privacyType),
                        startPosition,
                        startPosition + keywordText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        return spannableString;
    }

    private boolean needShowPrivacy(){
        // Returns the negation of the stored consent flag under "key_of_privacy", the same key
        // onClickOk writes.
        return !SharedData.readBoolean(this,"key_of_privacy");
    }

    /**
     * Called only when consent is stored. It sets up the crash-report SDK, the analytics SDK and
     * the social-share platform keys, and it runs again on each showPrivacyDialog call, including
     * those from onNewIntent.
     */
    private void toRegister3rdSDKAfterAgreement(){
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        strategy.setAppVersion("7.0.1.701");
        strategy.setAppChannel("dommy");
        // The third argument is the crash-report SDK's debug switch, which is turned off here.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","default",UMConfigure.DEVICE_TYPE_PHONE,"");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setDing("YOUR_DING_APP_KEY");
    }

    private void requestPermissions() {
    }
}
