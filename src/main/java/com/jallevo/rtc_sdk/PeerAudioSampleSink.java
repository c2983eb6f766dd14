package com.jallevo.rtc_sdk;

import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Receives the recorded samples of the audio device module.
 */
interface PeerAudioSampleSink extends JavaAudioDeviceModule.SamplesReadyCallback {
}
