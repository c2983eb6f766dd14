/*
 * Draws the 27 index letters in equal vertical bands and turns a touch position into one of them.
 * onDraw and onTouchEvent use the same split: band height is the view height divided by
 * LETTERS.length, so a touch at some y falls in the band drawn there. mCurrentIndex holds the last
 * reported band, so a finger resting or sliding inside one band reports it only once. Lifting or
 * cancelling resets it, so the next touch reports again, even on the same letter.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z side bar of an indexed list: touching or sliding over a letter reports that letter
 * ("A" … "Z", "#").
 */
public class BladeView extends View {

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no touch is in progress, so the first ACTION_DOWN always differs from it and
     * reports a letter.
     */
    private int mCurrentIndex = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BladeView(Context context) {
        this(context, null);
    }

    public BladeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter is drawn at its band's centre, moved down by half the text size to roughly
        // centre the glyph. For a 540 px view each band is 20 px, and "A" sits at 10 plus half the
        // text size.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 + mPaint.getTextSize() / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 and y 100 give 100 / 540 * 27 = 5, which is "F". A slide past either
        // end gives an index outside 0..26, and the next line clamps it to "A" or "#".
        int index = getHeight() <= 0 ? 0 : (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#22000000"));
                if (index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(LETTERS[index]);
                    }
                }
                // Consuming ACTION_DOWN is what makes the later MOVE and UP events of the gesture
                // come to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mCurrentIndex = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
