/*
 * Wraps one GarudaEngine instance so callers can place, answer and end calls, manage previews and
 * renderers, mute devices, share screen, HDMI and images, run a second audio channel for
 * translation, and handle registration and screen-mirror events. Most methods forward straight to
 * the engine; a few add guards (empty VMR, chat id or subtitle) or a default (video call type).
 * Registration and screen-mirror events arrive on SDK handler objects installed here, which pass
 * them on to listener fields that may be null. Apart from the engine and those listeners, the only
 * state kept here is the raised-hands list.
 */
package com.alvitra.callcenter.conference;

import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.alvitra.callcenter.common.CallConstants;
import com.jallevo.rtc_sdk.GarudaEngine;
import com.jallevo.rtc_sdk.GarudaEngineEventHandler;
import com.jallevo.rtc_sdk.GarudaEngineRegisterEventHandler;
import com.jallevo.rtc_sdk.ScreenMirrorEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Call Engine. Encapsulation of SDk meaningful to setting and making a call.
 */
public class CallEngine {
    /**
     * Every call below goes to this instance, except destroyEngine, which calls the static
     * GarudaEngine.destroy.
     */
    private GarudaEngine rtcEngine;
    /**
     * Holds participant ids with raised hands. It stays the same list object for the life of this
     * CallEngine, so references obtained from getHandsupList stay current.
     */
    private List<String> handsupList = new ArrayList<>();

    public CallEngine(GarudaEngine rtcEngine) {
        this.rtcEngine = rtcEngine;
    }

    public void setConfig(GarudaEngine.Configuration config) {
        rtcEngine.setConfig(config);
    }

    /**
     * Start call with SDK
     * @param vmr VMR number
     * @param callType video,audio,control
     * @param pin pin
     * @param config SDK config
     * @return -1 if vmr is empty, otherwise the result of the SDK
     */
    public int startCall(String vmr, String callType, String pin, GarudaEngine.Configuration config) {
        // Returns before applying config, so an empty VMR leaves the engine's configuration
        // unchanged.
        if (TextUtils.isEmpty(vmr)) {
            return -1;
        }
        // Config is applied before the PIN is set and the call is started, so the call begins with
        // these settings.
        rtcEngine.setConfig(config);
        if (TextUtils.isEmpty(callType)) {
            callType = CallConstants.CALL_TYPE_VIDEO;
        }
        // A null PIN skips setPin and leaves whatever PIN the engine already holds, while an empty
        // string is still passed. For example, startCall("1234", "", null, cfg) starts a video
        // call to 1234 with the previous PIN.
        if (null != pin) {
            rtcEngine.setPin(pin);
        }
        return rtcEngine.startCall(vmr, callType);
    }

    /**
     * hangup call.
     */
    public void hangupCall() {
        rtcEngine.hangupCall();
    }

    /**
     * Create local preview.
     */
    public SurfaceView createLocalPreview() {
        // Fetches the preview view first, then starts the preview, and returns the view for the
        // caller to place; stopLocalPreview ends it.
        SurfaceView view = rtcEngine.getLocalPreviewRenderer();
        rtcEngine.startLocalPreview();
        return view;
    }

    public void cameraZoomIn() {
        this.rtcEngine.cameraZoomIn();
    }

    public void cameraZoomOut() {
        this.rtcEngine.cameraZoomOut();
    }

    public void stopLocalPreview() {
        rtcEngine.stopLocalPreview();
    }

    /**
     * Create local renderer when in the call.
     */
    public SurfaceView createLocalRenderer() {
        return rtcEngine.getLocalRenderer();
    }

    /**
     * Create remote renderer when in the call.
     */
    public SurfaceView createRemoteRenderer() {
        return rtcEngine.getRemoteRenderer();
    }

    /**
     * Create content renderer when in the call.
     */
    public SurfaceView createContentRenderer() {
        return rtcEngine.getContentRenderer();
    }

    /**
     * Follows the same pattern as createLocalPreview for HDMI input: take the view, start it,
     * return it. stopHdmiPreview ends it.
     */
    public SurfaceView createHdmiPreview() {
        SurfaceView view = rtcEngine.getHDMIPreviewRenderer();
        rtcEngine.startHDMIPreview();
        return view;
    }

    public void stopHdmiPreview() {
        rtcEngine.stopHDMIPreview();
    }

    public void switchCallType(String callType) {
        rtcEngine.switchCallType(callType);
    }

    public void startHdmiShare() {
        rtcEngine.startHDMIShare();
    }

