// Stand-in for org.webrtc.aj, the obfuscated name of DefaultVideoEncoderFactory in the vendor's WebRTC
// build: the hardware factory's codecs first, then the software ones, each served with a fallback.
package org.webrtc;

import java.util.LinkedHashSet;
import java.util.Arrays;

public final class aj implements VideoEncoderFactory {
    private final bi hardware;
    private final ck software = new ck();

    public aj(EglBase.Context sharedContext) {
        this.hardware = new bi(sharedContext);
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
