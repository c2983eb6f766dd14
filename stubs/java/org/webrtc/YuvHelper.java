// Stand-in for org.webrtc.YuvHelper of the vendor's WebRTC build (not available here): plane copies in Java.
package org.webrtc;

import java.nio.ByteBuffer;

public final class YuvHelper {
    private YuvHelper() {}

    public static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(row * dstStride + col, src.get(row * srcStride + col));
            }
        }
    }

    /**
     * Too small a destination fails here midway with IndexOutOfBoundsException; WebRTC checks
     * sizes first, throwing IllegalArgumentException.
     */
    public static void I420Copy(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU, ByteBuffer srcV, int srcStrideV,
            ByteBuffer dstY, int dstStrideY, ByteBuffer dstU, int dstStrideU, ByteBuffer dstV, int dstStrideV, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        copyPlane(srcY, srcStrideY, dstY, dstStrideY, width, height);
        copyPlane(srcU, srcStrideU, dstU, dstStrideU, chromaWidth, chromaHeight);
        copyPlane(srcV, srcStrideV, dstV, dstStrideV, chromaWidth, chromaHeight);
    }
}
