/*
 * Supplies WebRTC with video encoders and with the codec list it negotiates. Each call chooses
 * between an AdapterVideoEncoder built from the stored VideoDevice and a stock hardware encoder
 * with a software fallback. Two static flags make the choice; every instance shares them and reads
 * them afresh on each call. Until enablePexipApi is called, createEncoder always returns an
 * AdapterVideoEncoder and getSupportedCodecs offers a single H264 entry. After that call, the
 * adapter encoder is used only when setAdapterEncoderEnabled(true) was called and a VideoDevice
 * was given, and the codec list merges the stock factories' codecs with the H264 entry.
 */
package com.jallevo.rtc_sdk.capture;

import com.jallevo.rtc_sdk.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.webrtc.EglBase;
import org.webrtc.HardwareVideoEncoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoder;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoEncoderFallback;

public final class AdapterVideoEncoderFactory implements VideoEncoderFactory {

    private static final String TAG = "AdapterVideoEncFactory";

    /**
     * Only enablePexipApi writes this flag, and it always writes true. Because the flag is static,
     * after the first call every instance takes the branch it selects.
     */
    private static boolean enabledPexipApi = false;
    /**
     * Read only by createEncoder, and only when enabledPexipApi is true; it defaults to false.
     */
    private static boolean adapterEncoderEnabled;

    private final VideoEncoderFactory softwareEncoderFactory;
    private VideoEncoderFactory hardwareEncoderFactory;

    /**
     * Stays null when the single-argument constructor is used; createEncoder's default branch
     * passes it to AdapterVideoEncoder as it is.
     */
    private VideoDevice videoDevice;

    /**
     * Create encoder factory using default hardware encoder factory.
     */
    public AdapterVideoEncoderFactory(EglBase.Context sharedContext) {
        Logger2.debug(TAG, "new AdapterVideoEncoderFactory");
        this.softwareEncoderFactory = new SoftwareVideoEncoderFactory();
        this.hardwareEncoderFactory = new HardwareVideoEncoderFactory(sharedContext);
    }

    /**
     * Create encoder factory with a video device for the adapter encoder.
     */
    public AdapterVideoEncoderFactory(EglBase.Context sharedContext, VideoDevice vd) {
        Logger2.debug(TAG, "new AdapterVideoEncoderFactory with videoDevice");
        this.videoDevice = vd;
        this.softwareEncoderFactory = new SoftwareVideoEncoderFactory();
        this.hardwareEncoderFactory = new HardwareVideoEncoderFactory(sharedContext);
    }

    public static void enablePexipApi() {
        enabledPexipApi = true;
    }

    public static void setAdapterEncoderEnabled(boolean val) {
        adapterEncoderEnabled = val;
    }

    /**
     * info.toString() is called first, so info must not be null. The adapter branches ignore info;
     * only createDefaultEncoder uses it, and that may return null when no encoder supports info.
     */
    @Nullable
    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        Logger2.debug(TAG, "createEncoder info:" + info.toString());
        VideoEncoder videoEncoder = null;
        if (enabledPexipApi) {
            // Both conditions are needed; with no VideoDevice, or with the adapter switched off, a
            // stock encoder is chosen for info.
            if (videoDevice != null && adapterEncoderEnabled) {
                Logger2.debug(TAG, "new pexip api createEncoder with AdapterVideoEncoder");
                videoEncoder = new AdapterVideoEncoder(videoDevice);
            } else {
                Logger2.debug(TAG, "new pexip api createEncoder with createDefaultEncoder");
                videoEncoder = createDefaultEncoder(info);
            }
        } else {
            Logger2.debug(TAG, "createEncoder with AdapterVideoEncoder");
            videoEncoder = new AdapterVideoEncoder(videoDevice);
        }

