/*
 * Bridges the application and the Signalling client. Outgoing requests such as joining, floor
 * control, layout, recording and live streaming are forwarded to Signalling. Registered as its
 * CallBack, the class routes each signalling event to a handler: call lifecycle events to
 * callEventHandler, conference state to conferenceHandler, login and incoming calls to
 * registerHandler, and SDP answers to remoteHandler or contentHandler. The role and recording id
 * are cached from incoming events, and a configuration string that Signalling pushes through
 * onUpdataStorage is saved in shared preferences and passed back on every login and join.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import belvelix.CallBack;
import belvelix.Signalling;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议相关内容
 * 该类是实现会议信令的主入口,
 */
final class GarudaConference implements CallBack {
    private static final String TAG = "[GARUDA]Conference";

    /**
     * Sent at construction as "Garuda Android RTC(2.7.21)"; login and joinConference replace it
     * whenever config.productInfo is non-empty.
     */
    private final String productName = "Garuda Android RTC";
    //SDK版本号
    private final String sdkVersion = "2.7.21";

    /**
     * Package-visible so the caller can set it before login or joinConference; both create a
     * default Configuration when it is still null.
     */
    GarudaEngine.Configuration config;

    /**
     * May be null. Content callbacks check for null, but onRemoteDescription does not, so this
     * must be set before the remote SDP answer arrives.
     */
    private ConnectionListener remoteHandler; //远端视频会议回调句柄
    private ConnectionListener contentHandler; //内容共享会议回调句柄

    /**
     * Holds "HOST" or "GUEST" and is null until onConnectToRoom, so isHost must not be called
     * before the room is joined.
     */
    private String conferenceRole;
    /**
     * An empty string means no recording is known; onRecordStart fills it and onRecordStop clears
     * it.
     */
    private String recordingId = "";

    private GarudaConferenceEventHandler conferenceHandler;
    private GarudaEngineRegisterEventHandler registerHandler;
    /**
     * Has no default and is called without a null check, so setCallEventHandler must run before
     * joinConference or any call event.
     */
    private ConferenceEventAdapter callEventHandler;

    private Context context;
    private SharedPreferences prefs;
    private Signalling signalling;

    private String conferenceUrl;
    private String displayName;
    private String serverAddress;

