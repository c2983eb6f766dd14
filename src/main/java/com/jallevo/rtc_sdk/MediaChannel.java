/*
 * Runs the WebRTC media of a call on Android. It builds a peer connection for each negotiation,
 * attaches local audio, camera and presentation tracks, rewrites SDP, and reports connection
 * state, the final local SDP and stats to a MediaObserver. start(options) makes an offer and
 * start(sdp, options) answers one. Both register a PeerSession, add tracks and hand the created
 * description to LocalSdpObserver, which prefers H264 and sets it on the executor. When ICE
 * gathering completes, PeerConnectionObserver adds bandwidth lines and passes the whole SDP to the
 * listener, while setRemoteDescription applies the far side's SDP to the newest session and starts
 * stats polling.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;

import com.jallevo.rtc_sdk.capture.VideoDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * One call's media. Each negotiation makes a new PeerSession, and older sessions are marked stale.
 * Stale sessions are closed once some connection reports CONNECTED. Local tracks live in fields
 * and are reused by later sessions until release() clears them.
 */
final class MediaChannel implements VideoCall {
    private static final String TAG = "[GARUDA]MediaChannel";

    /**
     * Shared work queue. Peer-connection and SDP callbacks post their handling here, and start()
     * posts capture-format changes here, so that work runs on this executor rather than inside the
     * WebRTC callback.
     */
    final ExecutorService executor;

    /**
     * Source of every connection, source and track built here. When it is null,
     * createPeerConnection returns null and both start methods report onMediaDisconnected instead
     * of negotiating.
     */
    private PeerConnectionFactory factory;

    /**
     * Set only by the first constructor; release() calls stop() on it and drops the reference.
     */
    private VideoDevice sessionHolder;
    /**
     * Its EGL context is shared by both SurfaceTextureHelpers, the camera one and the presentation
     * one.
     */
    private final org.webrtc.EglBase videoContextHelper;
    /**
     * Set by stop() and release(), cleared by startCamera() and when a new local video track starts
     * its capturer. It makes stop() pause the capturer only
     * once and lets startCamera() restart it only after a pause.
     */
    private boolean captureStopped = false;

    private boolean started = false;
    private boolean sendVideoPending = false;
    /**
     * release() disposes the factory only when this is true; otherwise the factory is left to
     * whoever passed it in.
     */
    private boolean ownsFactory = false;

    /**
     * Receives onMediaConnected, onMediaDisconnected, onLocalDescription and onStats; several of
     * these calls are made from executor tasks.
     */
    private MediaObserver listener;
    /**
     * Replaced by each start() with a clone of the caller's options. Until then it is a default
     * instance, so getVideoWidth and getVideoHeight return its defaults. updateContent and release
     * write its contentSink, contentCapturer and localCapturer fields.
     */
    private CallOptions currentOptions = new CallOptions();
    /**
     * Built once and reused: a later start adds the same track to its new connection instead of
     * building another, until release() nulls it.
     */
    private VideoTrack localVideoTrack;
    /**
     * Either passed in by the first constructor or built on first start. A later start reuses it,
     * so the audio constraints and the sendAudio enabled flag only take effect when it is built.
     */
    private AudioTrack localAudioTrack;

    /**
     * Rebuilt by each updateContent with local set; release() removes the content render from it.
     */
    private VideoTrack presentationSendTrack;
    /**
     * Set by onAddStream when addPresentationStream is on; updateContent and stopContent attach or
     * detach the content render on it.
     */
    private VideoTrack remotePresentationTrack;
    private VideoTrack remoteVideoTrack;
    private AudioTrack remoteAudioTrack;

    private MediaConstraints sdpConstraints;
    private boolean useDefaults = true;
    /**
     * Picks the SDP type in setRemoteDescription and the branch in onSetSuccess: true after
     * start(options), false after start(sdp, options).
     */
    private boolean isCaller;
    private final Context appContext;

    /**
     * Created together with the local video track; changeCaptureFormat and setVideoProcessor do
     * nothing while it is null.
     */
    private VideoSource videoSource;
    private org.webrtc.AudioSource audioSource;
    /**
     * Reset to null by each start and then set by findVideoSender; on the caller side,
     * onSetSuccess caps the bitrate of this sender.
     */
    private RtpSender videoSender;
    private RtpSender audioSender;

    /**
     * Rebuilt by createPresentationTrack, which disposes the previous one first.
     */
    private VideoSource presentationSource;
    private SurfaceTextureHelper videoCaptureSurface;
    private SurfaceTextureHelper presentationCaptureSurface;
    /**
     * When set, muteMicrophone mutes through it rather than by disabling the local audio track.
     */
    private org.webrtc.audio.AudioDeviceModule audioDeviceModule;
    private MediaConstraints audioConstraints;

    /**
     * Replaced only by a start that adds a presentation transceiver; a start without one leaves
     * the earlier reference in place.
     */
    private RtpTransceiver presentationTransceiver;
    /**
     * Newest session last. addConnection marks all earlier ones STALE, and only the synchronized
     * helpers below read or change the list.
     */
    private List<PeerSession> connections = new ArrayList<>();

    /**
     * Set when ICE fails and reset by start(options); requestStats does nothing while it is set.
     */
    boolean iceFailed = false;
    /**
     * Holds a local SDP only while reconnecting, and is emptied whenever reconnecting is turned
     * off. reconnect resends it instead of negotiating again.
     */
    private String cachedLocalSdp = "";
    /**
     * True from reconnect() until the next setRemoteDescription; while true, a completed ICE
     * gathering caches its SDP in cachedLocalSdp.
     */
    private boolean reconnecting = false;
    /**
     * Id of the remote presentation track taken in onAddStream; getVideoCodec returns this value.
     */
    private String presentationTrackId = "";
    private String remoteVideoTrackId = "";
    /**
     * Set through setUseAdapter, not through muteSpeaker(boolean), which acts on the remote audio
     * track instead.
     */
    private boolean muteSpeaker = false;
    /**
     * Non-null while stats polling runs; scheduleStats checks it so a second request does not
     * start a second timer.
     */
    private Timer statsTimer;

    /**
     * The audio track passed in is reused rather than created. release() releases the session holder
     * only when sendVideo is set.
     */
    MediaChannel(ExecutorService executor, PeerConnectionFactory pcFactory, MediaObserver listener, org.webrtc.EglBase videoContextHelper, Context appContext, AudioTrack audioTrack, VideoDevice session) {
        this.executor = executor;
        this.factory = pcFactory;
        this.listener = listener;
        this.videoContextHelper = videoContextHelper;
        this.appContext = appContext;
        // 复用 audiotrack
        this.localAudioTrack = audioTrack;
        this.sessionHolder = session;
        Logger2.debug(TAG, "create media channel.");
    }

    /**
     * sessionHolder stays null here, so release() never releases one; the audio track is created on
     * first use.
     */
    MediaChannel(ExecutorService executor, PeerConnectionFactory pcFactory, MediaObserver listener, org.webrtc.EglBase videoContextHelper, Context appContext) {
        this.executor = executor;
        this.factory = pcFactory;
        this.listener = listener;
        this.videoContextHelper = videoContextHelper;
        this.appContext = appContext;
        // Left null so that start builds the track with the audio constraints of its options.
        this.localAudioTrack = null;
        Logger2.debug(TAG, "create media channel with factory." + this);
    }

