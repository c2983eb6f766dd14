// Stand-in for org.webrtc.AudioTrack of the vendor's WebRTC build (not available here); the vendor's
// a(sink) adds a sink for the track's PCM.
package org.webrtc;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AudioTrack extends MediaStreamTrack {
    private volatile double volume = 1.0;
    private final CopyOnWriteArrayList<AudioSink> sinks = new CopyOnWriteArrayList<>();

    AudioTrack(String id) {
        super(id, "audio");
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void a(AudioSink sink) {
        if (sink != null && !sinks.contains(sink)) sinks.add(sink);
    }

    double volume() {
        return volume;
    }

    /** Hands 10 ms of 16-bit mono PCM to the sinks while the track is enabled. */
    void deliver(byte[] pcm, int sampleRate) {
        if (!enabled()) return;
        for (AudioSink sink : sinks) {
            sink.onData(pcm, 16, sampleRate, 1, pcm.length / 2);
        }
    }
}
