// Stand-in for com.gavin.com.library.StickyDecoration (not served here): a RecyclerView decoration
// drawing a header with the group name above the first item of each group, the current group's
// header staying at the top while its items scroll.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gavin.com.library.listener.GroupListener;

public class StickyDecoration extends RecyclerView.ItemDecoration {

    private final GroupListener mGroupListener;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mGroupHeight = 120;
    private int mSideMargin = 10;

    private StickyDecoration(GroupListener groupListener) {
        mGroupListener = groupListener;
        mBackgroundPaint.setColor(Color.rgb(0x48, 0xBD, 0xFF));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(50);
    }

    private boolean firstInGroup(int position) {
        if (position < 0) {
            return false;
        }
        String name = mGroupListener.getGroupName(position);
        return name != null && (position == 0 || !name.equals(mGroupListener.getGroupName(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, firstInGroup(parent.getChildAdapterPosition(view)) ? mGroupHeight : 0, 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || (i > 0 && !firstInGroup(position))) {
                continue;
            }
            String name = mGroupListener.getGroupName(position);
            if (name == null) {
                continue;
            }
            int bottom = i == 0 ? Math.max(mGroupHeight, child.getTop()) : child.getTop();
            if (i == 0 && i + 1 < parent.getChildCount() && firstInGroup(position + 1)) {
                bottom = Math.min(bottom, parent.getChildAt(i + 1).getTop() - mGroupHeight);
            }
            int top = bottom - mGroupHeight;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom, mBackgroundPaint);
            c.drawText(name, parent.getPaddingLeft() + mSideMargin,
                    bottom - mGroupHeight / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        }
    }

    public static class Builder {
        private final StickyDecoration mDecoration;

        private Builder(GroupListener groupListener) {
            mDecoration = new StickyDecoration(groupListener);
        }

        public static Builder init(GroupListener groupListener) {
            return new Builder(groupListener);
        }

        public Builder setGroupBackground(int background) {
            mDecoration.mBackgroundPaint.setColor(background);
            return this;
        }

        public Builder setGroupHeight(int groupHeight) {
            mDecoration.mGroupHeight = groupHeight;
            return this;
        }

        public Builder setGroupTextColor(int color) {
            mDecoration.mTextPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int textSize) {
            mDecoration.mTextPaint.setTextSize(textSize);
            return this;
        }

        public Builder setTextSideMargin(int leftMargin) {
            mDecoration.mSideMargin = leftMargin;
            return this;
        }

        public StickyDecoration build() {
            return mDecoration;
        }
    }
}
