package com.zalmezo.base.util;

import java.util.ArrayDeque;

/**
 * Bitrate of a stream of frames, in bits per second, averaged over the last few seconds (one by
 * default), with the highest and lowest values measured since it was created.
 */
public class BitrateStat {
    private final long windowMs;
    private final ArrayDeque<long[]> samples = new ArrayDeque<>();
    private long bytesInWindow;
    private long bitrate;
    private long maxBitrate;
    private long minBitrate = Long.MAX_VALUE;

    public BitrateStat() {
        this(1);
    }

    public BitrateStat(int windowSeconds) {
        this.windowMs = Math.max(1, windowSeconds) * 1000L;
    }

    /**
     * Adds one frame of the given size and updates the bitrate.
     */
    public synchronized void calBitrate(int frameBytes) {
        long now = System.currentTimeMillis();
        samples.addLast(new long[] {now, frameBytes});
        bytesInWindow += frameBytes;
        while (!samples.isEmpty() && now - samples.peekFirst()[0] > windowMs) {
            bytesInWindow -= samples.removeFirst()[1];
        }
        bitrate = bytesInWindow * 8 * 1000 / windowMs;
        maxBitrate = Math.max(maxBitrate, bitrate);
        minBitrate = Math.min(minBitrate, bitrate);
    }

    public synchronized long getBitrate() {
        return bitrate;
    }

    public synchronized long getMaxBitrate() {
        return maxBitrate;
    }

    /**
     * 0 until the first frame is counted.
     */
    public synchronized long getMinBitrate() {
        return minBitrate == Long.MAX_VALUE ? 0 : minBitrate;
    }
}
