package com.zalmezo.base.audio;

/**
 * One recorded PCM buffer; mLength is the number of valid bytes, 0 meaning the whole array.
 */
public class AudioData {
    public byte[] mData;
    public int mLength;
}
