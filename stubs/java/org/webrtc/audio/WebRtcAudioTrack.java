// Stand-in for org.webrtc.audio.WebRtcAudioTrack with the vendor's addition (not available here):
// a(tap) installs a tap that sees each played 10 ms chunk (a.a(data, offset, sampleRate)).
package org.webrtc.audio;

public final class WebRtcAudioTrack {
    public interface a {
        void a(byte[] data, int offset, int sampleRate);
    }

    private static volatile a tap;

    private WebRtcAudioTrack() {}

    public static void a(a outputTap) {
        tap = outputTap;
    }

    /** One 10 ms playout step of the audio loop. */
    public static void tick(byte[] pcm, int sampleRate) {
        a target = tap;
        if (target != null) target.a(pcm, 0, sampleRate);
    }
}
