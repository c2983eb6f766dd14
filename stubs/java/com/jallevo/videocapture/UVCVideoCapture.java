// Stand-in for com.jallevo.videocapture.UVCVideoCapture, the native (JNI) capture library of UVC
// H.264 cameras, which is not available here. A camera counts as present only when the platform's
// USB manager lists a video-class device; this stand-in has no capture driver, so starting a capture
// fails (-1), settings are refused (-1) and no frame is ever read.
package com.jallevo.videocapture;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

public final class UVCVideoCapture {
    private static final String TAG = "UVCVideoCapture";

    private UVCVideoCapture() {}

    public static boolean isCameraValid(Context context) {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            return false;
        }
        for (UsbDevice device : manager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int startCapture(String device, int width, int height, int fps, int bitrate) {
        Log.w(TAG, "startCapture " + device + ": no UVC capture driver");
        return -1;
    }

    public static int native_setResolution(int width, int height) {
        return -1;
    }

    public static int native_setFramerate(int fps) {
        return -1;
    }

    public static int native_setBitRate(int bitrate) {
        return -1;
    }

    public static void native_requestIFrame() {
    }

    public static byte[] native_readByteData() {
        return null;
    }

    public static void native_stopCapture() {
    }
}
