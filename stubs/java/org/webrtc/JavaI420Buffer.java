// Stand-in for org.webrtc.JavaI420Buffer of the vendor's WebRTC build (not available here): an I420
// frame in heap memory.
package org.webrtc;

import java.nio.ByteBuffer;

public final class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;
    private final int strideY;
    private final int strideUV;
    private int refCount = 1;

    private JavaI420Buffer(int width, int height) {
        this.width = width;
        this.height = height;
        this.strideY = width;
        this.strideUV = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        ByteBuffer all = ByteBuffer.allocateDirect(strideY * height + 2 * strideUV * chromaHeight);
        all.position(0).limit(strideY * height);
        dataY = all.slice();
        all.limit(strideY * height + strideUV * chromaHeight).position(strideY * height);
        dataU = all.slice();
        all.limit(all.capacity()).position(strideY * height + strideUV * chromaHeight);
        dataV = all.slice();
    }

    public static JavaI420Buffer allocate(int width, int height) {
        return new JavaI420Buffer(width, height);
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public ByteBuffer getDataY() { return dataY.slice(); }
    @Override public ByteBuffer getDataU() { return dataU.slice(); }
    @Override public ByteBuffer getDataV() { return dataV.slice(); }
    @Override public int getStrideY() { return strideY; }
    @Override public int getStrideU() { return strideUV; }
    @Override public int getStrideV() { return strideUV; }
    @Override public VideoFrame.I420Buffer toI420() { retain(); return this; }
    @Override public synchronized void retain() { refCount++; }
    /**
     * Only lowers the count; WebRTC's buffer frees its memory when the count reaches zero, while
     * here the direct buffer lives until it is garbage collected.
     */
    @Override public synchronized void release() { refCount--; }
}
