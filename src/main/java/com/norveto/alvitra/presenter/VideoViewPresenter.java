/*
 * Runs one video-conference call on an Android screen by driving a JavaScript page inside a web
 * view and turning its events into calls on an IVideoView. createWebview builds the page's Java
 * bridges, the call event handler and one web view. setJavascript then binds page and whiteboard
 * events by name on the WebViewManager singleton, and a page-loaded callback places the call with
 * makeCall. Page events, whiteboard events and the public actions the view invokes all read and
 * write the same flags (share kind, edit mode, reconnect, waiting). Call order: constructor,
 * setParams, createWebview, then setJavascript, because setJavascript reads the objects
 * createWebview makes.
 */
package com.norveto.alvitra.presenter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norveto.alvitra.Bean.ConferenceUpdate;
import com.norveto.alvitra.Bean.LayoutBean;
import com.norveto.alvitra.Bean.OnNotifyBean;
import com.norveto.alvitra.Bean.OnUpLoadBean;
import com.norveto.alvitra.Bean.WhiteBoardBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.ui.VideoFragment;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.ToastShowCentel;
import com.norveto.alvitra.view.WhiteBoard;
import com.norveto.alvitra.viewinterface.IVideoView;
import com.norveto.alvitra.webview.EditorJSInterface;
import com.norveto.alvitra.webview.JavaInterface;
import com.norveto.alvitra.webview.JsCallBack;
import com.norveto.alvitra.webview.JsInterface;
import com.norveto.alvitra.webview.PexCallback;
import com.norveto.alvitra.webview.PexEvent;
import com.norveto.alvitra.webview.PexView;
import com.norveto.alvitra.webview.PexWBEvent;
import com.norveto.alvitra.webview.QuitWhiteBoardInterface;
import com.norveto.alvitra.webview.WebDivInterface;
import com.norveto.alvitra.webview.WebDivJSInterface;
import com.norveto.alvitra.webview.WebViewManager;
import com.norveto.alvitra.webview.WhiteBoardInterface;
import com.norveto.alvitra.webview.X5WebView;
import com.tencent.smtt.sdk.QbSdk;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds the state of one call. The view passed in must also be a VideoFragment,
 * because the constructor casts it and uses the fragment's Activity for dialogs, strings,
 * orientation and UI-thread posts.
 */
public class VideoViewPresenter {
    private final String TAG = getClass().getSimpleName();

    /**
     * Handler supplied by the view, used only for delayed posts: 300 ms in editWhiteBoard and 500
     * ms in quitConference.
     */
    private Handler mHandler;

    private IVideoView mVideoView;

    /**
     * Only one of pexView and x5WebView is created per createWebview call, chosen by
     * ParamConfig.OUT_NET and X5 availability; releaseWebview destroys whichever exists and nulls
     * it.
     */
    private PexView pexView;

    private X5WebView x5WebView;

    /**
     * When true, makeCall and onSetup use psdScheme instead of password. onSetup and
     * quitConference reset it to false, so it covers a single setup.
     */
    public boolean fromSheme = false;

    /**
     * Conference address. The part before the first '@' is sent when the whiteboard registers, and
     * onCallTransfer replaces the whole value.
     */
    private String conference;

    private String node;

    private String name;

    private String bandwidth;

    /**
     * An empty string means video mode and 'audioonly' is set by changeCallTypeInMeeting. Many
     * branches use TextUtils.isEmpty(callType) to choose between hiding the whiteboard and showing
     * the mute layer, and the value 'none' skips all media setup in onConnect.
     */
    private String callType;

    private String flash;

    /**
     * Last URL reported by onPresentationReload. It is loaded back into the page as an image after
     * a reconnect while a P2P self-share is active.
     */
    private String sharePicUrl;

    private EditorJSInterface editorJSInterface;

    private WhiteBoardInterface whiteBoardInterface;

    /**
     * Source of audioStatus: switchCamera and reloadCamera send 0 when this is true and 1 when it
     * is false with the 'device' call, and muteAudio sends it unchanged.
     */
    private boolean audioMute = false;

    private String selfToken;

    public String selfUuid;

    private boolean isMutedAudio = false;

    private boolean isHost = false;

    /**
     * Set in onConnect and cleared in quitConference. reConnectConference does nothing unless it
     * is true.
     */
    private boolean inConference = false;

    /**
     * Together with isP2PSelfSharedImg, makes onPresentation, onPresentationReload and the
     * reconnect branch of onConnect show the page image directly instead of the normal
     * presentation flow.
     */
    private boolean isP2PMode = false;

    /**
     * Copied from each parsed conference update.
     */
    private boolean conferenceStarted = false;

    /**
     * Overwritten by every conference update and flipped locally by lockConference, so the latest
     * of the two wins.
     */
    private boolean isLockConference = false;

    /**
     * Flipped only by muteAllGuests. onConferenceUpdate passes the guests-muted value straight to
     * the view and does not store it here.
     */
    private boolean isMuteAll = false;

    /**
     * Set by onRoleUpdate for a GUEST in 'waiting_room'. While it is true, onConnect skips
     * whiteboard registration and onParticipantCreate does it once our own record appears.
     */
    private boolean isWaiting = false;

    /**
     * Guards registWhiteBorad so it is requested at most once per presenter, from onConnect or
     * from onParticipantCreate, whichever gets there first. Nothing in this class sets it back to
     * false.
     */
    private boolean hasRegisted = false;

    /**
     * Set by reConnectConference and changeCallTypeInMeeting. It makes onSetup connect straight
     * away with the stored password and makes onConnect restore editing and shared content;
     * onConnect clears it at its end.
     */
    private boolean isReconnect = false;

    /**
     * Set from outside through setConnecting and cleared on connect, error and quit.
     * onPresentationReload stores the URL but shows nothing while it is true.
     */
    private boolean isConnecting = false;

    /**
     * Set by disconnect() and not reset here. While it is true, onPexDisconnect skips the
     * 'disconnected by another participant' toast.
     */
    private boolean isDisconnecting = false;

    /**
     * Prevents addPageLoadedCallback from placing makeCall twice. It is cleared on quit or on an
     * invalid-PIN error, so the next page load can call again.
     */
    private boolean isMakingCall = false;

    /**
     * True when a PIN is required and false when it is optional. It is passed to the view with
     * onSetup and onConnectError.
     */
    private boolean psdStyle = true;

    /**
     * True while the local user edits the whiteboard. editWhiteBoard sets it, and most stop, quit,
     * presentation and audio-mode paths clear it.
     */
    private boolean editMode = false;

    /**
     * Role flag from onRoleUpdate. It becomes the last field of the websocket info parameter built
     * in onConnect.
     */
    private boolean isChair = false;

    /**
     * True while another participant's whiteboard share is shown (set in onNotify status 2 when
     * the board isn't ours). Local terminate and quit handlers leave the view alone while it is
     * set.
     */
    boolean otherShare = false;

    private int waitingCount = 0;

    private String tempIsHost = "";

    /**
     * Last audio flag sent with 'device'. resetSelf sends it again unchanged.
     */
    private int audioStatus = 0;

    /**
     * Camera index, toggled between 0 and 1 by switchCamera and sent as setCamIndex on every page
     * load.
     */
    private int index = 0;

    /**
     * Self video stream URL from onSwitch or onLocalStream. onConnect loads it into the page in
     * video mode.
     */
    private String selfUrl = "";

    private VideoFragment fragment;

    private String password;

    /**
     * PIN from a scheme launch, used instead of password while fromSheme is true.
     */
    private String psdScheme;

    /**
     * The bridge objects below are null until createWebview runs and are registered with the page
     * in setJavascript.
     */
    private JsInterface jsInterface;

    private JsCallBack jsCallBack;

    private boolean isShareImg = false;

    /**
     * True from a remote presentation start in onPresentation until its stop. A stop event
     * arriving while it is false is ignored.
     */
    private boolean isScreenShare = false;

    /**
     * True while the local user shares a whiteboard. onNotify clears it when someone else's board
     * takes over.
     */
    private boolean isSharewb = false;

    /**
     * Created once at the end of createWebview. The whiteboard handlers built in the constructor
     * dereference it, so whiteboard events must not arrive before createWebview.
     */
    private WhiteBoard whiteBoard;

    private boolean isDivMove = false;

    /**
     * Raw JSON of the last 'mainScreen' polling message. It is sent along with every layout-lock
     * change.
     */
    private String mainScreenJson;

    /**
     * True only when the lock holder is this participant and the state is 'lock'.
     */
    private Boolean isLayoutControLock = false;

    /**
     * True whenever the latest msModeLock uuid is ours, whatever its state.
     */
    private Boolean isSelfLayoutControl = false;

    /**
     * Set by the view. Any screenshare stop or missing event clears it.
     */
    private boolean isP2PSelfSharedImg = false;

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isConferenceStarted() {
        return conferenceStarted;
    }

