package com.zalmezo.base.contant;

import android.media.AudioFormat;

/**
 * Audio formats of the HDMI board: channel masks (mono, default, stereo), sample rates and sample
 * precisions, each list led by the default choice where one applies.
 */
public final class AudioConstant {
    public static final int[] ListChannelValue = {AudioFormat.CHANNEL_OUT_MONO, AudioFormat.CHANNEL_OUT_DEFAULT, AudioFormat.CHANNEL_OUT_STEREO};
    public static final int[] ListSampleRateValue = {48000, 44100, 32000, 16000};
    public static final int[] ListSamplePrecisionValue = {AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_8BIT};

    private AudioConstant() {
    }
}