    public void stopHdmiShare() {
        rtcEngine.stopHDMIShare();
    }

    public void muteCamera(boolean mute) {
        rtcEngine.muteCamera(mute);
    }

    public void muteMicrophone(boolean mute) {
        rtcEngine.muteMicrophone(mute);
    }

    public void muteAudioChannelMicrophone(boolean mute) {
        rtcEngine.muteAudioChannelMicrophone(mute);
    }

    public void switchCamera() {
        rtcEngine.switchCamera();
    }

    public void toggleRenderer() {
        rtcEngine.toggleRenderer();
    }

    public void sendChatMessage(String messageUuid, String message) {
        // A null or empty message id drops the message with no error and no return value.
        if (!TextUtils.isEmpty(messageUuid))
            rtcEngine.sendChatMessage(messageUuid, message);
    }

    /**
     * @return If participants can share content.
     */
    public boolean participantCanShare() {
        return rtcEngine.getCanPresent();
    }

    public String getServiceType() {
        return rtcEngine.getServiceType();
    }

    public void sendSubTitle(String message) {
        // Null or empty subtitle text is dropped instead of sent.
        if (!TextUtils.isEmpty(message))
            rtcEngine.sendSubtitle(message);
    }

    public void setAudioOutputCallBack(boolean on) {
        rtcEngine.setAudioOutputCallback(on);
    }

    public void setAudioInputCallBack(boolean on) {
        rtcEngine.setAudioInputCallback(on);
    }

    public String getMyParticipantUUid() {
        return rtcEngine.getMyParticipantUUid();
    }

    /**
     * Replaces the contents of the kept list with the given entries. A null argument leaves the
     * current list as it is, and an empty list clears it.
     */
    public void setHandsupList(List<String> handsupList) {
        if (handsupList != null) {
            this.handsupList.clear();
            this.handsupList.addAll(handsupList);
        }
    }

    /**
     * Returns the kept list itself, not a copy, so changes the caller makes are seen by later
     * readers and are wiped by the next setHandsupList.
     */
    public List<String> getHandsupList() {
        return handsupList;
    }

    public void setHandsUp(boolean onOff) {
        this.rtcEngine.setHandsUp(onOff);
    }

    public void startScreenShare(Intent intent) {
        rtcEngine.startScreenShare(intent);
    }

    public void stopScreenShare() {
        rtcEngine.stopScreenShare();
    }

    /**
     * Destroys through the static GarudaEngine.destroy, not through the instance held here;
     * ControlEngine.destroyEngine makes the same call.
     */
    public void destroyEngine() {
        GarudaEngine.destroy();
    }

    /**
     * The translation channel is the engine's separate audio channel, started with its own event
     * handler, URI and PIN. stopTranslateChannel, muteTranslateChannelSpeaker and
     * setTranslateChannelVolume act on it, while muteMainChannelSpeaker and setMainChannelVolume
     * act on the call.
     */
    public void startTranslateChannel(GarudaEngineEventHandler eventHandler, String audioChannelUri, String audioChannelPin) {
        rtcEngine.startAudioChannel(eventHandler, audioChannelUri, audioChannelPin);
    }

    public void stopTranslateChannel() {
        rtcEngine.hangupAudioChannel();
    }

    public void muteTranslateChannelSpeaker(boolean mute) {
        rtcEngine.muteAudioChannelSpeaker(mute);
    }

    public void setTranslateChannelVolume(double volume) {
        rtcEngine.setAudioChannelVolume(volume);
    }

    public void muteMainChannelSpeaker(boolean mute) {
        rtcEngine.muteSpeaker(mute);
    }

    public void setMainChannelVolume(double volume) {
        rtcEngine.setVolume(volume);
    }

    public void login(String userName, String passWord) {
        rtcEngine.login(userName, passWord);
    }

    public void logout() {
        rtcEngine.logout();
    }

    /**
     * The SDK adapter reads this field at each event rather than capturing it when the adapter is
     * made. It may be null, and events are then not forwarded.
     */
    private RegisterEventListener registerEventListener;

