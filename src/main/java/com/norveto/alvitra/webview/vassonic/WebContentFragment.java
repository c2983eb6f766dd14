/*
 * Shows one web page in a WebView and links it with native screens both ways. initView runs from
 * onCreateView and does the setup: it writes the login token into cookies, installs the page and
 * chrome clients, exposes a script interface under the name js_bridge and loads the url given to
 * newInstance. Callers outside this class pass JSON text to the public methods, which change the
 * toolbar, share, start a call or return device data; native code answers the page by loading
 * javascript: URLs that call H5JsBridge functions. Toolbar changes run as idle handlers on the
 * queue captured in onCreate, and they wait in a list while the fragment is not resumed. The file
 * chooser keeps the page's callback in a field until onActivityResult hands back the picked URIs.
 */
package com.norveto.alvitra.webview.vassonic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvitra.skeleton.util.CustomLogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.Bean.ContactBean;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.Bean.WebMenuItemBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.common.data.ToolbarModel;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.database.Contacts;
import com.norveto.alvitra.databinding.FragmentWebviewBinding;
import com.norveto.alvitra.event.AttendeeUpdateEvent;
import com.norveto.alvitra.event.ContactSelectEvent;
import com.norveto.alvitra.managers.LoginManager;
import com.norveto.alvitra.ui.VideoFragment2;
import com.norveto.alvitra.util.DatabaseUtil;
import com.norveto.alvitra.util.ShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * web容器页面 主要是加载h5页面
 */
public class WebContentFragment extends BaseFragment {
    private final static String TAG = "WebContentFragment";
    /**
     * Fixed page that gets the token cookie alongside url, and the second origin that isPageOrigin
     * accepts for permission grants.
     */
    private static final String CONFERENCE_PAGE_URL = "https://m.conference-portal.example/conference/index.html";

    private FragmentWebviewBinding binding;
    private String title;
    private String url;
    /**
     * View handed over by onShowCustomView and kept so onHideCustomView can remove it from the
     * fullscreen container; it stays null until fullscreen is first shown.
     */
    private View customView;

    private SonicJavaScriptInterface javaScriptInterface;

    /**
     * Callback from onShowFileChooser. Each path either calls it at once with null or leaves it
     * for onActivityResult, and both clear it after the call.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Written by createImageFile as a plain absolute path. On API M and lower it is rewritten with
     * a "file:" prefix, and onActivityResult parses it there when the camera returns no data.
     */
    private String mCameraPhotoPath;
    private static final int INPUT_FILE_REQUEST_CODE = 1;
    private static final int INPUT_VIDEO_CODE = 2;

    /**
     * Filled only when setToolbarRightButton receives action "more"; showPopMenu builds its
     * entries from it and maps clicks back to it.
     */
    private List<WebMenuItemBean> itemBeanList;
    /**
     * Content URI for the camera output on releases above M; onActivityResult returns it when the
     * camera result carries no data.
     */
    private Uri photoURI;
    /**
     * Queue of the thread that ran onCreate. Idle handlers added later from any thread go here, so
     * toolbar work runs when that thread has no messages left.
     */
    private MessageQueue mQueue;
    /**
     * Handlers whose queueIdle ran while the fragment was not resumed; onResume puts them back on
     * mQueue.
     */
    private final List<ToolbarIdleHandler> pendingToolbarHandlers = new ArrayList<>();

    private String shareTitle;
    private String shareDesp;
    private String shareUrl;
    private String shareUser;

