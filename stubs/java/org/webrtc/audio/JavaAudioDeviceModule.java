// Stand-in for org.webrtc.audio.JavaAudioDeviceModule of the vendor's WebRTC build (not available
// here). The module is the microphone of the stand-in's audio loop: muting it makes the recorded
// 10 ms chunks silent.
package org.webrtc.audio;

import android.content.Context;

public final class JavaAudioDeviceModule implements AudioDeviceModule {
    public interface SamplesReadyCallback {
        void onWebRtcAudioRecordSamplesReady(byte[] samples, int sampleRate, int channels);
    }

    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String errorMessage);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioRecordError(String errorMessage);
    }

    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String errorMessage);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode errorCode, String errorMessage);

        void onWebRtcAudioTrackError(String errorMessage);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private SamplesReadyCallback samplesReadyCallback;
        private boolean stereoInput;
        private boolean stereoOutput;
        private AudioRecordErrorCallback recordErrorCallback;
        private AudioTrackErrorCallback trackErrorCallback;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setSamplesReadyCallback(SamplesReadyCallback callback) {
            samplesReadyCallback = callback;
            return this;
        }

        public Builder setUseStereoInput(boolean useStereoInput) {
            stereoInput = useStereoInput;
            return this;
        }

        public Builder setUseStereoOutput(boolean useStereoOutput) {
            stereoOutput = useStereoOutput;
            return this;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            recordErrorCallback = callback;
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            trackErrorCallback = callback;
            return this;
        }

        /**
         * The stereo flags, error callbacks and context stay unused: samples are always reported
         * as mono and no error callback is ever called, unlike WebRTC, whose builder passes them
         * to its recorder and player.
         */
        public AudioDeviceModule createAudioDeviceModule() {
            JavaAudioDeviceModule module = new JavaAudioDeviceModule(samplesReadyCallback);
            WebRtcAudioRecord.module = module;
            return module;
        }
    }

    final SamplesReadyCallback samplesReadyCallback;
    volatile boolean microphoneMute;
    private boolean released;

    private JavaAudioDeviceModule(SamplesReadyCallback samplesReadyCallback) {
        this.samplesReadyCallback = samplesReadyCallback;
    }

    @Override
    public void release() {
        released = true;
        if (WebRtcAudioRecord.module == this) WebRtcAudioRecord.module = null;
    }

    @Override
    public void setMicrophoneMute(boolean mute) {
        microphoneMute = mute;
    }
}
