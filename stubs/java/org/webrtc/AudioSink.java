// Stand-in for org.webrtc.AudioSink, a vendor addition to its WebRTC build (not available here): a
// receiver of PCM chunks.
package org.webrtc;

public interface AudioSink {
    void onData(byte[] data, int bitsPerSample, int sampleRate, int channels, int numFrames);
}