    public boolean isMakingCall() {
        return isMakingCall;
    }

    /**
     * Returns "" rather than null before onUuid has supplied an id.
     */
    public String getSelfUuid() {
        return TextUtils.isEmpty(selfUuid) ? "" : selfUuid;
    }

    public String getSelfToken() {
        return selfToken;
    }

    /**
     * Changing the local image-share state also drops the other-share flag.
     */
    public void setShareImg(boolean shareImg) {
        if (otherShare) {
            otherShare = false;
        }
        isShareImg = shareImg;
    }

    public void setSharewb(boolean sharewb) {
        isSharewb = sharewb;
    }

    public String getMainScreenJson() {
        return mainScreenJson;
    }


    /**
     * Only builds the whiteboard event handler. The view, fragment and whiteBoard are used later,
     * when the handler's methods run.
     */
    public VideoViewPresenter(IVideoView mVideoView, Handler handler) {
        this.mVideoView = mVideoView;
        this.mHandler = handler;
        // Throws ClassCastException unless the view is a VideoFragment.
        fragment = (VideoFragment) mVideoView;

        // Handler for whiteboard events. setJavascript routes each named whiteboard event here
        // with a single JSON string payload.
        whiteBoardInterface = new WhiteBoardInterface() {

            @Override
            public void onCreateWhiteBoard(String string) {
                //加入
                Log.d(TAG, "pexip:onCreateWhiteBoard string:" + string);
                // Every create result closes the progress dialog that shareWB opened.
                MyUtil.getInstance().stopProgressDialog(fragment.getActivity());
                try {
                    JSONObject json = new JSONObject(string);
                    int status = json.getInt("status");
                    // Status 2 passes through with nothing done here. Statuses 0 and -1 run the
                    // failure cleanup, and any other value is ignored.
                    if (status != 2) {
                        if (status == 0 || status == -1) {
                            // 加入id不可用，有可能已加入或者正在加入中
                            if (whiteBoard.isJoinWB() && whiteBoard.isSelfWhiteBoard()) {
                                return;
                            }
                            // Otherwise the failure is reported, the image-share control is reset,
                            // and our own board is left if we owned it.
                            mVideoView.showToast(fragment.getActivity().getString(R.string.sharing_error));
                            mVideoView.onResetShareImage();
                            Log.d(TAG, "whiteBoard.isSelfWhiteBoard():" + whiteBoard.isSelfWhiteBoard());
                            if (whiteBoard.isSelfWhiteBoard()) {
                                whiteBoard.qiutWB();
                            }

                            // Video mode hides the whiteboard. Audio mode (non-empty callType)
                            // leaves edit mode, returns to the mute layer and shows the mute text
                            // again.
                            if (TextUtils.isEmpty(callType)) {
                                conferenceControl("showWhiteboard", false);
                            } else {
                                editMode = false;
                                conferenceControl("showMuteLay", null);
                            }
                            if (!TextUtils.isEmpty(callType)) {
                                mVideoView.onSetMuteText(true);
                            }
                            mVideoView.onQuitWhiteBoard();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onJoin(String string) {
                //加入成功
                Log.d(TAG, "pexip:onJoin string：" + string);
                try {
                    JSONObject jj = new JSONObject(string);
                    // getInt and getString throw JSONException when ownerId or conferenceId is
                    // missing, which skips all handling below. conferenceId is read only for that
                    // check.
                    int ownerId = jj.getInt("ownerId");
                    jj.getString("conferenceId");

                    // ownerId 6 marks the board joined and sets fullscreen and editability from
                    // editMode. ownerId 7 hides the board and, in audio mode, restores the mute
                    // text. Other values do nothing.
                    if (ownerId == 6) {
                        whiteBoard.setJoinWB(true);
                        if (editMode) {
                            conferenceControl("isFullScreen", "show");
                            whiteBoard.setEditable(true);
                        } else {
                            conferenceControl("isFullScreen", "hide");
                            whiteBoard.setEditable(false);
                        }
                        //编辑者加入之后进入编辑状态
                        if (!whiteBoard.isSelfWhiteBoard() && editMode) {
                            // For someone else's board joined while editMode is set, the board
                            // view is rebuilt and editWhiteBoard runs, which sends showWhiteboard
                            // and setEnEditable again.
                            mVideoView.onCreateWB();
                            editWhiteBoard();
                        }

                    } else if (ownerId == 7) {
                        conferenceControl("showWhiteboard", false);
                        if (!TextUtils.isEmpty(callType)) {
                            mVideoView.onSetMuteText(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTerminate(String string) {
                Log.d(TAG, "pexip:onTerminate " + string);
                //停止
                try {
                    JSONObject json = new JSONObject(string);
                    // optInt yields 0 when status is absent, so a missing status is treated like a
                    // successful stop. Only -1 closes the dialog and reports an error.
                    int status = json.optInt("status");
                    if (status == -1) {
                        MyUtil.getInstance().stopProgressDialog(fragment.getActivity());
                        mVideoView.showToast(fragment.getActivity().getString(R.string.stop_sharing_error));
                    } else {
                        // Same teardown as onQuit, except the mute text also stays hidden while a
                        // screen share is active.
                        whiteBoard.setJoinWB(false);
                        if (TextUtils.isEmpty(callType)) {
                            // While another participant's board is showing, the view is left as it
                            // is so their share stays visible.
                            if (!otherShare) {
                                if (editMode) {
                                    editMode = false;
                                    conferenceControl("isFullScreen", "hide");
                                    whiteBoard.setEditable(false);
                                }
                                conferenceControl("showWhiteboard", false);
                            }

                        } else {
                            editMode = false;
                            if (!otherShare)
                                conferenceControl("showMuteLay", null);
                        }
                        // Example: audio mode with no other share and no screen share shows the
                        // mute text; if isScreenShare is true it stays hidden.
                        if (!TextUtils.isEmpty(callType) && !otherShare && !isScreenShare) {
                            mVideoView.onSetMuteText(true);
                        }
                        mVideoView.onTerminate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onQuit(String string) {
                //退出成功
                Log.d(TAG, "pexip:onQuit ");
                // The string payload is not read; a quit always runs the local teardown.
                whiteBoard.setJoinWB(false);
                if (TextUtils.isEmpty(callType)) {
                    if (!otherShare) {
                        if (editMode) {
                            editMode = false;
                            conferenceControl("isFullScreen", "hide");
                            whiteBoard.setEditable(false);
                        }
                        conferenceControl("showWhiteboard", false);
                    }
                } else {
                    editMode = false;
                    if (!otherShare)
                        conferenceControl("showMuteLay", null);
                }
                if (!TextUtils.isEmpty(callType) && !otherShare) {
                    mVideoView.onSetMuteText(true);
                }
                mVideoView.onTerminate();
            }

            @Override
            public void onNotify(String string) {
                Log.d(TAG, "pexip:onNotify returnValues:" + string);
                //通知
                try {
                    Gson gson = new Gson();
                    // Gson fills ownerId and status. The owner is stored on the whiteboard before
                    // any of the checks below.
                    OnNotifyBean notifyBean = gson.fromJson(string, OnNotifyBean.class);
                    whiteBoard.setWbOwner(notifyBean.ownerId);
                    int status = notifyBean.status;
                    MyUtil.getInstance().stopProgressDialog(fragment.getActivity());
                    // Status 2 joins the announced board inside the whiteboard DIV and decides
                    // whose share it is. Status 3 tears the board down. Other statuses only close
                    // the dialog.
                    if (status == 2) {
                        Log.d(TAG, "whiteBoard.isSelfWhiteBoard():" + whiteBoard.isSelfWhiteBoard());
                        executeECSFunction("joinWhiteBoard", notifyBean.ownerId, whiteBoard.getDIV());
                        // Another participant's share wins: a local image or whiteboard share is
                        // reset and otherShare is set. For our own board, isSharewb becomes true
                        // unless an image share started it.
                        if (!whiteBoard.isSelfWhiteBoard()) {
                            //他人开始白板分享的时候
                            if (isShareImg) {
                                isShareImg = false;
                                mVideoView.onResetShareImage();
                            }
                            if (isSharewb) {
                                mVideoView.onQuitWhiteBoard();
                                isSharewb = false;
                            }

                            otherShare = true;
                        }
                        else {
                            //自己开始白板分享
                            isSharewb = !isShareImg;
                            otherShare = false;
                        }

                        // Both kinds of share turn on the edit button, hide the mute text and
                        // create the board in the page before editability is applied.
                        mVideoView.onSetEdit(true);
                        mVideoView.onSetMuteText(false);
                        conferenceControl("createWhiteBoard", null);
                        if (editMode) {
                            conferenceControl("isFullScreen", "show");
                            whiteBoard.setEditable(true);
                        } else {
                            conferenceControl("isFullScreen", "hide");
                            whiteBoard.setEditable(false);
                        }
                    } else if (3 == status) {
                        whiteBoard.setJoinWB(false);
                        if (TextUtils.isEmpty(callType)) {
                            if (editMode) {
                                editMode = false;
                                conferenceControl("isFullScreen", "hide");
                                whiteBoard.setEditable(false);
                            }
                            conferenceControl("showWhiteboard", false);
                        } else {
                            editMode = false;
                            // In audio mode the mute layer comes back only when the share that
                            // ended was another participant's.
                            if (otherShare) {
                                otherShare = false;
                                conferenceControl("showMuteLay", null);
                            }
                        }
                        if (!TextUtils.isEmpty(callType) && !otherShare && !isScreenShare) {
                            mVideoView.onSetMuteText(true);
                        }
                        // An active screen share also resets the image-share control when a board
                        // ends.
                        if (isScreenShare) {
                            mVideoView.onResetShareImage();
                        }
                        mVideoView.onTerminate();
                    }
                } catch (Exception e) {
                    // Any exception is logged and swallowed. State changed before it, such as the
                    // stored owner, stays changed.
                    Log.d(TAG, "gson parse error");
                }
            }

            @Override
            public void onDisconnect(String string) {
                Log.d(TAG, "pexip:onDisconnect ");
                //断开连接
                whiteBoard.setJoinWB(false);
            }

            @Override
            public void onRegister(String string) {
                Log.d(TAG, "onRegister string " + string);
                //注册成功
                try {
                    JSONObject json = new JSONObject(string);
                    int status = json.getInt("status");
                    // Status 11 asks the page for login info, which continues in onGetLoginInfo.
                    // Status 4 marks the board registered. Other values are ignored.
                    if (status == 11) {
                        executeECSFunction("getLoginInfo");
                        //注册账号
                    } else if (status == 4) {
                        whiteBoard.setRegist(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onUpLoadImg(String string) {
                Log.d(TAG, "pexip:onUpLoadImg string" + string);
                //上传图片
                MyUtil.getInstance().stopProgressDialog(fragment.getActivity());
                try {
                    Gson gson = new Gson();
                    OnUpLoadBean upLoadBean = gson.fromJson(string, OnUpLoadBean.class);
                    // Only status 8 creates an image board from the uploaded id. Any other status
                    // does nothing beyond the dialog close above.
                    if (8 == upLoadBean.status) {
                        //上传文件成功
                        whiteBoard.createWhiteBoard("share_image", upLoadBean.imgId);
                    }
                } catch (Exception e) {
                    // A parse failure shows an upload error and resets the image-share control.
                    ToastShowCentel.show(fragment.getActivity(), fragment.getActivity().getString(R.string.upload_error));
                    mVideoView.onResetShareImage();
                }
            }

            @Override
            public void onInquire(String string) {
                Log.d(TAG, "pexip:onInquire string:" + string);
                // Every inquiry is answered 'yes', whatever its payload.
                executeECSFunction("setInquireState", "yes");
            }

            @Override
            public void onGetLoginInfo(String string) {
                Log.d(TAG, "pexip:onGetLoginInfo");
                //register 账号
                try {
                    Gson gson = new Gson();
                    WhiteBoardBean whiteBoardBean = gson.fromJson(string, WhiteBoardBean.class);
                    // On success the credentials are saved in SharedData under 'username' and
                    // 'password' and then used to register the board.
                    if ("success".equals(whiteBoardBean.status)) {
                        whiteBoard.setUsername(whiteBoardBean.username);
                        SharedData.addString(fragment.getActivity(), "username", whiteBoardBean.username);
                        SharedData.addString(fragment.getActivity(), "password", whiteBoardBean.password);
                        // The room sent is the text before the first '@': 'room@host' gives
                        // 'room', and an address with no '@' is sent whole.
                        executeECSFunction("registerWhiteBoard", conference.split("@")[0], whiteBoardBean.username, whiteBoardBean.password, "prd");
                        Log.d(TAG, "BuildConfig.WHITE_BOARD_ENV :prd");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "gson parse error");
                }
            }

            @Override
            public void onUnRegister(String string) {
                Log.d(TAG, "pexip:onUnRegister ");
                //UnRegister
                whiteBoard.setRegist(false);
            }

            @Override
            public void onGotoPage(String string) {
                Log.d(TAG, "pexip:onGotoPage id ---->>>>" + string);
            }

            @Override
            public void onUploadFiles(String string) {
                Log.d(TAG, "pexip:onUploadFiles id ---->>>>" + string);
                try {
                    JSONObject json = new JSONObject(string);
                    String slidesId = json.optString("slidesId");

                    // optString returns an empty string for a missing key, and the literal text
                    // 'null' is also treated as a failed upload.
                    if (!TextUtils.isEmpty(slidesId) && !slidesId.equals("null")) {
                        whiteBoard.createWhiteBoard("share_image", slidesId);
                        mVideoView.onUploadFiles();
                    } else {
                        Log.e(TAG, "上传文件失败：" + string);
                        MyUtil.getInstance().stopProgressDialog(fragment.getActivity());
                        mVideoView.showToast(fragment.getActivity().getString(R.string.sharing_error));
                        mVideoView.onResetShareImage();
                    }
                } catch (Exception e) {
                    // If parsing fails, our own board is also left after the upload error is
                    // shown.
                    ToastShowCentel.show(fragment.getActivity(), fragment.getActivity().getString(R.string.upload_error));
                    mVideoView.onResetShareImage();
                    Log.d(TAG, "whiteBoard.isSelfWhiteBoard():" + whiteBoard.isSelfWhiteBoard());
                    if (whiteBoard.isSelfWhiteBoard()) {
                        whiteBoard.qiutWB();
                    }
                }

            }
        };
    }

    /**
     * Builds the editor-close bridge, the page interface and the call event handler, then creates
     * one web view and one whiteboard if they are missing. It needs the fragment attached, because
     * getActivity() is captured once and used by the callbacks later.
     */
    public void createWebview() {

        editorJSInterface = new EditorJSInterface(new QuitWhiteBoardInterface() {
            @Override
            public void onClose(String data) {
                Log.d(TAG, "setEditorInterface  onClose" + data);
                // Only the exact value 'success' leaves edit mode. The view updates are posted to
                // the UI thread because the bridge may call in from another thread.
                if ("success".equals(data)) {
                    editMode = false;
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            whiteBoard.setEditable(false);
                            conferenceControl("isFullScreen", "hide");
                            conferenceControl("setEnEditable", false);
                            mVideoView.onClose();
                        }
                    });
                }
            }
        });

        // Captured once. The runnables below keep using this Activity, and their null checks only
        // cover a fragment that was detached before this method ran.
        final Activity c = fragment.getActivity();


        jsInterface = new JsInterface() {
            @Override
            public void onSelfVideoTimeUpdate() {
                // 重置自己的超时时间
                if (isMakingCall && null != c) {
                    // Timer resets are forwarded only while a call is in progress.
                    c.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mVideoView.onResetSelfTimer();
                        }
                    });
                }
            }

            @Override
            public void onLoadup() {
                Log.d(TAG, "setPexViewInterface onLoadup");
                if (null != c) {
                    c.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against a page load that arrives before the whiteboard
                            // exists.
                            if (whiteBoard != null)
                                whiteBoard.setEnv();
                        }
                    });
                }
            }

            @Override
            public void onInitialised() {
                Log.d(TAG, "setPexViewInterface onInitialised ");
                if (null != c) {
                    c.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebViewManager.getInstance().setCallBack();

                        }
                    });
                }
            }
        };

        // Receives each page event routed by setJavascript, with the payload as a string array.
        jsCallBack = new JsCallBack() {

            @Override
            public void addPageLoadedCallback(String loadedResult) {

                // makeCall is sent only on the first page load of a call; every load sends the
                // camera index again. The HD flag is true only when IS_HD_MODE is set and a
                // non-empty 'token' is stored.
                Log.d(TAG, "addPageLoadedCallback args:" + loadedResult);
                //Adding pageLoadedCallback
                if (!isMakingCall) {
                    isMakingCall = true;
                    boolean isH265Enabled = SharedData.readBoolean(MyApplication.getInstance().getApplicationContext(), ParamConfig.IS_HD_MODE)
                            && !TextUtils.isEmpty(SharedData.readString(MyApplication.getInstance().getApplicationContext(), "token"));
                    // Positional arguments: node, conference, name, bandwidth, callType, an empty
                    // string, the HD flag and the PIN. The PIN is psdScheme for a scheme launch
                    // and password otherwise.
                    executeFunction("makeCall", new Serializable[]{node, conference, name, bandwidth,
                            callType, "", isH265Enabled, fromSheme ? psdScheme : password});
                }
                conferenceControl("setCamIndex", index);

            }

            @Override
            public void onCallTransfer(String[] args) {
                Log.d(TAG, "onCallTransfer onEvent:" + args[0]);
                // The new address replaces conference, so later makeCall, hand-raise and
                // whiteboard registration calls use it.
                conference = args[0];
                mVideoView.onCallTransfer(args);
            }

            @Override
            public void onWebSocketMessage(String[] args) {
                Log.d(TAG, "onWebSocketMessage onEvent:" + args[0]);

                // Each argument is parsed as a JSON array of strings. A bad one is logged and
                // skipped without affecting the others.
                for (int i = 0; i < args.length; i++) {
                    try {
                        Log.d(TAG, "onWebSocketMessage onEvent:" + args[i]);
                        Gson gson = new Gson();
                        Type typeArrayList = new TypeToken<ArrayList<String>>() {
                        }.getType();
                        ArrayList<String> list = gson.fromJson(args[i], typeArrayList);
                        mVideoView.onMessageData(list);
                    } catch (Exception e) {
                        Log.d(TAG, "gson parse error");

                    }
                }


            }

            @Override
            public void onPollingMessage(String[] args) {

                Log.d(TAG, "onPollingMessage onEvent:" + args[0]);
                try {
                    JSONObject j = new JSONObject(args[0]);
                    // Only 'mainScreen' and 'msModeLock' messages are handled; other types are
                    // dropped.
                    switch (j.optString("type")) {
                        case "mainScreen":
                            // Kept so that later lock messages can pass the latest main-screen
                            // layout along.
                            mainScreenJson = args[0];
                            mVideoView.onPollingMessage(mainScreenJson);
                            break;
                        case "msModeLock":
                            String uuid = j.optString("uuid");
                            String state = j.optString("state");
                            //当前状态
                            if (selfUuid.equals(uuid)) {
                                //自己当前状态
                                isSelfLayoutControl = true;
                            } else {
                                isSelfLayoutControl = false;
                            }

                            // Three outcomes. Our uuid with 'lock' locks for us; 'timeout' unlocks
                            // with no holder; anything else unlocks and reports that uuid. For
                            // example, another uuid with 'lock' reports false with that uuid.
                            if (selfUuid.equals(uuid) && state.equals("lock")) {
                                isLayoutControLock = true;
                                mVideoView.onGetLayoutControlLock(true, uuid, mainScreenJson);
                            } else if (state.equals("timeout")) {
                                isLayoutControLock = false;
                                mVideoView.onGetLayoutControlLock(false, null, mainScreenJson);
                            } else {
                                isLayoutControLock = false;
                                mVideoView.onGetLayoutControlLock(false, uuid, mainScreenJson);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onUuid(String[] args) {
                Log.d(TAG, "onUuid onEvent:" + args[0]);

                // The view receives the raw array. selfUuid ends up as args[0], and an empty array
                // leaves it unchanged.
                mVideoView.onUuid(args);

                for (String s : args) {
                    Log.d(TAG, "onUuid onEvent:" + s);

                    selfUuid = args[0];

                }


            }

            @Override
            public void onStatus(String[] args) {

                mVideoView.onStatus(args);
            }

            @Override
            public void onToken(String[] args) {


                // selfToken is always args[0]. The view is notified once per element, and not at
                // all for an empty array.
                Log.d(TAG, "onToken onEvent");
                //解析token
                for (int i = 0; i < args.length; i++) {
                    Log.d(TAG, "onToken onEvent");


                    selfToken = args[0];

                    mVideoView.onToken(selfToken);
                }
            }

            @Override
            public void onTokenCanShare(String[] args) {
                Log.d(TAG, "onToken onTokenCanShare:" + args[0]);
                // parseBoolean returns true only for 'true' in any letter case; anything else,
                // including null, gives false.
                mVideoView.onTokenCanShare(Boolean.parseBoolean(args[0]));
            }

            @Override
            public void onSwitchScreen(String[] args) {

                Log.d(TAG, "onSwitchScreen onEvent:" + args[0]);

            }

            @Override
            public void onSwitch(String[] args) {

                Log.d(TAG, "onSwitch onEvent:" + args[0]);
                // Each element reloads args[0] as the self video and calls the view's onSwitch
                // once.
                for (int i = 0; i < args.length; i++) {

                    selfUrl = args[0];
                    //设置自己的视频连接
                    conferenceControl("loadSelfVideo", args[0]);
                    mVideoView.onSwitch();
                }
            }

            @Override
            public void onConferenceUpdate(String[] args) {

                Log.d(TAG, "onConferenceUpdate onEvent:" + args[0]);
                // Each update is parsed on its own. Lock and started states are stored and the
                // guests-muted flag is passed on.
                for (int i = 0; i < args.length; i++) {
                    try {
                        Gson gson = new Gson();
                        Type typeCon = new TypeToken<ConferenceUpdate>() {
                        }.getType();

                        ConferenceUpdate conferenceUpdate = gson.fromJson(args[i], typeCon);
                        //会议状态变化
                        isLockConference = conferenceUpdate.isLocked();
                        conferenceStarted = conferenceUpdate.isStarted();
                        mVideoView.onConferenceUpdate();
                        mVideoView.onMuteAllGuests(conferenceUpdate.isGuests_muted());

                    } catch (Exception e) {
                        Log.d(TAG, "gson parse error");
                    }
                }


            }

            @Override
            public void onLocalStream(String[] args) {


                selfUrl = args[0];
            }

            // args[0] gives the PIN mode: 'none', 'required' or 'optional'. A reconnect connects
            // at once with the stored password, and a scheme launch connects with psdScheme if it
            // has one. Otherwise a known password connects directly and a missing one goes to the
            // view. Example: a normal launch with 'required' and no password sets psdStyle to true
            // and calls onSetup(false, true).
            @Override
            public void onSetup(String[] args) {
                //设置密码
                if (!isReconnect) {
                    if (!fromSheme) {
                        if ("none".equals(args[0])) {
                            connect("");
                        } else {
                            if (!TextUtils.isEmpty(password)) {
                                connect(password);
                            } else {
                                // A callType of 'none' always uses the required style.
                                if ("none".equalsIgnoreCase(callType)) {
                                    psdStyle = true;
                                } else {
                                    // Any value other than 'required' or 'optional' leaves
                                    // psdStyle as it was.
                                    if ("required".equals(args[0])) {
                                        psdStyle = true;
                                    } else if ("optional".equals(args[0])) {
                                        psdStyle = false;
                                    }
                                }
                                mVideoView.onSetup(isReconnect, psdStyle);
                            }
                        }
                    } else {

                        if ("none".equalsIgnoreCase(callType)) {
                            psdStyle = true;
                        } else {
                            if ("required".equals(args[0])) {
                                psdStyle = true;
                            } else if ("optional".equals(args[0])) {
                                psdStyle = false;
                            }
                        }

                        if (!TextUtils.isEmpty(psdScheme)) {
                            executeFunction("connect", psdScheme);
                        } else {
                            executeFunction("connect");
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(password)) {
                        executeFunction("connect");
                    } else {
                        executeFunction("connect", password);
                    }
                }

                // Cleared after every setup, so a later reconnect uses password rather than
                // psdScheme.
                fromSheme = false;
            }

            @Override
            public void onConnect(String[] args) {

                Log.e(TAG, "onConnect " + (args != null && args.length > 0 ? Arrays.toString(args) : "null strings"));
                //连接成功
                isConnecting = false;
                mVideoView.onConnect(isReconnect);
                inConference = true;

                //websocket开启
                String url = String.format("wss://%s/alvitraServer/websocket/connect?info=%s_%s_%s", "api.meeting.example", conference, selfUuid, isChair);
                // The info value joins conference, selfUuid and isChair with underscores. For
                // example, 'room', 'u1' and true give 'room_u1_true'.
                executeFunction("startWebSocket", url);
                WebViewManager.getInstance().runWBCallbacks();
                // Waiting-room guests skip registration here, and onParticipantCreate registers
                // them once they are admitted. Here the request is posted with a one-second delay
                // and never runs on a reconnect.
                if (!isWaiting && !hasRegisted) {
                    hasRegisted = true;
                    if (!isReconnect) {
                        Log.d(TAG, "isReconnect registWhiteBorad onConnect");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                whiteBoard.registWhiteBorad(conference);
                            }
                        }, 1000);

                    }
                }


                // All media setup is skipped for callType 'none', but isReconnect is still cleared
                // at the end.
                if (!callType.equals("none")) {
                    if (TextUtils.isEmpty(callType)) {
                        conferenceControl("loadSelfVideo", selfUrl);
                    }
                    // args[0] is the remote video loaded into the page. The mute layer is hidden
                    // in video mode and shown in audio mode.
                    if (args.length > 0 && args[0] != null) {
                        Log.d(TAG, "onConnect:" + args[0]);
                        if (null == callType || "".equals(callType)) {
                            //非音频模式
                            conferenceControl("hideMuteLay", null);
                        } else {
                            conferenceControl("showMuteLay", null);
                        }
                        // An active whiteboard share, ours or another's, is shown again after
                        // connecting or reconnecting.
                        if (isSharewb || otherShare) {
                            conferenceControl("showWhiteboard", true);
                        }


                        conferenceControl("loadVideo", args[0]);

                    }
                    // The mute text shows only when no share of any kind is active.
                    mVideoView.onSetMuteText(!(isSharewb || isShareImg || otherShare));

                    // The page layout follows the current orientation at connect time.
                    if (fragment.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        //竖屏
                        conferenceControl("screenChange", "vertical");
                    } else {
                        //横屏
                        conferenceControl("screenChange", "horizontal");
                    }
                    // A reconnect restores editability from editMode. A first connect forces the
                    // Activity to landscape instead.
                    if (isReconnect) {
                        conferenceControl("setEnEditable", editMode);

                    }

                    if (!isReconnect) {
                        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }

                    // A reconnect restores shared content: the P2P self-shared image from
                    // sharePicUrl, or otherwise the presentation through recoverPresentation.
                    if (isReconnect) {
                        if (isP2PMode && isP2PSelfSharedImg) {
                            conferenceControl("loadImg", sharePicUrl);
                            conferenceControl("showImage", null);
                        } else
                            executeFunction("recoverPresentation");
                    }
                }

                // Cleared last, so every branch above sees the reconnect state of this connection.
                isReconnect = false;
            }

            @Override
            public void onError(String[] args) {

                Log.d(TAG, "onError" + args[0]);

                isConnecting = false;

                // Only an invalid PIN lets makeCall run again on the next page load; other errors
                // keep isMakingCall set.
                if ("Call Failed: Invalid PIN".equals(args[0]))
                    isMakingCall = false;


                mVideoView.onConnectError(args[0], psdStyle);
            }

            @Override
            public void onPexDisconnect(String[] args) {
                // Known reasons get their own toast, and the 'disconnected by another participant'
                // toast is skipped after a local disconnect(). Every reason, known or not, then
                // runs quitConference.
                Log.d(TAG, "onPexDisconnect" + args[0]);
                //断开连接


                if ("API initiated conference termination".equals(args[0])) {
                    mVideoView.showToast(fragment.getActivity().getString(R.string.calldown_host));
                } else if ("Call rejected".equals(args[0])) {
                    mVideoView.showToast(fragment.getActivity().getString(R.string.calldown));
                } else if (!isDisconnecting && "Disconnected by another participant".equals(args[0])) {
                    mVideoView.showToast(fragment.getActivity().getString(R.string.disconnected_by_host));
                } else if ("Conference terminated by another participant".equals(args[0])) {
                    mVideoView.showToast(fragment.getActivity().getString(R.string.conference_terminated_by_host));
                } else if ("Timeout waiting for conference host to join or permit access to locked conference".equals(args[0])) {
                    mVideoView.showToast(fragment.getActivity().getString(R.string.timeout_waiting_error));
                }

                // Unregisters the whiteboard, closes the socket and disconnects, then tells the
                // view 500 ms later.
                quitConference();
            }

            @Override
            public void onLayoutUpdate(String[] args) {
                Log.d(TAG, "onLayoutUpdate");

                for (int i = 0; i < args.length; i++) {
                    Log.d(TAG, "onLayoutUpdate:" + args[i]);

                    try {
                        Gson gson = new Gson();
                        // Only the layout bean's view field is passed on; parse failures are
                        // logged and skipped.
                        LayoutBean layoutBean = gson.fromJson(args[i], LayoutBean.class);
                        mVideoView.onLayoutUpdate(layoutBean.view);
                    } catch (Exception e) {
                        Log.d(TAG, "gson parse error");
                    }
                }


            }

            @Override
            public void onPresentation(String[] args) {

                for (int i = 0; i < args.length; i++) {
                    Log.d(TAG, "onPresentation:" + args[i]);
                }

                //P2P 模式同屏共享自己的照片，退出共享照片
                if (isP2PMode && isP2PSelfSharedImg) {
                    // In P2P self-share, args[0] ('true' or 'false') only sets the mute text and
                    // hides the image on stop. The normal presentation path is skipped.
                    Log.d(TAG, "onPresentation : p2p mode,return!!!");
                    boolean isStartP2PImg = Boolean.parseBoolean(args[0]);
                    mVideoView.onSetMuteText(!isStartP2PImg);

                    if (!isStartP2PImg) {
                        conferenceControl("hideImage", null);
                    }
                    return;
                }


                // A presentation whose second argument starts with 'ecs_' or 'x_ecs_' is ignored
                // entirely.
                if (args.length > 1 && !TextUtils.isEmpty(args[1]) && (args[1].startsWith("ecs_") || args[1].startsWith("x_ecs_"))) {
                    //非自己状态下的图
                    return;
                }

                // A start leaves any joined whiteboard and requests the presentation content. A
                // stop is handled only if a start was seen, and in audio mode it restores the mute
                // text and mute layer.
                if (Boolean.parseBoolean(args[0])) {
                    isScreenShare = true;
                    if (null != whiteBoard && whiteBoard.isJoinWB()) {
                        //退出白板
                        whiteBoard.qiutWB();
                    }
                    //请求内容
                    executeFunction("getPresentation");
                } else {
                    if (!isScreenShare) {
                        return;
                    }
                    if (!TextUtils.isEmpty(callType)) {
                        mVideoView.onSetMuteText(true);
                        conferenceControl("showMuteLay", null);
                    }
                    editMode = false;
                    isScreenShare = false;

                    //停止共享
                    executeFunction("stopPresentation");
                }

                // Final mute text, audio mode only: hidden while any share or edit is active,
                // shown otherwise. For example, after a stop with no image or other share,
                // editMode and isScreenShare are false, so the text shows.
                if (otherShare || isScreenShare) {
                    editMode = false;
                }
                if (!TextUtils.isEmpty(callType)) {
                    if (isShareImg || otherShare || editMode || isScreenShare) {
                        mVideoView.onSetMuteText(false);
                    } else {
                        mVideoView.onSetMuteText(true);
                    }
                }

            }

            @Override
            public void onPresentationReload(String[] args) {
                Log.d(TAG, "onPresentationReload");
                // The URL is stored even while connecting so that a reconnect in onConnect can
                // reuse it. Showing the image waits until the connection is done.
                if (args.length > 0) {
                    sharePicUrl = args[0];

                }

                if (isConnecting) {
                    return;
                }
                if (isP2PMode && isP2PSelfSharedImg) {
                    // P2P自己同屏共享
                    mVideoView.onSetMuteText(false);
                    conferenceControl("loadImg", sharePicUrl);
                    conferenceControl("showImage", null);
                    MyUtil.getInstance().stopProgressDialog(fragment.getActivity());
                }
            }

            @Override
            public void onPresentationConnected(String[] args) {

                MyUtil.getInstance().stopProgressDialog(fragment.getActivity());
                // Each stream argument is loaded and then shown, in order.
                for (int i = 0; i < args.length; i++) {
                    Log.d(TAG, "onPresentationConnected:" + args[i]);

                    conferenceControl("loadShareVideo", args[i]);
                    conferenceControl("showShareVideo", null);

                }


            }

            @Override
            public void onPresentationDisconnected(String[] args) {

                MyUtil.getInstance().stopProgressDialog(fragment.getActivity());

                conferenceControl("hideShareVideo", null);
            }

            @Override
            public void onRosterList(String[] args) {

                mVideoView.onRosterList(args);
            }

            @Override
            public void onRoleUpdate(String[] args) {

                // args[0] is the role and args[1] the state; only a GUEST in 'waiting_room' counts
                // as waiting. The role is compared to 'HOST' ignoring case.
                if ("GUEST".equals(args[0]) && "waiting_room".equals(args[1])) {
                    isWaiting = true;
                } else {
                    isWaiting = false;
                }

                isChair = "HOST".equalsIgnoreCase(args[0]);

            }

            @Override
            public void onParticipantCreate(String[] args) {
                Log.e(TAG, "onParticipantCreate " + (args != null && args.length > 0 ? Arrays.toString(args) : "null strings"));
                mVideoView.onParticipantCreate(args);

                // When our own participant record appears while we are waiting, we have been
                // admitted. The registration skipped in onConnect runs now, with no delay and not
                // on a reconnect.
                if (args != null && args.length > 0) {
                    for (String arg : args) {
                        Log.e(TAG, "onParticipantCreate : " + arg);
                        try {
                            JSONObject json = new JSONObject(arg);
                            String uuid = json.optString("uuid");
                            // The uuid is compared ignoring case, and an empty uuid never matches.
                            if (!TextUtils.isEmpty(uuid) && uuid.equalsIgnoreCase(selfUuid)) {
                                if (isWaiting) {
                                    isWaiting = false;
                                    if (!hasRegisted) {
                                        hasRegisted = true;
                                        if (!isReconnect) {
                                            Log.d(TAG, "isReconnect registWhiteBorad onParticipantCreate");
                                            whiteBoard.registWhiteBorad(conference);
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onParticipantUpdate(String[] args) {
                Log.d(TAG, "onParticipantUpdate");

                mVideoView.onParticipantUpdate(args);
            }

            @Override
            public void onParticipantDelete(String[] args) {
                Log.d(TAG, "onParticipantDelete");
                mVideoView.onParticipantDelete(args);
            }

            @Override
            public void onChatMessage(String[] args) {
                Log.d(TAG, "onChatMessage");
                mVideoView.onChatMessage(args);
            }
        };

        // With OUT_NET set, the native PexView is used. Otherwise X5 is used when enabled and the
        // installed TBS version is accepted, and PexView in every other case. Each view is built
        // only if its field is empty, so a second call keeps the first view.
        if (ParamConfig.OUT_NET) {
            Log.d(TAG, "LOAD NATIVE KIT");
            if (pexView == null) {
                pexView = new PexView(c);
                WebViewManager.getInstance().initWebView(pexView, null, c, "4.7.0");
                mVideoView.onCreateWebview(pexView);
            }
        } else {
            if (MyUtil.getInstance().userX5kit()
                    && MyUtil.getInstance().isInX5AvilableVersion(QbSdk.getTbsVersion(fragment.getActivity().getApplicationContext()))) {
                Log.d(TAG, "LOAD X5 KIT");
                if (x5WebView == null) {
                    x5WebView = new X5WebView(c);
                    WebViewManager.getInstance().initWebView(x5WebView, null, c, "4.7.0");
                    mVideoView.onCreateWebview(x5WebView);
                }
            }else {
                Log.d(TAG, "LOAD NATIVE KIT");
                if (pexView == null) {
                    pexView = new PexView(c);
                    Log.d(TAG, "pexview:"+pexView);
                    WebViewManager.getInstance().initWebView(pexView, null, c, "4.7.0");
                    mVideoView.onCreateWebview(pexView);
                }
            }

        }


        // Built after the web view; the constructor's whiteboard handlers need it to exist.
        if (null == whiteBoard) {
            whiteBoard = new WhiteBoard(c);
        }
    }

    /**
     * Binds page and whiteboard events by name to handlers. It needs createWebview to have run
     * first: jsInterface, editorJSInterface and jsCallBack are read here, and every forwarded
     * event calls through jsCallBack.
     */
    public void setJavascript() {
        // Page scripts reach these objects under the names 'ncp', 'whiteBoardClose' and
        // 'webDivJSInterface'.
        WebViewManager.getInstance().addJavascript(new JavaInterface(jsInterface), "ncp");
        WebViewManager.getInstance().addJavascript(editorJSInterface, "whiteBoardClose");
        // The page-loaded callback places the call; see addPageLoadedCallback.
        WebViewManager.getInstance().addPageLoadedCallback(new PexCallback() {
            @Override
            public void callback(String loadedResult) {
                jsCallBack.addPageLoadedCallback(loadedResult);
            }
        });
        // Most events below pass their array unchanged to the matching jsCallBack method.
        WebViewManager.getInstance().setEvent("onCallTransfer", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onCallTransfer(args);
            }
        });
        WebViewManager.getInstance().setEvent("onWebSocketMessage", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onWebSocketMessage(args);
            }
        });
        WebViewManager.getInstance().setEvent("onPollingMessage", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onPollingMessage(args);
            }
        });
        WebViewManager.getInstance().setEvent("onUuid", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onUuid(args);
            }
        });
        WebViewManager.getInstance().setEvent("onStatus", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onStatus(args);
            }
        });
        WebViewManager.getInstance().setEvent("onToken", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onToken(args);
            }
        });
        WebViewManager.getInstance().setEvent("onTokenCanShare", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onTokenCanShare(args);
            }
        });
        WebViewManager.getInstance().setEvent("onSwitchScreen", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onSwitchScreen(args);
            }
        });
        WebViewManager.getInstance().setEvent("onSwitch", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onSwitch(args);
            }
        });
        WebViewManager.getInstance().setEvent("onConferenceUpdate", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onConferenceUpdate(args);
            }
        });
        WebViewManager.getInstance().setEvent("onLocalStream", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

            }
        });
        WebViewManager.getInstance().setEvent("onSetup", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onSetup(args);
            }
        });
        WebViewManager.getInstance().setEvent("onConnect", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onConnect(args);
            }
        });
        WebViewManager.getInstance().setEvent("onError", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onError(args);
            }
        });
        WebViewManager.getInstance().setEvent("onPexDisconnect", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onPexDisconnect(args);
            }
        });
        WebViewManager.getInstance().setEvent("onLayoutUpdate", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onLayoutUpdate(args);
            }
        });
        WebViewManager.getInstance().setEvent("onPresentation", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onPresentation(args);
            }
        });
        WebViewManager.getInstance().setEvent("onPresentationReload", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onPresentationReload(args);
            }
        });
        WebViewManager.getInstance().setEvent("onPresentationConnected", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onPresentationConnected(args);
            }
        });
        WebViewManager.getInstance().setEvent("onPresentationDisconnected", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                jsCallBack.onPresentationDisconnected(args);
            }
        });
        WebViewManager.getInstance().setEvent("onRosterList", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onRosterList(args);
            }
        });
        WebViewManager.getInstance().setEvent("onRoleUpdate", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onRoleUpdate(args);
            }
        });
        WebViewManager.getInstance().setEvent("onParticipantCreate", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onParticipantCreate(args);
            }
        });
        WebViewManager.getInstance().setEvent("onParticipantUpdate", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onParticipantUpdate(args);
            }
        });
        WebViewManager.getInstance().setEvent("onParticipantDelete", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onParticipantDelete(args);
            }
        });
        WebViewManager.getInstance().setEvent("onChatMessage", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                jsCallBack.onChatMessage(args);
            }
        });

        WebViewManager.getInstance().setEvent("onScreenshareConnected", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                Log.d(TAG, "onScreenshareConnected pexip:onEvent:");

                mVideoView.onUploadImg();
            }
        });

        WebViewManager.getInstance().setEvent("onScreenshareStopped", new PexEvent() {
            @Override
            public void onEvent(String[] args) {
                Log.d(TAG, "onScreenshareStopped");
                // Any stop ends the P2P self-share. Only 'Presentation ended' or 'Presentation
                // stolen' reset the image share; other reasons show a sharing error for each
                // argument.
                isP2PSelfSharedImg = false;
                for (int i = 0; i < args.length; i++) {
                    Log.d(TAG, "pexip:onScreenshareStopped:" + args[i]);
                    if ("Presentation ended".equals(args[i]) || "Presentation stolen".equals(args[i])) {
                        //停止
                        MyUtil.getInstance().stopProgressDialog(fragment.getActivity());
                        isShareImg = false;

                        conferenceControl("hideImage", null);
                        if (!TextUtils.isEmpty(callType)) {
                            editMode = false;
                            mVideoView.onSetMuteText(true);
                            conferenceControl("showMuteLay", null);
                        }
                        mVideoView.onResetShareImage();
                        // Because isShareImg and, in audio mode, editMode were just cleared, the
                        // text stays hidden only when otherShare is set.
                        if (!TextUtils.isEmpty(callType)) {
                            if (isShareImg || otherShare || editMode) {
                                mVideoView.onSetMuteText(false);
                            } else {
                                mVideoView.onSetMuteText(true);
                            }
                        }
                    } else {
                        mVideoView.showToast(fragment.getActivity().getString(R.string.sharing_error));
                    }
                }

            }
        });
        WebViewManager.getInstance().setEvent("onScreenshareMissing", new PexEvent() {
            @Override
            public void onEvent(String[] args) {

                Log.d(TAG, "onScreenshareMissing");
                isP2PSelfSharedImg = false;
                for (int i = 0; i < args.length; i++) {
                    Log.d(TAG, "pexip:onScreenshareMissing:" + args[i]);

                }

            }
        });

        // Page DIV events: a resize goes to the view, and a move is stored for isDivMove.
        WebViewManager.getInstance().addJavascript(new WebDivJSInterface(new WebDivInterface() {
            @Override
            public void onShareResize(boolean isResize) {
                mVideoView.onResizeWhiteboard(isResize);
            }

            @Override
            public void onDivMove(boolean isMove) {
                isDivMove = isMove;
            }
        }), "webDivJSInterface");

        WebViewManager.getInstance().addPageLoadedWBCallback(new PexCallback() {
            @Override
            public void callback(String loadedResult) {
                //白板页面加载完成
            }
        });


        // Each whiteboard event passes its single string payload to the handler built in the
        // constructor.
        WebViewManager.getInstance().setWBEvent("onCreateWhiteBoard", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onCreateWhiteBoard(string);
                }
            }
        });
        WebViewManager.getInstance().setWBEvent("onNotify", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onNotify(string);
                }
            }
        });
        WebViewManager.getInstance().setWBEvent("onQuit", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onQuit(string);
                }
            }
        });
        WebViewManager.getInstance().setWBEvent("onTerminate", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onTerminate(string);
                }
            }
        });
        WebViewManager.getInstance().setWBEvent("onJoin", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onJoin(string);
                }
                // After a join, the page is asked about image sharing. Any answer triggers a fetch
                // of the board width and height for scaling; the answer itself is not read.
                WebViewManager.getInstance().evalECSFunction("isImageSharing", new PexCallback() {
                    @Override
                    public void callback(String loadedResult) {
                        getImgWidthAndHeight();
                    }
                }, new Object[0]);
            }
        });
        WebViewManager.getInstance().setWBEvent("onRegister", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onRegister(string);
                }
            }
        });
        WebViewManager.getInstance().setWBEvent("onUnRegister", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onUnRegister(string);
                }
            }
        });
        WebViewManager.getInstance().setWBEvent("onUndo", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
            }
        });

        WebViewManager.getInstance().setWBEvent("onUpLoadImg", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onUpLoadImg(string);
                }
            }
        });

        WebViewManager.getInstance().setWBEvent("onDisconnect", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onDisconnect(string);
                }
            }
        });

        WebViewManager.getInstance().setWBEvent("onInquire", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onInquire(string);
                }
            }
        });
        WebViewManager.getInstance().setWBEvent("onGetLoginInfo", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onGetLoginInfo(string);
                }
            }
        });

        // Every page change resets the view's image scale to 1 before the handler logs it.
        WebViewManager.getInstance().setWBEvent("onGotoPage", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                // 设置默认比例
                mVideoView.onGetImageScale(1);

                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onGotoPage(string);
                }
            }
        });
        WebViewManager.getInstance().setWBEvent("onUploadFiles", new PexWBEvent() {
            @Override
            public void onEvent(String string) {
                if (whiteBoardInterface != null) {
                    whiteBoardInterface.onUploadFiles(string);
                }
            }
        });


        WebViewManager.getInstance().setWBEvent("onScale", new PexWBEvent() {
            @Override
            public void onEvent(String string) {

                try {
                    JSONObject json = new JSONObject(string);
                    // The scale arrives as a string field, so 'scale' of '1.5' gives 1.5. A
                    // missing field gives an empty string, and the resulting NumberFormatException
                    // is only logged.
                    float scaledX = Float.parseFloat(json.optString("scale"));
                    mVideoView.onGetImageScale(scaledX);
                } catch (NumberFormatException|JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Must run before the page loads, because addPageLoadedCallback and reConnectConference send
     * these values with makeCall.
     */
    public void setParams(String node, String conference, String name, String bandwidth, String callType, String flash, String psdScheme, boolean fromSheme) {
        this.node = node;
        this.conference = conference;
        this.name = name;
        this.bandwidth = bandwidth;
        this.callType = callType;
        this.flash = flash;
        this.psdScheme = psdScheme;
        this.fromSheme = fromSheme;

    }


    /**
     * Stores psd as the password for later reconnects. An empty PIN sends connect with no
     * arguments.
     */
    public void connect(String psd) {
        password = psd;
        if (TextUtils.isEmpty(password)) {
            executeFunction("connect");
        } else {
            executeFunction("connect", password);
        }
    }

    //编辑白板
    public void editWhiteBoard() {
        // Enters edit mode both locally and in the page. The fullscreen request is sent last, on
        // mHandler.
        editMode = true;
        whiteBoard.setEditable(true);
        conferenceControl("showWhiteboard", true);
        conferenceControl("setEnEditable", true);
        mVideoView.onSetMuteText(false);
        //等待布局初始化完成后响应点击事件
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                conferenceControl("isFullScreen", "show");
            }
        }, 300);
    }

    //锁定会议
    public void lockConference() {
        // Toggles optimistically: the view and the page follow the local flag at once, and the
        // next onConferenceUpdate overwrites it with the server value.
        isLockConference = !isLockConference;
        mVideoView.onLockConference(isLockConference);
        mVideoView.onConferenceUpdate();
        executeFunction("setConferenceLock", isLockConference);
    }

    //重新连接
    public void reConnectConference() {
        Log.d(TAG, "reConnectConference");
        // Does nothing outside a conference or while a reconnect is pending. It clears shown
        // images and share video, sends makeCall again with the current parameters and sets
        // isReconnect so onSetup and onConnect take their reconnect paths.
        if (inConference) {
            if (isReconnect)
                return;
            conferenceControl("hideImage", null);
            conferenceControl("hideShareVideo", null);
            boolean isH265Enabled = SharedData.readBoolean(MyApplication.getInstance().getApplicationContext(), ParamConfig.IS_HD_MODE)
                    && !TextUtils.isEmpty(SharedData.readString(MyApplication.getInstance().getApplicationContext(), "token"));
            executeFunction("makeCall", new Serializable[]{node, conference, name, bandwidth, callType, "", isH265Enabled, fromSheme ? psdScheme : password});
            isReconnect = true;
        }
    }

    //切换模式
    public void changeCallTypeInMeeting(String mode) {
        // Any mode other than 'audioonly' means video (empty callType), and null or the current
        // mode does nothing. Example: callType '' with mode 'video' differs, so changeCallType is
        // sent, yet callType stays ''. isReconnect is set so the following connect restores state.
        if (null != mode && !mode.equals(callType)) {
            if ("audioonly".equals(mode)) {
                callType = mode;
            } else {
                callType = "";
            }
            //切换音视频模式
            conferenceControl("hideImage", null);
            conferenceControl("hideShareVideo", null);
            executeFunction("changeCallType", callType);
            isReconnect = true;

        }
    }


    //发送图片
    public void sendShareImageList(List<String> list) {
        whiteBoard.sendImgListStream(list);
    }

    //取消图片分享
    public void cancelShareImage() {
        if (whiteBoard.isSelfWhiteBoard()) {
            whiteBoard.qiutWB();
        }
    }

    //P2P发送图片
    public void p2pShareImg(boolean isShareImg) {
        // Starting presents with 'screen_http'. Stopping calls present with no arguments and hides
        // the image.
        if (isShareImg) {
            executeFunction("present", "screen_http");

        } else {
            executeFunction("present");
            executeJavaScript("hideImage", null);
        }
    }


    //是否分享白板
    public void shareWB(boolean isShareWb) {
        // Starting cancels any image share and creates a new board, and the whiteboard handlers
        // close the dialog. Stopping leaves our own board and restores the video or mute layer
        // right away, without waiting for a handler.
        isSharewb = isShareWb;
        Log.d(TAG, "pexip: shareWB isShareWb = " + isShareWb + ", isShareImg = " + isShareImg);
        if (isShareWb) {
            if (isShareImg) {
                isShareImg = false;
                mVideoView.onResetShareImage();
            }
            otherShare = false;
            MyUtil.getInstance().startProgressDialog(fragment.getActivity(), fragment.getString(R.string.sharing));
            whiteBoard.createWhiteBoard("share_wb", "");
        } else {
            Log.d(TAG, "whiteBoard.isSelfWhiteBoard():" + whiteBoard.isSelfWhiteBoard());
            MyUtil.getInstance().startProgressDialog(fragment.getActivity(), fragment.getString(R.string.stop_sharing));
            if (whiteBoard.isSelfWhiteBoard()) {
                whiteBoard.qiutWB();
            }
            editMode = false;
            if (TextUtils.isEmpty(callType)) {
                conferenceControl("showWhiteboard", false);
            } else {
                conferenceControl("showMuteLay", null);
            }
            if (!TextUtils.isEmpty(callType)) {
                mVideoView.onSetMuteText(true);
            }
        }

    }

    /**
     * Sends handUp or handDown for the current conference address.
     */
    public void handUp(boolean isHandUp) {
        if (isHandUp) {
            executeFunction("handUp", conference);
        } else {
            executeFunction("handDown", conference);
        }
    }

    //静音
    public void muteVideo(boolean isMute) {
        // Updates the page layout, the call and the view, in that order.
        conferenceControl("muteVideo", isMute);
        executeFunction("muteVideo", isMute);
        mVideoView.onMuteVideo(isMute);
    }

    //退出白板，退出视频会议
    public void quitConference() {

        Log.d(TAG, "qiutConference disconnect");

        MyUtil.getInstance().stopProgressDialog(fragment.getActivity());

        // Resets the call flags so the next page load can place a new call. hasRegisted and the
        // share flags are left as they are.
        isReconnect = false;
        inConference = false;
        isConnecting = false;
        isMakingCall = false;
        fromSheme = false;
        whiteBoard.unregistWB();
        executeFunction("closeSocket");
        executeFunction("disconnect");

        // The view learns of the quit 500 ms after the disconnect calls are sent.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoView.onQuitConference();
            }
        }, 500);

    }

    //切换摄像头
    public void switchCamera() {

        // Toggles the index between 0 and 1; any other value is left as it is. Example: index 0
        // with audioMute false sends device(1, 1).
        if (index == 0) {
            index = 1;
        } else if (index == 1) {
            index = 0;
        }
        if (audioMute) {
            audioStatus = 0;
        } else {
            audioStatus = 1;
        }

        Log.d(TAG, "audioMute:" + audioMute + "audioStatus:" + audioStatus);
        conferenceControl("setCamIndex", index);
        executeFunction("device", index, audioStatus);
    }


    /**
     * Sends the current camera again with a refreshed audio status, without switching cameras.
     */
    public void reloadCamera() {
        if (audioMute) {
            audioStatus = 0;
        } else {
            audioStatus = 1;
        }

        Log.d(TAG, "audioMute:" + audioMute + "audioStatus:" + audioStatus);
        executeFunction("device", index, audioStatus);
    }


    //断开连接
    public void disconnect() {
        // Marks the disconnect as local so onPexDisconnect skips the 'disconnected by another
        // participant' toast.
        isDisconnecting = true;
        executeFunction("disconnectAll");
    }

    //静音音频
    public void muteAudio() {
        // Sends the stored audioMute, so setAudioMute has to be called first to change it.
        executeFunction("muteAudio", audioMute);
    }


    public void muteRemote(boolean isMuted) {
        conferenceControl("muteRemote", isMuted);
    }

    //全体静音
    public void muteAllGuests() {
        // Local toggle: the toast, the view and the page all follow the flipped flag.
        isMuteAll = !isMuteAll;
        if (isMuteAll) {
            //禁音成功
            mVideoView.showToast(fragment.getActivity().getString(R.string.mute_all_tip));
        } else {
            //解禁成功
            mVideoView.showToast(fragment.getActivity().getString(R.string.unmute_all_tip));
        }
        mVideoView.onMuteAllGuests(isMuteAll);
        executeFunction("setMuteAllGuests", isMuteAll);
    }

    //跳转到小窗口视频中
    public void showSelf() {
        conferenceControl("showSelf", null);
    }


    //发送即时聊天信息
    public void sendMsg(String msg) {
        // Concatenating an empty string turns a null msg into the text 'null'.
        executeFunction("sendChatMessage", msg + "");

    }

    //切换视图模式
    public void changeLayout(String layout) {

        executeFunction("changeLayout", layout);
    }

    /**
     * Sends the device again only when shown in video mode, where callType is exactly empty; a
     * null callType does not match.
     */
    public void resetSelf(boolean isHidden) {
        if (!isHidden && "".equals(callType)) {
            executeFunction("device", index, audioStatus);
        }

    }

    //手势拖动
    public void scrollImg(float x, float y) {
        executeECSFunction("dragTo", x, y);
    }

    //缩放
    public void zoomingImg(float scale) {
        // Formatted to two decimals, for example 1.234 becomes "1.23". The decimal separator is
        // always a dot.
        executeECSFunction("zoom", String.format(Locale.US, "%.2f", scale));
    }

    //切换视图显示
    public void switchScreen(String args) {

        conferenceControl("switchScreenByEvent", args);

    }

    //翻页
    public void gotoPage(int pageIndex) {

        executeECSFunction("gotoPage", pageIndex);
    }


    //设置设备静音
    public void setParticipant(String uuid, boolean isMuted) {
        executeFunction("setParticipantMute", new Serializable[]{uuid, isMuted});
    }

    //断开连线
    public void disconnectParticipant(String uuid) {
        executeFunction("disconnectParticipant", uuid);
    }


    public void unlockParticipant(String uuid) {
        executeFunction("unlockParticipant", uuid);
    }

    //切换屏幕模式
    public void changeScreenDirection(String direction) {
        conferenceControl("screenChange", direction);
    }

    //获取媒体统计信息
    public void getMediaStatistics() {
        executeFunction("getMediaStatistics");
    }


    //获取点击事件
    public void getSmallViewClick() {
        // Any page answer other than 'true' (any letter case) resets the toolbar timer.
        executeJavaScript("getSmallViewClick", new PexCallback() {
            @Override
            public void callback(String loadedResult) {
                try {
                    boolean isClick = Boolean.parseBoolean(loadedResult);
                    if (!isClick)
                        mVideoView.onResetToolTimer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //销毁webview
    public void releaseWebview() {

        // Clears the URL and destroys each existing view, then nulls the field so createWebview
        // builds a fresh one next time.
        if (null != pexView) {
            pexView.loadMyUrl(null);
            pexView.destroyWebview();
            pexView = null;
        }

        if (null != x5WebView) {
            x5WebView.loadMyUrl(null);
            x5WebView.destroyWebview();
            x5WebView = null;
        }
    }


    /**
     * Two separate page calls, each reporting one dimension to onScaleMode with 0 for the other,
     * so the view gets width and height in separate calls.
     */
    private void getImgWidthAndHeight() {
        WebViewManager.getInstance().evalECSFunction("getWhiteboardWidth", new PexCallback() {
            @Override
            public void callback(String loadedResult) {
                try {
                    float width = Float.parseFloat(loadedResult);
                    mVideoView.onScaleMode(true, width, 0);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }, new Object[0]);
        WebViewManager.getInstance().evalECSFunction("getWhiteboardHeight", new PexCallback() {
            @Override
            public void callback(String loadedResult) {
                try {
                    float height = Float.parseFloat(loadedResult);
                    mVideoView.onScaleMode(true, 0, height);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }, new Object[0]);
    }

    /**
     * Thin varargs wrappers over the WebViewManager singleton: the name selects the page function
     * and the arguments are passed on in order.
     */
    private <T> void executeECSFunction(String name, T... args) {
        WebViewManager.getInstance().evalECSFunction(name, args);
    }

    private <T> void executeFunction(String name, T... args) {
        WebViewManager.getInstance().evaluateFunction(name, args);
    }

    /**
     * Sends one named layout command with a single argument, null when none is needed, and logs it
     * at error level.
     */
    private <T> void conferenceControl(String name, T args) {
        Log.e("28850949","conferenceControl : name = " + name + ",args = " + args);
        WebViewManager.getInstance().conferenceControl(name, args);
    }

    /**
     * Calls a page function with no arguments through a javascript: URL, so 'getSmallViewClick'
     * becomes javascript:getSmallViewClick().
     */
    private <T> void executeJavaScript(String name, PexCallback callback) {
        WebViewManager.getInstance().exacuteJavascript("javascript:" + name + "()", callback);
    }

    public void setP2PSelfSharedImg(boolean p2PSelfSharedImg) {
        isP2PSelfSharedImg = p2PSelfSharedImg;
    }


    public String getConference() {
        return conference;
    }

    public String getName() {
        return name;
    }

    public String getCallType() {
        return callType;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    //是否进行静音
    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    public boolean isMutedAudio() {
        return isMutedAudio;
    }

    public void setMutedAudio(boolean mutedAudio) {
        isMutedAudio = mutedAudio;
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isDivMove() {
        return isDivMove;
    }

    public void setHost(boolean host, String change) {
        isHost = host;
        tempIsHost = change;
    }

    public String getTempIsHost() {
        return tempIsHost;
    }

    public boolean isInConference() {
        return inConference;
    }

    public boolean isLockConference() {
        return isLockConference;
    }

    public boolean isWaiting() {
        return isWaiting;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    public void setConnecting(boolean connecting) {
        isConnecting = connecting;
    }

    public boolean isPsdStyle() {
        return psdStyle;
    }

    public boolean isEditMode() {
        return editMode;
    }


    public boolean isShareImg() {
        return isShareImg;
    }

    public boolean isSharewb() {
        return isSharewb;
    }

    /**
     * A share counts as showing if another participant's board is up or we have joined a board.
     */
    public boolean isShowShare() {
        return otherShare || (null != whiteBoard && whiteBoard.isJoinWB());
    }

    public int getWaitingCount() {
        return waitingCount;
    }

    public void setWaitingCount(int waitingCount) {
        this.waitingCount = waitingCount;
    }

    public boolean isOtherShare() {
        return otherShare;
    }

    public boolean isP2PMode() {
        return isP2PMode;
    }

    public void setP2PMode(boolean p2PMode) {
        isP2PMode = p2PMode;
    }

    /**
     * Boxed Boolean getters. Both fields start as false and change only on msModeLock messages.
     */
    public Boolean getLayoutControLock() {
        return isLayoutControLock;
    }

    public Boolean getSelfLayoutControl() {
        return isSelfLayoutControl;
    }
}
