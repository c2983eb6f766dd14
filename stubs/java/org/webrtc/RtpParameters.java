// Stand-in for org.webrtc.RtpParameters of the vendor's WebRTC build (not available here).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public final class RtpParameters {
    public static final class Encoding {
        public Integer maxBitrateBps;
        public Integer minBitrateBps;
        public Integer maxFramerate;
    }

    public final List<Encoding> encodings = new ArrayList<>();
}
