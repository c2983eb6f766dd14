/*
 * Sends text, images, files, videos and links to an external messaging client through the IWWAPI
 * SDK. A single instance, made on first use, builds the API from the application context and
 * registers the scheme once. Each share method fills one media object and stamps it with this
 * app's package name, display name, and the configured app and agent ids. It then returns the
 * boolean that sendMessage reports.
 */
package com.norveto.alvitra.util;

import android.content.Context;

import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaText;
import com.tencent.wework.api.model.WWMediaVideo;

public class CompanyWeixinUtils {

    private static CompanyWeixinUtils mInstance;
    private IWWAPI iwwapi;
    private Context mContext;

    private static final String APPID = "YOUR_WEWORK_APP_ID";
    private static final String SCHEMA = "YOUR_WEWORK_SCHEMA";
    private static final String AGENTID = "YOUR_WEWORK_AGENT_ID";

    private CompanyWeixinUtils() {
        initWeiXinComponent(MyApplication.getInstance());
    }

    /**
     * Created on the first call; every later call returns the same instance and API object.
     */
    public static CompanyWeixinUtils getInstance() {
        if (mInstance == null) {
            mInstance = new CompanyWeixinUtils();
        }
        return mInstance;
    }

    private void initWeiXinComponent(Context context) {
        this.mContext = context;
        // The scheme is registered once here, so registration always precedes any sendMessage
        // call.
        iwwapi = WWAPIFactory.createWWAPI(context);
        iwwapi.registerApp(SCHEMA);
    }

    /**
     * 发送分享消息给企业微信客户端
     */
    public boolean shareText(String text) {
        // The app metadata set below is identical in every share method.
        WWMediaText mediaText = new WWMediaText(text);
        //设置发送消息的应用信息
        mediaText.appPkg = mContext.getPackageName();
        mediaText.appName = mContext.getString(R.string.app_name);
        mediaText.appId = APPID;
        mediaText.agentId = AGENTID;

        //调用api接口发送消息到企业微信客户端
        return iwwapi.sendMessage(mediaText);
    }

    /**
     * @param path 文件所在本地路径
     */
    public boolean sharePhoto(String fileName, String path) {
        // The file name and local path are passed through to the SDK unchanged.
        WWMediaImage mediaImage = new WWMediaImage();
        mediaImage.fileName = fileName;
        mediaImage.filePath = path;

        //设置发送消息的应用信息
        mediaImage.appPkg = mContext.getPackageName();
        mediaImage.appName = mContext.getString(R.string.app_name);
        mediaImage.appId = APPID;
        mediaImage.agentId = AGENTID;

        //调用api接口发送消息到企业微信客户端
        return iwwapi.sendMessage(mediaImage);
    }

    /**
     * @param path 文件所在本地路径
     */
    public boolean shareFile(String fileName, String path) {
        WWMediaFile mediaFile = new WWMediaFile();
        mediaFile.fileName = fileName;
        mediaFile.filePath = path;

        //设置发送消息的应用信息
        mediaFile.appPkg = mContext.getPackageName();
        mediaFile.appName = mContext.getString(R.string.app_name);
        mediaFile.appId = APPID;
        mediaFile.agentId = AGENTID;

        //调用api接口发送消息到企业微信客户端
        return iwwapi.sendMessage(mediaFile);
    }

    /**
     * @param path 文件所在本地路径
     */
    public boolean shareVideo(String fileName, String path) {
        WWMediaVideo mediaVideo = new WWMediaVideo();
        mediaVideo.fileName = fileName;
        mediaVideo.filePath = path;

        //设置发送消息的应用信息
        mediaVideo.appPkg = mContext.getPackageName();
        mediaVideo.appName = mContext.getString(R.string.app_name);
        mediaVideo.appId = APPID;
        mediaVideo.agentId = AGENTID;

        //调用api接口发送消息到企业微信客户端
        return iwwapi.sendMessage(mediaVideo);
    }

    /**
     * @param thumbUrl   网页图标url地址
     * @param webpageUrl 网页地址
     */
    public boolean shareLink(String title, String description, String thumbUrl, String webpageUrl) {
        // A link carries a thumbnail URL and page URL plus a title and description, rather than a
        // local file.
        WWMediaLink mediaLink = new WWMediaLink();
        mediaLink.thumbUrl = thumbUrl;
        mediaLink.webpageUrl = webpageUrl;
        mediaLink.title = title;
        mediaLink.description = description;

        //设置发送消息的应用信息
        mediaLink.appPkg = mContext.getPackageName();
        mediaLink.appName = mContext.getString(R.string.app_name);
        mediaLink.appId = APPID;
        mediaLink.agentId = AGENTID;

        //调用api接口发送消息到企业微信客户端
        return iwwapi.sendMessage(mediaLink);
    }
}
