/*
 * Exposes camera control as static methods over one shared VHDVideoDevice held in a static field.
 * native_open replaces any open device with one for the given node and opens it. The
 * instance-level calls (parameters, capture, frame reads, commands, PTZ) then forward to that
 * device, and return -1, null or nothing while none is open; native_close releases it. Version,
 * camera-presence, reset, menu and OSD calls go straight to static VHDVideoDevice methods and need
 * no open device. The expected order is native_open, parameter setup, native_startCapture,
 * repeated native_readByteData, native_stopCapture, native_close.
 */
package com.zalmezo.camera;

import android.text.TextUtils;

/**
 * 摄像头对外接口
 */
public class Device {

    /**
     * The currently open device, or null when none. native_open replaces it, native_close clears
     * it, and every forwarding method checks it before use.
     */
    private static VHDVideoDevice vhdVideoDevice;

    public static final int CMD_IFRAME_REQUEST = 0;
    public static final String DEV_VIDEO_0 = "/dev/video0";
    public static final String DEV_VIDEO_1 = "/dev/video1";
    public static final String DEV_VIDEO_2 = "/dev/video2";
    public static final String DEV_VIDEO_3 = "/dev/video3";
    public static final String DEV_VIDEO_4 = "/dev/video4";
    public static final String DEV_VIDEO_5 = "/dev/video5";
    public static final String DEV_VIDEO_6 = "/dev/video6";
    public static final String DEV_VIDEO_7 = "/dev/video7";
    public static final String DEV_VIDEO_8 = "/dev/video8";
    public static final String DEV_VIDEO_9 = "/dev/video9";
    /**
     * Menu control codes run 1 through 9 and then 11; no constant here uses 10.
     */
    public static final int MENU_CTRL_UP = 1;
    public static final int MENU_CTRL_DOWN = 2;
    public static final int MENU_CTRL_LEFT = 3;
    public static final int MENU_CTRL_RIGHT = 4;
    public static final int MENU_CTRL_OK = 5;
    public static final int MENU_CTRL_BACK = 6;
    public static final int MENU_CTRL_OPEN_CLOSE = 7;
    public static final int MENU_CTRL_OPEN = 8;
    public static final int MENU_CTRL_CLOSE = 9;
    public static final int MENU_CTRL_RESTORE = 11;
    /**
     * pan移动左侧
     */
    public static final int PTZ_ACTION_LEFT = 0;
    /**
     * pan移动右侧
     */
    public static final int PTZ_ACTION_RIGHT = 1;

    public static final int PTZ_ACTION_UP = 2;
    public static final int PTZ_ACTION_DOWN = 3;
    public static final int PTZ_ACTION_ZOOMOUT = 4;
    public static final int PTZ_ACTION_ZOOMIN = 5;
    public static final int PTZ_ACTION_FOCUSFARNEAR = 6;
    public static final int PTZ_ACTION_FOCUSAUTO = 7;
    public static final int PTZ_ACTION_PANPOSI = 8;
    public static final int PTZ_ACTION_TILTPOSI = 9;
    public static final int PTZ_ACTION_ZOOMPOSI = 10;
    public static final int PTZ_ACTION_FOCUSPOSI = 11;
    public static final int PTZ_ACTION_SETTOHOME = 12;
    /**
     * These query codes reuse the values 1 to 5, so they overlap the movement codes above
     * (PTZ_ACTION_GETFOCESAUTO and PTZ_ACTION_RIGHT are both 1), and the two groups cannot be told
     * apart by value.
     */
    public static final int PTZ_ACTION_GETFOCESAUTO = 1;
    public static final int PTZ_ACTION_GETPANPOSI = 2;
    public static final int PTZ_ACTION_GETTILEPOSI = 3;
    public static final int PTZ_ACTION_GETZOOMPOSI = 4;
    public static final int PTZ_ACTION_GETFOCUSPOSI = 5;

    /**
     * Default speeds carry direction in their sign: left, down and zoom out are negative, while
     * right, up and zoom in are positive. The magnitude is 15 for pan and tilt and 6 for zoom.
     */
    public static final int PTZ_LEFT_SPEED_DEFAULT = -15;
    public static final int PTZ_RIGHT_SPEED_DEFAULT = 15;
    public static final int PTZ_UP_SPEED_DEFAULT = 15;
    public static final int PTZ_DOWN_SPEED_DEFAULT = -15;
    public static final int PTZ_ZOOMIN_SPEED_DEFAULT = 6;
    public static final int PTZ_ZOOMOUT_SPEED_DEFAULT = -6;

    @Deprecated
    public static final String native_getSdkVersion() {
        return VHDVideoDevice.getSdkVersion();
    }

    @Deprecated
    public static final int native_hasValidCamera(int[] camType) {
        return VHDVideoDevice.hasValidCamera(camType);
    }

    @Deprecated
    public static final int native_hasValidDualStreamCamera(int[] camType) {
        return VHDVideoDevice.hasValidDualStreamCamera(camType);
    }

    @Deprecated
    public static final String native_getCameraVersion(int camType, int nType) {
        return VHDVideoDevice.getCameraVersion(camType, nType);
    }

