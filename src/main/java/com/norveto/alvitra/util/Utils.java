package com.norveto.alvitra.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device checks of the app screens.
 */
public class Utils {

    /**
     * True on a large or extra-large screen (the rule of the skeleton's MyUtil.isPad).
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
