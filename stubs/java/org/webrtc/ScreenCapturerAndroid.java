// Stand-in for org.webrtc.ScreenCapturerAndroid of the vendor's WebRTC build (not available here): takes
// the projection permission intent; no screen is read, frames come from a placeholder.
package org.webrtc;

import android.content.Intent;
import android.media.projection.MediaProjection;

public final class ScreenCapturerAndroid extends PlaceholderCapturer {
    private final Intent permissionData;
    private final MediaProjection.Callback callback;

    public ScreenCapturerAndroid(Intent permissionData, MediaProjection.Callback callback) {
        super(true);
        if (permissionData == null) {
            throw new IllegalArgumentException("mediaProjectionPermissionResultData is null");
        }
        this.permissionData = permissionData;
        this.callback = callback;
    }

    @Override
    void onStopped() {
        if (callback != null) callback.onStop();
    }
}
