// Stand-in for com.shizhefei.view.indicator.slidebar.ScrollBar (ViewPagerIndicator, not served
// here): what an indicator draws under its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {

    /**
     * Draws the bar for the selected tab, whose bounds are given.
     */
    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
