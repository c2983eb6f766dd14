// Stand-in for com.coorchice.library.SuperTextView (not served here): a TextView whose two drawables
// can be clicked. Here drawable 1 is the start (left) compound drawable and drawable 2 the end
// (right) one; a tap inside either goes to the OnDrawableClickedListener.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SuperTextView extends AppCompatTextView {

    private OnDrawableClickedListener mOnDrawableClickedListener;
    private Drawable mDrawable2;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SuperTextView setOnDrawableClickedListener(OnDrawableClickedListener listener) {
        mOnDrawableClickedListener = listener;
        return this;
    }

    /**
     * Shows or hides drawable 2 (the end drawable the view was given).
     */
    public SuperTextView setShowState2(boolean showState2) {
        Drawable[] drawables = getCompoundDrawables();
        if (mDrawable2 == null) {
            mDrawable2 = drawables[2];
        }
        setCompoundDrawables(drawables[0], drawables[1], showState2 ? mDrawable2 : null, drawables[3]);
        return this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnDrawableClickedListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables[0] != null && event.getX() <= getPaddingLeft() + drawables[0].getBounds().width()) {
                mOnDrawableClickedListener.onDrawable1Clicked(this);
                return true;
            }
            if (drawables[2] != null && event.getX() >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
                mOnDrawableClickedListener.onDrawable2Clicked(this);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnDrawableClickedListener {
        void onDrawable1Clicked(SuperTextView stv);

        void onDrawable2Clicked(SuperTextView stv);
    }
}