    GarudaConference(Context appContext) {
        // Default forwarders mean conferenceHandler and registerHandler are never null until
        // replaced by setters.
        conferenceHandler = new ConferenceEventForwarder(this);
        registerHandler = new RegisterEventForwarder(this);

        signalling = new Signalling();
        // The callback is registered before any request is made, so every reply from Signalling
        // reaches this object.
        signalling.setCallback(this);
        signalling.setProductInfo(productName + "(" + sdkVersion + ")");

        context = appContext;
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    //将触发事件回调路由到callEventHandler中
    final void setCallEventHandler(ConferenceEventAdapter h) {
        callEventHandler = h;
    }

    //将触发事件回调路由到remoteHandler中
    final void setRemoteHandler(ConnectionListener h) {
        remoteHandler = h;
    }

    //将触发事件回调路由到contentHandler中
    final void setContentHandler(ConnectionListener h) {
        contentHandler = h;
    }

    //获取保存的登录信息
    private String loadSavedConfig() {
        // The key matches the one written by onUpdataStorage; on first use it yields an empty
        // string.
        String garudaConfig = prefs.getString("GarudaConfig", "");
        Logger2.debug(TAG, "get Garuda Config:" + garudaConfig);
        return garudaConfig;
    }

    //------------------sdk部分接口实现------------------------
    //设置PIN码
    public final void setPin(String pin) {
        signalling.setPin(pin);
    }

    //设置事件来源回调句柄
    public final void setRegisterEventHandler(GarudaEngineRegisterEventHandler h) {
        registerHandler = h;
    }

    //申请发言权
    public final void takeFloor() {
        signalling.setTakeFloor();
    }

    //释放发言权
    public final void releaseFloor() {
        signalling.setReleaseFloor();
    }

    //登录
    public final void login(String account, String password) {
        Logger2.debug(TAG, "login");

        if (config == null) {
            config = new GarudaEngine.Configuration();
        }

        //SIT测试与正式版区分通知后台
        signalling.setEnvironment(config.isSystemIntegrationTesting ? "debug" : "release");
        Logger2.debug(TAG, "start login is sit: " + config.isSystemIntegrationTesting);

        //设置产品信息
        if (config.productInfo.length() > 0) {
            String p = config.productInfo + "(" + sdkVersion + ")";
            signalling.setProductInfo(p);
        }

        Logger2.debug(TAG, "start login, " + sdkVersion);
        // The stored configuration string travels with each login, so state saved from an earlier
        // session is reused.
        signalling.login(account, password, config.customerId, loadSavedConfig());
    }

    //登出事件来源，停止事件通知
    public final void logout() {
        Logger2.debug(TAG, "logout");
        signalling.logout();
    }

    //设置会议相关事件回调句柄
    public final void setConferenceEventHandler(GarudaConferenceEventHandler h) {
        conferenceHandler = h;
    }

    //开始会议
    public final void startConference() {
        signalling.startConference();
    }

    //锁定会议
    public final void lockConference() {
        Logger2.debug(TAG, "lockConference.");
        signalling.lockConference(true);
    }

    //解锁会议
    public final void unlockConference() {
        Logger2.debug(TAG, "unlockConference.");
        signalling.lockConference(false);
    }

    //获取自己的呼叫ID
    public final String getMyParticipantUuid() {
        return signalling.getMyParticipantUUid();
    }

    //禁用或者解禁所有访客的麦克风
    public final void muteAllGuests(boolean enable) {
        Logger2.debug(TAG, "participantMuteMic:" + enable);
        signalling.muteAllGuests(enable);
    }

    //禁用或者解禁参与者的麦克风
    public final void muteParticipantMic(String uuid, boolean mute) {
        Logger2.debug(TAG, "participantMuteMic:" + uuid + ", " + mute);
        signalling.participantMuteMic(uuid, mute);
    }

    //修改参与者的权限
    public final void setParticipantRole(String uuid, boolean isChairman) {
        Logger2.debug(TAG, "participantSetRole:" + uuid + ", " + isChairman);
        // The server uses "chair" and "guest"; onParticipantUpdate maps "chair" back to "HOST".
        String r = isChairman ? "chair" : "guest";
        signalling.participantSetRole(uuid, r);
    }

    //将参与者至于解锁状态
    public final void unlockParticipant(String uuid) {
        Logger2.debug(TAG, "participantUnlock:" + uuid);
        signalling.participantUnlock(uuid);
    }

    //断开参与者的通话
    public final void disconnectParticipant(String uuid) {
        Logger2.debug(TAG, "participantDisconnect:" + uuid);
        signalling.participantDisconnect(uuid);
    }

    //断开所有参与者的通话
    public final void disconnectAllParticipants() {
        Logger2.debug(TAG, "participantDisconnectAll");
        signalling.disconnectAllParticipant();
    }

    //修改视图布局
    public final void changeLayout(String pic_effect) {
        Logger2.debug(TAG, "changeLayouts: " + pic_effect);
        signalling.changeLayout(pic_effect);
    }

    //修改内容共享显示方式
    public final void setMainScreen(ArrayList<String> list) {
        // A null list sends nothing, while an empty list sends "[]".
        if (list == null) {
            Logger2.debug(TAG, "setMainScreen: list is null.");
            return;
        }

        JSONArray jsonArray = new JSONArray(list);
        Logger2.debug(TAG, "setMainScreen: " + jsonArray.toString());
        signalling.setMainScreen(jsonArray.toString());
    }

    //显示或者隐藏用户名
    public final void showDisplayName(boolean show) {
        Logger2.debug(TAG, "showDisplayName: " + show);
        signalling.showDisplayName(show);
    }

    //设置是否显示布局+N
    public final void setShowLayoutPlusN(boolean showLayoutPlusN) {
        signalling.setShowLayoutPlusN(showLayoutPlusN);
    }

    //覆盖布局
    public final void setOverrideLayout(boolean enable, boolean immediate, boolean timeout, String layouttype, ArrayList<String> stayInScreen) {
        // A null list is turned into an empty one, so the request always carries a JSON array, at
        // least "[]".
        if (stayInScreen == null) {
            stayInScreen = new ArrayList<>();
        }
        JSONArray jsonArray = new JSONArray(stayInScreen);
        Logger2.debug(TAG, "setOverrideLayout: " + enable + ", " + immediate + ", " + layouttype + ", " + stayInScreen.toString());
        signalling.setOverrideLayout(enable, immediate, timeout, layouttype, jsonArray.toString());
    }

    //发送DTMF信号
    public final void sendDtmf(String uuid, String events, boolean sync) {
        signalling.sendDtmf(uuid, events, sync);
    }

    //设置参会者文本
    public final void setParticipantText(String uuid, String recognitionText) {
        signalling.setParticipantText(uuid, recognitionText);
    }

    //发送会议中聊天文本信息
    public final void sendMessage(String messageId, String message) {
        signalling.sendMessage(messageId, message);
    }

    //发送举手状态
    public final void setHandsUpState(boolean state) {
        if (state) {
            signalling.setHandsUp();
        } else {
            signalling.setHandsDown();
        }
    }

    //邀请他人入会
    public final void inviteParticipant(String uuid, boolean isSelf, String dispayName, String participants) {
        // Signalling takes the display name before the uuid, and this order differs from this
        // method's parameters.
        String parameter = isSelf ? "HOST" : "GUEST";
        signalling.inviteParticipant(dispayName, uuid, parameter, participants);
    }

    //开始直播
    public final void startLive(String uri) {
        signalling.startLive(uri);
    }

    //停止直播
    public final void stopLive(String uri) {
        signalling.stopLive(uri);
    }

    //获取直播列表
    public final void getLiveList() {
        signalling.getLiveList();
    }

    //开始录制会议
    public final void startRecord() {
        signalling.startRecord();
    }

    //停止录制
    public final void stopRecord() {
        // Without an id from onRecordStart there is nothing to stop, so the call is a no-op.
        if (!"".equals(recordingId)) {
            signalling.stopRecord(recordingId);
        }
    }

    //是否允许内容共享、演示
    public final boolean canPresent() {
        return signalling.getCanPresent();
    }

    //获取会议类型
    public final String serviceType() {
        return signalling.getServiceType();
    }

    //返回会议呼叫名称
    public final String conferenceName() {
        return signalling.getConferenceName();
    }

    //是否主持人
    public final boolean isHost() {
        return conferenceRole.equals("HOST");
    }

    //发送字幕
    public final void sendSubtitle(String subtitle) {
        signalling.sendSubtitle(subtitle);
    }

    //发送Bypass消息
    public final void sendBypassMessage(String message) {
        signalling.sendBypassMessage(message);
    }

    //发送控制消息
    public final void sendControlMessage(String message) {
        signalling.sendControlMessage(message);
    }

    //关闭视频
    public final void muteVideo() {
        signalling.muteVideo(true);
    }

    //-------------------回调接口实现---------------------------
    @Override
    public void onCallDisconnected(long code, String reason) {
        // The long code is narrowed to int before it is forwarded.
        callEventHandler.onCallDisconnected((int) code, reason);
    }

    //收到禁用或者解禁访客麦克风的回调
    @Override
    public void onConferenceGuestsMute(boolean mute) {
        conferenceHandler.onConferenceAllGuestsMute(mute);
    }

    //收到布局调整回调事件
    @Override
    public void onConferenceLayout(String layoutJson, String layout) {
        // Expects a JSON array of strings, for example ["a","b"] becomes [a, b]. If the JSON is
        // malformed, the error is logged and no layout event is delivered.
        List<String> layoutList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(layoutJson);

            for (int index = 0; index < jsonArray.length(); ++index) {
                layoutList.add(jsonArray.getString(index));
            }
        } catch (JSONException err) {
            Logger2.error(TAG, "JSON parsing error: " + err.toString());
            return;
        }

        Logger2.debug(TAG, "onConferenceLayout: " + layoutList.toString() + "," + layout);
        conferenceHandler.onConferenceLayout(layoutList, layout);
    }

