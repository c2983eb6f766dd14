/*
 * Receives camera events from a WebRTC camera capturer and logs each under the MediaManager tag. A
 * camera error or a disconnection is treated as a capturer failure by calling the
 * CapturerErrorListener given at construction, while opening, the first frame and closing are
 * logged at debug level and go no further.
 */
package com.jallevo.rtc_sdk;

import org.webrtc.CameraVideoCapturer;

final class CameraEventListener implements CameraVideoCapturer.CameraEventsHandler
{
	final MediaManager manager;
	final MediaManager.CapturerErrorListener listener;

	CameraEventListener(MediaManager mediaManager, MediaManager.CapturerErrorListener capturerErrorListener)
	{
		manager = mediaManager;
		listener = capturerErrorListener;
	}

	@Override
	public final void onCameraError(String errorDescription)
	{
		Logger2.error("[GARUDA]MediaManager", "onCameraError:" + errorDescription);
		listener.onCapturerError();
	}

	@Override
	public final void onCameraDisconnected()
	{
		Logger2.warn("[GARUDA]MediaManager", "onCameraDisconnected");
		listener.onCapturerError();
	}

	@Override
	public final void onCameraFreezed(String cameraName)
	{
		Logger2.debug("[GARUDA]MediaManager", "onCameraFreezed:" + cameraName);
	}

	@Override
	public final void onCameraOpening(String cameraName)
	{
		Logger2.debug("[GARUDA]MediaManager", "onCameraOpening:" + cameraName);
	}

	@Override
	public final void onFirstFrameAvailable()
	{
		Logger2.debug("[GARUDA]MediaManager", "onFirstFrameAvailable");
	}

	@Override
	public final void onCameraClosed()
	{
		Logger2.debug("[GARUDA]MediaManager", "onCameraClosed");
	}
}
