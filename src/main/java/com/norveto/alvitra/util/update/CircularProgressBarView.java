/*
 * Custom view that draws, around its center, a filled disc, a smaller circle outline, a stroked
 * ring and a clockwise progress arc starting at the top, with the progress shown as a percent
 * label. The constructor reads sizes and colors from XML attributes and then builds one Paint per
 * element. It must run in that order because the paints copy those values. setProgress stores the
 * value and schedules a redraw, and onDraw derives all geometry from the current view size.
 */
package com.norveto.alvitra.util.update;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norveto.alvitra.R;

public class CircularProgressBarView extends View {

    /**
     * The progress value that maps to a full 360 degree sweep.
     */
    private int mTotalProgress = 100; //总进度
    private int mProgress; //当前进度
    private Paint mProgressaint; //进度圆弧的画笔
    private float mRingRadius; //圆环半径
    private float mStrokeWidth; //圆环宽度
    private int mCircleColor; //填充颜色
    private int mRingColor; //圆环颜色
    private int mProgressColor; //进度颜色

    private Paint mTextPaint; //进度的画笔
    private float mTextSize; //进度的字体大小
    private int mTextColor; //进度字体的颜色

    private Paint mCirclePaint; //圆的画笔
    private float mRadius;  //圆半径

    private Paint mTextCirclePaint; //文字外圈的画笔
    private int mTextCircleColor; //进度外圈的颜色
    private float mTextCircleWidth; //文字外圈宽度

    private int mXCenter; //获取X中心点
    private int mYCenter; //获取Y中心点
    private float mTxtWidth;
    private float mTxtHeight;
    private Paint mRingPaint; //圆环

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.circularProgressBar);
        mRadius = typedArray.getDimension(R.styleable.circularProgressBar_circleRadius, 50.0F);
        mStrokeWidth = typedArray.getDimension(R.styleable.circularProgressBar_stroke_width, 10.0F);
        mTextCircleWidth = typedArray.getDimension(R.styleable.circularProgressBar_ringStroke_width, 5.0F);
        // Dimensions come back in pixels, and the text size falls back to 5 px when the attribute
        // is absent.
        mTextSize = typedArray.getDimension(R.styleable.circularProgressBar_textSize, 5);

        mCircleColor = typedArray.getColor(R.styleable.circularProgressBar_circleColor, Color.TRANSPARENT);
        mRingColor = typedArray.getColor(R.styleable.circularProgressBar_ring_color, Color.WHITE);
        mProgressColor = typedArray.getColor(R.styleable.circularProgressBar_progressColor, Color.TRANSPARENT);

        mTextCircleColor = typedArray.getColor(R.styleable.circularProgressBar_textCircleColor, Color.TRANSPARENT);
        mTextColor = typedArray.getColor(R.styleable.circularProgressBar_textColor, Color.TRANSPARENT);

        // The ring is centered half a stroke outside the disc, so its inner edge meets the disc's
        // rim. Radius 50 and stroke 10 give 55, so the stroke covers 50 to 60.
        mRingRadius = mRadius + mStrokeWidth / 2;
        typedArray.recycle();
    }

    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        mProgressaint = new Paint();
        mProgressaint.setAntiAlias(true);
        mProgressaint.setColor(mProgressColor);
        mProgressaint.setStyle(Paint.Style.STROKE);
        mProgressaint.setStrokeWidth(mStrokeWidth);

        mTextCirclePaint = new Paint();
        mTextCirclePaint.setAntiAlias(true);
        mTextCirclePaint.setColor(mTextCircleColor);
        mTextCirclePaint.setStyle(Paint.Style.STROKE);
        mTextCirclePaint.setStrokeWidth(mTextCircleWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);

        Paint.FontMetrics mFontMetrics = mTextPaint.getFontMetrics();
        // Descent minus ascent (ascent is negative) is the full text line height, rounded up.
        // onDraw uses a quarter of it to shift the baseline.
        mTxtHeight = (int) Math.ceil(mFontMetrics.descent - mFontMetrics.ascent);
    }

    public CircularProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The center is recomputed on every draw, so it follows size changes.
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;

        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint); //画圆

        // The inner circle radius is (mRadius + 5) / 2, so radius 50 gives 27.5.
        canvas.drawCircle(mXCenter, mYCenter, (mRadius + 5f) / 2, mTextCirclePaint);//画圆

        canvas.drawCircle(mXCenter, mYCenter, mRingRadius, mRingPaint);

        // Negative progress draws neither the arc nor the label.
        if (mProgress >= 0) {
            RectF oval = new RectF();
            oval.left = (mXCenter - mRingRadius); //左上角x
            oval.top = (mYCenter - mRingRadius); //左上角y
            // These are square bounds of side 2 * mRingRadius around the center, so the arc lies
            // exactly on the ring.
            oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);//右下角x
            oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);//右下角y
            // Start angle -90 is twelve o'clock, and the sweep is proportional to progress.
            // Progress 25 gives 90 degrees, ending at three o'clock.
            canvas.drawArc(oval, -90f, 360 * ((float) mProgress / mTotalProgress), false, mProgressaint);

            String txt = mProgress + "%";
            mTxtWidth = mTextPaint.measureText(txt, 0, txt.length());
            // x centers the measured label. y puts the baseline a quarter of the line height below
            // center, so a height of 20 drops it 5 px.
            canvas.drawText(txt, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);
        }
    }

    public void setProgress(int progress) {
        this.mProgress = progress;
        // postInvalidate may be called off the UI thread, and it requests a redraw rather than
        // drawing at once.
        postInvalidate();
    }
}
