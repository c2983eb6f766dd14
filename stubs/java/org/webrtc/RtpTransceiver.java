// Stand-in for org.webrtc.RtpTransceiver of the vendor's WebRTC build (not available here).
package org.webrtc;

public final class RtpTransceiver {
    final MediaStreamTrack.MediaType type;
    final RtpSender sender;
    final RtpReceiver receiver;
    /**
     * Direction is a plain String here; the WebRTC library uses its RtpTransceiverDirection enum.
     */
    String direction;
    String mid;

    RtpTransceiver(MediaStreamTrack.MediaType type, RtpSender sender, RtpReceiver receiver, String direction) {
        this.type = type;
        this.sender = sender;
        this.receiver = receiver;
        this.direction = direction;
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    String kind() {
        return type == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO ? "audio" : "video";
    }
}
