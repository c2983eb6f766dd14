/*
 * Holds one capture device's fixed description (name, a numeric type, vendor and product ids, and
 * H.264 and H.265 support flags) and decodes the numeric type into a VHDDeviceType.
 */
package com.zalmezo.camera;

public class VHDDeviceInfo {

    protected final String mDeviceName;
    protected final int mType;
    protected final int mVendorId;
    protected final int mProductId;
    protected final boolean mSupportH264;
    protected final boolean mSupportH265;
    /**
     * Protected, so instances come only from subclasses or code in this package; every field is
     * final and set only here.
     */
    protected VHDDeviceInfo(String deviceName, int type, int vendorId, int productId, boolean bSupportH264, boolean bSupportH265) {
        mDeviceName = deviceName;
        mType = type;
        mVendorId = vendorId;
        mProductId = productId;
        mSupportH264 = bSupportH264;
        mSupportH265 = bSupportH265;
    }

    /**
     * Maps the raw type code: 1 gives CAMERA, 2 gives HDMI2USB, and any other value, including 0
     * or negatives, gives UNKNOWN.
     */
    public VHDDeviceType getDeviceType(){
        switch (mType){
            case 1:
                return VHDDeviceType.CAMERA;
            case 2:
                return VHDDeviceType.HDMI2USB;
            default:
                return VHDDeviceType.UNKNOWN;
        }
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getVendorId() {
        return mVendorId;
    }

    public int getProductId() {
        return mProductId;
    }

    public boolean isSupportH264(){
        return mSupportH264;
    }

    public boolean isSupportH265(){
        return mSupportH265;
    }

    /**
     * Prints the ids in lowercase hex without padding, so a vendor id of 4660 shows as 1234.
     */
    @Override
    public String toString() {
        return "VHDDeviceInfo{" +
                "mDeviceName='" + mDeviceName + '\'' +
                ", mType=" + getDeviceType() +
                ", mVendorId=" + Integer.toHexString(mVendorId) +
                ", mProductId=" + Integer.toHexString(mProductId) +
                ", mSupportH264=" + isSupportH264() +
                ", mSupportH265=" + isSupportH265() +
                '}';
    }
}
