/*
 * Exposes a byte array through getData, with a release call.
 */
package com.jallevo.rtc_sdk.capture;

public interface EncodedBuffer {
    byte[] getData();

    void release();
}
