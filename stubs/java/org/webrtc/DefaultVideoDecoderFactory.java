// Stand-in for org.webrtc.DefaultVideoDecoderFactory of the vendor's WebRTC build (not available
// here).
package org.webrtc;

public final class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    }
}
