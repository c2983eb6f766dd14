package com.jallevo.rtc_sdk;

/**
 * Screen mirror receiver events. The engine uses a plain instance until the application sets its
 * own, so every callback does nothing unless overridden.
 */
public class ScreenMirrorEventHandler {
    public void onScreenMirrorStart() {}

    public void onScreenMirrorStop() {}

    public void onClientConnectStatus(String clientId, boolean connected) {}

    public void onDeviceControl(String command, String value) {}
}
