/*
 * Builds and owns the WebRTC peer connection factory and audio device module, and hands out
 * MediaChannel instances as VideoCall objects. The constructor first assembles a field-trial
 * string from static flags and the device model. It initializes the WebRTC library with that
 * string, then creates the audio device module and a factory whose video codecs depend on hardware
 * acceleration and on whether a VideoDevice was configured. createPeerConnection reuses that
 * shared factory and module, while the two createPeerConnectionFactory variants build a fresh
 * factory on every call. closeAsync tears down the shared objects on the executor, after which
 * createPeerConnection returns null.
 */
package com.jallevo.rtc_sdk;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.concurrent.ExecutorService;

import org.webrtc.AudioTrack;
import org.webrtc.Loggable;
import org.webrtc.Logging;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

import com.jallevo.rtc_sdk.capture.AdapterVideoEncoderFactory;
import com.jallevo.rtc_sdk.capture.VideoDevice;

final class PeerConnectionManager {
    private org.webrtc.EglBase eglBase;
    private Context context;

    private ExecutorService executor;


    private PeerConnectionConfig config;


    private PeerConnectionFactory peerConnectionFactory;
    private PeerConnectionHandle peerConnection;

    private AudioTrack audioTrack;
    private org.webrtc.AudioSource audioSource;
    private PeerAudioSampleSink audioSink;


    private boolean initialized = false;
    private boolean enabled = true;

    private AudioDeviceModule audioDeviceModule;
    /**
     * These static switches are read by the constructor and by buildFieldTrials; as static fields
     * they are shared by every manager in the process.
     */
    private static boolean traceEnabled = false;
    private static boolean externalAdmEnabled = true;
    private static boolean agcDisabled = false;
    private static boolean useStereoInput = false;
    private static boolean useStereoOutput = false;
    private static boolean flexFecEnabled = true;
    private static boolean hwVideoAcceleration = true;
    private static boolean useLowLatencyMode = false;


    /**
     * Holds the optional VideoDevice that selects the adapter encoder and the adapter field
     * trials; a null device means the default codecs. debugEnabled is always false because the
     * single constructor sets it so.
     */
    static final class PeerConnectionConfig {
        private VideoDevice networkConfig;
        final boolean debugEnabled;

        PeerConnectionConfig(VideoDevice deviceConfig) {
            debugEnabled = false;
            networkConfig = deviceConfig;
        }
    }

