package com.alvitra.callcenter.utils;

import com.jallevo.resampleutil.ResampleUtil;

/**
 * 音频重采样工具类
 */

public class ResampleUtils {

    private static ResampleUtil resampleObj = new ResampleUtil();


    /** 采样率转换为16000
     * @param result 单声道音频数据
     * @param sampleRateInHz 输入采样率
     * @return 转换后的音频数据
     */
    public static byte[] reSample_mono_16(byte[] result,
                                          int sampleRateInHz) {
        // Every call shares one static ResampleUtil. Input is mono at sampleRateInHz, and the
        // output rate is fixed at 16000 Hz here.
        return resampleObj.ResampleMono(result, sampleRateInHz, 16000);
    }

    /** 采样率转换为8000
     * @param result 单声道音频数据
     * @param sampleRateInHz 输入采样率
     * @return 转换后的音频数据
     */
    public static byte[] reSample_mono_8(byte[] result,
                                         int sampleRateInHz) {
        return resampleObj.ResampleMono(result, sampleRateInHz, 8000);
    }
}