    @Deprecated
    public static final int native_resetCamera(int ch, int chResolution) {
        return VHDVideoDevice.resetCamera(ch, chResolution);
    }

    @Deprecated
    public static final int native_open(String nodeName) {
        // Any open device is closed before a new one is created, so at most one node is held at a
        // time. The field keeps the new device even if openDevice reports failure, and that result
        // is returned as is.
        if (vhdVideoDevice == null) {
            vhdVideoDevice = VHDVideoDevice.createVHDCamera(nodeName);
        } else {
            vhdVideoDevice.closeDevice();
            vhdVideoDevice = VHDVideoDevice.createVHDCamera(nodeName);
        }
        return vhdVideoDevice.openDevice();
    }

    @Deprecated
    public static final void native_close() {
        if (vhdVideoDevice != null) {
            vhdVideoDevice.closeDevice();
            // Clearing the field makes every later forwarding call return its no-device value
            // until native_open runs again.
            vhdVideoDevice = null;
        }
    }

    @Deprecated
    public static final int native_setParameter(String key, int value) {
        if (vhdVideoDevice != null) {
            vhdVideoDevice.setParameter(key, value);
            // Reports 0 once the value is handed to the device; the outcome of the device's
            // setParameter is not passed back.
            return 0;
        }
        return -1;
    }

    @Deprecated
    public static final int native_getParameter(String key) {
        if (vhdVideoDevice != null) {
            try {
                // Stored values are strings. A missing key or non-numeric text makes parseInt
                // throw NumberFormatException, which becomes -1, the same value as having no
                // device.
                return Integer.parseInt(vhdVideoDevice.getParameter(key));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    @Deprecated
    public static final int native_setParameter(String key, Object value) {
        if (vhdVideoDevice != null) {
            // Only the size key with a PixelSize is accepted, and it is split into the width and
            // height entries. For example, PixelSize(1280, 720) sets width 1280 and height 720;
            // any other key or type returns -1.
            if (TextUtils.equals(Parameter.KEY_SIZE, key)) {
                if (value instanceof Parameter.PixelSize) {
                    Parameter.PixelSize size = (Parameter.PixelSize) value;
                    vhdVideoDevice.setParameter(Parameter.KEY_WIDTH, size.width);
                    vhdVideoDevice.setParameter(Parameter.KEY_HEIGHT, size.height);
                    return 0;
                }
            }
        }
        return -1;
    }

    @Deprecated
    public static final int native_getParameter(String key, Object outValue) {
        return -1;
    }

    @Deprecated
    public static final int native_updateParameter(String key, int value) {
        if (vhdVideoDevice != null) {
            return vhdVideoDevice.updateParameter(key, value);
        }
        return -1;
    }

    @Deprecated
    public static final int native_updateParameter(String key, Object value) {
        if (vhdVideoDevice != null) {
            // Unlike the set variant, the PixelSize is passed whole to the device under the size
            // key, and the device's result is returned.
            if (TextUtils.equals(Parameter.KEY_SIZE, key)) {
                if (value instanceof Parameter.PixelSize) {
                    Parameter.PixelSize size = (Parameter.PixelSize) value;
                    return vhdVideoDevice.updateParameter(key, size);
                }
            }
        }
        return -1;
    }

    @Deprecated
    public static final int native_startCapture() {
        if (vhdVideoDevice != null) {
            return vhdVideoDevice.startCapture();
        }
        return -1;
    }

    @Deprecated
    public static final void native_stopCapture() {
        if (vhdVideoDevice != null) {
            vhdVideoDevice.stopCapture();
        }
    }

    @Deprecated
    public static final byte[] native_readByteData() {
        if (vhdVideoDevice != null) {
            // Returns the device's frame bytes, or null with no open device, so callers must
            // null-check before using them.
            return vhdVideoDevice.readByteData();
        }
        return null;
    }

    @Deprecated
    public static final int native_sendCommand(int nSubCmd) {
        if (vhdVideoDevice != null) {
            return vhdVideoDevice.sendCommand(nSubCmd);
        }
        return -1;
    }

    @Deprecated
    public static final int native_startPTZ(int nCommand, int nSpeed) {
        if (vhdVideoDevice != null) {
            return vhdVideoDevice.startPTZ(nCommand, nSpeed);
        }
        return -1;
    }

    @Deprecated
    public static final int native_getPTZinfo(int cmd) {
        if (vhdVideoDevice != null) {
            return vhdVideoDevice.getPTZInfo(cmd);
        }
        return -1;
    }

    @Deprecated
    public static final int native_stopPTZ(int nCommand) {
        if (vhdVideoDevice != null) {
            return vhdVideoDevice.stopPTZ(nCommand);
        }
        return -1;
    }

    @Deprecated
    public static final int native_sendMenuCommand(String devName, int cmd) {
        // Menu and OSD calls address a device node by name through static methods and do not
        // depend on the device opened by native_open.
        return VHDVideoDevice.sendMenuCommand(devName, cmd);
    }

    public static final int native_sendOsdCommand(String devName, int cmd) {
        return VHDVideoDevice.sendOsdCommand(devName, cmd);
    }

    public static final int native_getOsdStatus(String devName) {
        return VHDVideoDevice.getOsdStatus(devName);
    }
}
