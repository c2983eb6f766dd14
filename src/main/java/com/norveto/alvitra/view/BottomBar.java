/*
 * Keeps one selected tab among its children and reports changes to a listener. Each tab added
 * through addItem takes its index from the child count at that moment. Its clicks are routed to
 * selectTab, and setCurrentItem reaches the same path through performClick. mCurrentPosition
 * starts at 0, so a first tap on tab 0 counts as a reselect.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The tab bar of the main screen. The tabs are its direct children, in the order added, each
 * taking an equal share of the width; the first tab starts selected.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab.getTabPosition());
            }
        });
        // The count is read before addView, so tabs are numbered 0, 1, 2… in the order added.
        tab.setTabPosition(getChildCount());
        // Width 0 with weight 1 gives each tab an equal share of the bar.
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        mListener = onTabSelectedListener;
    }

    /**
     * Selects a tab as a tap on it would.
     */
    public void setCurrentItem(final int position) {
        // Posted, so the click runs later on the UI thread, after the current call returns. An
        // out-of-range position then does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < getChildCount()) {
                    getChildAt(position).performClick();
                }
            }
        });
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    private void selectTab(int position) {
        // A tap on the already selected tab changes no state and only reports reselection.
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        // Both selected flags change before mCurrentPosition moves, and the listener hears
        // onTabSelected before onTabUnselected. For example, going from 0 to 2 calls
        // onTabSelected(2, 0) and then onTabUnselected(0).
        getChildAt(position).setSelected(true);
        getChildAt(prePosition).setSelected(false);
        mCurrentPosition = position;
        if (mListener != null) {
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }
}
