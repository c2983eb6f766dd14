// Stand-in for org.webrtc.NV12Buffer of the vendor's WebRTC build (not available here): NV12 data
// converted to I420 in Java.
package org.webrtc;

import java.nio.ByteBuffer;

public final class NV12Buffer implements VideoFrame.Buffer {
    private final int width;
    private final int height;
    private final int stride;
    private final int sliceHeight;
    private final ByteBuffer data;

    public NV12Buffer(int width, int height, int stride, int sliceHeight, ByteBuffer data) {
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.sliceHeight = sliceHeight;
        this.data = data;
    }

    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    /**
     * Both do nothing in this stub; WebRTC's NV12Buffer counts references and runs its release
     * callback when the count reaches zero.
     */
    @Override public void retain() {}
    @Override public void release() {}

    @Override
    public VideoFrame.I420Buffer toI420() {
        JavaI420Buffer out = JavaI420Buffer.allocate(width, height);
        YuvHelper.copyPlane(data, stride, out.getDataY(), out.getStrideY(), width, height);
        ByteBuffer u = out.getDataU();
        ByteBuffer v = out.getDataV();
        int uvStart = stride * sliceHeight;
        for (int row = 0; row < (height + 1) / 2; row++) {
            for (int col = 0; col < (width + 1) / 2; col++) {
                int src = uvStart + row * stride + col * 2;
                u.put(row * out.getStrideU() + col, data.get(src));
                v.put(row * out.getStrideV() + col, data.get(src + 1));
            }
        }
        return out;
    }
}
