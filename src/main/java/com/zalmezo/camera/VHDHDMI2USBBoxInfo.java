package com.zalmezo.camera;

/**
 * A detected HDMI-to-USB box with the last HDMI-in state seen for it. The state starts at -1
 * (neither disconnected 0 nor connected 1), so the first poll always reports a change.
 */
public class VHDHDMI2USBBoxInfo extends VHDDeviceInfo {
    private int mHDMIInState = -1;

    protected VHDHDMI2USBBoxInfo(String deviceName, int type, int vendorId, int productId, boolean bSupportH264, boolean bSupportH265) {
        super(deviceName, type, vendorId, productId, bSupportH264, bSupportH265);
    }

    public static VHDHDMI2USBBoxInfo info(VHDDeviceInfo info) {
        return new VHDHDMI2USBBoxInfo(info.mDeviceName, info.mType, info.mVendorId, info.mProductId, info.mSupportH264, info.mSupportH265);
    }

    public int getmHDMIInState() {
        return mHDMIInState;
    }

    public void setmHDMIInState(int state) {
        mHDMIInState = state;
    }

    /**
     * The same device: same name, vendor and product id.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VHDHDMI2USBBoxInfo)) {
            return false;
        }
        VHDHDMI2USBBoxInfo other = (VHDHDMI2USBBoxInfo) o;
        return mVendorId == other.mVendorId && mProductId == other.mProductId
                && (mDeviceName == null ? other.mDeviceName == null : mDeviceName.equals(other.mDeviceName));
    }

    @Override
    public int hashCode() {
        return (mDeviceName == null ? 0 : mDeviceName.hashCode()) * 31 + mVendorId * 7 + mProductId;
    }
}
