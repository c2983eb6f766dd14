/*
 * Reacts to events from the device control server that drives screen mirroring. An incoming remote
 * SDP normally starts a mirror session through the engine. On a device whose Build.DEVICE contains
 * "p212" while a call is active, it instead answers with an empty string and the flag false.
 * Disconnection notifies the mirror handler and then stops the mirror call and content. Client
 * status and control commands are passed to the mirror handler unchanged.
 */
package com.jallevo.rtc_sdk;

import android.os.Build;

final class DeviceControlListener implements DeviceControlServer.Listener {
    final RtcEngineImpl engine;

    DeviceControlListener(RtcEngineImpl rtcEngineImpl) {
        this.engine = rtcEngineImpl;
    }

    @Override // com.jallevo.rtc_sdk.DeviceControlServer.Listener
    public final void onDisconnected() {
        Logger2.debug("[GARUDA]EngineImpl", "screen mirror onDisconnected");
        // The handler hears onScreenMirrorStop before the call and content are torn down, the
        // reverse of the order used in ScreenMirrorStartListener.
        this.engine.screenMirrorEventHandler.onScreenMirrorStop();
        this.engine.stopScreenMirrorCall();
        RtcEngineImpl.stopScreenMirrorContent(this.engine);
    }

    @Override // com.jallevo.rtc_sdk.DeviceControlServer.Listener
    public final void onRemoteDescription(String sdp) {
        Logger2.debug("[GARUDA]EngineImpl", "screen mirror onRemoteDescription");
        // This is a case-sensitive substring test on the build's device name, combined with the
        // engine's own in-call check.
        if (Build.DEVICE.contains("p212") && this.engine.isInCall()) {
            this.engine.deviceControl.sendAnswer("", false);
        } else {
            RtcEngineImpl.startScreenMirror(this.engine, sdp);
        }
    }

    @Override // com.jallevo.rtc_sdk.DeviceControlServer.Listener
    public final void onClientStatus(String clientId, boolean connected) {
        this.engine.screenMirrorEventHandler.onClientConnectStatus(clientId, connected);
    }

    @Override // com.jallevo.rtc_sdk.DeviceControlServer.Listener
    public final void onControlCommand(String clientId, String command) {
        Logger2.debug("[GARUDA]EngineImpl", "screen mirror onControlCommand");
        this.engine.screenMirrorEventHandler.onDeviceControl(clientId, command);
    }
}
