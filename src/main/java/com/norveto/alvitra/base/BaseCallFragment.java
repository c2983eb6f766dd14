package com.norveto.alvitra.base;

import android.net.Uri;
import android.text.TextUtils;

import com.norveto.alvitra.R;
import com.norveto.alvitra.config.ParamConfig;
import com.norveto.alvitra.ui.VideoFragment2;
import com.norveto.alvitra.util.ListSaveUtil;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.view.LoginDialog;
import com.norveto.alvitra.view.NameInputDialog;
import com.norveto.alvitra.view.ToastShowCentel;

import java.util.List;

/**
 * Base of the screens that join a meeting: they fill the fields below, then makeCall() opens the
 * in-call screen.
 */
public class BaseCallFragment extends BaseFragment {

    protected String mainVmr;
    protected String mainPin;
    protected String displayName;
    /** "video", "audio" or "control". */
    protected String callType = "video";
    /** Interpretation channel joined with the meeting when mode is 1. */
    protected String translateVmr;
    protected String translatePin;
    protected String translateChannelName;
    protected int mode;
    /** Join with the microphone / camera off, as the join dialog's switches say (other paths: both on). */
    protected boolean muteMicrophone, muteCamera;

    /**
     * True (with a toast) when no meeting number was given.
     */
    protected boolean isNullNum(String vmr) {
        if (TextUtils.isEmpty(vmr)) {
            ToastShowCentel.show(_mActivity, getString(R.string.null_mettingnum));
            return true;
        }
        return false;
    }

    /**
     * With no display name, asks for one and returns true: the caller goes on in the listener's
     * onClickOk. Otherwise false.
     */
    protected boolean needShowNameInputDialog(NameInputDialog.DialogListener listener) {
        if (TextUtils.isEmpty(displayName)) {
            NameInputDialog.showNicknameDialog(_mActivity, "", listener);
            return true;
        }
        return false;
    }

    /**
     * The join options (audio only, audio and video, control; microphone and camera switches,
     * kept as "mic_open" / "video_open"), then the call.
     */
    protected void showLoginDialog() {
        final LoginDialog loginDialog = new LoginDialog(_mActivity, R.layout.dialog_login);
        loginDialog.show();
        // The dialog opens with the microphone on and the camera off.
        SharedData.addBoolean(_mActivity, "mic_open", true);
        SharedData.addBoolean(_mActivity, "video_open", false);
        loginDialog.setOnClickListener(new LoginDialog.ClickListener() {
            @Override
            public void onAudioVideoClick() {
                join("video");
            }

            @Override
            public void onAuidoOnlyClick() {
                join("audio");
            }

            @Override
            public void onControlClick() {
                join("control");
            }

            @Override
            public void onAudioSwtichClick(boolean isCheck) {
                SharedData.addBoolean(_mActivity, "mic_open", isCheck);
            }

            @Override
            public void onVideoSwtichClick(boolean isCheck) {
                SharedData.addBoolean(_mActivity, "video_open", isCheck);
            }

            private void join(String type) {
                loginDialog.dismiss();
                callType = type;
                muteMicrophone = !SharedData.readBoolean(_mActivity, "mic_open");
                muteCamera = !SharedData.readBoolean(_mActivity, "video_open");
                makeCall();
            }
        });
    }

    /**
     * Keeps the number at the top of the input history, then opens the in-call screen.
     */
    protected void makeCall() {
        ListSaveUtil listSaveUtil = new ListSaveUtil(_mActivity, ListSaveUtil.INPUTHISTORYLIST);
        List<String> history = listSaveUtil.getDataList(ListSaveUtil.INPUTHISTORYLIST);
        history.remove(mainVmr);
        history.add(0, mainVmr);
        listSaveUtil.setDataList(ListSaveUtil.INPUTHISTORYLIST, history);

        String bitrate = SharedData.readBoolean(_mActivity, ParamConfig.IS_HD_MODE) ? "high" : "standard";
        if (mode == 1) {
            VideoFragment2.makeCall(_mActivity, mainVmr, mainPin, displayName, callType, bitrate, muteMicrophone, muteCamera, false,
                    translateVmr, translatePin, translateChannelName);
        } else {
            VideoFragment2.makeCall(_mActivity, mainVmr, mainPin, displayName, callType, bitrate, muteMicrophone, muteCamera, false);
        }
    }

    /**
     * Joins the meeting of a scanned code: the app's join link (conference_no, password) or a
     * plain meeting number.
     */
    protected void handleQrResult(String scanContent) {
        Uri uri = scanContent == null ? null : Uri.parse(scanContent);
        String conferenceNo = uri != null && uri.isHierarchical() ? uri.getQueryParameter("conference_no") : null;
        if (conferenceNo != null) {
            mainVmr = conferenceNo.split("@")[0];
            mainPin = uri.getQueryParameter("password");
        } else {
            mainVmr = scanContent == null ? null : scanContent.trim();
            mainPin = "";
        }
        if (isNullNum(mainVmr)) {
            return;
        }
        if (TextUtils.isEmpty(displayName)) {
            displayName = MyUtil.getInstance().getDisplayName(_mActivity);
        }
        boolean b = needShowNameInputDialog(new NameInputDialog.DialogListener() {
            @Override
            public void onClickOk(String content) {
                displayName = content;
                SharedData.addString(_mActivity, ParamConfig.USER_NAME, content);
                showLoginDialog();
            }

            @Override
            public void onClickCancel() {
            }
        });
        if (!b) {
            showLoginDialog();
        }
    }
}
