package com.jallevo.resampleutil;

/**
 * Sample-rate conversion of 16-bit little-endian mono PCM by linear interpolation.
 */
public class ResampleUtil {

    /**
     * @param pcm 16-bit little-endian mono samples
     * @param inRate sample rate of pcm in Hz
     * @param outRate wanted sample rate in Hz
     * @return the samples at outRate; pcm itself when the rates are equal
     */
    public byte[] ResampleMono(byte[] pcm, int inRate, int outRate) {
        if (pcm == null || inRate <= 0 || outRate <= 0 || inRate == outRate) {
            return pcm;
        }
        int inSamples = pcm.length / 2;
        if (inSamples == 0) {
            return new byte[0];
        }
        int outSamples = (int) ((long) inSamples * outRate / inRate);
        byte[] out = new byte[outSamples * 2];
        for (int i = 0; i < outSamples; i++) {
            double position = (double) i * inRate / outRate;
            int index = (int) position;
            double fraction = position - index;
            int first = sample(pcm, Math.min(index, inSamples - 1));
            int second = sample(pcm, Math.min(index + 1, inSamples - 1));
            int value = (int) Math.round(first + (second - first) * fraction);
            out[2 * i] = (byte) value;
            out[2 * i + 1] = (byte) (value >> 8);
        }
        return out;
    }

    private static int sample(byte[] pcm, int index) {
        return (short) ((pcm[2 * index] & 0xFF) | (pcm[2 * index + 1] << 8));
    }
}
