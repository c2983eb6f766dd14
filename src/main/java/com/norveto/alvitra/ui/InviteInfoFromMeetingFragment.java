/*
 * Shows invitation details for a meeting room whose number arrives as a fragment argument. It
 * fetches the details from a server and lets the user copy them to the clipboard. getInstance
 * stores the number, onCreate reads it back, and onCreateView starts getInfo. getInfo toggles
 * between a loading panel and an info panel and fills the fields shortLink, webUrl and guestPswd,
 * which the copy buttons later read. Every failed load leaves the loading panel showing with a
 * retry button that calls getInfo again.
 */
package com.norveto.alvitra.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.R;
import com.norveto.alvitra.view.ToastShowCentel;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteInfoFromMeetingFragment extends SupportFragment {

    private TextView tvLink;
    private Button btCopyLink;
    private Button btCopyText;
    private Button btRetry;
    private TextView tvLoadingTip;
    private ConstraintLayout infoLayout;
    private View loadingLayout;
    /**
     * Room number read from the "vmr" argument in onCreate; sent as the request parameter and
     * inserted into the displayed and copied texts.
     */
    private String vmrNum;
    /**
     * shortLink, webUrl and guestPswd stay null until a response with code "0" arrives; then
     * optString sets each one, to "" for a missing key.
     */
    private String shortLink;
    private String webUrl;
    private String guestPswd;
    private ImageView ivLoading;


    /**
     * Puts the number under the key "vmr", the same key onCreate reads, so the two must be changed
     * together.
     */
    public static InviteInfoFromMeetingFragment getInstance(String vmrNum) {
        InviteInfoFromMeetingFragment fragment = new InviteInfoFromMeetingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vmr", vmrNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vmrNum = getArguments().getString("vmr");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite_from_meeting, container, false);
        infoLayout = (ConstraintLayout) view.findViewById(R.id.info_layout);
        loadingLayout = view.findViewById(R.id.loading_layout);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        tvLoadingTip = (TextView) view.findViewById(R.id.tv_tip);
        btRetry = (Button) view.findViewById(R.id.bt_retry);
        btCopyLink = (Button) view.findViewById(R.id.bt_copy_link);
        btCopyText = (Button) view.findViewById(R.id.bt_copy_text);
        tvLink = (TextView) view.findViewById(R.id.tv_link);

        // With an empty or null room number no request is made and the retry button is hidden, so
        // nothing can start a load from this screen.
        if (TextUtils.isEmpty(vmrNum)) {
            btRetry.setVisibility(View.GONE);
        } else {
            getInfo();
        }

        btRetry.setOnClickListener(clickListener);
        btCopyLink.setOnClickListener(clickListener);
        btCopyText.setOnClickListener(clickListener);
        return view;
    }

    /**
     * One listener serves all three buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_retry:
                    getInfo();
                    break;
                case R.id.bt_copy_link:
                    // Copies whatever shortLink holds at click time, which is only the server
                    // value after a successful getInfo.
                    copy(shortLink);
                    ToastShowCentel.show(_mActivity, getString(R.string.copy_to_clipbaord_success));
                    break;
                case R.id.bt_copy_text:
                    String guest = "";
                    // An empty or absent guest password is replaced by a localized "no password"
                    // string, so the template never shows a blank password.
                    if (TextUtils.isEmpty(guestPswd)) {
                        guest = getString(R.string.conference_detail_info_message_guest_no_pwd);
                    } else {
                        guest = guestPswd;
                    }
                    // The template receives eight arguments in this order: short link, web
                    // address, then the room number and guest password three times as pairs. A
                    // template that takes a different number or order of placeholders must be
                    // matched here.
                    String copyStr = getString(R.string.share_template_in_meeting, shortLink, webUrl,
                            vmrNum, guest, vmrNum, guest, vmrNum, guest);
                    copy(copyStr);
                    ToastShowCentel.show(_mActivity, getString(R.string.copy_to_clipbaord_success));
                    break;
            }
        }
    };

    /**
     * Each call resets the screen to its loading state first, so a retry after a failure hides the
     * retry button and the failure icon before the new request.
     */
    private void getInfo() {
        loadingLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        btRetry.setVisibility(View.GONE);
        tvLoadingTip.setText(R.string.loading);
        // Glide loads the animated loading drawable into ivLoading and replaces the failure icon
        // that an earlier failed attempt may have set.
        RequestOptions myOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(_mActivity).load(R.drawable.loading_dot).apply(myOptions).into(ivLoading);
        OkHttpUtils.get("https://api.meeting.example/meetingServer/v1/mobile/meeting/room")
                .params("vmrNum", vmrNum)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        // An empty body, a JSON parse error, a code other than "0" and a transport
                        // error all end in the same state: retry visible, error tip shown and
                        // failure icon set.
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jo = new JSONObject(s);
                                // optString yields "" when "code" is missing, so a body without
                                // that key also takes the error branch.
                                if ("0".equals(jo.optString("code"))) {
                                    JSONObject data = jo.optJSONObject("data");
                                    shortLink = data.optString("shortURL");
                                    guestPswd = data.optString("guestPassword");
                                    webUrl = data.optString("webUrl");
                                    tvLink.setText(shortLink);

                                    infoLayout.setVisibility(View.VISIBLE);
                                    loadingLayout.setVisibility(View.GONE);
                                    // Same password substitution as the copy-text button, so the
                                    // shown and copied texts agree.
                                    String guest = "";
                                    if (TextUtils.isEmpty(guestPswd)) {
                                        guest = _mActivity.getString(R.string.conference_detail_info_message_guest_no_pwd);
                                    } else {
                                        guest = guestPswd;
                                    }
                                    // none_content carries the room number and pwd_content the
                                    // password. The browser and hardware entries both show the two
                                    // strings joined, while the phone entry puts the phone-input
                                    // text before pwd_content.
                                    String none_content = _mActivity.getString(R.string.partic_invite_info_input_vmr, vmrNum);
                                    String pwd_content = _mActivity.getString(R.string.partic_invite_info_input_pswd, guest);
                                    String phoneReg = _mActivity.getString(R.string.partic_invite_info_other_enter_phone_input, vmrNum) + pwd_content;

                                    ((TextView) infoLayout.findViewById(R.id.other_enter_meeting_browser_address)).setText(webUrl);
                                    ((TextView) infoLayout.findViewById(R.id.other_enter_meeting_browser_meeting_no)).setText(none_content + pwd_content);
                                    ((TextView) infoLayout.findViewById(R.id.other_enter_meeting_hardware_address)).setText(none_content + pwd_content);
                                    ((TextView) infoLayout.findViewById(R.id.other_enter_meeting_phone_no_inner)).setText("010-55550100");
                                    ((TextView) infoLayout.findViewById(R.id.other_enter_meeting_phone_no_outer)).setText("+8601055550101");
                                    ((TextView) infoLayout.findViewById(R.id.other_enter_meeting_phone_vmr)).setText(phoneReg);
                                } else {
                                    btRetry.setVisibility(View.VISIBLE);
                                    tvLoadingTip.setText(R.string.web_error_tip);
                                    ivLoading.setImageResource(R.mipmap.icon_loading_fail);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                btRetry.setVisibility(View.VISIBLE);
                                tvLoadingTip.setText(R.string.web_error_tip);
                                ivLoading.setImageResource(R.mipmap.icon_loading_fail);
                            }
                        } else {
                            btRetry.setVisibility(View.VISIBLE);
                            tvLoadingTip.setText(R.string.web_error_tip);
                            ivLoading.setImageResource(R.mipmap.icon_loading_fail);
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                        btRetry.setVisibility(View.VISIBLE);
                        tvLoadingTip.setText(R.string.web_error_tip);
                        ivLoading.setImageResource(R.mipmap.icon_loading_fail);
                    }
                });

    }

    /**
     * Returns true once the clip is set and false if any exception is thrown; the click handlers
     * show the success toast without reading this result.
     */
    private boolean copy(String copyStr) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is only the clip's description; the copied text is copyStr.
            ClipData clipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            clipboardManager.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
