package com.alletro;

/**
 * H.264/H.265 Annex-B helpers: the start code and the NAL unit type checks on the header byte that
 * follows it.
 */
public final class NalUnitUtil {
    public static final byte[] START_CODE = {0, 0, 0, 1};
    public static final byte[] startCode = START_CODE;

    private NalUnitUtil() {
    }

    /**
     * Index of the first occurrence of code in data at or after from, or -1 if there is none.
     */
    public static int findStartCode(byte[] code, byte[] data, int from) {
        for (int i = Math.max(from, 0); i + code.length <= data.length; i++) {
            int j = 0;
            while (j < code.length && data[i + j] == code[j]) {
                j++;
            }
            if (j == code.length) {
                return i;
            }
        }
        return -1;
    }

    private static int type(boolean isH264, byte header) {
        return isH264 ? header & 0x1F : (header >> 1) & 0x3F;
    }

    public static boolean isSps(boolean isH264, byte header) {
        return type(isH264, header) == (isH264 ? 7 : 33);
    }

    public static boolean isPps(boolean isH264, byte header) {
        return type(isH264, header) == (isH264 ? 8 : 34);
    }

    public static boolean isIdr(boolean isH264, byte header) {
        int type = type(isH264, header);
        return isH264 ? type == 5 : (type == 19 || type == 20);
    }

    /**
     * H.265 video parameter set.
     */
    public static boolean isVps(byte header) {
        return ((header >> 1) & 0x3F) == 32;
    }

    /**
     * H.264 supplemental enhancement information.
     */
    public static boolean isSei(byte header) {
        return (header & 0x1F) == 6;
    }
}
