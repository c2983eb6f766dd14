package com.jallevo.rtc_sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "AbstractClassMethodIsEmpty", "UnusedDeclaration" })
public abstract class GarudaEngine {
    // The single shared engine. It is read and written only inside the synchronized create() and
    // destroy(), so those two calls never interleave.
    private static RtcEngineImpl engine = null;

    /**
     * Creates the engine, or sets the event handler of the existing one.
     *
     * @param context
     * @param handler
     * @return the engine, or null if context is null
     */
    public static synchronized GarudaEngine create(Context context,
            GarudaEngineEventHandler handler) {
        // A null context returns null. It neither creates an engine nor touches an existing one.
        if (context == null) {
            return null;
        }
        // The first call builds the engine with this context and handler. Later calls ignore the
        // context and only swap the handler when it is non-null, so create(ctx, null) keeps the
        // current handler.
        if (engine == null) {
            engine = new RtcEngineImpl(context, handler);
        } else if (handler != null) {
            engine.setEventHandler(handler);
        }
        return engine;
    }

    /**
     * Releases the engine instance.
     */
    public static synchronized void destroy() {
        if (engine != null) {
            // The field is cleared right after the release call. The next create() therefore
            // builds a new engine instead of returning this one.
            engine.releaseAsync();
            engine = null;
        }
    }

    public abstract void logout();

    public abstract void setHandsUp(boolean raise);

    public abstract void setParticipantText(String uuId, String displayName);

    public abstract void login(String userName, String password);

    public abstract void participantSetRole(String uuId, boolean moveToHost);

    /**
     * start call
     *
     * @param user
     * @param type "video" or "audio"
     * @return
     */
    public abstract int startCall(String user, String type);

    /**
     * answer call
     * @param callId
     */
    public abstract void answerCall(String callId);

    /**
     * reject call
     * @param callId
     */
    public abstract void rejectCall(String callId);

    // Also called by the main room forwarder when a participant transfer arrives, before the
    // transfer target is dialled.
    public abstract void hangupCall();

    /**
     * switch between audio and video call
     * @param type
     */
    public abstract void switchCallType(String type);

    public abstract void setAudioChannelVolume(double volume);

    /**
     * send dtmf key
     * 
     * @param callId
     * @param dtmf
     * @param isLocalPlayback
     */
    public abstract void sendDtmf(String callId, String dtmf, boolean isLocalPlayback);

    /**
     * set an image to be shared during the audio/video call
     * @param imagePath
     */
    public abstract boolean startImageShare(String imagePath);

    /**
     * update the image to be shared during the audio/video call
     * @param imagePath
     */
    public abstract boolean updateShareImage(String imagePath);

    /**
     * stop the image to be shared during the audio/video call
     */
    public abstract void stopImageShare();

    /**
     * a initial configuration information
     */
    public static class Configuration {
        /**
         * displayname in meeting
         */
        public String displayname = "GarudaRTC";
        /**
         * mute the local camera initially.
         */
        public boolean muteCamera = false;
        /**
         * mute the local microphone initially
         */
        public boolean muteMicrophone = false;
        /**
         * select the capture device by index.
         */
        public int cameraIndex = -1;
        /**
         * customer id to support multi-tenant
         */
        public String customerId = "";
        /**
         * product info
         */
        public String productInfo = "GarudaRTC";
        /**
         * clarity of image. Default is standard definition
         */
        public String clarity = "standard";
        /**
         * Defaults to false, so 1080p is not used unless the caller turns it on.
         */
        public boolean enableHD1080P = false;
        /**
         * enable the built-in audio processing such as echo cancelling.
         */
        public boolean enableBuiltInAudioProcess = true;
        /**
         * call mode
         */
        public int mode = 0;
        /**
         * StandbyIP has no initializer and stays null until the caller sets it. isPexipNewApi
         * defaults to false.
         */
        public List<String> StandbyIP;
        public boolean isPexipNewApi;
        /**
         * select the HDMI source index.
         */
        public int hdmiInSourceIndex = -1;
        /**
         * self view mirror.
         */
        public boolean enableLocalRendererMirror = true;

        /**
         * the default image to show in any not receiving media status.
         */

        public Bitmap defaultImage = null;
        /**
         * Defaults to false, like the other boolean switches that are not explicitly turned on.
         */
        public boolean isSystemIntegrationTesting = false;

        /**
         * Every default comes from the field initializers; the constructor only logs. cameraIndex
         * and hdmiInSourceIndex both start at -1. When mode is 1, the engine mutes video each time
         * a remote description is applied.
         */
        public Configuration() {
            Log.d("engine", "default Configuration: hdmiInSourceIndex is -1.");
        }
    }

    /**
     * set engine configuration
     *
     * @param config
     */
    public abstract void setConfig(Configuration config);

    /**
     * start conference
     */
    public abstract void startConference();

