package com.norveto.alvitra.util;

import android.content.Context;

import com.alvitra.skeleton.util.MyUtil;

/**
 * Device checks of the app screens.
 */
public class Utils {

    /**
     * True on a large or extra-large screen (the skeleton's MyUtil.isPad).
     */
    public static boolean isPad(Context context) {
        return MyUtil.isPad(context);
    }
}