    //收到会议锁定事件回调
    @Override
    public void onConferenceLock(boolean locked) {
        conferenceHandler.onConferenceLock(locked);
    }

    //收到会议启动事件回调
    @Override
    public void onConferenceStarted(boolean started) {
        conferenceHandler.onConferenceStarted(started);
    }

    //收到加入会议失败事件回调
    @Override
    public void onConnectFailed(long code, String reason) {
        callEventHandler.onConnectFailed((int) code, reason);
    }

    //收到加入会议成功事件回调
    @Override
    public void onConnectToRoom(String role, long mode, long connectId) {
        // The role is stored before the handlers run, so isHost already works inside onConnected;
        // mode is not used.
        Logger2.debug(TAG, "onConnectToRoom, conferenceRole " + role);
        conferenceRole = role;
        callEventHandler.onConnected((int) connectId);
        conferenceHandler.onConferenceRoleChange(role);
    }

    @Override
    public void onContentConnectFailed(String message) {
        if (contentHandler != null) {
            contentHandler.onDisconnected(message);
        }
    }

    @Override
    public void onContentRemoteDescription(String sdp) {
        if (contentHandler != null) {
            contentHandler.onConnected(sdp);
        }
    }

    @Override
    public void onGetLiveList(String liveList) {
        Logger2.debug(TAG, "onGetLiveList");
        conferenceHandler.onRequestLiveList(liveList);
    }

