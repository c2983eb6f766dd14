/*
 * Answers each a() call with the byte array polled from the media manager's screen-audio sink
 * through pollAudioData(), using the manager fixed at construction.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.audio.WebRtcAudioRecord;

final class AudioRecordDataSupplier implements WebRtcAudioRecord.b
{
	final MediaManager manager;

	AudioRecordDataSupplier(MediaManager mediaManager)
	{
		manager = mediaManager;
	}

	@Override
	public byte[] a()
	{
		return manager.screenAudioSink.pollAudioData();
	}
}
