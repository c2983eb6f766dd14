package com.zalmezo.camera;

/**
 * Kind of VHD USB device: a camera, an HDMI-to-USB box, or unknown.
 */
public enum VHDDeviceType {
    CAMERA,
    HDMI2USB,
    UNKNOWN
}
