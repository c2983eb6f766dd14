// Stand-in for com.shizhefei.view.indicator.FixedIndicatorView (ViewPagerIndicator, not served
// here): the adapter's tabs side by side in equal widths; a tap selects a tab.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

/**
 * Lays the adapter's tabs out in one row of equal widths and marks the selected one with
 * setSelected and an onTransition of 1, with 0 for the others. It draws the scroll bar over the
 * selected tab after the children. A selection change jumps from tab to tab, because nothing here
 * follows a page's scroll offset, unlike ViewPagerIndicator, whose bar and text transitions follow
 * the swipe.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter mAdapter;
    private ScrollBar mScrollBar;
    private OnTransitionListener mOnTransitionListener;
    private OnItemSelectedListener mOnItemSelectedListener;
    private int mSelected;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        mOnTransitionListener = onTransitionListener;
        updateTabs();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = mSelected;
                    setCurrentItem(position);
                    if (mOnItemSelectedListener != null) {
                        mOnItemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mSelected = Math.min(mSelected, Math.max(adapter.getCount() - 1, 0));
        updateTabs();
    }

    @Override
    public void setCurrentItem(int item) {
        if (item >= 0 && item < getChildCount()) {
            mSelected = item;
            updateTabs();
        }
    }

    @Override
    public int getCurrentItem() {
        return mSelected;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == mSelected);
            if (mOnTransitionListener != null) {
                mOnTransitionListener.onTransition(getChildAt(i), i, i == mSelected ? 1 : 0);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(mSelected);
        if (mScrollBar != null && tab != null) {
            mScrollBar.draw(canvas, tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
        }
    }
}