    /**
     * url is written straight to the field. It must be set before onCreateView, because initView
     * loads it, sets a cookie for it and treats it as an allowed permission origin.
     */
    public static WebContentFragment newInstance(String url) {
        WebContentFragment fragment = new WebContentFragment();
        fragment.url = url;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here so that setToolbarRightButton can queue work on this thread whichever
        // thread calls it.
        mQueue = Looper.myQueue();
        // Subscribes onContactSelect and onAttendeeUpdate to the activity-scoped bus; onDestroy
        // unregisters with the same activity.
        EventBusActivityScope.getDefault(_mActivity).register(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-adds handlers in the order they were parked, and the list is then emptied so each
        // runs only once. For example, two toolbar actions queued while paused both run on the
        // next idle pass, so the toolbar ends up showing the second action.
        for (ToolbarIdleHandler handler : pendingToolbarHandlers) {
            mQueue.addIdleHandler(handler);
        }
        pendingToolbarHandlers.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding has to exist before initView, because every view and WebView call there goes
        // through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_webview, container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        // Clears every cookie in the shared CookieManager, including the token cookies set in
        // initView. The empty callback means nothing waits for the result.
        CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
            @Override
            public void onReceiveValue(Boolean aBoolean) {

            }
        });
        super.onDestroy();
    }

    @Subscribe
    public void onContactSelect(ContactSelectEvent contactSelectEvent) {
        CustomLogUtil.d(TAG, "onContactSelect");
        // Acts only on the finishing event. Intermediate selection events leave the page alone.
        if (contactSelectEvent.isFinish()) {
            List<ContactBean> list = new ArrayList<>();
            // Values of the unique selection map in its iteration order. A null or empty map still
            // sends the empty JSON array "[]".
            Map<String, ContactBean> map = ContactsManager.getInstance().getUniqueContactSelectList();
            if (null != map && map.size() > 0) {
                for (Map.Entry<String, ContactBean> entry : map.entrySet()) {
                    list.add(entry.getValue());
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(list);
            final String listJson = json;
            // The script call is handed to post rather than made inside the subscriber. The JSON
            // array is spliced in as the literal argument, for example
            // H5JsBridge.setContactInvite([{...},{...}]) for two contacts.
            post(new Runnable() {
                @Override
                public void run() {
                    binding.webview.loadUrl("javascript:H5JsBridge.setContactInvite(" + listJson + ")");
                }
            });
        }
    }

    @Subscribe
    public void onAttendeeUpdate(AttendeeUpdateEvent attendeeUpdateEvent) {
        // Builds the same JSON as onContactSelect, but it ignores any flag on the event and calls
        // loadUrl directly on the thread that delivers the event.
        List<ContactBean> list = new ArrayList<>();
        Map<String, ContactBean> map = ContactsManager.getInstance().getUniqueContactSelectList();
        if (null != map && map.size() > 0) {
            for (Map.Entry<String, ContactBean> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        binding.webview.loadUrl("javascript:H5JsBridge.setContactInvite(" + json + ")");
    }

    private void initView() {
        //注入cookie
        CookieManager cookieManager = CookieManager.getInstance();
        // setAcceptCookie must be on before the token cookies below are stored.
        cookieManager.setAcceptCookie(true);
        try {
            //注入token用于进行通信校验
            cookieManager.setCookie(CONFERENCE_PAGE_URL, "token=" + LoginManager.getInstance().getLoginToken());
            cookieManager.setCookie(url, "token=" + LoginManager.getInstance().getLoginToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Writes the cookies to storage before the first load; flush exists from Lollipop, and
        // older releases use CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }


        binding.webview.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                CustomLogUtil.d(TAG, "url:" + request.getUrl().getPath());
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                // http and https links load inside the WebView through the default handling.
                if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    // Any other scheme, such as tel: or mailto:, first closes this fragment and is
                    // then passed to an external activity. Returning true stops the WebView from
                    // trying to load it, and a missing handler is only logged.
                    pop();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        CustomLogUtil.e(TAG, "No activity for url", e);
                    }
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CustomLogUtil.d(TAG, "finish url:" + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Shows the error layer over the page; its click listener in initView reloads and
                // hides it again.
                binding.llError.setVisibility(View.VISIBLE);
            }
        });

        binding.webview.setWebChromeClient(new WebChromeClient() {

            //设置权限,包括相机权限。
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Decides on the UI thread. Every requested resource, camera included, is granted
                // only when the origin matches the scheme, host and port of url or of the
                // conference page; any other origin is denied.
                _mActivity.runOnUiThread(() -> {
                    if (isPageOrigin(request.getOrigin())) {
                        request.grant(request.getResources());
                    } else {
                        request.deny();
                    }
                });
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the toolbar keeps the previous title.
                if (!TextUtils.isEmpty(title)) {
                    WebContentFragment.this.title = title;
                    binding.toolbar.tvTitle.setText(title);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides. Any lower value shows it again with that progress, so a
                // new load brings the bar back.
                if (newProgress == 100) binding.progressBar.setVisibility(View.GONE);
                else {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

                // Enters fullscreen video. The page's view is added to the fullVideo container,
                // which is raised above the WebView, and the activity is forced to landscape with
                // the fullscreen window flag. onHideCustomView undoes each of these steps.
                customView = view;

                binding.fullVideo.setVisibility(View.VISIBLE);
                binding.fullVideo.addView(customView);
                binding.fullVideo.bringToFront();
                _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                //设置用户界面全屏
                _mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onHideCustomView() {
                // Returns early when no custom view was ever shown, so orientation and flags stay
                // untouched.
                if (customView == null) return;
                binding.fullVideo.removeView(customView);
                binding.fullVideo.setVisibility(View.GONE);
                _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                //取消全屏
                _mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            // For Android 5.0
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
                mFilePathCallback = filePath;

                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes[0].equals("image/*")) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Ensure that there's a camera activity to handle the intent
                    if (takePictureIntent.resolveActivity(_mActivity.getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = null;
                        try {
                            // createImageFile also sets mCameraPhotoPath, and that path is passed
                            // along as the "PhotoPath" extra.
                            photoFile = createImageFile();
                            takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                        } catch (IOException e) {
                            // Error occurred while creating the File
                            e.printStackTrace();
                            CustomLogUtil.e(TAG, "Unable to create Image File", e);
                        }

                        // Above M the camera gets a content URI from the FileProvider authority,
                        // because from API 24 a file URI handed to another app is rejected.
                        // Without a file, the intent is still started with no output target.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            if (photoFile != null) {
                                photoURI = FileProvider.getUriForFile(_mActivity,
                                        "com.norveto.alvitra.fileProvider",
                                        photoFile);
                                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                            }
                        } else {
                            // On M and lower a plain file URI is used, and the "file:" path is
                            // kept for onActivityResult. If file creation failed, the intent is
                            // dropped, so the page receives null.
                            if (photoFile != null) {
                                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                        Uri.fromFile(photoFile));
                            } else {
                                takePictureIntent = null;
                            }
                        }
                    }

                    // The second resolve check also covers a device with no camera app. Every
                    // branch that starts no activity answers the page with null, so its chooser
                    // never stays waiting.
                    if (takePictureIntent != null && takePictureIntent.resolveActivity(_mActivity.getPackageManager()) != null) {
                        startActivityForResult(takePictureIntent, INPUT_FILE_REQUEST_CODE);
                    } else {
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                } else if (acceptTypes[0].equals("video/*")) {
                    // Video capture sets no output file; the recorded clip's URI comes from the
                    // returned intent's data in onActivityResult.
                    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    if (takeVideoIntent.resolveActivity(_mActivity.getPackageManager()) != null)
                        startActivityForResult(takeVideoIntent, INPUT_VIDEO_CODE);
                    else {
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    }
                } else {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }

                return true;
            }
        });

        WebSettings webSettings = binding.webview.getSettings();
        //设置是否启用 JavaScript 脚本，默认值是 false，即不启用。
        webSettings.setJavaScriptEnabled(true);
        //删除可能导致安全漏洞的 Android映射到 JavaScript的接口
        binding.webview.removeJavascriptInterface("searchBoxJavaBridge_");
        //设置自定义的 JavaScript 调用Android代码接口
        javaScriptInterface = new SonicJavaScriptInterface(this);
        // Page scripts reach SonicJavaScriptInterface through the global name js_bridge.
        binding.webview.addJavascriptInterface(javaScriptInterface, "js_bridge");
        binding.webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条在WebView内侧显示
        binding.webview.setScrollbarFadingEnabled(false);//滚动条是否隐藏
        // The app tag comes before the default agent string, so the server and page see
        // "Android/com.norveto.alvitra/7.0.1;" at the start of every request's user agent.
        webSettings.setUserAgentString("Android/com.norveto.alvitra/7.0.1;" + webSettings.getUserAgentString());

        webSettings.setAllowContentAccess(true);
        //设置是否开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //设置是否开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置是否保存表格数据，默认值是 true
        webSettings.setSaveFormData(false);
        //是否使用 wide viewport (一个应用于HTML的viewport的HTML5 meta标签)
        webSettings.setUseWideViewPort(true);
        //设置WebView是否使用预览模式加载界面。默认值是false。
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        //Android Lollipop 上不允许Activity加载含有非安全链接的混合内容。设置WebView允许Activity加载内容既有安全连接也有非安全连接
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        //设置在视频播放之前是否需要用户手动触发播放
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Every load goes to the network and ignores the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //开启插件功能。如果有flash，必须设置这个
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置是否允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        //关闭安全浏览检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) webSettings.setSafeBrowsingEnabled(false);

        // The toolbar back button asks the page first. evaluateJavascript returns the result
        // JSON-encoded, so a numeric 2 arrives as "2" and an undefined result arrives as "null".
        binding.toolbar.setModel(new ToolbarModel(true, getString(R.string.title_conference), null, 0, false, false, new ToolbarModel.OnToolbarListener() {
            @Override
            public void onBack() {
                binding.webview.evaluateJavascript("javascript:H5JsBridge.backPressed()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        CustomLogUtil.d(TAG, "js value:" + value);
                        binding.webview.copyBackForwardList();
                        // "2" or "null" steps back in WebView history, or leaves when there is no
                        // history. "0" leaves at once. Any other reply, such as "1", does nothing,
                        // which leaves the back step to the page.
                        if (value.equals("2") || value.equals("null")) {
                            if (binding.webview.canGoBack()) binding.webview.goBack();
                            else {
                                // The contact selection is cleared before the fragment pops, so
                                // the next screen starts with no selection.
                                ContactsManager.getInstance().clearSelectData();
                                pop();
                            }
                        } else if (value.equals("0")) {
                            ContactsManager.getInstance().clearSelectData();
                            pop();
                        }
                    }
                });
            }

            @Override
            public void onRightImg() {

            }

            @Override
            public void onRightText() {

            }
        }));
        initToolbarNav(binding.toolbar.getRoot());

        binding.llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.webview.reload();
                // Hides the error layer right after reload starts; onReceivedError shows it again
                // if the reload fails too.
                v.setVisibility(View.GONE);
            }
        });

        // Loaded last, so the first request already carries the token cookie, the user agent
        // prefix and the clients set above.
        binding.webview.loadUrl(url);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Handles system back in the same way, with one difference: here "null" leaves at once
        // even when history exists, where the toolbar button would go back instead.
        binding.webview.evaluateJavascript("javascript:H5JsBridge.backPressed()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                CustomLogUtil.d(TAG, "js value:" + value);
                if (value.equals("2")) {
                    if (binding.webview.canGoBack()) binding.webview.goBack();
                    else {
                        ContactsManager.getInstance().clearSelectData();
                        pop();
                    }
                } else if (value.equals("0") || value.equals("null")) {
                    ContactsManager.getInstance().clearSelectData();
                    pop();
                }
            }
        });
        // Always returns true, so the system never acts on back by itself. The outcome depends
        // only on the page's asynchronous reply.
        return true;
    }

    public void setToolbarRightButton(String json) {
        try {
            // Expects JSON such as {"action":"share"} or {"action":"more","menuItems":[...]}. A
            // missing action becomes "", which hides both toolbar buttons.
            JSONObject jsonObject = new JSONObject(json);
            String action = jsonObject.optString("action");
            if (action.equals("more")) {
                itemBeanList = new Gson().fromJson(jsonObject.optJSONArray("menuItems").toString(), new TypeToken<List<WebMenuItemBean>>() {
                }.getType());
            }
            //当指定的Handler当前无消息处理，得到通知
            mQueue.addIdleHandler(new ToolbarIdleHandler(action));
        } catch (JSONException e) {
            e.printStackTrace();
            mQueue.addIdleHandler(new ToolbarIdleHandler(""));
        }
    }

    /**
     * One-shot toolbar update. queueIdle returns false, so the queue drops the handler after it
     * runs; if the fragment is not resumed, the handler parks itself in pendingToolbarHandlers for
     * onResume.
     */
    private class ToolbarIdleHandler implements MessageQueue.IdleHandler {

        private String action;

        ToolbarIdleHandler(String action) {
            this.action = action;
        }

        @Override
        public boolean queueIdle() {
            CustomLogUtil.d(TAG, "queueIdle");
            if (isResumed()) {
                // View changes are posted to the activity's UI thread whatever thread the idle
                // queue runs on.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (action) {
                            // vote, live and chooseLiveTimeDone show a text button and hide the
                            // icon. Each also empties the selection and seeds it with the user's
                            // own contacts through searchMySelf, so the selection starts with the
                            // user included.
                            case "vote":
                                binding.toolbar.tvRight.setVisibility(View.VISIBLE);
                                binding.toolbar.tvRight.setText(getString(R.string.vote_button_title));
                                binding.toolbar.ivRight.setVisibility(View.GONE);
                                ContactsManager.getInstance().clearSelectData();
                                searchMySelf();
                                binding.toolbar.tvRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        binding.webview.loadUrl("javascript:H5JsBridge.gotoVotePage()");
                                    }
                                });
                                break;
                            // The more icon opens the popup built from itemBeanList, which
                            // setToolbarRightButton stored for this action.
                            case "more":
                                binding.toolbar.tvRight.setVisibility(View.GONE);
                                binding.toolbar.ivRight.setVisibility(View.VISIBLE);
                                binding.toolbar.ivRight.setImageResource(R.drawable.icon_more);
                                binding.toolbar.ivRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPopMenu(binding.toolbar.ivRight);
                                    }
                                });
                                break;
                            case "share":
                                binding.toolbar.tvRight.setVisibility(View.GONE);
                                binding.toolbar.ivRight.setVisibility(View.VISIBLE);
                                binding.toolbar.ivRight.setImageResource(R.drawable.icon_share);
                                binding.toolbar.ivRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        //调用js的getShareContent方法回调分享的内容
                                        binding.webview.evaluateJavascript("javascript:H5JsBridge.getShareContent()", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String shareContentStr) {
                                                ShareUtil.getInstance().showVoteDefaultSharingDialog(_mActivity, shareContentStr);
                                            }
                                        });
                                    }
                                });
                                break;
                            case "live":
                                binding.toolbar.tvRight.setVisibility(View.VISIBLE);
                                binding.toolbar.tvRight.setText(getString(R.string.live_create));
                                binding.toolbar.ivRight.setVisibility(View.GONE);
                                ContactsManager.getInstance().clearSelectData();
                                searchMySelf();
                                binding.toolbar.tvRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UserInfoBean userInfoBean = LoginManager.getInstance().getLoginUserInfo();
                                        // The org id is spliced in as a bare script argument; with
                                        // no logged-in user, the click does nothing.
                                        if (userInfoBean != null)
                                            binding.webview.loadUrl("javascript:H5JsBridge.gotoLiveCreatePage(" + userInfoBean.getOrgId() + ")");
                                    }
                                });
                                break;
                            case "chooseLiveTimeDone":
                                binding.toolbar.tvRight.setVisibility(View.VISIBLE);
                                binding.toolbar.tvRight.setText(getString(R.string.finish));
                                binding.toolbar.ivRight.setVisibility(View.GONE);
                                ContactsManager.getInstance().clearSelectData();
                                searchMySelf();
                                binding.toolbar.tvRight.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        binding.webview.loadUrl("javascript:H5JsBridge.chooseLiveTimeDone()");
                                    }
                                });
                                break;
                            default:
                                // Any unknown action, the empty one included, hides both
                                // right-hand buttons.
                                binding.toolbar.tvRight.setVisibility(View.GONE);
                                binding.toolbar.ivRight.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
            } else {
                pendingToolbarHandlers.add(this);
            }
            return false;
        }
    }

    public void weChatShare(String content) {
        try {
            // Reads title, desp and url from the JSON; missing keys become empty strings through
            // optString. Malformed JSON is only printed, and nothing is shared.
            JSONObject jsonObject = new JSONObject(content);
            shareTitle = jsonObject.optString("title");
            shareDesp = jsonObject.optString("desp");
            shareUrl = jsonObject.optString("url");
            ShareUtil.getInstance().shareWithLink(_mActivity, SHARE_MEDIA.WEIXIN, shareTitle, shareDesp, shareUrl);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    public void startControl(String content) {
        // Closes this page before parsing, so the page is gone even if the JSON is malformed and
        // no call starts.
        pop();
        try {
            JSONObject jsonObject = new JSONObject(content);
            String vmr = jsonObject.optString("vmr");
            String pin = jsonObject.optString("pin");
            // Starts the call screen with the vmr and pin read from the JSON and the fixed
            // "control" and "standard" values.
            VideoFragment2.makeCall(_mActivity, vmr, pin, getString(R.string.control), "control", "standard", false, false, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void returnPairedDevices(String content) {
        // content is spliced in as the script argument, so it must already be a valid script
        // expression, such as a JSON array. The load runs on the UI thread.
        _mActivity.runOnUiThread(() -> binding.webview.loadUrl("javascript:H5JsBridge.returnPairedDevices(" + content + ")"));
    }

    private boolean isPageOrigin(Uri origin) {
        if (origin == null || origin.getScheme() == null || origin.getHost() == null) return false;
        for (String page : new String[]{url, CONFERENCE_PAGE_URL}) {
            if (TextUtils.isEmpty(page)) continue;
            Uri pageUri = Uri.parse(page);
            if (origin.getScheme().equalsIgnoreCase(pageUri.getScheme())
                    && origin.getHost().equalsIgnoreCase(pageUri.getHost())
                    && origin.getPort() == pageUri.getPort()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds each stored contact row for the user's usrOrgId to the shared selection, keyed by its
     * dept id; with no logged-in user or no rows, the selection stays empty.
     */
    private void searchMySelf() {
        UserInfoBean userInfoBean = LoginManager.getInstance().getLoginUserInfo();
        if (userInfoBean != null) {
            List<Contacts> list = DatabaseUtil.getInstance().queryContactsByUsrOrgId(userInfoBean.getUsrOrgId());
            if (null != list && list.size() > 0) {
                for (Contacts item : list) {
                    ContactBean bean = new ContactBean(item);
                    ContactsManager.getInstance().addContactToSelectList(bean.getDeptId(), bean);
                }
            }
        }
    }

    private void showPopMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(_mActivity, view);
        // Only entries whose res is cancel, edit or share get a menu item with their icon; any
        // other res value is left out of the menu.
        for (int i = 0; i < itemBeanList.size(); i++) {
            String res = itemBeanList.get(i).getRes();
            int resId = 0;
            switch (res) {
                case "cancel":
                    resId = R.mipmap.icon_menu_del;
                    break;
                case "edit":
                    resId = R.mipmap.icon_menu_edit;
                    break;
                case "share":
                    resId = R.mipmap.icon_menu_share;
                    break;
            }
            if (resId > 0) {
                popupMenu.getMenu().add(itemBeanList.get(i).getTitle()).setIcon(resId);
            }
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                for (WebMenuItemBean bean : itemBeanList) {
                    // Matches the clicked item back to its bean by title, and the first bean with
                    // an equal title wins. Its action name is called as H5JsBridge.<action>() with
                    // no arguments.
                    if (item.getTitle().equals(bean.getTitle())) {
                        binding.webview.loadUrl("javascript:H5JsBridge." + bean.getAction() + "()");
                        break;
                    }
                }

                return false;
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
                CustomLogUtil.d(TAG, "popup menu dismiss");
            }
        });

        try {
            // 通过反射强制弹出菜单显示图标
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
            mHelper.setForceShowIcon(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        popupMenu.show();
    }

    /**
     * 创建用于保存拍照结果的临时图片文件
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // The prefix is "JPEG_", the time as yyyyMMdd_HHmmss, and "_"; createTempFile adds random
        // characters and ".jpg", so calls within the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific pictures folder. If it is null, createTempFile falls back to the default
        // temporary directory.
        File storageDir = _mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        mCameraPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both request codes answer the stored callback exactly once and then clear it. A
        // cancelled result, or a result with no URI, passes null, which the WebView takes as an
        // empty choice.
        if (requestCode == INPUT_FILE_REQUEST_CODE || requestCode == INPUT_VIDEO_CODE) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && requestCode == INPUT_FILE_REQUEST_CODE) {
                // Camera apps that write to EXTRA_OUTPUT may return no data. The URI prepared
                // before launch is used then: photoURI above M, or the parsed "file:" path on
                // older releases.
                if (intent == null || intent.getData() == null) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        results = new Uri[]{photoURI};
                    } else {
                        if (mCameraPhotoPath != null) {
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    }
                } else {
                    Uri data = intent.getData();
                    if (data != null) {
                        results = new Uri[]{data};
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == INPUT_VIDEO_CODE) {
                // Video capture returns its clip URI in the intent data; a null data URI leaves
                // the result null.
                Uri data = intent.getData();
                if (data != null) {
                    results = new Uri[]{data};
                }
            }
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
            return;
        }
        // Any other request code goes on to the base class.
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
