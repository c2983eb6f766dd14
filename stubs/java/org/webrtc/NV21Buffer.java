// Stand-in for org.webrtc.NV21Buffer of the vendor's WebRTC build (not available here): NV21 bytes
// converted to I420 in Java.
package org.webrtc;

import java.nio.ByteBuffer;

public final class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;
    private final Runnable releaseCallback;
    private int refCount = 1;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public synchronized void retain() { refCount++; }

    @Override
    public synchronized void release() {
        // Releasing more times than retained only drives the count negative here, with no error;
        // WebRTC's own buffers throw IllegalStateException on a release with no reference left.
        if (--refCount == 0 && releaseCallback != null) releaseCallback.run();
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        JavaI420Buffer out = JavaI420Buffer.allocate(width, height);
        if (data == null) return out;
        YuvHelper.copyPlane(ByteBuffer.wrap(data), width, out.getDataY(), out.getStrideY(), width, height);
        ByteBuffer u = out.getDataU();
        ByteBuffer v = out.getDataV();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int src = width * height + row * width + col * 2;
                v.put(row * out.getStrideV() + col, data[src]);
                u.put(row * out.getStrideU() + col, data[src + 1]);
            }
        }
        return out;
    }
}
