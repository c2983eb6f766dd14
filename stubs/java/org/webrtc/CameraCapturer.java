// Part of the org.webrtc stand-in (vendor's WebRTC build, not available here): a camera capturer over
// the platform's camera list, delivering placeholder frames; reports opening, first frame and close
// to its events handler.
package org.webrtc;

final class CameraCapturer extends PlaceholderCapturer implements CameraVideoCapturer {
    private final String[] deviceNames;
    private final CameraEventsHandler events;
    private final boolean camera1;
    private int index;

    CameraCapturer(String[] deviceNames, int index, CameraEventsHandler events, boolean camera1) {
        super(false);
        this.deviceNames = deviceNames;
        this.index = index;
        this.events = events;
        this.camera1 = camera1;
    }

    @Override
    void onStarted() {
        if (camera1) {
            Camera1Enumerator.open(Integer.parseInt(deviceNames[index].replaceAll("\\D", "")));
        }
        if (events != null) {
            events.onCameraOpening(deviceNames[index]);
            events.onFirstFrameAvailable();
        }
    }

    @Override
    void onStopped() {
        if (camera1) {
            Camera1Enumerator.close();
        }
        if (events != null) {
            events.onCameraClosed();
        }
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchHandler) {
        if (deviceNames.length < 2) {
            if (switchHandler != null) switchHandler.onCameraSwitchError("No camera to switch to.");
            return;
        }
        index = (index + 1) % deviceNames.length;
        if (switchHandler != null) switchHandler.onCameraSwitchDone(index == 0);
    }
}
