// Part of the org.webrtc stand-in (vendor's WebRTC build, not available here): the encoder its
// factories hand out. It does no compression: each frame's I420 planes become one encoded image
// (key frame on request or first), delivered to the callback.
package org.webrtc;

import java.nio.ByteBuffer;

final class RawVideoEncoder implements VideoEncoder {
    private final String name;
    private Callback callback;
    private boolean sentKey;

    RawVideoEncoder(String name) {
        this.name = name;
    }

    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback callback) {
        this.callback = callback;
        sentKey = false;
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus release() {
        callback = null;
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus encode(VideoFrame frame, EncodeInfo info) {
        if (callback == null) return VideoCodecStatus.UNINITIALIZED;
        boolean key = !sentKey;
        if (info != null && info.frameTypes != null) {
            for (EncodedImage.FrameType type : info.frameTypes) key |= type == EncodedImage.FrameType.VideoFrameKey;
        }
        VideoFrame.I420Buffer i420 = frame.getBuffer().toI420();
        ByteBuffer out = ByteBuffer.allocate(i420.getDataY().remaining() + i420.getDataU().remaining() + i420.getDataV().remaining());
        out.put(i420.getDataY()).put(i420.getDataU()).put(i420.getDataV());
        out.rewind();
        i420.release();
        sentKey = true;
        callback.onEncodedFrame(EncodedImage.builder().setCaptureTimeNs(frame.getTimestampNs()).setEncodedWidth(frame.getBuffer().getWidth())
                .setEncodedHeight(frame.getBuffer().getHeight()).setRotation(frame.getRotation()).setBuffer(out, null)
                .setFrameType(key ? EncodedImage.FrameType.VideoFrameKey : EncodedImage.FrameType.VideoFrameDelta).createEncodedImage(),
                new VideoEncoder.CodecSpecificInfo());
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus setRateAllocation(BitrateAllocation allocation, int framerate) {
        // Rate allocation and frame rate are ignored here, unlike WebRTC's software encoders,
        // which adapt their output to the target bitrate.
        return VideoCodecStatus.OK;
    }

    @Override
    public ScalingSettings getScalingSettings() {
        return ScalingSettings.OFF;
    }

    @Override
    public String getImplementationName() {
        return name;
    }
}
