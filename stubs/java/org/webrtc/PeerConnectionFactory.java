// Stand-in for org.webrtc.PeerConnectionFactory of the vendor's WebRTC build (not available here).
// initialize() keeps the application context and watches the device's connectivity (as WebRTC's
// network monitor does): when the network goes away, connected peer connections fail their ICE;
// when it comes back, pending ones connect. While a connection sends audio, a 10 ms audio loop runs
// the record/playout taps (WebRtcAudioRecord, WebRtcAudioTrack). The vendor's statics b() and c()
// end the internal tracer (stopInternalTracingCapture and shutdownInternalTracer, in an order the
// callers don't show); there is no tracer here.
package org.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.WebRtcAudioRecord;
import org.webrtc.audio.WebRtcAudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PeerConnectionFactory {
    public static final class InitializationOptions {
        final Context context;
        final String fieldTrials;

        private InitializationOptions(Context context, String fieldTrials) {
            this.context = context;
            this.fieldTrials = fieldTrials;
        }

        public static Builder builder(Context context) {
            return new Builder(context);
        }

        public static final class Builder {
            private final Context context;
            private String fieldTrials = "";

            Builder(Context context) {
                this.context = context;
            }

            public Builder setFieldTrials(String fieldTrials) {
                this.fieldTrials = fieldTrials;
                return this;
            }

            /** Internal tracer on; there is no tracer here. */
            public Builder a() {
                return this;
            }

            public Builder setInjectableLogger(Loggable loggable, Logging.Severity severity) {
                Logging.injectLoggable(loggable, severity);
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(context, fieldTrials);
            }
        }
    }

    /** networkIgnoreMask as named; c is a vendor flag, kept but not read here. */
    public static class Options {
        /**
         * Not read in this stub; WebRTC leaves network adapters of the masked types out of ICE.
         */
        public int networkIgnoreMask;
        public boolean c;
    }

    public static final class Builder {
        private Options options;
        /**
         * The audio device module and decoder factory are stored but never used in this stub;
         * WebRTC builds its audio handling and video decoding on them.
         */
        private AudioDeviceModule audioDeviceModule;
        private VideoEncoderFactory encoderFactory;
        private VideoDecoderFactory decoderFactory;

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule audioDeviceModule) {
            this.audioDeviceModule = audioDeviceModule;
            return this;
        }

        public Builder setVideoEncoderFactory(VideoEncoderFactory encoderFactory) {
            this.encoderFactory = encoderFactory;
            return this;
        }

        public Builder setVideoDecoderFactory(VideoDecoderFactory decoderFactory) {
            this.decoderFactory = decoderFactory;
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory(this);
        }
    }

    private static Context appContext;
    private static String fieldTrials = "";
    private static volatile boolean online = true;
    private static BroadcastReceiver networkWatch;
    private static final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        return t;
    });
    private static Timer audioLoop;

    private final Builder config;
    private boolean disposed;

    private PeerConnectionFactory(Builder config) {
        this.config = config;
    }

    public static synchronized void initialize(InitializationOptions options) {
        // Field trials are only stored in this stub and change nothing; WebRTC hands them to its
        // native engine.
        if (options.fieldTrials != null && options.fieldTrials.length() > 0) fieldTrials = options.fieldTrials;
        if (options.context == null) return;
        Context context = options.context.getApplicationContext() != null ? options.context.getApplicationContext() : options.context;
        if (context == appContext) return;
        if (appContext != null) {
            try {
                appContext.unregisterReceiver(networkWatch);
            } catch (IllegalArgumentException e) {
                // not registered any more
            }
        }
        appContext = context;
        online = readOnline();
        networkWatch = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean now = readOnline();
                if (now == online) return;
                online = now;
                Logging.log("network_monitor.cc", "Network " + (now ? "connected" : "disconnected"), Logging.Severity.b);
                for (PeerConnection pc : PeerConnection.live) pc.onNetworkChange(now);
            }
        };
        appContext.registerReceiver(networkWatch, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static boolean readOnline() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    static boolean isOnline() {
        return online;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static void initializeFieldTrials(String trials) {
        fieldTrials = trials;
    }

    public static boolean startInternalTracingCapture(String traceFile) {
        // Always false in this stub, and no trace is written; WebRTC starts a capture into the
        // file and returns whether it began.
        return false;
    }

    public static void b() {
    }

    public static void c() {
    }

    void post(Runnable task) {
        signalingThread.execute(task);
    }

    List<VideoCodecInfo> videoCodecs() {
        if (config.encoderFactory != null) {
            VideoCodecInfo[] codecs = config.encoderFactory.getSupportedCodecs();
            if (codecs != null && codecs.length > 0) return Arrays.asList(codecs);
        }
        return Arrays.asList(new VideoCodecInfo("VP8", new java.util.HashMap<>()), new VideoCodecInfo("H264", VideoCodecInfo.h264Params()));
    }

    /** An encoder of this factory's encoder factory for the named codec, null for an unknown one. */
    VideoEncoder createEncoder(String codecName) {
        for (VideoCodecInfo codec : videoCodecs()) {
            if (codec.name.equalsIgnoreCase(codecName)) {
                return config.encoderFactory != null ? config.encoderFactory.createEncoder(codec) : new RawVideoEncoder("SoftwareEncoder(" + codec.name + ")");
            }
        }
        return null;
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        // After dispose this returns null; WebRTC's factory throws IllegalStateException instead.
        return disposed ? null : new PeerConnection(this, configuration, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(constraints);
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        // The source is ignored, so its constraints never reach the track; WebRTC creates the
        // track from the source.
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        VideoTrack track = new VideoTrack(id);
        source.addTrack(track);
        return track;
    }

    public void dispose() {
        disposed = true;
    }

    /** Starts the 10 ms audio loop while some connection sends audio; it stops by itself. */
    static synchronized void startAudioLoop() {
        if (audioLoop != null) return;
        audioLoop = new Timer("AudioDeviceLoop", true);
        audioLoop.schedule(new TimerTask() {
            @Override
            public void run() {
                List<PeerConnection> sending = new ArrayList<>();
                for (PeerConnection pc : PeerConnection.live) if (pc.sendsAudio()) sending.add(pc);
                if (sending.isEmpty()) {
                    synchronized (PeerConnectionFactory.class) {
                        cancel();
                        audioLoop = null;
                    }
                    return;
                }
                WebRtcAudioRecord.tick(48000);
                byte[] silence = new byte[960];
                WebRtcAudioTrack.tick(silence, 48000);
                for (PeerConnection pc : sending) pc.playRemoteAudio(silence, 48000);
            }
        }, 10, 10);
    }
}
