/*
 * Receives playback-side failures from the JavaAudioDeviceModule that PeerConnectionManager builds
 * and logs each one as an error under the PeerConnectionManager tag, adding the start error code
 * when one is supplied; nothing is retried or reported further.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.audio.JavaAudioDeviceModule;

final class AudioTrackErrorListener implements JavaAudioDeviceModule.AudioTrackErrorCallback
{
	final PeerConnectionManager manager;

	AudioTrackErrorListener(PeerConnectionManager peerConnectionManager)
	{
		manager = peerConnectionManager;
	}

	@Override
	public void onWebRtcAudioTrackInitError(String errorMessage)
	{
		Logger2.error("[GARUDA]PeerConnectionManager", "onWebRtcAudioTrackInitError: " + errorMessage);
	}

	@Override
	public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage)
	{
		// The start error code and the message are joined as code, period, message in one log
		// line.
		Logger2.error("[GARUDA]PeerConnectionManager", "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
	}

	@Override
	public void onWebRtcAudioTrackError(String errorMessage)
	{
		Logger2.error("[GARUDA]PeerConnectionManager", "onWebRtcAudioTrackError: " + errorMessage);
	}
}
