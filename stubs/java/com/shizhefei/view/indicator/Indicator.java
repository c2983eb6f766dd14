// Stand-in for com.shizhefei.view.indicator.Indicator (ViewPagerIndicator, not served here): a row
// of tabs with a selected one, a bar under it, and a transition applied to each tab by selection.
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener onTransitionListener);

    void setAdapter(IndicatorAdapter adapter);

    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    void setCurrentItem(int item);

    int getCurrentItem();

    interface IndicatorAdapter {
        int getCount();

        View getView(int position, View convertView, ViewGroup parent);
    }

    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    interface OnTransitionListener {
        /**
         * {@code selectPercent}: 1 for the selected tab, 0 for the others.
         */
        void onTransition(View view, int position, float selectPercent);
    }
}
