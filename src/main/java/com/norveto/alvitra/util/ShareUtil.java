package com.norveto.alvitra.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alvitra.skeleton.util.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ConferenceSimpleInfo;
import com.norveto.alvitra.Bean.ConferenceTelBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.view.ShareDialog;
import com.norveto.alvitra.view.ToastShowCentel;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The share sheet (view.ShareDialog) and what each choice does: SMS, e-mail and clipboard with
 * the invitation text; WeChat and DingTalk through U-Share; WeChat Work through
 * CompanyWeixinUtils. The contacts choice is left to the caller's listener, which hears every
 * choice first.
 */
public class ShareUtil {

    private static final String TAG = "ShareUtil";
    private static ShareUtil instance;

    public static synchronized ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    /**
     * The choices both sheets offer, in their order.
     */
    private static List<ShareDialog.ShareDialogEntity> commonEntities() {
        List<ShareDialog.ShareDialogEntity> entities = new ArrayList<>();
        for (ShareDialog.ShareType type : new ShareDialog.ShareType[]{ShareDialog.ShareType.SHARE_TYPE_PERSON_WEIXIN,
                ShareDialog.ShareType.SHARE_TYPE_COMPANY_WEIXIN, ShareDialog.ShareType.SHARE_TYPE_DINGDING,
                ShareDialog.ShareType.SHARE_TYPE_SMS, ShareDialog.ShareType.SHARE_TYPE_EMAIL,
                ShareDialog.ShareType.SHARE_TYPE_CLIPBOARD}) {
            entities.add(new ShareDialog.ShareDialogEntity(type));
        }
        return entities;
    }

    /**
     * The sheet for a scheduled conference. The invitation text (share_template_email) carries
     * the conference's short link and the dial-in numbers, which are fetched when a choice needs
     * the text.
     */
    public void showConferenceDefaultSharingDialog(final Activity activity, final ConferenceSimpleInfo info,
                                                   final ShareDialog.ShareSelectListener listener) {
        List<ShareDialog.ShareDialogEntity> entities = commonEntities();
        entities.add(new ShareDialog.ShareDialogEntity(ShareDialog.ShareType.SHARE_TYPE_CONTACT));
        ShareDialog.showShareDialog(activity, 3, entities, new ShareDialog.ShareSelectListener() {
            @Override
            public void onShareItemSelected(final ShareDialog.ShareType itemType) {
                if (listener != null) {
                    listener.onShareItemSelected(itemType);
                }
                if (itemType == ShareDialog.ShareType.SHARE_TYPE_CONTACT
                        || itemType == ShareDialog.ShareType.SHARE_TYPE_PLACEHOLDER) {
                    return;
                }
                LinkUtil.ShortLinkInterface shareWithLink = new LinkUtil.ShortLinkInterface() {
                    @Override
                    public void onSuccess(String shortUrl) {
                        shareWithTels(activity, itemType, info, shortUrl);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        ToastShowCentel.show(activity, activity.getString(R.string.get_short_link_failed));
                    }
                };
                // A third-party meeting has no page of its own; its link carries the meeting's
                // data to the web page for third-party meetings.
                if (CommonUtils.isOutVmr(info.vmrNum)) {
                    MyUtil.getInstance().getThirdConferenceShortShareUrl(activity, info, shareWithLink);
                } else {
                    MyUtil.getInstance().getConferenceShortShareUrl(activity, info.id, shareWithLink);
                }
            }
        });
    }

    /**
     * Fetches the dial-in numbers (data[0] inner, data[1] outer, as ConferenceDetailViewModel reads
     * them) into info, then shares the text that holds them.
     */
    private void shareWithTels(final Activity activity, final ShareDialog.ShareType itemType,
                               final ConferenceSimpleInfo info, final String shortUrl) {
        new DataRepository().requestConferenceTel(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                ConferenceTelBean tels = null;
                try {
                    tels = new Gson().fromJson(s, ConferenceTelBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (tels == null || !"0".equals(tels.code) || tels.data == null || tels.data.size() < 2) {
                    ToastShowCentel.show(activity, activity.getString(R.string.request_failed));
                    return;
                }
                info.telInner = tels.data.get(0).tel;
                info.telOutter = tels.data.get(1).tel;
                share(activity, itemType, info.title, getConferenceShareText(activity, info, shortUrl), shortUrl);
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                ToastShowCentel.show(activity, activity.getString(R.string.request_failed));
            }
        });
    }

