// Stand-in for org.webrtc.VideoDecoderFactory of the vendor's WebRTC build (not available here). The
// stand-in's connections carry no remote media, so no decoder is ever asked for.
package org.webrtc;

public interface VideoDecoderFactory {
}
