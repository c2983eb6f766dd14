/*
 * Reacts to a capturer error by stopping the media manager's local preview through
 * stopLocalPreview().
 */
package com.jallevo.rtc_sdk;

final class CaptureErrorRecovery implements MediaManager.CapturerErrorListener
{
	final MediaManager manager;

	CaptureErrorRecovery(MediaManager mediaManager)
	{
		manager = mediaManager;
	}

	@Override
	public void onCapturerError()
	{
		manager.stopLocalPreview();
	}
}
