package com.jallevo.rtc_sdk;

/**
 * Subclasses must implement the abstract callbacks. Callbacks with empty bodies are optional and
 * do nothing unless overridden.
 */
public abstract class GarudaEngineEventHandler {
    /**
     * Occurs when the call connects to the server
     */
    public abstract void onConnect();

    /**
     * Occurs when login or call failed
     * @param code
     * @param reason
     */
    public abstract void onConnectFailed(int code, String reason);
    /**
     * Occurs when the call disconnects
     *
     * @param code
     * @param reason
     */
    public abstract void onDisconnect(int code, String reason);

    /**
     * Occurs when the call type is changed for audio and video call
     * @param type "video" or "audio"
     */
    public abstract void onCallTypeChanged(String type);
    /**
     * Occurs when you are asked to enter a pin for the call
     * @param reason ask for password reason
     */
    public abstract void onRequestPin(String reason);
    /**
     * Occurs when network is not good
     */
    public void onBadNetwork() {}
    /**
     * Occurs when receiving remote presentation
     */
    public abstract void onPresentationStart();
    /**
     * Occurs when stop receiving remote presentation
     */
    public abstract void onPresentationStop();

    /**
     * Raised after the engine has already hung up and started a new call to alias, with the same
     * audio or video type.
     */
    public void onTransfer(String alias) {}
    public void onStartEventSource() {}
    public void onSubtitleMessage(String message) {}
    public void onBypassMessage(String message) {}
    public void onSocketMessage(String message) {}
    /**
     * Receives PCM bytes together with a length. The matching setAudio...Callback switch on the
     * engine controls these callbacks.
     */
    public void onAudioOutputData(byte[] pcm, int len) {}
    public void onAudioInputData(byte[] pcm, int len) {}
    public void onConnectionStatsReady(String statsReport) {}
    public void onLogMessage(String formatedTimestamp, String levelName, String msg) {}
}
