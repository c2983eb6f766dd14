// Stand-in for org.webrtc.PeerConnection of the vendor's WebRTC build (not available here). A plain
// engine in Java: offers and answers are written and read as SDP text (one m-section per transceiver),
// ICE "connects" once both descriptions are set and the device has a network, and fails when the
// network goes away (see PeerConnectionFactory's network watch). Remote sections that send give
// remote tracks (onAddTrack/onAddStream). Outgoing video is encoded (see RtpSender). Stats are
// legacy reports counted from what went through the tracks and encoders.
package org.webrtc;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PeerConnection {
    public static final class IceServer {
        public final List<String> urls;

        public IceServer(List<String> urls) {
            this.urls = urls;
        }
    }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    /** B and D are vendor flags under their obfuscated names. */
    public static final class RTCConfiguration {
        public final List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public boolean B;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        public boolean D;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onConnectionChange(PeerConnectionState newState) {}

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {}
    }

    static final CopyOnWriteArrayList<PeerConnection> live = new CopyOnWriteArrayList<>();

    private final PeerConnectionFactory factory;
    private final Observer observer;
    private final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final String ufrag = UUID.randomUUID().toString().substring(0, 8);
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private List<Section> remoteSections = Collections.emptyList();
    private IceConnectionState iceState = IceConnectionState.NEW;
    private boolean closed;
    private long connectedAtMs;
    private int remoteTrackCount;

    /**
     * The configuration is neither kept nor read in this stub, so ICE servers and every policy
     * have no effect; WebRTC applies them to the connection.
     */
    PeerConnection(PeerConnectionFactory factory, RTCConfiguration configuration, Observer observer) {
        this.factory = factory;
        this.observer = observer;
        live.add(this);
    }

    /** One m-section of an SDP text. */
    static final class Section {
        String kind;
        String direction = "sendrecv";
        String mid;
        final List<String> codecLines = new ArrayList<>();
        String payloads = "";
    }

    public synchronized List<RtpSender> getSenders() {
        List<RtpSender> senders = new ArrayList<>();
        for (RtpTransceiver t : transceivers) senders.add(t.sender);
        return senders;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    /**
     * Adding a track never calls onRenegotiationNeeded in this stub, unlike WebRTC, which fires it
     * when a track is added.
     */
    public synchronized RtpSender addTrack(MediaStreamTrack track, List<String> streamIds) {
        MediaStreamTrack.MediaType type = "audio".equals(track.kind()) ? MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
                : MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
        for (RtpTransceiver t : transceivers) {
            if (t.type == type && t.sender.track() == null && "recvonly".equals(t.direction)) {
                t.sender.setTrack(track);
                t.direction = "sendrecv";
                return t.sender;
            }
        }
        return addTransceiver(type, new RtpSender(this, track.id(), track), "sendrecv").sender;
    }

    public synchronized RtpTransceiver addTransceiver(MediaStreamTrack.MediaType type) {
        return addTransceiver(type, new RtpSender(this, UUID.randomUUID().toString(), null), "sendrecv");
    }

    private RtpTransceiver addTransceiver(MediaStreamTrack.MediaType type, RtpSender sender, String direction) {
        String id = "remote-" + (type == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO ? "audio" : "video") + "-" + (remoteTrackCount++);
        MediaStreamTrack remote = type == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO ? new AudioTrack(id) : new VideoTrack(id);
        RtpTransceiver t = new RtpTransceiver(type, sender, new RtpReceiver(remote), direction);
        t.mid = String.valueOf(transceivers.size());
        transceivers.add(t);
        return t;
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        factory.post(() -> {
            String sdp;
            synchronized (this) {
                if (closed) {
                    sdpObserver.onCreateFailure("PeerConnection is closed.");
                    return;
                }
                offerToReceive(constraints, MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, "OfferToReceiveAudio");
                offerToReceive(constraints, MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, "OfferToReceiveVideo");
                sdp = write(true, null);
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp));
        });
    }

    private void offerToReceive(MediaConstraints constraints, MediaStreamTrack.MediaType type, String key) {
        String value = constraints == null ? null : constraints.get(key);
        boolean any = false;
        for (RtpTransceiver t : transceivers) {
            if (t.type != type) continue;
            any = true;
            if ("false".equals(value) && t.sender.track() != null && t.direction.equals("sendrecv")) t.direction = "sendonly";
        }
        if (!any && "true".equals(value)) addTransceiver(type, new RtpSender(this, UUID.randomUUID().toString(), null), "recvonly");
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        factory.post(() -> {
            String sdp;
            synchronized (this) {
                if (closed || remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer called without a remote offer.");
                    return;
                }
                sdp = write(false, remoteSections);
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        factory.post(() -> {
            synchronized (this) {
                if (closed) {
                    sdpObserver.onSetFailure("PeerConnection is closed.");
                    return;
                }
                // Any description is accepted without parsing it or checking it against the
                // signaling state; WebRTC rejects malformed SDP and out-of-order descriptions
                // through onSetFailure.
                localDescription = sdp;
            }
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            // Gathering jumps straight to COMPLETE and onIceCandidate is never called in this
            // stub; WebRTC reports each gathered candidate before COMPLETE.
            observer.onIceGatheringChange(IceGatheringState.GATHERING);
            observer.onIceGatheringChange(IceGatheringState.COMPLETE);
            tryConnect();
        });
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        factory.post(() -> {
            List<Section> sections = read(sdp.description);
            // All remote tracks go into one stream named ARDAMS, whatever a=msid lines the remote
            // SDP has; WebRTC takes stream ids from those lines.
            MediaStream stream = new MediaStream("ARDAMS");
            List<RtpReceiver> receivers = new ArrayList<>();
            synchronized (this) {
                if (closed) {
                    sdpObserver.onSetFailure("PeerConnection is closed.");
                    return;
                }
                if (sections.isEmpty()) {
                    sdpObserver.onSetFailure("Failed to parse SessionDescription.");
                    return;
                }
                remoteDescription = sdp;
                remoteSections = sections;
                for (int i = 0; i < sections.size(); i++) {
                    Section s = sections.get(i);
                    MediaStreamTrack.MediaType type = "audio".equals(s.kind) ? MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
                            : MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO;
                    if (i >= transceivers.size()) addTransceiver(type, new RtpSender(this, UUID.randomUUID().toString(), null), "recvonly");
                    RtpTransceiver t = transceivers.get(i);
                    if (!sending(s.direction)) continue;
                    MediaStreamTrack track = t.receiver.track();
                    if (track instanceof AudioTrack) stream.audioTracks.add((AudioTrack) track);
                    if (track instanceof VideoTrack) stream.videoTracks.add((VideoTrack) track);
                    receivers.add(t.receiver);
                }
            }
            observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            for (RtpReceiver receiver : receivers) observer.onAddTrack(receiver, new MediaStream[] {stream});
            if (!receivers.isEmpty()) observer.onAddStream(stream);
            tryConnect();
        });
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public void dispose() {
        List<RtpTransceiver> all;
        synchronized (this) {
            closed = true;
            iceState = IceConnectionState.CLOSED;
            all = new ArrayList<>(transceivers);
        }
        for (RtpTransceiver t : all) t.sender.setTrack(null);
        live.remove(this);
    }

    PeerConnectionFactory factory() {
        return factory;
    }

    /** The codec (first of the remote description) a connected sender sends video with, else null. */
    synchronized String sendingVideoCodec(RtpSender sender) {
        if (iceState != IceConnectionState.CONNECTED) return null;
        for (RtpTransceiver t : transceivers) {
            if (t.sender != sender || !sends(t)) continue;
            int i = transceivers.indexOf(t);
            if (i >= remoteSections.size() || !receiving(remoteSections.get(i).direction)) return null;
            for (String line : remoteSections.get(i).codecLines) {
                if (line.startsWith("a=rtpmap:")) return line.substring(line.indexOf(' ') + 1, line.indexOf('/'));
            }
        }
        return null;
    }

    public boolean getStats(StatsObserver statsObserver) {
        synchronized (this) {
            if (closed) return false;
        }
        factory.post(() -> statsObserver.onComplete(stats()));
        return true;
    }

    /** ICE completes when both descriptions are set and the device is online. */
    private void tryConnect() {
        synchronized (this) {
            if (closed || localDescription == null || remoteDescription == null || iceState != IceConnectionState.NEW
                    || !PeerConnectionFactory.isOnline()) {
                return;
            }
            iceState = IceConnectionState.CHECKING;
        }
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onConnectionChange(PeerConnectionState.CONNECTING);
        synchronized (this) {
            if (closed) return;
            iceState = IceConnectionState.CONNECTED;
            connectedAtMs = SystemClock.elapsedRealtime();
        }
        Logging.log("peer_connection.cc", "ICE connected, " + ufrag, Logging.Severity.b);
        observer.onIceConnectionReceivingChange(true);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        PeerConnectionFactory.startAudioLoop();
    }

    /** Called by the factory's network watch. */
    void onNetworkChange(boolean online) {
        factory.post(() -> {
            if (online) {
                tryConnect();
                return;
            }
            synchronized (this) {
                if (closed || iceState != IceConnectionState.CONNECTED) return;
                // Losing the network gives DISCONNECTED and FAILED at once in this stub, and a
                // failed connection never comes back because tryConnect needs the NEW state;
                // WebRTC first reports DISCONNECTED and fails only once its ICE checks time out.
                iceState = IceConnectionState.FAILED;
            }
            Logging.log("peer_connection.cc", "ICE failed, network lost, " + ufrag, Logging.Severity.c);
            observer.onIceConnectionReceivingChange(false);
            observer.onIceConnectionChange(IceConnectionState.DISCONNECTED);
            observer.onIceConnectionChange(IceConnectionState.FAILED);
            observer.onConnectionChange(PeerConnectionState.FAILED);
        });
    }

    /** 10 ms of silence from the far end for each receiving audio track. */
    synchronized void playRemoteAudio(byte[] pcm, int sampleRate) {
        if (iceState != IceConnectionState.CONNECTED) return;
        for (RtpTransceiver t : transceivers) {
            if (t.receiver.track() instanceof AudioTrack && receives(t)) ((AudioTrack) t.receiver.track()).deliver(pcm, sampleRate);
        }
    }

    synchronized boolean sendsAudio() {
        if (iceState != IceConnectionState.CONNECTED) return false;
        for (RtpTransceiver t : transceivers) {
            if (t.sender.track() instanceof AudioTrack && sends(t)) return true;
        }
        return false;
    }

    private static boolean sending(String direction) {
        return direction.equals("sendrecv") || direction.equals("sendonly");
    }

    private static boolean receiving(String direction) {
        return direction.equals("sendrecv") || direction.equals("recvonly");
    }

    private boolean sends(RtpTransceiver t) {
        return sending(t.direction);
    }

    private boolean receives(RtpTransceiver t) {
        int i = transceivers.indexOf(t);
        if (i >= remoteSections.size()) return false;
        return sending(remoteSections.get(i).direction);
    }

    private synchronized StatsReport[] stats() {
        List<StatsReport> reports = new ArrayList<>();
        double now = System.currentTimeMillis();
        long seconds = iceState == IceConnectionState.CONNECTED ? (SystemClock.elapsedRealtime() - connectedAtMs) / 1000 : 0;
        for (RtpTransceiver t : transceivers) {
            String kind = t.kind();
            MediaStreamTrack track = t.sender.track();
            if (track != null && sends(t)) {
                boolean video = track instanceof VideoTrack;
                // Audio counts are estimated at 50 packets of 160 bytes per connected second while
                // the track is enabled, and video counts come from the sender's encoder; WebRTC
                // reports counted RTP traffic. Codec names are fixed to opus and H264 here,
                // whatever was negotiated.
                long packets = video ? t.sender.encodedFrames : (track.enabled() ? seconds * 50 : 0);
                reports.add(new StatsReport("ssrc_" + t.mid + "_send", "ssrc", now, new StatsReport.Value[] {
                        new StatsReport.Value("mediaType", kind),
                        new StatsReport.Value("googTrackId", track.id()),
                        new StatsReport.Value("googCodecName", "audio".equals(kind) ? "opus" : "H264"),
                        new StatsReport.Value("packetsSent", String.valueOf(packets)),
                        new StatsReport.Value("bytesSent", String.valueOf(video ? t.sender.encodedBytes : packets * 160)),
                        new StatsReport.Value("googFrameRateSent", String.valueOf(seconds > 0 && video ? packets / seconds : 0)),
                        new StatsReport.Value("packetsLost", "0")}));
            }
            // Receive figures are always zero in this stub because no media arrives; WebRTC counts
            // received packets and bytes.
            if (receives(t)) {
                reports.add(new StatsReport("ssrc_" + t.mid + "_recv", "ssrc", now, new StatsReport.Value[] {
                        new StatsReport.Value("mediaType", kind),
                        new StatsReport.Value("googTrackId", t.receiver.track().id()),
                        new StatsReport.Value("googCodecName", "audio".equals(kind) ? "opus" : "H264"),
                        new StatsReport.Value("packetsReceived", "0"),
                        new StatsReport.Value("bytesReceived", "0"),
                        new StatsReport.Value("googFrameRateReceived", "0"),
                        new StatsReport.Value("packetsLost", "0")}));
            }
        }
        // Both bandwidth estimates are fixed at zero in this stub; WebRTC reports its bandwidth
        // estimator's values.
        reports.add(new StatsReport("bweforvideo", "VideoBwe", now, new StatsReport.Value[] {
                new StatsReport.Value("googAvailableSendBandwidth", "0"),
                new StatsReport.Value("googAvailableReceiveBandwidth", "0")}));
        return reports.toArray(new StatsReport[0]);
    }

    /** Writes an offer (answerTo null) or the answer to the given remote sections. */
    private String write(boolean offer, List<Section> answerTo) {
        StringBuilder sdp = new StringBuilder();
        sdp.append("v=0\r\no=- ").append(Math.abs(ufrag.hashCode())).append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
        for (RtpTransceiver t : transceivers) bundle.append(' ').append(t.mid);
        sdp.append(bundle).append("\r\na=msid-semantic: WMS ARDAMS\r\n");
        for (int i = 0; i < transceivers.size(); i++) {
            RtpTransceiver t = transceivers.get(i);
            Section remote = answerTo != null && i < answerTo.size() ? answerTo.get(i) : null;
            if (answerTo != null && remote == null) break;
            String direction = t.direction;
            if (remote != null) {
                boolean remoteSends = sending(remote.direction);
                boolean remoteReceives = receiving(remote.direction);
                boolean weSend = t.sender.track() != null && remoteReceives;
                direction = weSend ? (remoteSends ? "sendrecv" : "sendonly") : (remoteSends ? "recvonly" : "inactive");
                t.direction = direction;
            }
            List<String> codecs = remote != null ? remote.codecLines : codecLines(t.kind());
            String payloads = remote != null ? remote.payloads : payloads(codecs);
            sdp.append("m=").append(t.kind()).append(" 9 UDP/TLS/RTP/SAVPF ").append(payloads).append("\r\n");
            sdp.append("c=IN IP4 0.0.0.0\r\n");
            // The ice-pwd is the ufrag written twice, and no a=fingerprint or a=candidate lines
            // are added; WebRTC writes random ICE credentials and a DTLS fingerprint.
            sdp.append("a=ice-ufrag:").append(ufrag).append("\r\na=ice-pwd:").append(ufrag).append(ufrag).append("\r\n");
            sdp.append("a=setup:").append(offer ? "actpass" : "active").append("\r\n");
            sdp.append("a=mid:").append(t.mid).append("\r\n");
            sdp.append("a=").append(direction).append("\r\n");
            if (t.sender.track() != null) sdp.append("a=msid:ARDAMS ").append(t.sender.track().id()).append("\r\n");
            sdp.append("a=rtcp-mux\r\n");
            for (String line : codecs) sdp.append(line).append("\r\n");
        }
        return sdp.toString();
    }

    private List<String> codecLines(String kind) {
        if ("audio".equals(kind)) {
            return Arrays.asList("a=rtpmap:111 opus/48000/2", "a=fmtp:111 minptime=10;useinbandfec=1", "a=rtpmap:0 PCMU/8000");
        }
        List<String> lines = new ArrayList<>();
        int payload = 96;
        for (VideoCodecInfo codec : factory.videoCodecs()) {
            lines.add("a=rtpmap:" + payload + " " + codec.name + "/90000");
            StringBuilder fmtp = new StringBuilder();
            for (java.util.Map.Entry<String, String> p : codec.params.entrySet()) {
                fmtp.append(fmtp.length() == 0 ? "" : ";").append(p.getKey()).append('=').append(p.getValue());
            }
            if (fmtp.length() > 0) lines.add("a=fmtp:" + payload + " " + fmtp);
            payload++;
        }
        return lines;
    }

    private static String payloads(List<String> codecLines) {
        StringBuilder b = new StringBuilder();
        for (String line : codecLines) {
            if (line.startsWith("a=rtpmap:")) {
                b.append(b.length() == 0 ? "" : " ").append(line.substring(9, line.indexOf(' ')));
            }
        }
        return b.toString();
    }

    static List<Section> read(String sdp) {
        List<Section> sections = new ArrayList<>();
        if (sdp == null) return sections;
        Section current = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                current = new Section();
                String[] parts = line.substring(2).split(" ");
                current.kind = parts[0];
                current.payloads = String.join(" ", Arrays.asList(parts).subList(Math.min(3, parts.length), parts.length));
                sections.add(current);
            } else if (current != null) {
                if (line.equals("a=sendrecv") || line.equals("a=sendonly") || line.equals("a=recvonly") || line.equals("a=inactive")) {
                    current.direction = line.substring(2);
                } else if (line.startsWith("a=mid:")) {
                    current.mid = line.substring(6);
                } else if (line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:")) {
                    current.codecLines.add(line);
                }
            }
        }
        return sections;
    }
}
