// Stand-in for org.webrtc.VideoEncoder of the vendor's WebRTC build (not available here). Obfuscated
// members: a(allocation, framerate) setRateAllocation; Settings fields b width, c height, d start
// bitrate (kbps), e max framerate, g automatic resize; EncodeInfo.a frame types; a the codec-specific
// info; BitrateAllocation.a() sum (bps); ScalingSettings.d off.
package org.webrtc;

public interface VideoEncoder {
    final class Settings {
        public final int a;
        public final int b;
        public final int c;
        public final int d;
        public final int e;
        public final boolean g;

        public Settings(int numberOfCores, int width, int height, int startBitrate, int maxFramerate, boolean automaticResizeOn) {
            this.a = numberOfCores;
            this.b = width;
            this.c = height;
            this.d = startBitrate;
            this.e = maxFramerate;
            this.g = automaticResizeOn;
        }
    }

    final class EncodeInfo {
        public final EncodedImage.FrameType[] a;

        public EncodeInfo(EncodedImage.FrameType[] frameTypes) {
            this.a = frameTypes;
        }
    }

    class a {
    }

    final class BitrateAllocation {
        private final int[][] bitratesBbs;

        public BitrateAllocation(int[][] bitratesBbs) {
            this.bitratesBbs = bitratesBbs;
        }

        public int a() {
            int sum = 0;
            for (int[] spatial : bitratesBbs) for (int bitrate : spatial) sum += bitrate;
            return sum;
        }
    }

    final class ScalingSettings {
        public static final ScalingSettings d = new ScalingSettings();
        public final boolean on;
        public final Integer low;
        public final Integer high;

        public ScalingSettings(int low, int high) {
            this.on = true;
            this.low = low;
            this.high = high;
        }

        private ScalingSettings() {
            this.on = false;
            this.low = null;
            this.high = null;
        }
    }

    interface Callback {
        void onEncodedFrame(EncodedImage frame, a info);
    }

    VideoCodecStatus initEncode(Settings settings, Callback callback);

    VideoCodecStatus release();

    VideoCodecStatus encode(VideoFrame frame, EncodeInfo info);

    VideoCodecStatus a(BitrateAllocation allocation, int framerate);

    ScalingSettings getScalingSettings();

    String getImplementationName();
}
