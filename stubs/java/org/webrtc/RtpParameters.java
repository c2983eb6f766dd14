// Stand-in for org.webrtc.RtpParameters of the vendor's WebRTC build (not available here): field c
// (encodings); Encoding fields e (max bitrate bps), f (min bitrate bps), g (max framerate).
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public final class RtpParameters {
    public static final class Encoding {
        public Integer e;
        public Integer f;
        public Integer g;
    }

    public final List<Encoding> c = new ArrayList<>();
}
