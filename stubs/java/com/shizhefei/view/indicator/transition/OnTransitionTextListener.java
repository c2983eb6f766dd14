// Stand-in for com.shizhefei.view.indicator.transition.OnTransitionTextListener (ViewPagerIndicator,
// not served here): gives a tab's TextView the selected or unselected colour and size (sp).
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;

public class OnTransitionTextListener implements Indicator.OnTransitionListener {

    private int selectColor = -1;
    private int unSelectColor = -1;
    private float selectSize = -1;
    private float unSelectSize = -1;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * The text view of the tab: the tab itself when it is one.
     */
    public TextView getTextView(View tabItemView, int position) {
        return tabItemView instanceof TextView ? (TextView) tabItemView : null;
    }

    @Override
    public void onTransition(View view, int position, float selectPercent) {
        TextView textView = getTextView(view, position);
        if (textView == null) {
            return;
        }
        boolean selected = selectPercent >= 0.5f;
        if (selectColor != -1 || unSelectColor != -1) {
            textView.setTextColor(selected ? selectColor : unSelectColor);
        }
        if (selectSize > 0 && unSelectSize > 0) {
            textView.setTextSize(selected ? selectSize : unSelectSize);
        }
    }
}
