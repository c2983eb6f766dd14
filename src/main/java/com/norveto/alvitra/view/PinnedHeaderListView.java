/*
 * Draws one extra header view over the top of the list, separate from the adapter's rows.
 * onMeasure sizes the header with the list's own specs. onLayout places the header at the top and
 * re-evaluates it for the first visible row. configureHeaderView asks a PinnedHeaderAdapter for
 * the header's state at a position, then moves, fades or hides the header. dispatchDraw paints the
 * header after the rows whenever the last evaluated state left it visible. Pinning does nothing
 * until both a header view and an adapter implementing PinnedHeaderAdapter are set.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose section header stays pinned at the top while the section scrolls, and is
 * pushed up by the next section's header. The adapter says per first visible position whether
 * the header is visible (0), gone (1) or being pushed up (2), and fills the header's text.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_VISIBLE = 0;
        int PINNED_HEADER_GONE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        /**
         * alpha runs from 0 to MAX_ALPHA: it is full while the header is pinned and lower while
         * the header is pushed up.
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    /**
     * Null when the adapter given to setAdapter does not implement PinnedHeaderAdapter;
     * configureHeaderView then returns at once.
     */
    private PinnedHeaderAdapter mAdapter;
    private View mHeaderView;
    /**
     * Written by configureHeaderView and read by dispatchDraw. A state outside the three known
     * ones leaves the previous value in place.
     */
    private boolean mHeaderViewVisible;
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        if (mHeaderView != null) {
            // Turns off the fading edge so the top rows are not faded out under the pinned header.
            setFadingEdgeLength(0);
        }
        // The header's size is only taken in onMeasure, so a new header needs a fresh measure and
        // layout pass.
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with the list's own specs, so its width can match the list's
            // width.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = mHeaderView.getMeasuredWidth();
            mHeaderViewHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            // Each layout pass re-evaluates the header for the row now at the top.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Places the pinned header for the given first visible position.
     */
    public void configureHeaderView(int position) {
        if (mHeaderView == null || mAdapter == null) {
            return;
        }
        switch (mAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                mHeaderViewVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                mAdapter.configurePinnedHeader(mHeaderView, position, MAX_ALPHA);
                // Lays the header out only when it is off the top, for example when it snaps back
                // after being pushed up; this avoids a needless layout.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
                }
                mHeaderViewVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                // With no child rows, the bottom is taken as the header height, which leads into
                // the branch that leaves the header fully shown at y 0.
                int bottom = firstView == null ? mHeaderViewHeight : firstView.getBottom();
                int y;
                int alpha;
                if (bottom < mHeaderViewHeight) {
                    // Example: a header 60 px high and a first row ending at 20 px give y = -40,
                    // so the header slides 40 px up, and alpha = 255 * (60 - 40) / 60 = 85.
                    y = bottom - mHeaderViewHeight;
                    // The zero-height check prevents a division by zero when the header has not
                    // been measured.
                    alpha = mHeaderViewHeight == 0 ? MAX_ALPHA : MAX_ALPHA * (mHeaderViewHeight + y) / mHeaderViewHeight;
                } else {
                    y = 0;
                    alpha = MAX_ALPHA;
                }
                mAdapter.configurePinnedHeader(mHeaderView, position, alpha);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderViewWidth, mHeaderViewHeight + y);
                }
                mHeaderViewVisible = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            // Drawn after the rows so the header lies on top of them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
