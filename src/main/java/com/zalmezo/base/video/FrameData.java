package com.zalmezo.base.video;

/**
 * One encoded video frame with the time (ms) it was taken.
 */
public class FrameData {
    public long mTimestamp;
    public byte[] mData;
}
