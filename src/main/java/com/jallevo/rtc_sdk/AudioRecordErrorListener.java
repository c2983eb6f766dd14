/*
 * Receives audio-record failures from the JavaAudioDeviceModule that PeerConnectionManager builds
 * and logs each one as an error under the PeerConnectionManager tag, adding the start error code
 * when one is supplied; nothing is retried or reported further.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.audio.JavaAudioDeviceModule;

final class AudioRecordErrorListener implements JavaAudioDeviceModule.AudioRecordErrorCallback
{
	final PeerConnectionManager manager;

	AudioRecordErrorListener(PeerConnectionManager peerConnectionManager)
	{
		manager = peerConnectionManager;
	}

	@Override
	public void onWebRtcAudioRecordInitError(String exceptionMessage)
	{
		Logger2.error("[GARUDA]PeerConnectionManager", "onWebRtcAudioRecordInitError: " + exceptionMessage);
	}

	@Override
	public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage)
	{
		// The start error code and the message are joined as code, period, message in one log
		// line.
		Logger2.error("[GARUDA]PeerConnectionManager", "onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
	}

	@Override
	public void onWebRtcAudioRecordError(String errorMessage)
	{
		Logger2.error("[GARUDA]PeerConnectionManager", "onWebRtcAudioRecordError: " + errorMessage);
	}
}