    /**
     * Gates the H264 preference for both local and remote SDP, so it applies when video flows in
     * either direction.
     */
    private boolean isVideoEnabled() {
        return currentOptions.receiveVideo || currentOptions.sendVideo;
    }

    @Override
    public void setUseAdapter(boolean enable) {
        // Only read by updateContent: when true, the render is not added to the outgoing
        // presentation track.
        muteSpeaker = enable;
    }

    @Override
    public String getRemoteVideoTrackId() {
        // Empty until a remote stream with video arrives while receiveVideo is set.
        return remoteVideoTrackId;
    }

    @Override
    public int getVideoWidth() {
        return currentOptions.width;
    }

    @Override
    public int getVideoHeight() {
        return currentOptions.height;
    }

    /**
     * A capturer error pauses the local capturer and starts it again with the current format.
     */
    @Override
    public void handleCaptureError() {
        Logger2.warn(TAG, "capturer error, restart video source.");
        // stop() sets captureStopped, so the startCamera() that follows restarts the capturer with
        // the size and fps in currentOptions. If the camera was already paused, stop() does
        // nothing and startCamera() still restarts it.
        stop();
        startCamera();
    }

    @Override
    public String getVideoCodec() {
        // Returns the remote presentation track id set by onAddStream, which is empty until then.
        return presentationTrackId;
    }

    final void setAudioDeviceModule(org.webrtc.audio.AudioDeviceModule audioDeviceModule) {
        this.audioDeviceModule = audioDeviceModule;
    }

    private void reportStats(StatsReport[] reports) {
        listener.onStats(reports);
    }

