// Stand-in for org.webrtc.ai, the obfuscated name of DefaultVideoDecoderFactory in the vendor's WebRTC
// build.
package org.webrtc;

public final class ai implements VideoDecoderFactory {
    public ai(EglBase.Context sharedContext) {
    }
}