    PeerConnectionManager(Context context,
                          org.webrtc.EglBase eglBase,
                          ExecutorService executor,
                          PeerConnectionConfig connectionConfig, Loggable logCallback) {
        this.eglBase = eglBase;
        this.context = context;
        this.executor = executor;

        this.config = connectionConfig;
        Logger2.error("[GARUDA]PeerConnectionManager", "PeerConnectionManager");
        // Field trials must be built before PeerConnectionFactory.initialize receives them. A
        // configured VideoDevice selects the adapter variant, which disables the frame dropper and
        // CPU overuse detection.
        String fieldTrials = buildFieldTrials(config.networkConfig != null);
        Logger2.error("[GARUDA]PeerConnectionManager", "Initialize. Field trials: " + fieldTrials + " Enable video HW acceleration: " + hwVideoAcceleration);
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context)
                .setFieldTrials(fieldTrials)
                .a()
                .setInjectableLogger(logCallback, Logging.Severity.b)
                .createInitializationOptions());
        PeerConnectionFactory.Options factoryOptions = new PeerConnectionFactory.Options();
        factoryOptions.c = true;

        // With tracing on, WebRTC's internal trace is written to webrtc-trace.txt in the root of
        // external storage.
        if (traceEnabled)
            PeerConnectionFactory.startInternalTracingCapture(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "webrtc-trace.txt");

        // When this flag is off the code only warns; the Java audio device module below is built
        // either way.
        if (!externalAdmEnabled)
            Logger2.warn("[GARUDA]PeerConnectionManager", "External OpenSLES ADM not implemented yet.");

        // Record and playback errors from the module are routed to the two listener classes, which
        // only log them.
        AudioDeviceModule istsAudioDeviceModule = JavaAudioDeviceModule.builder(context)
                .setSamplesReadyCallback(this.audioSink)
                .setUseStereoInput(useStereoInput)
                .setUseStereoOutput(useStereoOutput)
                .setAudioRecordErrorCallback(new AudioRecordErrorListener(this))
                .setAudioTrackErrorCallback(new AudioTrackErrorListener(this))
                .createAudioDeviceModule();
        // The module is kept in a field so that createPeerConnection can hand it to each
        // MediaChannel and closeInternal can release it after the factory.
        audioDeviceModule = istsAudioDeviceModule;
        AudioDeviceModule adm = istsAudioDeviceModule;

        Logger2.debug("[GARUDA]PeerConnectionManager", "Factory networkIgnoreMask option: " + factoryOptions.networkIgnoreMask);
        VideoEncoderFactory encoderFactory;
        VideoDecoderFactory decoderFactory;
        // With hardware acceleration, a configured VideoDevice gets the AdapterVideoEncoderFactory
        // and otherwise WebRTC's default encoder is used; both run on the shared EGL context and
        // pair with the default decoder. Without acceleration, both encoding and decoding use
        // software codecs.
        if (hwVideoAcceleration) {
            if (config.networkConfig != null)
                encoderFactory = new AdapterVideoEncoderFactory(eglBase.getEglBaseContext(), config.networkConfig);
            else
                encoderFactory = new org.webrtc.DefaultVideoEncoderFactory(eglBase.getEglBaseContext());
            decoderFactory = new org.webrtc.DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        } else {
            encoderFactory = new SoftwareVideoEncoderFactory();
            decoderFactory = new SoftwareVideoDecoderFactory();
        }
        // The audio device module created above is attached here, so the factory depends on it
        // until closeInternal releases both.
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(factoryOptions)
                .setAudioDeviceModule(adm)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();
        Logger2.debug("[GARUDA]PeerConnectionManager", "Peer connection factory created.");
    }

    /**
     * This is a static, lighter alternative to the constructor's setup: it injects the logger into
     * WebRTC logging globally and initializes the library without any field trials.
     */
    static void initializeFactory(Context context, Loggable logCallback) {
        Logging.injectLoggable(logCallback, Logging.Severity.b);
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context)
                .setInjectableLogger(logCallback, Logging.Severity.b)
                .a()
                .createInitializationOptions());
    }

    /**
     * Returns null when no factory exists, which is the case after closeInternal has run. Each
     * MediaChannel shares this manager's factory, audio track and audio device module, so it
     * depends on objects that closeInternal disposes.
     */
    final VideoCall createPeerConnection(final com.jallevo.rtc_sdk.MediaObserver observer) {
        if (peerConnectionFactory == null) {
            return null;
        }

        MediaChannel media = new MediaChannel(executor, peerConnectionFactory, observer, eglBase, context, audioTrack, config.networkConfig);
        media.setAudioDeviceModule(audioDeviceModule);
        return media;
    }

    /**
     * Builds a separate factory for this channel instead of reusing the shared one. It uses new
     * default options and no audio device module, and it re-initializes the field trials with the
     * adapter set only when a VideoDevice is given. The factory is passed to the MediaChannel and
     * not stored here, so closeInternal does not dispose it, and the channel is created without
     * the shared audio track.
     */
    final VideoCall createPeerConnectionFactory(com.jallevo.rtc_sdk.MediaObserver observer, VideoDevice config) {
        PeerConnectionFactory.Options factoryOptions = new PeerConnectionFactory.Options();
        PeerConnectionConfig conf = new PeerConnectionConfig(config);
        if (config != null) {
            String fieldTrials = buildFieldTrials(true);
            PeerConnectionFactory.initializeFieldTrials(fieldTrials);
        }

        Logger2.debug("[GARUDA]PeerConnectionManager", "Factory networkIgnoreMask option: " + factoryOptions.networkIgnoreMask);
        VideoEncoderFactory encoderFactory;
        VideoDecoderFactory decoderFactory;
        if (hwVideoAcceleration) {
            if (conf.networkConfig != null)
                encoderFactory = new AdapterVideoEncoderFactory(eglBase.getEglBaseContext(), conf.networkConfig);
            else
                encoderFactory = new org.webrtc.DefaultVideoEncoderFactory(eglBase.getEglBaseContext());

            decoderFactory = new org.webrtc.DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        } else {
            encoderFactory = new SoftwareVideoEncoderFactory();
            decoderFactory = new SoftwareVideoDecoderFactory();
        }
        PeerConnectionFactory factory = PeerConnectionFactory.builder()
                .setOptions(factoryOptions)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        Logger2.debug("[GARUDA]PeerConnectionManager", "Peer connection factory created 2.");

        MediaChannel media = new MediaChannel(executor, factory, observer, eglBase, context);
        return media;
    }

    /**
     * Works like createPeerConnectionFactory, except that it first calls
     * AdapterVideoEncoderFactory's static enable method. With hardware acceleration it always uses
     * the adapter encoder, built with the VideoDevice when one is given and without it otherwise.
     */
    final VideoCall createPeerConnectionFactoryInternal(com.jallevo.rtc_sdk.MediaObserver observer, VideoDevice config) {
        PeerConnectionFactory.Options factoryOptions = new PeerConnectionFactory.Options();
        PeerConnectionConfig conf = new PeerConnectionConfig(config);
        if (config != null) {
            String fieldTrials = buildFieldTrials(true);
            PeerConnectionFactory.initializeFieldTrials(fieldTrials);
        }

        Logger2.debug("[GARUDA]PeerConnectionManager", "Factory networkIgnoreMask option: " + factoryOptions.networkIgnoreMask);
        Logger2.debug("[GARUDA]PeerConnectionManager", "createPeerConnectionFactoryInternal3 videoCodecHwAcceleration:" + hwVideoAcceleration);

        AdapterVideoEncoderFactory.enablePexipApi();
        VideoEncoderFactory encoderFactory;
        VideoDecoderFactory decoderFactory;
        if (hwVideoAcceleration) {
            if (conf.networkConfig != null)
                encoderFactory = new AdapterVideoEncoderFactory(eglBase.getEglBaseContext(), conf.networkConfig);
            else
                encoderFactory = new AdapterVideoEncoderFactory(eglBase.getEglBaseContext());
            decoderFactory = new org.webrtc.DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        } else {
            encoderFactory = new SoftwareVideoEncoderFactory();
            decoderFactory = new SoftwareVideoDecoderFactory();
        }


        PeerConnectionFactory factory = PeerConnectionFactory.builder()
                .setOptions(factoryOptions)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        Logger2.debug("[GARUDA]PeerConnectionManager", "Peer connection factory created 3.");

        MediaChannel media = new MediaChannel(executor, factory, observer, eglBase, context);
        return media;
    }

    /**
     * Teardown is queued on the executor rather than run on the caller's thread, so callers cannot
     * assume it has finished when this returns.
     */
    final public void closeAsync() {
        executor.execute(() -> {
            closeInternal();
        });
    }

    /**
     * This setter is static, so the setting lives on the AdapterVideoEncoderFactory class rather
     * than on this manager.
     */
    public static void setAdapterVideoEncoderVideoDevice(boolean useVideoDevice) {
        Logger2.debug("[GARUDA]PeerConnectionManager", "SetAdapterVideoEncoderVideoDevice");
        AdapterVideoEncoderFactory.setAdapterEncoderEnabled(useVideoDevice);
    }

    /**
     * Frees the peer connection and audio source before the factory that produced them, then the
     * audio device module the factory was built with. Each field is set to null, so a second call
     * skips it, and createPeerConnection returns null from then on.
     */
    private void closeInternal() {
        Logger2.debug("[GARUDA]PeerConnectionManager", "Closing peer connection.");
        if (peerConnection != null) {
            peerConnection.close();
            peerConnection = null;
        }
        Logger2.debug("[GARUDA]PeerConnectionManager", "Closing audio source.");
        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
        }
        Logger2.debug("[GARUDA]PeerConnectionManager", "Closing peer connection factory.");
        if (peerConnectionFactory != null) {
            peerConnectionFactory.dispose();
            peerConnectionFactory = null;
        }
        if (audioDeviceModule != null) {
            audioDeviceModule.release();
            audioDeviceModule = null;
        }
        PeerConnectionFactory.c();
        PeerConnectionFactory.b();
    }

    /**
     * Picks a delay in milliseconds by matching Build.MODEL, ignoring case: 220 for the first two
     * groups, 270 for the next two, and 150 for any other device. Every branch returns a positive
     * value, so buildFieldTrials always appends the delay trial; an unlisted model, for example,
     * yields Delay-150.
     */
    private static int getDelayMs() {
        Logger2.debug("[GARUDA]PeerConnectionManager", "getDelayMsWithModel: " + android.os.Build.MODEL);

        if (android.os.Build.MODEL.equalsIgnoreCase("Hi3798MV100") || android.os.Build.MODEL.equalsIgnoreCase("Hi3798MV200")) {
            return 220;
        } else if (android.os.Build.MODEL.equalsIgnoreCase("rk3288_box")) {
            return 220;
        } else if (android.os.Build.MODEL.equalsIgnoreCase("DB4046") ||
                android.os.Build.MODEL.equalsIgnoreCase("rk3328") ||
                android.os.Build.MODEL.equalsIgnoreCase("DB4346") ||
                android.os.Build.MODEL.equalsIgnoreCase("DM4036") ||
                android.os.Build.MODEL.equalsIgnoreCase("DE3147") ||
                android.os.Build.MODEL.equalsIgnoreCase("DM4047") ||
                android.os.Build.MODEL.equalsIgnoreCase("DB52A7") ||
                android.os.Build.MODEL.equalsIgnoreCase("DE52A7")) {
            return 270;
        } else if (android.os.Build.MODEL.equalsIgnoreCase("nb6797_6c_m")) {
            return 270;
        }

        return 150;
    }

    /**
     * Returns false for the listed models, matched ignoring case, which makes buildFieldTrials
     * disable the AEC, AGC and NS trials; every other model gets true.
     */
    private static boolean useBuiltInAudioProcess() {
        boolean useBuiltInAudioProcessImpl = true;
        if (android.os.Build.MODEL.equalsIgnoreCase("c4pro") ||
                android.os.Build.MODEL.equalsIgnoreCase("C8Z") ||
                android.os.Build.MODEL.equalsIgnoreCase("T631") ||
                android.os.Build.MODEL.equalsIgnoreCase("t7_an400") ||
                android.os.Build.MODEL.equalsIgnoreCase("M2Pro") ||
                android.os.Build.MODEL.equalsIgnoreCase("T730") ||
                android.os.Build.MODEL.equalsIgnoreCase("tcl_m7642")) {
            useBuiltInAudioProcessImpl = false;
        } else {
            useBuiltInAudioProcessImpl = true;
        }
        Logger2.debug("[GARUDA]PeerConnectionManager", "useBuildInAudioProcessWithModel: " + android.os.Build.MODEL + ", " + useBuiltInAudioProcessImpl);
        return useBuiltInAudioProcessImpl;
    }

    /**
     * Concatenates trials in the WebRTC form Name/Group/ with no separators. With the default
     * flags, isUseAdapter false and an unlisted model, the result is FlexFEC-03-Advertised and
     * FlexFEC-03 enabled, IntelVP8 enabled, FrameDropper enabled, Delay-150, then AEC, AGC and NS
     * enabled, each with the WebRTC- prefix.
     */
    private static String buildFieldTrials(boolean isUseAdapter) {
        String fieldTrials = "";

        if (flexFecEnabled) {
            fieldTrials += "WebRTC-FlexFEC-03-Advertised/Enabled/";
            fieldTrials += "WebRTC-FlexFEC-03/Enabled/";
            Logger2.debug("[GARUDA]PeerConnectionManager", "Enable FlexFEC field trial.");
        }


        fieldTrials += "WebRTC-IntelVP8/Enabled/";

        if (agcDisabled) {
            fieldTrials += "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";
            Logger2.debug("[GARUDA]PeerConnectionManager", "Disable WebRTC AGC field trial.");
        }

        // These models force the adapter trials whatever the argument says. Unlike getDelayMs and
        // useBuiltInAudioProcess, this match is case-sensitive.
        if (android.os.Build.MODEL.equals("tcl_m7642") || android.os.Build.MODEL.equals("M2Pro") ||
                android.os.Build.MODEL.equals("T631")  ||
                android.os.Build.MODEL.equals("T730")  ||
                android.os.Build.MODEL.equals("t7_an400")) {
            Logger2.error("[GARUDA]PeerConnectionManager", "tcl_m7642 or M2Pro isUseAdapter set true.");
            isUseAdapter = true;
        }

        // Adapter mode disables both the frame dropper and CPU overuse detection; otherwise only
        // the frame dropper trial is added, as enabled.
        if (isUseAdapter) {
            fieldTrials += "WebRTC-FrameDropper/Disabled/";
            fieldTrials += "WebRTC-CpuOveruseDetect/Disabled/";

        } else
            fieldTrials += "WebRTC-FrameDropper/Enabled/";

        int delayMs = getDelayMs();
        if (delayMs > 0) {
            Logger2.debug("[GARUDA]PeerConnectionManager", "SetDelayEstimateInMilliseconds: " + delayMs);
            fieldTrials += "WebRTC-DelayEstimateInMilliseconds/Delay-" + delayMs + "/";
        }

        if (useBuiltInAudioProcess()) {
            fieldTrials += "WebRTC-AEC/Enabled/";
            fieldTrials += "WebRTC-AGC/Enabled/";
            fieldTrials += "WebRTC-NS/Enabled/";
        } else {
            fieldTrials += "WebRTC-AEC/Disabled/";
            fieldTrials += "WebRTC-AGC/Disabled/";
            fieldTrials += "WebRTC-NS/Disabled/";
        }

        return fieldTrials;
    }
}