        if (videoEncoder != null) {
            Logger2.debug(TAG, "createEncoder videoEncoder:" + videoEncoder);
        }
        return videoEncoder;
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        VideoCodecInfo[] videoCodecInfo = null;
        if (enabledPexipApi) {
            // LinkedHashSet keeps the order software, then hardware, then the H264 entry, and
            // drops any entry equal to one already added. The H264 entry is therefore appended
            // only if neither factory listed an equal one, and the two log lines show whether it
            // was.
            LinkedHashSet<VideoCodecInfo> supportedCodecInfos = new LinkedHashSet<>();
            VideoCodecInfo[] softEncCodecs = softwareEncoderFactory.getSupportedCodecs();
            VideoCodecInfo[] hardEncCodecs = hardwareEncoderFactory.getSupportedCodecs();
            supportedCodecInfos.addAll(Arrays.asList(softEncCodecs));
            supportedCodecInfos.addAll(Arrays.asList(hardEncCodecs));
            Logger2.debug(TAG, "new pexip api getSupportedCodecs:" + supportedCodecInfos.size());
            VideoCodecType h264CodecType = VideoCodecType.H264;
            supportedCodecInfos.add(new VideoCodecInfo(
                    h264CodecType.name(), getCodecParameters(h264CodecType)));
            Logger2.debug(TAG, "new pexip api with videoDevice getSupportedCodecs:" + supportedCodecInfos.size());
            videoCodecInfo = supportedCodecInfos.toArray(new VideoCodecInfo[supportedCodecInfos.size()]);
        } else {
            // Only the one H264 entry is advertised here, whatever the stock factories support,
            // which matches createEncoder's adapter-only branch.
            List<VideoCodecInfo> codecInfos = new ArrayList<>();
            VideoCodecType h264CodecType = VideoCodecType.H264;
            codecInfos.add(new VideoCodecInfo(
                    h264CodecType.name(), getCodecParameters(h264CodecType)));

            Logger2.debug(TAG, "getSupportedCodecs:" + codecInfos.size());

            videoCodecInfo = codecInfos.toArray(new VideoCodecInfo[codecInfos.size()]);
        }
        return videoCodecInfo;
    }

    /**
     * No VideoCodecType constant reaches the default branch; this class only ever passes H264.
     */
    private static Map<String, String> getCodecParameters(VideoCodecType type) {
        switch (type) {
            case VP8:
            case VP9:
                return new HashMap();
            case H264:
                Map<String, String> params = new HashMap();
                params.put("level-asymmetry-allowed", "1");
                params.put("packetization-mode", "1");
                params.put("profile-level-id", VideoCodecInfo.c);
                return params;
            default:
                throw new IllegalArgumentException("Unsupported codec: " + type);
        }
    }

    /**
     * Always asks the software factory first. The result is a fallback pair when both factories
     * give an encoder, the single encoder when only one does, and null when neither does.
     */
    @Nullable
    private VideoEncoder createDefaultEncoder(VideoCodecInfo info) {
        VideoEncoder videoEncoder = null;
        VideoEncoder softEncoder = softwareEncoderFactory.createEncoder(info);
        if (hardwareEncoderFactory != null) {
            Logger2.debug(TAG, "createDefaultEncoder with hardwareVideoEncoderFactory");

            VideoEncoder hardEncoder = hardwareEncoderFactory.createEncoder(info);

            // Prefer hardware encoder with software fallback.
            if (hardEncoder != null && softEncoder != null) {
                videoEncoder = new VideoEncoderFallback(softEncoder, hardEncoder);
            } else if (hardEncoder != null) {
                videoEncoder = hardEncoder;
            } else if (softEncoder != null) {
                videoEncoder = softEncoder;
            }
        } else {
            Logger2.debug(TAG, "createDefaultEncoder with softwareEncoder");
            videoEncoder = softEncoder;
        }
        return videoEncoder;
    }

    /**
     * Only H264 and its name() are used here, as the codec name in getSupportedCodecs.
     */
    enum VideoCodecType {
        VP8("video/x-vnd.on2.vp8"),
        VP9("video/x-vnd.on2.vp9"),
        H264("video/avc");

        private final String mimeType;

        private VideoCodecType(String mimeType) {
            this.mimeType = mimeType;
        }
    }
}
