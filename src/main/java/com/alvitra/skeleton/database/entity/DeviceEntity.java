/*
 * A plain mutable holder with getters and setters only. Every field starts null or 0 until set,
 * and nothing checks the uri or the icon ids.
 */
package com.alvitra.skeleton.database.entity;

import android.net.Uri;

/**
 * A storage device offered by the picture picker: its name, content uri and icons.
 */
public class DeviceEntity {

    private String deviceName;
    private Uri deviceUri;
    /**
     * Two int ids, one for the icon shown normally and one for the selected state, and each stays
     * 0 until its setter runs.
     */
    private int pictureId;
    private int pictureSelectedId;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Uri getDeviceUri() {
        return deviceUri;
    }

    public void setDeviceUri(Uri deviceUri) {
        this.deviceUri = deviceUri;
    }

    public int getPictureId() {
        return pictureId;
    }

    public void setPictureId(int pictureId) {
        this.pictureId = pictureId;
    }

    public int getPictureSelectedId() {
        return pictureSelectedId;
    }

    public void setPictureSelectedId(int pictureSelectedId) {
        this.pictureSelectedId = pictureSelectedId;
    }
}
