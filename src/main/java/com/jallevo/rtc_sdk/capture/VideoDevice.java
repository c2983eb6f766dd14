package com.jallevo.rtc_sdk.capture;

/**
 * In VideoDeviceAdapter, int results are -1 when no device is loaded or the call fails.
 */
public interface VideoDevice {
    // 初始化
    int initialize(int width, int height, int fps, int bitrate);
    // 获取设备名称
    String getName();
    // 配置分辨率
    int setResolution(int width, int height);
    // 配置码率
    int setBitrate(int bitrate);
    // 请求IFrame
    void requestIFrame();
    // 启动
    void start();
    // 停止
    void stop();
    // 读取视频帧（可能为空，需要判空）
    byte[] readFrame();
};
