// Stand-in for org.webrtc.SoftwareVideoDecoderFactory of the vendor's WebRTC build (not available
// here).
package org.webrtc;

public final class SoftwareVideoDecoderFactory implements VideoDecoderFactory {
}
