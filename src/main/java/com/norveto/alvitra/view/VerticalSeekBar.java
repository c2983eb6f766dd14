/*
 * Shows a horizontal SeekBar turned a quarter turn. Measuring and sizing swap width and height
 * before the base class sees them, and onDraw rotates the canvas. onTouchEvent replaces the base
 * touch handling and maps the vertical touch position to progress itself. Touch changes go to this
 * class's own listener, which is separate from the listener SeekBar keeps.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the bottom is 0 and the top is the maximum. Its change listener
 * gets the VerticalSeekBar itself.
 */
public class VerticalSeekBar extends SeekBar {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }

    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mOnSeekBarChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class lays out its track along the width, so it is handed the height as its
        // width.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The base class measured the swapped specs, so its result is swapped back before being
        // reported.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation the track would be drawn above the view. Shifting by the
        // height along the rotated axis brings it back, with the track's start at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // the drawing follows the size, so it is laid out again for the new thumb position
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar neither consumes the touch nor notifies the listener.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStartTrackingTouch(this);
                }
                // A press also moves the thumb to the touched point at once.
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                // The final position is applied before the listener hears that tracking stopped.
                trackTouch(event);
                setPressed(false);
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(this);
                }
                break;
            // A cancelled gesture ends tracking without moving the thumb.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Every touch on an enabled bar is consumed here, so the base SeekBar never handles
        // touches itself.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        // Usable track height between the paddings. It is zero or less before layout, and then the
        // touch is ignored.
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // The touch is clamped into [0, height], so dragging beyond either end pins the progress
        // at max or at 0.
        float y = Math.max(0, Math.min(height, event.getY() - getPaddingTop()));
        // Example: max 100, height 200 and a touch 50 px below the top padding give 100 - (int)
        // (100 * 50 / 200) = 75. The top of the track gives max and the bottom gives 0.
        int progress = getMax() - (int) (getMax() * y / height);
        // The listener is only called when the progress really changes, and always with fromUser
        // set to true.
        if (progress != getProgress()) {
            setProgress(progress);
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, progress, true);
            }
        }
    }
}