    @Override
    public void onHandsUpList(String handsUpJson) {
        // Same parsing as the layout list. A parse error drops the whole event rather than
        // delivering a partial list.
        List<String> handsUpList = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(handsUpJson);

            for (int index = 0; index < jsonArray.length(); ++index) {
                handsUpList.add(jsonArray.getString(index));
            }
        } catch (JSONException err) {
            Logger2.error(TAG, "JSON parsing handup list error: " + err.toString());
            return;
        }

        conferenceHandler.onHandsUpList(handsUpList);
    }

    @Override
    public void onIncomingCall(String displayName, String callType) {
        registerHandler.onIncomingCall(displayName, callType);
    }

    @Override
    public void onIncomingCallCancelled(String callId) {
        registerHandler.onIncomingCallCancelled(callId);
    }

    @Override
    public void onLiveCtrlFail(String reason, long code) {
        Logger2.debug(TAG, "onLiveCtrlFail " + code + " reason:" + reason);
        conferenceHandler.onLiveCtrlFail(reason, code);
    }

    //开始直播事件回调
    @Override
    public void onLiveStart(long live, String stime, String etime, String liveId, String extra) {
        Logger2.debug(TAG, "onLiveStart: " + extra);
        Logger2.debug(TAG, "startTime: " + parseTimeToMillis(stime) + " ,endTime:" + parseTimeToMillis(etime));
        // Times come as "yyyy-MM-dd HH:mm:ss" strings and are passed on as epoch milliseconds, or
        // null when missing or unparseable.
        conferenceHandler.onLiveStart(live, parseTimeToMillis(stime), parseTimeToMillis(etime), liveId, extra);
    }

    @Override
    public void onLiveStop() {
        Logger2.debug(TAG, "onLiveStop");
        conferenceHandler.onLiveStop();
    }

    @Override
    public void onMessageReceived(String srcDisplayName, String messageId, String messageText) {
        conferenceHandler.onMessageReceive(srcDisplayName, messageId, messageText);
    }

    @Override
    public void onMessageSendStatus(String messageId, boolean success) {
        conferenceHandler.onMessageSendStatus(messageId, success);
    }

    @Override
    public void onParticipantAdd(String participant) {
        conferenceHandler.onParticipantAdd(participant);
    }

    @Override
    public void onParticipantDelete(String participant) {
        conferenceHandler.onParticipantDelete(participant);
    }

    @Override
    public void onParticipantStage(String uuid, boolean onStage) {
        conferenceHandler.onParticipantStage(uuid, onStage);
    }

    @Override
    public void onParticipantTransfer(String message) {
        Logger2.debug(TAG, "onParticipantTransfer: " + message);
        callEventHandler.onParticipantTransfer(message);
    }

    @Override
    public void onParticipantUpdate(String message) {
        // Only an update about this participant can change the cached role, and the change event
        // fires only when the mapped role differs. If the JSON is bad or a key is missing, the
        // stack trace is printed, but the generic update below is still forwarded.
        try {
            JSONObject jsonObject = new JSONObject(message);
            String uuid = jsonObject.getString("uuid");
            String roleValue = jsonObject.getString("role");

            if (signalling.getMyParticipantUUid().equals(uuid)) {
                String role = roleValue.equals("chair") ? "HOST" : "GUEST";//chair对应主持人，其余均为访客

                if (!role.equals(conferenceRole)) {
                    conferenceRole = role;
                    conferenceHandler.onConferenceRoleChange(role);
                }
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }

        conferenceHandler.onParticipantUpdate(message);
    }

    @Override
    public void onPresentationStart(String first, String second) {
        callEventHandler.onPresentationStart(first, second);
    }

    @Override
    public void onPresentationStop() {
        callEventHandler.onPresentationStop();
    }

    @Override
    public void onRecordCtrlFail(String reason, long code) {
        Logger2.debug(TAG, "onRecordCtrlFail reason:" + reason);
        conferenceHandler.onRecordCtrlFail(reason, (int) code);
    }

    /**
     * Parses with the device's default time zone. A new formatter is made on each call, and null
     * is returned for null, empty or unparseable input.
     */
    private Long parseTimeToMillis(String dateStr) {
        if (dateStr == null || dateStr.length() == 0) {
            return null;
        }

        Long ret = null;
        Date date;

        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = dateFormatter.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.debug(TAG, "timeStrToLong");
            date = null;
        }
        if (date != null) {
            ret = date.getTime();
        }
        return ret;
    }

    @Override
    public void onRecordStart(String rid, String stime) {
        // The id is kept so that stopRecord can name this recording.
        recordingId = rid;
        Logger2.debug(TAG, "onStartRecord: " + rid + " , " + stime);
        conferenceHandler.onRecordStart(parseTimeToMillis(stime));
    }

    @Override
    public void onRecordStop() {
        Logger2.debug(TAG, "onStopRecord");
        recordingId = "";
        conferenceHandler.onRecordStop();
    }

    @Override
    public void onRegisterEvents(String event, long code, String message) {
        Logger2.debug(TAG, "onRegisterEvents:" + event + "," + code + "," + message);
        registerHandler.onRegisterEvents(event, (int) code, message);
    }

    @Override
    public void onRemoteDescription(String sdp) {
        // No null check: setRemoteHandler must have been called before the SDP answer arrives.
        remoteHandler.onConnected(sdp);
    }

    @Override
    public void onRequestPin(String message) {
        callEventHandler.onRequestPin(message);
    }

    @Override
    public void onStartEventSource() {
        Logger2.debug(TAG, "onStartEventSource: ");
        callEventHandler.onStartEventSource();
    }

    @Override
    public void onSubtitleMessage(String message) {
        Logger2.debug(TAG, "onSubtitleMessage: " + message);
        callEventHandler.onSubtitleMessage(message);
    }

    @Override
    public void onBypassMessage(String message) {
        Logger2.debug(TAG, "onBypassMessage: " + message);
        callEventHandler.onBypassMessage(message);
    }

    @Override
    public void onSocketMessage(String message) {
        Logger2.debug(TAG, "onSocketMessage: " + message);
        callEventHandler.onSocketMessage(message);
    }

    @Override
    public void onUpdataStorage(String storage) {
        Logger2.debug(TAG, "onUpdataStorage: " + storage);
        // Stored under the same key that loadSavedConfig reads. apply updates the in-memory
        // preferences immediately and writes to disk in the background.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("GarudaConfig", storage);
        editor.apply();
        Logger2.debug(TAG, "save Garuda Config");
    }

    @Override
    public void onConferenceControlFailed(String action, long code, String reason) {
        Logger2.debug(TAG, "onConferenceControlFailed: " + action + ", " + code + ", " + reason);
        conferenceHandler.onConferenceControlFailed(action, code, reason);
    }

    @Override
    public void onBadNetwork() {
        Logger2.debug(TAG, "onBadNetwork");
        callEventHandler.onBadNetwork();
    }

    /**
     * Presentation frames pushed by Signalling are ignored.
     */
    @Override
    public void onPresentationFrame(byte[] frame) {
    }

    //------------------------------生命周期回调-----------------------------
    //发送本地描述启动会议呼叫
    final void startCallWithSdp(String sdp) {
        signalling.startCall(sdp);
        Logger2.debug(TAG, "sendLocalDescription ok.");
    }

    //通知后台PeerConnection断开连接
    final void disconnectToRoom() {
        signalling.disconnectToRoom();
        Logger2.debug(TAG, "disconnect disconnectToRoom ok.");
    }

    //通知后台会议断开
    final void disconnectCall() {
        signalling.disconnectCall();
    }

    //通知后台上次会议断开
    final void disconnectLastCall() {
        Logger2.debug(TAG, "disconnectLastCall:2000");
        signalling.disconnectLastCall(2000L);
    }

    //通知后台内容共享会议呼叫启动
    final void startContentCall(String sdp, boolean displayOnly) {
        signalling.startContentCall(sdp, displayOnly);
    }

    //通知后台内容共享会议呼叫停止
    final void disconnectContentCall() {
        signalling.disconnectContentCall();
    }

    //回复呼入会议通知
    final void answerCall(String displayname) {
        signalling.answerCall(displayname);
    }

    //拒绝呼入会议通知
    final void rejectCall(String displayname) {
        signalling.rejectCall(displayname);
    }

    //------------------------------会议入口-----------------------------
    //记录并检测会议号码，加入会议
    //url格式为 会议号 或 会议号@服务器地址
    public int joinConference(String url) {
        if (config == null) {
            config = new GarudaEngine.Configuration();
        }

        if (config.productInfo.length() > 0) {
            String p = config.productInfo + " (" + sdkVersion + ")";
            signalling.setProductInfo(p);
        }

        // enableHD1080P selects "SuperHD", and anything else selects "standard".
        String pName = config.enableHD1080P ? "SuperHD" : "standard";
        signalling.setClarity(pName);
        signalling.setExtension(context.getPackageName());

        //SIT测试与正式版区分通知后台
        signalling.setEnvironment(config.isSystemIntegrationTesting ? "debug" : "release");

        //设置standby音视频流服务地址
        String standbyIps = "";
        // A null or empty StandbyIP list sends an empty string; otherwise the list is serialised
        // as a JSON array such as ["ip1","ip2"].
        if (config.StandbyIP != null && config.StandbyIP.size() != 0) {
            JSONArray ipArray = new JSONArray(config.StandbyIP);
            standbyIps = ipArray.toString();
        }

        signalling.setStandbyIps(standbyIps);
        Logger2.error(TAG, "startCall: url:" + url + ", displayname:" + config.displayname);
        String name = config.displayname;

        int valid = 1;
        if (url != null && url.length() != 0 && name != null && name.length() != 0) {
            String[] parts = url.split("@");

            if (parts.length == 1) {
                conferenceUrl = url;
                serverAddress = "";
                displayName = name;
            } else if (parts.length == 2) {
                conferenceUrl = parts[0];
                serverAddress = parts[1];
                displayName = name;
                Logger2.debug(TAG, "checkConferenceParam: " + parts[0] + ":" + parts[1]);
            } else {
                valid = 0;
            }
        } else {
            valid = 0;
        }

        // A return of 0 only means the request was sent; success arrives later through
        // onConnectToRoom. An invalid input reports 3001 to callEventHandler synchronously and
        // returns -1.
        if (valid != 0) {
            Logger2.debug(TAG, "startCall, " + sdkVersion);
            signalling.connectToRoom(displayName, conferenceUrl, serverAddress, config.customerId, loadSavedConfig());
            return 0;
        } else {
            Logger2.error(TAG, "startCall: call url invalid.");
            callEventHandler.onConnectFailed(3001, "Invalid conference.");
            return -1;
        }
    }
}