    /**
     * @return true if you can present
     */
    public abstract boolean getCanPresent();

    /**
     * get service type
     * @return service type
     */
    public abstract String getServiceType();

    /**
     * get my participant uuid
     * @return participant uuid
     */
    public abstract String getMyParticipantUUid();

    /**
     * set engine event listener
     *
     * @param handler handler
     */
    public abstract void setEventHandler(GarudaEngineEventHandler handler);

    /**
     * set diagnose log listener
     *
     * @param handler    handler
     */
    public abstract void setDiagnoseLogEventHandler(GarudaEngineDiagnoseLogHandler handler);

    /**
     * set log listener
     *
     * @param handler    handler
     */
    public abstract void setLogEventHandler(GarudaEngineLogHandler handler);
    /**
     * set conference listener
     * 
     * @param handler    handler
     */
    public abstract void setConferenceEventHandler(GarudaConferenceEventHandler handler);

    /**
     * set screen mirror listener
     *
     * @param handler    handler
     */
    public abstract void setScreenMirrorEventHandler(ScreenMirrorEventHandler handler);

    // Separate listener for registration events, set apart from the call event handler.
    public abstract void setRegisterEventHandler(GarudaEngineRegisterEventHandler handler);

    public abstract void hangupAudioChannel();

    // The audio channel takes its own handler here rather than using the one set through create()
    // or setEventHandler().
    public abstract void startAudioChannel(GarudaEngineEventHandler handler, String contentId, String displayname);

    public abstract void muteAudioChannelSpeaker(boolean isMute);

    public abstract void inviteParticipant(String callIdOrRoomName, boolean isConference, String displayName, String role);

    public abstract void setVolume(double value);

    public abstract void muteMicrophone(boolean isMute);

    public abstract void muteSpeaker(boolean isMute);

    public abstract void muteCamera(boolean isMute);

    public abstract void sendControlMessage(String controlMsg);

    public abstract void sendControlCommand(String attr, String value);

    public abstract void sendBypassMessage(String bypassMsg);

    public abstract void setMainScreen(ArrayList<String> mainScreen);

    public abstract boolean cameraZoomIn();

    public abstract boolean cameraZoomOut();

    public abstract void sendChatMessage(String displayName, String chatMsg);

    public abstract void lockConference();

    public abstract void unlockConference();

    public abstract void sendSubtitle(String displayName);

    public abstract void startScreenMirrorServer(String devicename);

    public abstract void updateScreenMirrorDeviceName(String devicename);

    public abstract void stopScreenMirror();

    public abstract void startScreenMirrorShare();

    public abstract void stopScreenMirrorShare();

    /**
     * enable the audio output data callback
     *
     * @param enable    enable
     */
    public abstract void setAudioOutputCallback(boolean enable);

    /**
     * enable the audio input data callback
     *
     * @param enable    enable
     */
    public abstract void setAudioInputCallback(boolean enable);

    public abstract void startLive(String displayName);

    public abstract void requestLiveList();

    public abstract void stopLive(String displayName);

    public abstract void startLocalPreview();

    public abstract void stopLocalPreview();

    /**
     * start HDMI preview
     */
    public abstract void startHDMIPreview();
    /**
     * stop HDMI preview
     */
    public abstract void stopHDMIPreview();

    public abstract void startRecord();

    public abstract void stopRecord();

    public abstract SurfaceView getLocalPreviewRenderer();

    public abstract SurfaceView getHDMIPreviewRenderer();

    public abstract SurfaceView getScreenMirrorRenderer();

    public abstract void participantDisconnect(String uuId);

    public abstract void participantDisconnectAll();

    public abstract void participantMuteMic(String uuId, boolean enabled);

    // Overload without a uuId, next to the per-participant form above.
    public abstract void participantMuteMic(boolean enabled);

    public abstract void participantUnlock(String uuId);

    // Screen sharing is started from an Intent passed in by the caller. HDMI sharing has its own
    // start and stop pair below.
    public abstract void startScreenShare(Intent video);

    public abstract void startHDMIShare();

    public abstract void stopScreenShare();

    public abstract void stopHDMIShare();

    public abstract void changeLayouts(String viewMode);

    public abstract void showDisplayName(boolean output);

    public abstract void showLayoutPlusN(boolean output);

    public abstract SurfaceView getLocalRenderer();

    public abstract SurfaceView getRemoteRenderer();

    public abstract SurfaceView getContentRenderer();

    public abstract void toggleRenderer();

    public abstract void switchCamera();

    public abstract void setPin(String pin);

    public abstract void muteAudioChannelMicrophone(boolean mute);

    // idlist and sel are only meaningful together with the enabled and useLayout flags.
    public abstract void setOverrideLayout(boolean enabled, boolean useLayout, boolean pipOnly, String sel, ArrayList<String> idlist);

}