    /**
     * With schedule set, it starts a Timer that runs StatsTimerTask at once and then every
     * intervalMs milliseconds; while a timer exists the call returns early, so the first interval
     * stays. With schedule false, it cancels the timer and nulls it so a later call can start a
     * fresh one. An exception from Timer.schedule, such as IllegalArgumentException for a
     * non-positive period, is caught and logged.
     */
    private void scheduleStats(boolean schedule, int intervalMs) {
        if (schedule) {
            try {
                if (statsTimer != null){
                    return;
                }
                statsTimer = new Timer();
                statsTimer.schedule(new StatsTimerTask(this), 0, intervalMs);
                Logger2.error(TAG, "statsTimer.schedule");
            } catch (Exception e) {
                Logger2.exception(TAG, "Can not schedule statistics timer", e);
            }
        } else if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
            Logger2.error(TAG, "statsTimer.cancel");
        }
    }

    /**
     * Returns null when there is no factory or the factory cannot build a connection. Both start
     * methods then report onMediaDisconnected and leave the session list unchanged.
     */
    private PeerConnection createPeerConnection(PeerConnectionObserver observer) {
        if (factory == null) {
            Logger2.error(TAG, "Peerconnection factory is not created");
            return null;
        }

        // Add empty list of ice servers, we do not use external ice servers.
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        // With no STUN or TURN servers, ICE can only offer candidates from local interfaces.
        PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        // Only UDP candidates are gathered.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.BALANCED;
        // RTP and RTCP must share one port per media section.
        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
        // Gathering runs once and then reports COMPLETE. onIceGatheringChange waits for that state
        // to send the whole local SDP, since onIceCandidate sends nothing.
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE;
        rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
        rtcConfig.B = true;
        // Unified Plan is required for addTrack with stream ids and for the addTransceiver and
        // getTransceivers calls used by the start methods.
        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        rtcConfig.D = true;

        Logger2.debug(TAG, "Create peer connection.");
        PeerConnection pc = factory.createPeerConnection(rtcConfig, observer);
        if (null == pc) {
            Logger2.error(TAG, "createPeerConnection is null.");
        }
        return pc;
    }

    /**
     * Rebuilt by each start, but only read by createLocalAudioTrack, which runs when no audio
     * track exists yet. With softwareAudioProcess false the constraints stay empty and the default
     * processing of WebRTC applies.
     */
    private void createAudioConstraints() {
        audioConstraints = new MediaConstraints();
        if (currentOptions.softwareAudioProcess) {
            Logger2.debug(TAG, "Disabling audio processing");
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
            audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));
        }
    }

    /**
     * OfferToReceiveAudio follows receiveAudio. OfferToReceiveVideo is forced true when
     * addPresentationStream and receiveAudio are both set, the same pair that adds the
     * presentation transceiver; otherwise it follows receiveVideo.
     */
    private void createSdpConstraints() {
        sdpConstraints = new MediaConstraints();
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", Boolean.toString(currentOptions.receiveAudio)));
        if (currentOptions.addPresentationStream && currentOptions.receiveAudio) {
            Logger2.debug(TAG, "createSdpMediaConstraints:OfferToReceiveVideo is true");
            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        } else {
            sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", Boolean.toString(currentOptions.receiveVideo)));
        }
    }

    /**
     * Replaces audioSource and localAudioTrack; the enabled flag of the track follows sendAudio at
     * creation time.
     */
    private AudioTrack createLocalAudioTrack() {
        Logger2.debug(TAG, "create audio track.");
        audioSource = factory.createAudioSource(audioConstraints);
        localAudioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
        localAudioTrack.setEnabled(currentOptions.sendAudio);
        return localAudioTrack;
    }

    /**
     * Order matters: the capturer must be initialized with the capturer observer of the source
     * before startCapture, and the source must exist before the track is built on it.
     */
    private VideoTrack createLocalVideoTrack(VideoCapturer videoCapturer) {
        Logger2.debug(TAG, "create video track.");
        videoCaptureSurface = SurfaceTextureHelper.create("CaptureThread", videoContextHelper.getEglBaseContext());
        videoSource = factory.createVideoSource(videoCapturer.isScreencast());
        videoCapturer.initialize(videoCaptureSurface, appContext, videoSource.getCapturerObserver());
        videoCapturer.startCapture(currentOptions.width, currentOptions.height, currentOptions.fps);
        captureStopped = false;
        localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
        localVideoTrack.setEnabled(currentOptions.sendVideo);
        // The local preview sink is attached only here, so a later start with a different
        // localSink does not change it while the track is reused.
        if (currentOptions.localSink != null) {
            localVideoTrack.addSink(currentOptions.localSink);
        }
        return localVideoTrack;
    }

    /**
     * With a capturer, it builds a new capture surface and a source whose screencast flag matches
     * the capturer. With null, it builds a non-screencast source and leaves the capture surface as
     * it was. Each call creates a new track whose enabled flag follows addPresentationStream.
     */
    private VideoTrack createPresentationTrack(VideoCapturer presentationCapture) {
        Logger2.debug(TAG, "create presentation track.");
        if (presentationSource != null) {
            presentationSource.dispose();
        }
        if (presentationCapture != null) {
            Logger2.debug(TAG, "createPresentationTrack  presentationCapture:" + presentationCapture);
            if (presentationCaptureSurface != null) {
                presentationCaptureSurface.dispose();
            }
            presentationCaptureSurface = SurfaceTextureHelper.create("CaptureThread", videoContextHelper.getEglBaseContext());
            presentationSource = factory.createVideoSource(presentationCapture.isScreencast());
        } else {
            Logger2.debug(TAG, "createPresentationTrack  presentationCapture is null.");
            presentationSource = factory.createVideoSource(false);
        }
        presentationSendTrack = factory.createVideoTrack("ARDAMSv1", presentationSource);
        presentationSendTrack.setEnabled(currentOptions.addPresentationStream);
        return presentationSendTrack;
    }

    /**
     * Video senders whose id() equals "ARDAMSv1" are skipped; of the rest, the last one wins, and
     * senders without a track are ignored. If none is found, videoSender stays null and
     * onSetSuccess applies no bitrate limits.
     */
    private void findVideoSender(PeerConnection pc) {
        Logger2.debug(TAG, "find video sender.");
        for (RtpSender sender : pc.getSenders()) {
            if (sender.track() != null) {
                String trackType = sender.track().kind();
                if (trackType.equals("video")) {
                    if ("ARDAMSv1".equals(sender.id())) {
                        Logger2.debug(TAG, "Found presentation sender.");
                    } else {
                        Logger2.debug(TAG, "Found video sender.");
                        videoSender = sender;
                    }
                }
            }
        }
    }

    private void setReconnecting(boolean reconnecting) {
        Logger2.debug(TAG, "set reconnecting:" + reconnecting);
        this.reconnecting = reconnecting;
        if (!reconnecting)
            this.cachedLocalSdp = "";
    }

    @Override
    public void start(CallOptions options) {
        // Compared before the options are replaced, because afterwards the old width is gone.
        boolean widthChanged = (this.currentOptions.width != options.width);
        currentOptions = (CallOptions) options.clone();
        Logger2.debug(TAG, "start call...");
        // Makes setRemoteDescription treat the next remote SDP as an ANSWER.
        isCaller = true;

        createAudioConstraints();
        createSdpConstraints();

        // Create peerConnection instance.
        PeerSession session = new PeerSession();
        // The observer is bound to this session, so its callbacks act on this session even after a
        // newer one makes it stale.
        PeerConnectionObserver pcObserver = new PeerConnectionObserver(session);
        PeerConnection pc = createPeerConnection(pcObserver);
        if (pc == null) {
            Logger2.debug(TAG, "createPeerConnection failed.");
            listener.onMediaDisconnected();
            return;
        }
        session.setConnection(pc);
        // Marks every earlier session STALE, so getActiveConnection now returns this one.
        addConnection(session);

        // Cleared so that requestStats works again for the new connection.
        iceFailed = false;
        // Every track added here with addTrack uses this single stream id.
        List<String> mediaStreamLabels = Collections.singletonList("ARDAMS");

        // The audio track is made even when sendAudio is false, but only added to the
        // connection when it is true.
        if (localAudioTrack == null) {
            createLocalAudioTrack();
        }
        if (currentOptions.sendAudio) {
            this.audioSender = pc.addTrack(this.localAudioTrack, mediaStreamLabels);
        }
        // Cleared so onSetSuccess does not tune a sender from an older connection when no video is
        // sent now.
        videoSender = null;
        // Only width is compared. Going from 1280x720 to 640x360 posts a format change, but going
        // from 1280x720 to 1280x960 reuses the track with its old format.
        if (this.currentOptions.localCapturer != null && this.currentOptions.sendVideo) {
            if (this.localVideoTrack == null)
                createLocalVideoTrack(this.currentOptions.localCapturer);
            else if (widthChanged) {
                Logger2.debug(TAG, "need change Capture Format, " + this.currentOptions.width);
                final int width = this.currentOptions.width;
                final int height = this.currentOptions.height;
                final int fps = this.currentOptions.fps;
                // The values are captured now, so a later start that replaces currentOptions does
                // not change the requested format. changeCaptureFormat checks sendVideo and
                // videoSource again when it runs.
                executor.execute(() -> changeCaptureFormat(width, height, fps));
            }

            // The reused track is added to the new connection, and findVideoSender then picks its
            // sender from this connection.
            pc.addTrack(localVideoTrack, mediaStreamLabels);
            findVideoSender(pc);
        }

        // Needed by updateContent with local set to true, which uses this transceiver directly.
        if (this.currentOptions.addPresentationStream && this.currentOptions.receiveAudio) {
            Logger2.debug(TAG, "create presentationTransceiver for new pexip api.");
            presentationTransceiver = pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO);
        }

        // Create Offer.
        LocalSdpObserver sdpObserver = new LocalSdpObserver(session);
        // Stored before the offer starts, because setLocalDescription and setRemoteDescription read
        // the observer back from the session.
        session.setObserver(sdpObserver);
        // Offer creation reports to sdpObserver.onCreateSuccess, which sets the local description.
        pc.createOffer(sdpObserver, this.sdpConstraints);
    }

    /**
     * A null render does nothing. With local set, this builds the presentation track, puts it on
     * the transceiver and starts contentCapturer. That requires presentationTransceiver from a
     * negotiation where addPresentationStream and receiveAudio were set, and a capturer passed
     * now or earlier. Without local, the render goes to the remote presentation track if one has
     * arrived, or onAddStream attaches it later.
     */
    @Override
    public void updateContent(VideoSink render, VideoCapturer presentationCapture, boolean local) {
        Logger2.debug(TAG, "setPresentationTrack, isSend: " + local);
        if (render == null) {
            return;
        }
        Logger2.debug(TAG, "setPresentationTrack render is not null.");
        // Kept so onAddStream, stopContent and release() attach and detach the same render.
        currentOptions.contentSink = render;
        if (local) {
            // A null capturer keeps the one from an earlier call.
            if (presentationCapture != null) {
                currentOptions.contentCapturer = presentationCapture;
                Logger2.debug(TAG, "presentationCapture:  " + currentOptions.contentCapturer);
            }
            // Builds a new track and source on each call; createPresentationTrack disposes the
            // previous source.
            presentationSendTrack = createPresentationTrack(currentOptions.contentCapturer);
            // Swaps the track on the sender of the existing transceiver; no new negotiation is
            // started here.
            presentationTransceiver.getSender().setTrack(presentationSendTrack);

            // The render shows the outgoing presentation only while setUseAdapter(false) is in
            // effect, which is the default.
            if (presentationSendTrack != null && !muteSpeaker) {
                Logger2.debug(TAG, "setPresentationTrack addSink");
                presentationSendTrack.addSink(render);
            } else {
                Logger2.debug(TAG, "setPresentationTrack M2 hdmin share.");
            }

            // The capturer is bound to the surface and source built just above, then started at
            // the width, height and fps of the camera.
            currentOptions.contentCapturer.initialize(
                    presentationCaptureSurface,
                    appContext,
                    presentationSource.getCapturerObserver());

            currentOptions.contentCapturer.startCapture(currentOptions.width, currentOptions.height, currentOptions.fps);
        } else {
            // If the track has not arrived yet, the render is only stored in contentSink for
            // onAddStream.
            if (remotePresentationTrack != null) {
                Logger2.debug(TAG, "setPresentationTrack presentation add receive render:  " + render);
                this.remotePresentationTrack.addSink(render);
            }
        }
    }

    /**
     * Undoes updateContent for the given side. Capturer errors are only logged, and sources stay
     * alive until release().
     */
    @Override
    public void stopContent(boolean local) {
        Logger2.debug(TAG, "clearPresentationTrack");
        if (local) {
            if (presentationSendTrack != null) {
                // Removes the render stored by the most recent updateContent.
                presentationSendTrack.removeSink(currentOptions.contentSink);
            }
            if (currentOptions.contentCapturer != null) {
                try {
                    // Stops the capturer but keeps it in contentCapturer, so a later updateContent
                    // with local set can start it again without passing it.
                    currentOptions.contentCapturer.stopCapture();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.warn(TAG, "clearPresentationTrack stopCapture: " + e.getMessage());
                }
            }
        } else {
            if (remotePresentationTrack != null) {
                this.remotePresentationTrack.removeSink(currentOptions.contentSink);
            }
        }
    }

    /**
     * Answer path. The session must be registered and its observer set before setRemoteDescription,
     * which looks up the active session and passes its observer. The remote offer is applied before
     * the answer is started.
     */
    @Override
    public void start(String sdp, CallOptions options) {
        currentOptions = (CallOptions) options.clone();
        Logger2.debug(TAG, "answer call...");
        // Makes setRemoteDescription label the remote SDP as an OFFER.
        isCaller = false;

        createAudioConstraints();
        createSdpConstraints();

        // Create peerConnection instance.
        PeerSession session = new PeerSession();
        PeerConnectionObserver pcObserver = new PeerConnectionObserver(session);
        PeerConnection pc = createPeerConnection(pcObserver);
        if (pc == null) {
            Logger2.debug(TAG, "answer createPeerConnection failed.");
            listener.onMediaDisconnected();
            return;
        }
        session.setConnection(pc);
        addConnection(session);
        List<String> mediaStreamLabels = Collections.singletonList("ARDAMS");
        videoSender = null;
        // Unlike start(options), an existing track is reused without comparing the format.
        if (currentOptions.localCapturer != null && currentOptions.sendVideo) {
            if (localVideoTrack == null) {
                createLocalVideoTrack(currentOptions.localCapturer);
            }
            pc.addTrack(localVideoTrack, mediaStreamLabels);
            findVideoSender(pc);
        }
        // Runs before setRemoteDescription and before audio is added, so under Unified Plan the
        // only transceiver that can exist is the one addTrack made for local video. When no local
        // video was added, videoTrack stays null and remote sinks are attached later by
        // onAddStream.
        if (currentOptions.receiveVideo){
            VideoTrack videoTrack = null;
            for (RtpTransceiver transceiver : pc.getTransceivers()) {
                MediaStreamTrack track = transceiver.getReceiver().track();
                if (track instanceof VideoTrack) {
                    videoTrack = (VideoTrack) track;
                    break;
                }
            }
            // Stored so that removeConnectionsInState can detach the remote sinks when this
            // session turns stale.
            session.setVideoTrack(videoTrack);
            if (videoTrack != null && currentOptions.remoteSinks != null) {
                // receiveVideo is true in this branch, so this always enables the track.
                videoTrack.setEnabled(currentOptions.receiveVideo);
                for (VideoSink sink : currentOptions.remoteSinks) {
                    videoTrack.addSink(sink);
                    Logger2.debug(TAG, "answer add remote video sink at start.");
                }
            }
        }

        // Unlike start(options), the audio track is built only when audio is sent.
        if (currentOptions.sendAudio) {
            if (localAudioTrack == null) {
                createLocalAudioTrack();
            }
            audioSender = pc.addTrack(localAudioTrack, mediaStreamLabels);
        }

        if (currentOptions.addPresentationStream && currentOptions.receiveAudio) {
            Logger2.debug(TAG, "create presentationTransceiver for new pexip api.");
            presentationTransceiver = pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO);
        }

        // Create Answer.
        LocalSdpObserver sdpObserver = new LocalSdpObserver(session);
        session.setObserver(sdpObserver);
        // Applies the remote offer to this new session, which is now the active one; this also
        // starts stats and clears reconnecting. createAnswer below needs the offer in place.
        setRemoteDescription(sdp);

        pc.createAnswer(sdpObserver, sdpConstraints);
    }

    @Override
    public void setRemoteDescription(String remoteSdp) {
        // Before any start, or after release(), there is no active session and the SDP is dropped.
        if (getActiveConnection() == null) {
            Logger2.error(TAG, "setRemoteDescription failed, getCurrentConnection is null.");
            return;
        }

        Logger2.debug(TAG, "set remote sdp.");
        // Set sdp-info
        String currentSdp = remoteSdp;
        // H264 payload types move to the front of the first video m-line only when video is sent
        // or received.
        if (isVideoEnabled()) {
            currentSdp = preferCodec(currentSdp, "H264");
            Logger2.debug(TAG, "setRemoteDescription: " + currentSdp);
        }
        // Opus gets maxaveragebitrate=64000, which is 64 kbps times 1000.
        currentSdp = preferCodecBitrate("opus", false, currentSdp, 64);
        // H264 gets x-google-start-bitrate equal to currentOptions.bitrate in kbps; for example,
        // 1024 gives x-google-start-bitrate=1024.
        currentSdp = preferCodecBitrate("H264", true, currentSdp, currentOptions.bitrate);
        Logger2.debug(TAG, "Set remote SDP.");
        // The caller sent an offer, so the remote SDP is its answer; the answerer receives an
        // offer.
        SessionDescription.Type type = isCaller ? SessionDescription.Type.ANSWER : SessionDescription.Type.OFFER;
        SessionDescription sdp = new SessionDescription(type, currentSdp);
        PeerSession session = getActiveConnection();
        // Uses the observer stored by start, so the result reaches LocalSdpObserver.onSetSuccess.
        session.getConnection().setRemoteDescription(session.getObserver(), sdp);

        // Polls stats at once and then every 1000 ms; a repeated call keeps the running timer.
        scheduleStats(true, 1000);
        // Ends any reconnect and empties cachedLocalSdp.
        setReconnecting(false);
    }

    /**
     * Finds the first rtpmap line naming the codec and takes its payload type. It then adds a
     * bitrate parameter to the first fmtp line for that type whose first parameter is name=digits;
     * with no such fmtp line, it inserts a new one right after the rtpmap line. Example:
     * 'a=rtpmap:111 opus/48000/2' with 'a=fmtp:111 minptime=10;useinbandfec=1' gives
     * '...useinbandfec=1; maxaveragebitrate=64000'. SDP with no matching rtpmap, including SDP not
     * split by CRLF, is returned unchanged.
     */
    private static String preferCodecBitrate(String codec, boolean isVideoCodec, String sdpDescription, int codecBitrate) {
        String[] lines = sdpDescription.split("\r\n");
        int rtpmapLineIndex = -1;
        boolean codecRtpMapFound = false;
        String codecFmtpIndex = null;

        // The codec name goes into the pattern as it is and is matched case-sensitively; at least
        // one '/digits' part must follow it.
        String codecPattern = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        Pattern codecRegex = Pattern.compile(codecPattern);

        int bitrateSet;
        // The loop variable is just the line index. Only the first match is used, so with several
        // H264 payload types only the first gets the hint.
        for (bitrateSet = 0; bitrateSet < lines.length; ++bitrateSet) {
            Matcher codecMatcher = codecRegex.matcher(lines[bitrateSet]);
            if (codecMatcher.matches()) {
                rtpmapLineIndex = bitrateSet;
                codecFmtpIndex = codecMatcher.group(1);
                break;
            }
        }

        if (codecFmtpIndex == null) {
            Logger2.warn(TAG, "No rtpmap for " + codec + " codec");
            return sdpDescription;
        } else {
            Logger2.debug(TAG, "Found " + codec + " rtpmap " + codecFmtpIndex + " at " + lines[rtpmapLineIndex]);

            // \w does not match '-', so a line such as 'a=fmtp:102 level-asymmetry-allowed=1;...'
            // does not match. In that case a separate 'a=fmtp:102 x-google-start-bitrate=N' line
            // is inserted instead.
            String fmtpPattern = "^a=fmtp:" + codecFmtpIndex + " \\w+=\\d+.*[\r]?$";
            Pattern fmtpRegex = Pattern.compile(fmtpPattern);

            for (int ncodecIndex = 0; ncodecIndex < lines.length; ++ncodecIndex) {
                Matcher fmtpMatcher = fmtpRegex.matcher(lines[ncodecIndex]);
                if (fmtpMatcher.matches()) {
                    Logger2.debug(TAG, "Found " + codec + " " + lines[ncodecIndex]);
                    //a=fmtp:999 x-google-min-bitrate=1000;x-google-max-bitrate=3000;maxaveragebitrate=2496;stereo=1;sprop-stereo=1
                    //a=fmtp:100 x-google-min-bitrate=1000; x-google-max-bitrate=3000
                    if (isVideoCodec) {
                        lines[ncodecIndex] += "; x-google-start-bitrate=" + codecBitrate;
                    } else {
                        // Converts kbps to bps: 64 becomes 64000.
                        lines[ncodecIndex] += "; maxaveragebitrate=" + codecBitrate * 1000;
                    }

                    Logger2.debug(TAG, "Update remote SDP line: " + lines[ncodecIndex]);
                    codecRtpMapFound = true;
                    break;
                }
            }

            StringBuilder newSdpDescription = new StringBuilder();

            // Every line, the last one included, is followed by CRLF in the result.
            for (int i = 0; i < lines.length; ++i) {
                newSdpDescription.append(lines[i]).append("\r\n");
                if (!codecRtpMapFound && i == rtpmapLineIndex) {
                    String bitrateSet1;
                    if (isVideoCodec) {
                        bitrateSet1 = "a=fmtp:" + codecFmtpIndex + " x-google-start-bitrate=" + codecBitrate;
                    } else {
                        bitrateSet1 = "a=fmtp:" + codecFmtpIndex + " maxaveragebitrate=" + codecBitrate * 1000;
                    }

                    Logger2.debug(TAG, "Add remote SDP line: " + bitrateSet1);
                    newSdpDescription.append(bitrateSet1).append("\r\n");
                }
            }

            return newSdpDescription.toString();
        }
    }

    /**
     * Only the first video m-line is found, so later video sections are not reordered.
     */
    private static int findVideoMediaLine(String[] sdp) {
        for (int i = 0; i < sdp.length; ++i)
            if (sdp[i].startsWith("m=video "))
                return i;
        return -1;
    }

    /**
     * Empty input gives an empty string, even when delimiterAtEnd is set.
     */
    private static String joinLines(Iterable<? extends CharSequence> strings, String delimiter, boolean delimiterAtEnd) {
        Iterator<? extends CharSequence> iter = strings.iterator();
        if (!iter.hasNext()) {
            return "";
        }
        StringBuilder buffer = new StringBuilder(iter.next());
        while (iter.hasNext()) {
            buffer.append(delimiter).append(iter.next());
        }
        if (delimiterAtEnd)
            buffer.append(delimiter);
        return buffer.toString();
    }

    /**
     * Moves the given payload types to the front of an m-line and keeps the other types in their
     * order. Example: 'm=video 9 UDP/TLS/RTP/SAVPF 96 97 102 103' with [102, 103] becomes 'm=video
     * 9 UDP/TLS/RTP/SAVPF 102 103 96 97'. Returns null when the line has no payload types.
     */
    private static String addPayloadTypes(List<String> codecs, String mediaDescription) {
        List<String> fields = Arrays.asList(mediaDescription.split(" "));
        if (fields.size() <= 3) {
            Logger2.error(TAG, "Wrong SDP media description format: " + mediaDescription);
            return null;
        }
        // The first three fields are media, port and protocol.
        List<String> updatedFields = fields.subList(0, 3);
        // Copied into an ArrayList because the Arrays.asList view has a fixed size, and removeAll
        // on it would throw when it removes anything.
        List<String> originalPayloadTypes = new ArrayList(fields.subList(3, fields.size()));
        originalPayloadTypes.removeAll(codecs);
        List<String> newPayloadTypes = new ArrayList();
        //update codec's packets index to payload type list, codec first
        newPayloadTypes.addAll(updatedFields);
        newPayloadTypes.addAll(codecs);
        newPayloadTypes.addAll(originalPayloadTypes);
        //join all payload type
        return joinLines(newPayloadTypes, " ", false);
    }

    /**
     * Collects every rtpmap payload type for the codec across the whole SDP, in order, and moves
     * them to the front of the first video m-line. The result ends with CRLF. With no video
     * m-line, no matching rtpmap or a malformed m-line, the input is returned unchanged.
     */
    private static String preferCodec(String sdpDescription, String codec) {
        String[] lines = sdpDescription.split("\r\n");
        int mLineIndex = findVideoMediaLine(lines);
        if (mLineIndex == -1) {
            Logger2.warn(TAG, "No mediaDescription line, so can't prefer " + codec);
            return sdpDescription;
        } else {
            List<String> codecPayloadTypes = new ArrayList();
            String codecPattern = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
            Pattern codecRegex = Pattern.compile(codecPattern);

            for (String line : lines) {
                //为每一个符合条件的codec填充packet index
                Matcher codecMatcher = codecRegex.matcher(line);
                if (codecMatcher.matches()) {
                    codecPayloadTypes.add(codecMatcher.group(1));
                }
            }

            if (codecPayloadTypes.isEmpty()) {
                Logger2.warn(TAG, "No payload types with name " + codec);
                return sdpDescription;
            } else {
                String newMLine = addPayloadTypes(codecPayloadTypes, lines[mLineIndex]);
                if (newMLine == null) {
                    return sdpDescription;
                } else {
                    Logger2.debug(TAG, "Change media description from: " + lines[mLineIndex] + " to " + newMLine);
                    lines[mLineIndex] = newMLine;
                    return joinLines(Arrays.asList(lines), "\r\n", true);
                }
            }
        }
    }

    /**
     * A cached SDP exists only if an earlier reconnect finished ICE gathering and no
     * setRemoteDescription has run since. In that case it is sent again as it is, with no new
     * connection; otherwise a full offer starts, which turns the current session stale.
     */
    @Override
    public void reconnect(CallOptions options) {
        Logger2.debug(TAG, "start reconnect.");
        // Set before start so that the coming gathering result is cached.
        setReconnecting(true);
        boolean isCacheSdp = false;
        if (cachedLocalSdp.length() != 0) {
            Logger2.debug(TAG, "reconnect By Cache Sdp.");
            listener.onLocalDescription(cachedLocalSdp);
            isCacheSdp = true;
        }
        if (isCacheSdp) {
            return;
        }

        start(options);
    }

    /**
     * Tears everything down. Stats stop first so no request hits a closing connection, and
     * connections close before their sources and capturers are disposed. The factory is disposed
     * only when owned, and the session holder is released only when sendVideo is set.
     */
    @Override
    public void release() {
        Logger2.debug(TAG, "disconnect.");

        // Close and release.
        Logger2.debug(TAG, "Closing peer connection.");
        scheduleStats(false, 0);
        closeAllConnections();

        Logger2.debug(TAG, "Closing audio source.");
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }

        Logger2.debug(TAG, "Stopping capture.");
        // localCapturer is nulled after disposal, so stop() and startCamera() do nothing until a
        // new start supplies one.
        if (null != currentOptions.localCapturer) {
            try {
                currentOptions.localCapturer.stopCapture();
            } catch (InterruptedException e) {
                Logger2.error(TAG, "Stop capture:" + e.toString());
            }
            // Set even when stopCapture was interrupted.
            captureStopped = true;
            this.currentOptions.localCapturer.dispose();
            currentOptions.localCapturer = null;
        }

        Logger2.debug(TAG, "Closing video source.");
        if (videoSource != null) {
            this.videoSource.dispose();
            this.videoSource = null;
        }

        // Removes the content render before the presentation capturer is stopped.
        if (presentationSendTrack != null) {
            presentationSendTrack.removeSink(currentOptions.contentSink);
        }
        if (currentOptions.contentCapturer != null) {
            try {
                currentOptions.contentCapturer.stopCapture();
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.warn(TAG, "PresentationTrack stopCapture: " + e.getMessage());
            }
        }
        if (presentationSource != null) {
            presentationSource.dispose();
            presentationSource = null;
        }
        if (videoCaptureSurface != null) {
            videoCaptureSurface.dispose();
            videoCaptureSurface = null;
        }
        if (presentationCaptureSurface != null) {
            presentationCaptureSurface.dispose();
            presentationCaptureSurface = null;
        }

        Logger2.debug(TAG, "Closing peer connection factory.");
        if (factory != null && ownsFactory) {
            factory.dispose();
            factory = null;
        }

        if (sessionHolder != null && currentOptions.sendVideo) {
            this.sessionHolder.stop();
            this.sessionHolder = null;
        }

        // The local tracks are dropped, so the next start builds new audio and video tracks.
        localAudioTrack = null;
        localVideoTrack = null;
        remoteAudioTrack = null;
        presentationSendTrack = null;
        remotePresentationTrack = null;
        Logger2.debug(TAG, "Closing peer connection done.");
    }

    /**
     * enable set to true means mute. Example: muteMicrophone(true) without an audio device module
     * calls setEnabled(false) on the local track.
     */
    @Override
    public void muteMicrophone(boolean enable) {
        if (audioDeviceModule != null) {
            Logger2.debug(TAG, "muteMicrophone audioDeviceModule: " + enable);
            audioDeviceModule.setMicrophoneMute(enable);
        } else if (localAudioTrack != null) {
            Logger2.debug(TAG, "muteMicrophone localAudioTrack: " + enable);
            localAudioTrack.setEnabled(!enable);
        }
    }


    /**
     * enable set to true disables the local video track; unlike stop(), the capturer keeps
     * running.
     */
    @Override
    public void muteCamera(boolean enable) {
        if (localVideoTrack != null) {
            localVideoTrack.setEnabled(!enable);
        }
    }

    @Override
    public void setVideoProcessor(VideoProcessor processor) {
        // Only applies while sendVideo is set and a video source exists.
        if (currentOptions.sendVideo && videoSource != null) {
            Logger2.debug(TAG, "setVideoProcessor: " + processor);
            videoSource.setVideoProcessor(processor);
        }
    }

    /**
     * Acts only on a remote audio track that has already arrived; a stream that arrives later is
     * not muted by an earlier call.
     */
    @Override
    public void muteSpeaker(boolean enable) {
        if (remoteAudioTrack != null) {
            Logger2.debug(TAG, "muteSpeaker remoteAudioTrack: " + enable);
            remoteAudioTrack.setEnabled(!enable);
        }
    }

    @Override
    public void setVolume(double volume) {
        // Does nothing until onAddStream has set a remote audio track.
        if (remoteAudioTrack != null) {
            Logger2.debug(TAG, "setVolume: " + volume);
            remoteAudioTrack.setVolume(volume);
        }
    }

    /**
     * Synchronized with the other list helpers because they run from start, release and executor
     * tasks.
     */
    private synchronized void addConnection(PeerSession session) {
        for (PeerSession conn : connections) {
            conn.setState(ConnectionState.STATE_STALE);
        }
        connections.add(session);
    }

    /**
     * The connection field is nulled before dispose, so callbacks still queued on the executor see
     * null and return.
     */
    private synchronized void closeAllConnections() {
        for (PeerSession conn : connections) {
            PeerConnection pc = conn.getConnection();
            conn.setConnection(null);
            if (pc != null) {
                pc.dispose();
            }
        }
        connections.clear();

        Logger2.debug(TAG, "remove all connections.");
    }

    /**
     * Only the newest session stays ACTIVE, so this returns it. It returns null before the first
     * negotiation and after release().
     */
    final synchronized PeerSession getActiveConnection() {
        for (PeerSession conn : connections) {
            if (conn.getState() == ConnectionState.STATE_ACTIVE && conn.getConnection() != null) {
                return conn;
            }
        }
        return null;
    }

    /**
     * Before each matching session is disposed, the remote sinks are detached from its video
     * track, so that only the track of a newer session feeds them.
     */
    private synchronized void removeConnectionsInState(int state) {
        Iterator<PeerSession> it = connections.iterator();
        while (it.hasNext()) {
            PeerSession conn = it.next();
            if (conn.getState() == state) {
                if (currentOptions.remoteSinks != null) {
                    for (VideoSink sink : currentOptions.remoteSinks) {
                        VideoTrack vt = conn.getVideoTrack();
                        if (vt != null) vt.removeSink(sink);
                    }
                }
                PeerConnection pc = conn.getConnection();
                conn.setConnection(null);
                if (pc != null) {
                    pc.dispose();
                }
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is walked.
                it.remove();
                Logger2.debug(TAG, "remove old connection.");
            }
        }
    }

    /**
     * Pauses capture once. captureStopped is set even if stopCapture is interrupted, so a second
     * call does nothing.
     */
    @Override
    public void stop() {
        if (null != currentOptions.localCapturer && !captureStopped) {
            Logger2.debug(TAG, "Stop video source.");
            try {
                currentOptions.localCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger2.error(TAG, "Stop video source failed:" + e.toString());
            }
            captureStopped = true;
        }
    }

    @Override
    public void startCamera() {
        // Restarts only after stop() paused it, using the format now held in currentOptions.
        if (null != currentOptions.localCapturer && captureStopped) {
            Logger2.debug(TAG, "Restart video source.");
            currentOptions.localCapturer.startCapture(currentOptions.width, currentOptions.height, currentOptions.fps);
            captureStopped = false;
        }
    }

    /**
     * Asks the source to adapt frames to the same pixel count in either orientation. Example:
     * 1280x720@30 gives a landscape ratio of 1280:720, a portrait ratio of 720:1280 and 921600
     * pixels for both; 720x1280 gives the same result. It logs an error when sendVideo is off or
     * no source exists.
     */
    private void changeCaptureFormat(int width, int height, int framerate) {
        if (currentOptions.sendVideo && videoSource != null) {
            Logger2.debug(TAG, "changeCaptureFormat: " + width + "x" + height + "@" + framerate);
            int max = Math.max(width, height);
            int min = Math.min(width, height);
            VideoSource.AspectRatio landscape = new VideoSource.AspectRatio(max, min);
            int pixels = max * min;
            // Same resolution for landscape and portrait orientation.
            videoSource.adaptOutputFormat(landscape, Integer.valueOf(pixels), new VideoSource.AspectRatio(min, max), Integer.valueOf(pixels), Integer.valueOf(framerate));
            return;
        }
        Logger2.error(TAG, "Failed to change capture format. send video: " + currentOptions.sendVideo);
    }

    /**
     * Nothing is requested without an active session or after ICE failed; a false return from
     * getStats is only logged.
     */
    static void requestStats(MediaChannel channel) {
        PeerSession session = channel.getActiveConnection();
        if (session != null && !channel.iceFailed) {
            PeerConnection pc = session.getConnection();
            if (pc != null && !pc.getStats(reports -> channel.reportStats(reports))) {
                Logger2.error(TAG, "getStats() returns false!");
            }
        }
    }

    /**
     * One record per negotiation. Its state starts ACTIVE and addConnection turns it STALE when a
     * newer one is added. Its connection becomes null once the session is closed, which callbacks
     * check.
     */
    private final class PeerSession {
        private int state = ConnectionState.STATE_ACTIVE;
        private PeerConnection connection = null;
        private SdpObserver observer;
        /**
         * Remote video track found by start(sdp, options); it is null on the caller path.
         */
        private VideoTrack videoTrack;

        PeerConnection getConnection() {
            return connection;
        }

        void setConnection(PeerConnection connection) {
            this.connection = connection;
        }

        SdpObserver getObserver() {
            return observer;
        }

        void setObserver(SdpObserver observer) {
            this.observer = observer;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        VideoTrack getVideoTrack() {
            return videoTrack;
        }

        void setVideoTrack(VideoTrack videoTrack) {
            this.videoTrack = videoTrack;
        }
    }

    /**
     * One observer per session; its state-change and gathering callbacks post to the executor.
     * Events from stale sessions reach the listener in the same way as those from the active one.
     */
    private final class PeerConnectionObserver implements PeerConnection.Observer {
        private PeerSession session;

        PeerConnectionObserver(PeerSession session) {
            this.session = session;
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState signalingState) {
            Logger2.debug(TAG, "SignalingState: " + signalingState);
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
            // CONNECTED reports onMediaConnected, and FAILED sets iceFailed before reporting
            // onMediaDisconnected. Other states are only logged.
            executor.execute(() -> {
                Logger2.debug(TAG, "IceConnectionState: " + iceConnectionState);
                if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
                    listener.onMediaConnected();
                } else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                    iceFailed = true;
                    listener.onMediaDisconnected();
                    Logger2.warn(TAG, "ICE connection failed.");
                }
            });
        }

        @Override
        public void onConnectionChange(final PeerConnection.PeerConnectionState newState) {
            executor.execute(() -> {
                Logger2.debug(TAG, "PeerConnectionState: " + newState);
                // A CONNECTED event from any session removes every STALE session.
                if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
                    removeConnectionsInState(ConnectionState.STATE_STALE);
                }
            });
        }

        @Override
        public void onIceConnectionReceivingChange(boolean b) {
            Logger2.debug(TAG, "IceConnectionReceiving changed to " + b);
        }

        @Override
        public void onIceGatheringChange(final PeerConnection.IceGatheringState iceGatheringState) {
            Logger2.debug(TAG, "IceGatheringState: " + iceGatheringState);
            // Only COMPLETE acts. The local description then holds the gathered candidates, so the
            // whole SDP is sent at once; any exception is logged.
            executor.execute(() -> {
                try {
                    if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {

                        PeerConnection pc = session.getConnection();
                        if (pc != null) {
                            SessionDescription sdpDesc = pc.getLocalDescription();
                            // Null when gathering finishes before a local description was set.
                            if (sdpDesc == null) {
                                Logger2.debug(TAG, "IceGatheringState, getLocalDescription is null.");
                                return;
                            }
                            String srcSdp = sdpDesc.description;
                            // Example: bitrate 1024 gives b=AS:1088 for the session,
                            // b=TIAS:1024000 for video and b=TIAS:64000 for audio.
                            String sdpWithBandwith = setSdpBandWidth(srcSdp, currentOptions.bitrate + 64, currentOptions.bitrate);
                            // An empty result means a loopback connection address or an empty SDP,
                            // and nothing is sent then.
                            if (sdpWithBandwith.equals("")) {
                                Logger2.debug(TAG, "IceGatheringState, sdp has error info.");
                                return;
                            }
                            if (currentOptions.addPresentationStream) {
                                // Appended after the final CRLF, so it ends up in the last media
                                // section.
                                sdpWithBandwith += "a=content:slides\r\n";
                            }
                            Logger2.debug(TAG, "local sdp add bandwith: \n" + sdpWithBandwith);
                            Logger2.debug(TAG, "save local sdp, " + reconnecting);
                            // Cached only while reconnecting, so reconnect resends it only for
                            // a reconnect.
                            cachedLocalSdp = reconnecting ? sdpWithBandwith : "";
                            listener.onLocalDescription(sdpWithBandwith);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.warn(TAG, "onIceGatheringChange: " + e.getMessage());
                }
            });
        }

        // Adds session and per-media bandwidth lines; returns "" when the sdp carries a loopback address.
        private String setSdpBandWidth(String sdp, int totalKbps, int videoKbps) {
            Iterator<String> it = Arrays.asList(sdp.split("\r\n")).iterator();
            if (!it.hasNext()) {
                return "";
            }
            // The first line is copied as it is; each later line is preceded by CRLF.
            StringBuilder newSdp = new StringBuilder(it.next());

            boolean isVideo = false;
            // Becomes true at the first m= line, so a session-level c= line gets no TIAS.
            boolean tabTrack = false;
            while (it.hasNext()) {
                String line = it.next();
                if (line.startsWith("t=")) {
                    // b=AS is placed just before the t= line, at session level.
                    newSdp.append("\r\n");
                    newSdp.append("b=AS:" + totalKbps);
                } else if (line.startsWith("m=audio ")) {
                    isVideo = false;
                    tabTrack = true;
                } else if (line.startsWith("m=video ")) {
                    isVideo = true;
                    tabTrack = true;
                }

                newSdp.append("\r\n");
                newSdp.append(line);

                // Checked after the line is appended, but the whole result is then dropped, so the
                // line never reaches the output.
                if (line.startsWith("c=IN ") && line.contains("127.0.0.1")) {
                    Logger2.debug(TAG, MediaChannel.this + ": setSdpBandWidth: wrong sdp info: " + line);
                    return "";
                }

                if (tabTrack && line.startsWith("c=IN ")) {
                    // Audio gets what is left of the total: for bitrate 1024 that is (1088 - 1024)
                    // * 1000 = 64000.
                    int bps = (isVideo ? videoKbps : totalKbps - videoKbps) * 1000;
                    newSdp.append("\r\n");
                    newSdp.append("b=TIAS:" + bps);
                }
            }
            // The result ends with CRLF, which the slides line relies on.
            return newSdp.append("\r\n").toString();
        }

        /**
         * Runs directly in the callback, not on the executor. With addPresentationStream and two
         * or more video tracks, index 1 becomes the presentation; with exactly one track, that
         * same track serves as both camera and presentation.
         */
        @Override
        public void onAddStream(MediaStream mediaStream) {
            Logger2.debug(TAG, "onAddStream.");
            // 0:摄像头
            if (!mediaStream.videoTracks.isEmpty() && currentOptions.receiveVideo) {
                remoteVideoTrack = mediaStream.videoTracks.get(0);
                remoteVideoTrackId = remoteVideoTrack.id();
                Logger2.debug(TAG, "Got video track 1:" + remoteVideoTrackId);
                if (currentOptions.remoteSinks != null) {
                    for (VideoSink sink : currentOptions.remoteSinks) {
                        remoteVideoTrack.addSink(sink);
                    }
                }
            }

            if (currentOptions.addPresentationStream) {// 1:共享桌面
                if (mediaStream.videoTracks.size() > 1) {
                    remotePresentationTrack = mediaStream.videoTracks.get(1);
                    presentationTrackId = remotePresentationTrack.id();
                    Logger2.debug(TAG, "Got video track 2:" + presentationTrackId);
                } else if (mediaStream.videoTracks.size() > 0) {
                    remotePresentationTrack = mediaStream.videoTracks.get(0);
                    presentationTrackId = remotePresentationTrack.id();
                    Logger2.debug(TAG, "Got present video track:" + presentationTrackId);
                }
            }

            // Only the first audio track is kept; muteSpeaker and setVolume act on it.
            if (!mediaStream.audioTracks.isEmpty()) {
                Logger2.debug(TAG, "Got audio track");
                remoteAudioTrack = mediaStream.audioTracks.get(0);
                remoteAudioTrack.a(currentOptions.mirrorSink);
            }

            // Covers updateContent without local having run before the stream arrived.
            if (remotePresentationTrack != null && currentOptions.contentSink != null) {
                Logger2.debug(TAG, "onAddStream presentation add receive render:  " + currentOptions.contentSink);
                remotePresentationTrack.addSink(currentOptions.contentSink);
            }
        }

        @Override
        public void onRemoveStream(final MediaStream stream) {
            Logger2.debug(TAG, "on RemoveStream.");
        }

        // Called when a remote peer opens a new data channel.
        @Override
        public void onDataChannel(final DataChannel dc) {
            Logger2.debug(TAG, "New Data channel " + dc.label());
        }

        // Called when renegotiation is needed, for example when new media is added or removed.
        @Override
        public void onRenegotiationNeeded() {
            Logger2.debug(TAG, "onRenegotiationNeeded.");
        }

        /**
         * Left empty: candidates reach the far side inside the full SDP sent when gathering is
         * COMPLETE.
         */
        @Override
        public void onIceCandidate(final IceCandidate candidate) {
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        }

        /**
         * Only logged; remote tracks are handled in onAddStream.
         */
        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            Logger2.debug(TAG, "onAddTrack.");
        }
    }

    /**
     * Int constants rather than an enum; PeerSession states are compared with ==.
     */
    public static final class ConnectionState {
        public static final int STATE_ACTIVE = 1;
        public static final int STATE_STALE = 2;
        private static final int[] STATES = {STATE_ACTIVE, STATE_STALE};
    }

    /**
     * One instance per session serves both the creation and the set callbacks, since start stores
     * it as the observer of the session.
     */
    private final class LocalSdpObserver implements SdpObserver {
        private PeerSession session;

        LocalSdpObserver(PeerSession session) {
            this.session = session;
        }

        /**
         * Keeps the type and only moves H264 forward when video is on; bitrate hints go into the
         * remote SDP, not here. Setting the description is posted to the executor.
         */
        @Override
        public void onCreateSuccess(final SessionDescription origSdp) {
            String sdpDescription = origSdp.description;
            if (isVideoEnabled()) {
                sdpDescription = preferCodec(sdpDescription, "H264");
                Logger2.debug(TAG, "onCreate local sdp Success: " + sdpDescription);
            }
            final SessionDescription sdp = new SessionDescription(origSdp.type, sdpDescription);
            executor.execute(() -> setLocalDescription(sdp));

        }

        private void setLocalDescription(final SessionDescription sdp) {
            Logger2.debug(TAG, "Set local SDP from " + sdp.type);
            // Null after the session was closed, so a late description is dropped.
            PeerConnection pc = session.getConnection();
            if (pc != null) {
                pc.setLocalDescription(session.getObserver(), sdp);
            } else {
                Logger2.debug(TAG, "Set local SDP failed, peerconnection is null.");
            }
        }

        @Override
        public void onSetSuccess() {
            executor.execute(() -> {
                PeerConnection pc = session.getConnection();
                if (pc == null) {
                    return;
                }
                // On the caller, a missing remote description means the local offer was just set,
                // so the video sender is tuned at this point.
                if (isCaller) {
                    if (pc.getRemoteDescription() == null) {
                        Logger2.debug(TAG, "Local SDP set succesfully");
                        Integer maxBitrateKbps = currentOptions.bitrate;
                        Logger2.debug(TAG, "Requested max video bitrate: " + maxBitrateKbps);
                        if (videoSender == null) {
                            Logger2.warn(TAG, "Sender is not ready.");
                            return;
                        }
                        RtpParameters parameters = videoSender.getParameters();
                        if (parameters.encodings.size() == 0) {
                            Logger2.warn(TAG, "RtpParameters are not ready.");
                            return;
                        }
                        for (RtpParameters.Encoding encoding : parameters.encodings) {
                            // Null value means no limit.
                            encoding.maxBitrateBps = maxBitrateKbps == null ? null : maxBitrateKbps * 1000;
                            // Example: bitrate 1024 gives a maximum of 1024000 bps and a minimum
                            // of 512000 bps; integer division means 1025 also gives 512000.
                            encoding.minBitrateBps = maxBitrateKbps == null ? null : maxBitrateKbps / 2 * 1000;
                            encoding.maxFramerate = 30;
                        }
                        // A false result is only logged.
                        if (!videoSender.setParameters(parameters)) {
                            Logger2.error(TAG, "RtpSender.setParameters failed.");
                        }
                        Logger2.debug(TAG, "Configured max video bitrate to: " + maxBitrateKbps);
                    } else {
                        Logger2.debug(TAG, "Remote SDP set succesfully");
                    }
                } else {
                    // On the answerer the remote offer is set first, so a local description that
                    // is present means the answer was applied.
                    if (pc.getLocalDescription() != null)
                        Logger2.debug(TAG, "Local SDP set succesfully");
                    else
                        Logger2.debug(TAG, "Remote SDP set succesfully");
                }
            });
        }

        @Override
        public void onCreateFailure(final String error) {
            Logger2.error(TAG, "createSDP error: " + error);
            // Any failure to create or set a description reports the media as disconnected, from
            // the executor.
            executor.execute(() -> listener.onMediaDisconnected());
        }

        @Override
        public void onSetFailure(final String error) {
            Logger2.error(TAG, "setSDP error: " + error);
            executor.execute(() -> listener.onMediaDisconnected());
        }
    }
}
