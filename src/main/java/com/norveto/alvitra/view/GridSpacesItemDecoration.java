/*
 * Adds equal spacing around the items of a grid-based RecyclerView. Every item gets a trailing
 * gap, and only the first row or column also gets a leading gap, so gaps between items match the
 * gaps at the edges. The cross-axis inset is split by span index so each gap adds up to the
 * configured amount.
 */
package com.norveto.alvitra.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Horizontal spacing in pixels for vertical grids; in horizontal grids it is the main-axis gap
     * between columns.
     */
    private int leftRight;
    /**
     * Vertical spacing in pixels for vertical grids; in horizontal grids it is split across spans
     * instead.
     */
    private int topBottom;

    public GridSpacesItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //用来标记是否为第一排
        //通过判断position的值来判断
        final GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Both casts assume the RecyclerView uses a GridLayoutManager and the view carries its
        // layout params; any other manager throws ClassCastException here.
        final GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        final int position = parent.getChildAdapterPosition(view);
        final int spanCount = layoutManager.getSpanCount();
        // vertical
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // Only span group 0, the first row, gets a top inset; the bottom inset on every row
            // then supplies the gap between rows.
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                // first span item
                outRect.top = topBottom;
            }
            outRect.bottom = topBottom;
            // An item spanning the full width gets the whole spacing on both sides, because no
            // neighbour shares its gap.
            if (layoutParams.getSpanSize() == spanCount) {
                outRect.left = leftRight;
                outRect.right = leftRight;
            } else {
                // For spanCount 3 and leftRight 30, span indices 0, 1 and 2 get left/right of
                // 30/10, 20/20 and 10/30. Adjacent sides add up to 30, and the outer edges are 30.
                outRect.left = (int) (((spanCount - layoutParams.getSpanIndex()) / (float) spanCount) * leftRight);
                outRect.right = (int) ((leftRight * (spanCount + 1) / (float) spanCount) - outRect.left);
            }
        } else {
            // horizontal
            if (layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0) {
                // first span item
                outRect.left = leftRight;
            }
            // Mirrors the vertical case with axes swapped: column 0 gets a left inset, and every
            // column gets a right inset.
            outRect.right = leftRight;
            if (layoutParams.getSpanSize() == spanCount) {
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            } else {
                outRect.top = (int) (((spanCount - layoutParams.getSpanIndex()) / (float) spanCount) * topBottom);
                outRect.bottom = (int) ((topBottom * (spanCount + 1) / (float) spanCount) - outRect.top);
            }
        }
    }
}
