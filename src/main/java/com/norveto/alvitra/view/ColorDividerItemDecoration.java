/*
 * Draws solid-colour dividers of a fixed pixel thickness for a RecyclerView laid out in either
 * orientation. The constructor sets up the paint once. getItemOffsets keeps the base class spacing
 * but removes the trailing offset of the last adapter item. onDraw paints a rectangle along each
 * visible child's trailing edge, skipping the last item unless hasLastDivider is set.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView divider drawn in a solid color.
 */
public class ColorDividerItemDecoration extends DividerItemDecoration {

    /**
     * The orientation is kept here because the drawing and offset logic below branch on it.
     */
    private int oritentation;
    private Paint mPaint;
    private int mDividerSize;
    private boolean hasLastDivider;

    public ColorDividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor, boolean hasLastDivider) {
        super(context, orientation);
        this.oritentation = orientation;
        this.mDividerSize = dividerSize;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(dividerColor);
        this.hasLastDivider = hasLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (oritentation == DividerItemDecoration.VERTICAL) {
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.bottom = 0;
            }
        } else {
            if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                outRect.right = 0;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (hasLastDivider) {
                if (oritentation == DividerItemDecoration.VERTICAL) {
                    // The rectangle lies inside the child's own bottom band rather than below it;
                    // for example, a child bottom of 200 with size 2 paints 198 to 200 across the
                    // parent's padded width.
                    float top = child.getBottom() - mDividerSize;
                    float bottom = child.getBottom();
                    c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
                } else {
                    float top = parent.getPaddingTop();
                    float bottom = parent.getHeight() - parent.getPaddingBottom();
                    c.drawRect(child.getRight() - mDividerSize, top, child.getRight(), bottom, mPaint);
                }
            } else {
                // The check uses the adapter position, so the final divider is omitted only when
                // the last data item is actually laid out on screen.
                if (parent.getChildAdapterPosition(child) != state.getItemCount() - 1) {
                    if (oritentation == DividerItemDecoration.VERTICAL) {
                        float top = child.getBottom() - mDividerSize;
                        float bottom = child.getBottom();
                        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
                    } else {
                        float top = parent.getPaddingTop();
                        float bottom = parent.getHeight() - parent.getPaddingBottom();
                        c.drawRect(child.getRight() - mDividerSize, top, child.getRight(), bottom, mPaint);
                    }
                }
            }
        }
    }


}
