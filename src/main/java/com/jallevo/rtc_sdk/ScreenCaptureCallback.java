/*
 * When the screen projection stops, the revocation is logged as an error from a task posted to the
 * media manager's executor rather than inside the callback itself.
 */
package com.jallevo.rtc_sdk;

final class ScreenCaptureCallback extends android.media.projection.MediaProjection.Callback
{
	final MediaManager manager;

	ScreenCaptureCallback(MediaManager mediaManager){
		manager = mediaManager;
	}

	@Override
	public void onStop()
	{
		manager.executor.execute(ScreenCaptureCallback::logPermissionRevoked);
	}

	private static void logPermissionRevoked()
	{
		Logger2.error("[GARUDA]MediaManager", "User revoked permission to capture the screen.");
	}
}
