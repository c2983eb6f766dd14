// Stand-in for com.shizhefei.view.indicator.slidebar.ColorBar (ViewPagerIndicator, not served
// here): a bar of one colour at the bottom of the selected tab, centred, as wide as the tab unless
// a width is set.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHeight;
    private int mWidth;

    public ColorBar(Context context, int color, int height) {
        mPaint.setColor(color);
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        int width = mWidth > 0 ? Math.min(mWidth, right - left) : right - left;
        int barLeft = left + (right - left - width) / 2;
        canvas.drawRect(barLeft, bottom - mHeight, barLeft + width, bottom, mPaint);
    }
}
