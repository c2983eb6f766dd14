/*
 * Reacts to a capturer error by detaching the remote sink held by the manager's source controller.
 */
package com.jallevo.rtc_sdk;

final class CaptureErrorReporter implements MediaManager.CapturerErrorListener
{
	final MediaManager manager;

	CaptureErrorReporter(MediaManager mediaManager)
	{
		manager = mediaManager;
	}

	@Override
	public void onCapturerError()
	{
		manager.sourceController.clearRemoteSink();
	}
}
