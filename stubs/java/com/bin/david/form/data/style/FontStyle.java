// Stand-in for com.bin.david.form.data.style.FontStyle (SmartTable, not served here): the text size
// and colour every table draws with.
package com.bin.david.form.data.style;

import android.graphics.Color;

public class FontStyle {

    private static int defaultTextSize = 30;
    private static int defaultTextColor = Color.parseColor("#636363");

    public static void setDefaultTextSize(int textSize) {
        defaultTextSize = textSize;
    }

    public static void setDefaultTextColor(int textColor) {
        defaultTextColor = textColor;
    }

    public static int getDefaultTextSize() {
        return defaultTextSize;
    }

    public static int getDefaultTextColor() {
        return defaultTextColor;
    }
}
