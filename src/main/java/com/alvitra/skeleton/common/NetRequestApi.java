package com.alvitra.skeleton.common;

/**
 * Shared holder of the skeleton's server URLs. Callers pass a bare host (no scheme), for example
 * "api.conference.example"; init builds "https://" + host + server path + "/v1/" and every getter
 * reads from that base, under the same /…Server/v1/mobile/ scheme as
 * com.norveto.alvitra.config.NetRequestApi. The base is shared state, so a caller must init it
 * right before reading a URL.
 */
public class NetRequestApi {
    private static final String Http_Prefix = "https://";
    private static final String DEFAULT_DOMAIN = "api.conference.example";
    private static final String Server = "/alvitraServer";
    private static final String DeviceServer = "/deviceServer";
    private static final String FaceIdServer = "/faceServer";
    private static final String VERSION = "1";

    private static volatile NetRequestApi mInstance;
    private volatile String baseUrl;

    private NetRequestApi() {
        init(DEFAULT_DOMAIN);
    }

    public static NetRequestApi getInstance() {
        if (mInstance == null) {
            synchronized (NetRequestApi.class) {
                if (mInstance == null) {
                    mInstance = new NetRequestApi();
                }
            }
        }
        return mInstance;
    }

    public void init(String domain) {
        init(domain, Server);
    }

    /**
     * @param path the server path on the host, e.g. "/auth" gives https://host/auth/v1/
     */
    public void init(String domain, String path) {
        baseUrl = Http_Prefix + domain + path + "/v" + VERSION + "/";
    }

    public void initWithDevicePath(String domain) {
        init(domain, DeviceServer);
    }

    public void initWithFaceIdPath(String domain) {
        init(domain, FaceIdServer);
    }

    /** GET, query vmr: data.channelList */
    public String getTranslateChannelListUrl() {
        return baseUrl + "mobile/meeting/translate/channelList";
    }

    /** GET, query vmrNum: data.shortURL, guestPassword, webUrl */
    public String getConferenceShareInfoUrl() {
        return baseUrl + "mobile/meeting/room";
    }

    /** POST form message */
    public String getSaveLogMsgUrl() {
        return baseUrl + "mobile/log/saveMsg";
    }

    /** GET: data.list of the meeting's chat records */
    public String getChatRecordUrl(String conferenceId) {
        return baseUrl + "mobile/meeting/chat/" + conferenceId;
    }

    /** GET: data.url, code 6 when there is none */
    public String getFaceTokenH5Url(String schema) {
        return baseUrl + "mobile/face/h5Url/" + schema;
    }

    /** GET: data.version */
    public String getPexipVersion() {
        return baseUrl + "mobile/pexip/version";
    }

    /** POST, Basic authorization vmr:pin: data.token */
    public String getPermissionAuthTokenUrl() {
        return baseUrl + "mobile/permission/token";
    }

    /** POST form id, langUrl: data.url */
    public String getAlvitraShortLink() {
        return baseUrl + "mobile/shortLink";
    }

    /** POST multipart businessType, rename, file */
    public String getUploadLogUrl() {
        return baseUrl + "mobile/common/upload";
    }

    public String getAliyunFileAddUrl() {
        return baseUrl + "mobile/space/file";
    }

    public String getAliyunFileSignUrl() {
        return baseUrl + "mobile/space/file/sign";
    }

    /**
     * A String.format template taking the file id as a long, e.g. ".../space/file/42".
     */
    public String getAliyunFileUpdateStatusUrl() {
        return baseUrl + "mobile/space/file/%d";
    }
}
