package com.jallevo.rtc_sdk;

/**
 * 会议事件回调接口
 * <p>
 * ConferenceEventAdapter是本地化的会议事件回调接口，
 * 由GarudaConference在收到信令回调时调用
 */
abstract class ConferenceEventAdapter {
    //响应网络不佳事件回调
    void onBadNetwork() {}

    //响应加入会议成功事件回调
    void onConnected(int connectId) {}

    //响应加入会议失败事件回调
    void onConnectFailed(int code, String reason) {}

    //响应离开会议事件回调
    void onCallDisconnected(int code, String reason) {}

    //响应接收Bypass消息事件回调
    void onBypassMessage(String message) {}

    //响应接收Subtitle消息事件回调
    void onSubtitleMessage(String message) {}

    //响应开启内容共享事件回调
    void onPresentationStart(String first, String second) {}

    //响应停止内容共享事件回调
    void onPresentationStop() {}

    //响应请求会议PIN码事件回调
    void onRequestPin(String message) {}

    //响应事件来源启动事件回调
    void onStartEventSource() {}

    //响应socket消息请求事件回调
    void onSocketMessage(String message) {}

    //响应参会者转换事件回调
    void onParticipantTransfer(String message) {}
}
