/*
 * Forwards each a() call to the media manager's video adapter and returns the audio byte array
 * that getAudioData() yields, using the manager fixed at construction.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.audio.WebRtcAudioRecord;

final class AudioRecordBufferSupplier implements WebRtcAudioRecord.b
{
	final MediaManager manager;

	AudioRecordBufferSupplier(MediaManager mediaManager)
	{
		manager = mediaManager;
	}

	@Override
	public byte[] a()
	{
		return manager.videoAdapter.getAudioData();
	}
}