    /**
     * The sheet for a page of the web content screen; shareContent is the page's share content as
     * JSON ({title, desp, url}), possibly as a JSON string holding that object.
     */
    public void showVoteDefaultSharingDialog(final Activity activity, String shareContent) {
        final JSONObject content = parseShareContent(shareContent);
        final String title = content.optString("title");
        final String desp = content.optString("desp");
        final String url = content.optString("url");
        List<ShareDialog.ShareDialogEntity> entities = commonEntities();
        ShareDialog.showShareDialog(activity, 3, entities, new ShareDialog.ShareSelectListener() {
            @Override
            public void onShareItemSelected(ShareDialog.ShareType itemType) {
                share(activity, itemType, title, joinLines(title, desp, url), url);
            }
        });
    }

    /**
     * Shares a web link to WeChat or DingTalk; a failure (e.g. the app is not installed) is shown
     * as a toast, a cancel is not.
     */
    public void shareWithLink(final Activity activity, SHARE_MEDIA media, String title, String desc, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d(TAG, "shared to " + platform);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Log.d(TAG, "share to " + platform + " failed: " + t);
                ToastShowCentel.show(activity, activity.getString(R.string.request_failed));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Log.d(TAG, "share to " + platform + " cancelled");
            }
        }).share();
    }

    private void share(Activity activity, ShareDialog.ShareType type, String title, String text, String url) {
        switch (type) {
            case SHARE_TYPE_PERSON_WEIXIN:
                shareWithLink(activity, SHARE_MEDIA.WEIXIN, title, text, url);
                break;
            case SHARE_TYPE_DINGDING:
                shareWithLink(activity, SHARE_MEDIA.DINGTALK, title, text, url);
                break;
            case SHARE_TYPE_COMPANY_WEIXIN:
                if (!CompanyWeixinUtils.getInstance().shareLink(title, text, null, url)) {
                    ToastShowCentel.show(activity, activity.getString(R.string.request_failed));
                }
                break;
            case SHARE_TYPE_SMS:
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", text);
                startActivity(activity, sms);
                break;
            case SHARE_TYPE_EMAIL:
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_SUBJECT, title);
                email.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(activity, email);
                break;
            case SHARE_TYPE_CLIPBOARD:
                MyUtil.saveToClipBoard(text);
                ToastShowCentel.show(activity, activity.getString(R.string.copy_to_clipbaord_success));
                break;
            default:
                break;
        }
    }

    private void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no SMS or mail app on the device
            ToastShowCentel.show(activity, activity.getString(R.string.request_failed));
        }
    }

    /**
     * The invitation text of share_template_email, as the calendar entry has it.
     */
    private String getConferenceShareText(Activity activity, ConferenceSimpleInfo info, String shortUrl) {
        String startDate = TimeUtils.DateToString(info.startTime, "yyyy-MM-dd");
        String startTime = TimeUtils.DateToString(info.startTime, "HH:mm");
        String endTime = TimeUtils.DateToString(info.endTime, "HH:mm");
        String guestPassword = TextUtils.isEmpty(info.guestPassword)
                ? activity.getString(R.string.conference_detail_info_message_guest_no_pwd) : info.guestPassword;
        // A third-party meeting is dialled by its vendor code and number (as its detail's ways in
        // show it) and joined from a browser through its share link; the own number stays as it is.
        String vmrNum = CommonUtils.getVmrWithVendorDigital(info.vmrNum);
        String webUrl = CommonUtils.isOutVmr(info.vmrNum) ? shortUrl : info.webUrl;
        return activity.getString(R.string.share_template_email,
                info.title, startDate + "," + startTime + "-" + endTime,
                info.inviter, shortUrl, webUrl, vmrNum, guestPassword,
                vmrNum, guestPassword,
                info.telInner, info.telOutter,
                vmrNum,
                guestPassword);
    }

    private static JSONObject parseShareContent(String shareContent) {
        try {
            Object value = new JSONTokener(shareContent == null ? "" : shareContent).nextValue();
            if (value instanceof String) {
                value = new JSONTokener((String) value).nextValue();
            }
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    private static String joinLines(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
