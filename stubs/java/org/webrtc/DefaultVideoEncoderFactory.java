// Stand-in for org.webrtc.DefaultVideoEncoderFactory of the vendor's WebRTC build (not available
// here): the hardware factory's codecs first, then the software ones, each served with a fallback.
package org.webrtc;

import java.util.LinkedHashSet;
import java.util.Arrays;

public final class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    private final HardwareVideoEncoderFactory hardware;
    private final SoftwareVideoEncoderFactory software = new SoftwareVideoEncoderFactory();

    public DefaultVideoEncoderFactory(EglBase.Context sharedContext) {
        this.hardware = new HardwareVideoEncoderFactory(sharedContext);
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        VideoEncoder soft = software.createEncoder(info);
        VideoEncoder hard = hardware.createEncoder(info);
        return hard != null && soft != null ? new VideoEncoderFallback(soft, hard) : (hard != null ? hard : soft);
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        LinkedHashSet<VideoCodecInfo> codecs = new LinkedHashSet<>(Arrays.asList(hardware.getSupportedCodecs()));
        codecs.addAll(Arrays.asList(software.getSupportedCodecs()));
        return codecs.toArray(new VideoCodecInfo[0]);
    }
}
