// Stand-in for org.webrtc.audio.WebRtcAudioRecord with the vendor's additions (not available here):
// a(b) installs an external audio supplier that replaces the microphone (b.a() gives one chunk),
// a(c) installs a tap that sees each recorded 10 ms chunk (c.a(data, length, sampleRate)). The
// stand-in's microphone gives silence.
package org.webrtc.audio;

public final class WebRtcAudioRecord {
    public interface b {
        byte[] a();
    }

    public interface c {
        void a(byte[] data, int length, int sampleRate);
    }

    private static volatile b supplier;
    private static volatile c tap;
    static volatile JavaAudioDeviceModule module;

    private WebRtcAudioRecord() {}

    public static void a(b externalSupplier) {
        supplier = externalSupplier;
    }

    public static void a(c inputTap) {
        tap = inputTap;
    }

    /** One 10 ms recording step of the audio loop (16-bit mono). */
    public static void tick(int sampleRate) {
        b source = supplier;
        byte[] data = source != null ? source.a() : null;
        if (data == null) data = new byte[sampleRate / 100 * 2];
        JavaAudioDeviceModule adm = module;
        if (adm != null && adm.microphoneMute) data = new byte[data.length];
        if (adm != null && adm.samplesReadyCallback != null) adm.samplesReadyCallback.onWebRtcAudioRecordSamplesReady(data, sampleRate, 1);
        c target = tap;
        if (target != null) target.a(data, data.length, sampleRate);
    }
}