    public void setRegisterEventHandler(RegisterEventListener handler) {
        registerEventListener = handler;
        // Each call installs a new adapter on the engine. Each adapter method runs the SDK's
        // default first, then forwards the same arguments to the current listener.
        rtcEngine.setRegisterEventHandler(new GarudaEngineRegisterEventHandler() {
            @Override
            public void onRegisterEvents(String type, int code, String reason) {
                super.onRegisterEvents(type, code, reason);
                if (registerEventListener != null) {
                    registerEventListener.onRegisterEvents(type, code, reason);
                }
            }

            @Override
            public void onIncomingCall(String callUuid, String conferenceUri) {
                super.onIncomingCall(callUuid, conferenceUri);
                if (registerEventListener != null) {
                    registerEventListener.onIncomingCall(callUuid, conferenceUri);
                }
            }

            @Override
            public void onIncomingCallCancelled(String callUuid) {
                super.onIncomingCallCancelled(callUuid);
                if (registerEventListener != null) {
                    registerEventListener.onIncomingCallCancelled(callUuid);
                }
            }
        });
    }

    public void answerCall(String callUuid) {
        rtcEngine.answerCall(callUuid);
    }

    public void rejectCall(String callUuid) {
        rtcEngine.rejectCall(callUuid);
    }

    private ScreenMirrorEventListener screenMirrorEventListener;

    /**
     * Works like setRegisterEventHandler: it stores the listener and installs an adapter that
     * forwards events only while the field is not null.
     */
    public void setScreenMirrorEventListener(ScreenMirrorEventListener handler) {
        this.screenMirrorEventListener = handler;
        rtcEngine.setScreenMirrorEventHandler(new ScreenMirrorEventHandler() {
            @Override
            public void onClientConnectStatus(String peerUuid, boolean on) {
                // The SDK's client-connect event is passed on as onConnectStatus with the same
                // peer id and flag.
                super.onClientConnectStatus(peerUuid, on);
                if (null != screenMirrorEventListener) {
                    screenMirrorEventListener.onConnectStatus(peerUuid, on);
                }
            }

            @Override
            public void onScreenMirrorStart() {
                super.onScreenMirrorStart();
                if (null != screenMirrorEventListener) {
                    screenMirrorEventListener.onScreenMirrorStart();
                }
            }

            @Override
            public void onScreenMirrorStop() {
                super.onScreenMirrorStop();
                if (null != screenMirrorEventListener) {
                    screenMirrorEventListener.onScreenMirrorStop();
                }
            }

            @Override
            public void onDeviceControl(String uuid, String content) {
                super.onDeviceControl(uuid, content);
                if (null != screenMirrorEventListener) {
                    screenMirrorEventListener.onDeviceControl(uuid, content);
                }
            }
        });
    }

    public void startScreenMirrorServer(String displayName) {
        rtcEngine.startScreenMirrorServer(displayName);
    }
    public void updateScreenMirrorDeviceNamer(String displayName) {
        rtcEngine.updateScreenMirrorDeviceName(displayName);
    }

    /**
     * Unlike createLocalPreview, this only returns the renderer and starts nothing.
     */
    public SurfaceView createScreenMirrorPreview() {
        return rtcEngine.getScreenMirrorRenderer();
    }

    public void stopScreenMirror() {
        rtcEngine.stopScreenMirror();
    }

    public void startScreenMirrorShare() {
        rtcEngine.startScreenMirrorShare();
    }

    public void stopScreenMirrorShare() {
        rtcEngine.stopScreenMirrorShare();
    }

    public void sendControlCommand(String uuid, String content) {
        rtcEngine.sendControlCommand(uuid, content);
    }

    public void sendControlMessage(String content) {
        rtcEngine.sendControlMessage(content);
    }

    public boolean startImageShare(String filePath) {
        return rtcEngine.startImageShare(filePath);
    }

    public boolean updateShareImage(String filePath) {
        return rtcEngine.updateShareImage(filePath);
    }

    public void stopImageShare() {
        rtcEngine.stopImageShare();
    }

    /**
     * Receives the registration events forwarded by the adapter in setRegisterEventHandler, one
     * method per adapter method.
     */
    public interface RegisterEventListener {
        void onRegisterEvents(String type, int code, String reason);
        void onIncomingCall(String callUuid, String conferenceUri);
        void onIncomingCallCancelled(String callUuid);
    }
    /**
     * Of these eight methods, the adapter in setScreenMirrorEventListener calls onConnectStatus,
     * onDeviceControl, onScreenMirrorStart and onScreenMirrorStop. It does not call the camera
     * zoom, pan-tilt or preset methods.
     */
    public interface ScreenMirrorEventListener {
        void onConnectStatus(String peerUuid, boolean on);
        void onDeviceControl(String uuid, String content);
        void onScreenMirrorStart();
        void onScreenMirrorStop();
        void onCameraZoomControl(String action, boolean isStart);
        void onCameraPantiltControl(String action, boolean isStart);
        void onSetPreset(int index, boolean isReset);
        void onUsePreset(int index);
    }

}
