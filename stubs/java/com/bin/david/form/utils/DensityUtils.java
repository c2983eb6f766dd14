// Stand-in for com.bin.david.form.utils.DensityUtils (SmartTable, not served here).
package com.bin.david.form.utils;

import android.content.Context;

public class DensityUtils {

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
