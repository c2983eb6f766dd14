/*
 * An EditText that hides its own text and cursor and instead draws count rounded boxes in a row,
 * one per allowed character, each filled box showing its character or, in circle mode, a dot. The
 * constructor reads box size, spacing, colours and mode from XML attributes and then builds the
 * paints. onSizeChanged shrinks the boxes to fit the width and centres the row. onDraw paints
 * every box, highlights the one at position and redraws each filled box with the focus paints.
 * onTextChanged moves position and calls OnFinishListener once the text reaches count characters.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.norveto.alvitra.R;

public class PwdEditText extends AppCompatEditText {

	/**
	 * height is both the side of each square box and the drawn row height; oldHeight and
	 * oldSpaceWidth keep the attribute values so a wide enough size can restore them.
	 */
	private int height = 40;
	private int oldHeight = 40;
	private int count=6;
	private int lineWidth = 1;
	private int lineColor = Color.WHITE;
	private int stokesColor = Color.WHITE;

	private int focusStokeColor = Color.WHITE;
	private int focusLineColor = Color.WHITE;
	private int textColor = Color.BLACK;
	private int textSize = 64;

	private Paint borderPaint;
	private Paint fillPaint;

	private Paint focusBorderPaint;
	private Paint focusFillPaint;

	private int startX;
	private int position = 0;

	private OnFinishListener onFinishListener;
	private boolean isDrawLine = false;
	private int spaceWidth = 0;
	private int oldSpaceWidth = 0;

	private Paint paintText;

	private boolean isDrawCircle = false;
	private int circleRadius = 10;

	private int circleColor = Color.BLACK;
	private Paint paintCircle;

	public PwdEditText(Context context) {
		this(context,null);
	}

	public PwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by index into the PwdEditText styleable, and each default is the
		// field's initial value.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PwdEditText);
		if(ta != null){
			height = ta.getDimensionPixelSize (5,height);
			oldHeight = height;
			count = ta.getInt(2,count);
			lineWidth = ta.getDimensionPixelSize(9,lineWidth);
			lineColor = ta.getColor(8,lineColor);
            focusLineColor = ta.getColor(3,focusLineColor);
            focusStokeColor = ta.getColor(4,focusStokeColor);
			stokesColor = ta.getColor(11,stokesColor);
			textColor = ta.getColor(12,textColor);
			spaceWidth = ta.getDimensionPixelSize(10,spaceWidth);
			oldSpaceWidth = spaceWidth;
            textSize = ta.getDimensionPixelSize(13,textSize);

			isDrawCircle = ta.getBoolean(6,isDrawCircle);
			isDrawLine = ta.getBoolean(7,isDrawLine);

			circleRadius = ta.getDimensionPixelSize(1, circleRadius);
			circleColor = ta.getColor(0,circleColor);

			ta.recycle();
		}

		setBackgroundColor(Color.TRANSPARENT);
		setCursorVisible(false);
		// The length filter keeps the text at count characters at most, which bounds the boxes
		// that drawText and drawCircle touch.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});

		init();
	}

	public void setOnFinishListener(OnFinishListener listener) {
		onFinishListener = listener;
	}

	public  interface OnFinishListener {
		void onFinish(String content);
	}

	private void init() {
		initPaint();
	}

	private void initPaint() {

		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStrokeWidth(lineWidth);
		borderPaint.setColor(lineColor);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(stokesColor);

		focusBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		focusBorderPaint.setStrokeWidth(lineWidth);
		focusBorderPaint.setColor(focusLineColor);
		focusBorderPaint.setAntiAlias(true);
		focusBorderPaint.setStyle(Paint.Style.STROKE);

		focusFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		focusFillPaint.setAntiAlias(true);
		focusFillPaint.setStyle(Paint.Style.FILL);
		focusFillPaint.setColor(focusStokeColor);

		// Only the paint for the chosen mode is created; onDraw branches on the same flag, so the
		// paint that is left unset is never used.
		if(!isDrawCircle){
			paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
			paintText.setTextAlign(Paint.Align.CENTER);
			paintText.setAntiAlias(true);
			paintText.setTextSize(textSize);
			paintText.setColor(textColor);
		}else {
			paintCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
			paintCircle.setAntiAlias(true);
			paintCircle.setStrokeWidth(2);
			paintCircle.setStyle(Paint.Style.FILL);
			paintCircle.setColor(circleColor);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		// 放不下，重置height size
		if(count*height>w){
			height = (w-50)/count;
			spaceWidth = 10;
		}else if((height*count+(count-1)*spaceWidth)>w){
			height = (w-(count-1)*spaceWidth)/count;
		}else{
			height = oldHeight;
			spaceWidth = oldSpaceWidth;
		}
		startX = (w-(height*count))-(count-1)*spaceWidth;
		startX /= 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawRectBorder(canvas);
		// The box at position is the next one to be typed into; drawRectFocused skips it once the
		// text is full and position equals count.
		drawRectFocused(canvas, position);
		if ( !isDrawCircle ) {
			drawText(canvas);
		}  else {
			drawCircle(canvas);
		}
	}

	private void drawCircle(Canvas canvas) {
		char[] chars = getText().toString().toCharArray();
		for (int i = 0; i<chars.length; i++) {
			drawRectFocused(canvas, i);
			canvas.drawCircle(startX+i*height+i*spaceWidth+height/2,height/2,circleRadius,paintCircle);
		}
	}

	private void drawText(Canvas canvas) {

		char[] chars = getText().toString().toCharArray();
		for (int i = 0; i<chars.length; i++) {
			drawRectFocused(canvas, i);

			Paint.FontMetrics fontMetrics = paintText.getFontMetrics();

			// Places the baseline so the midpoint of the font's top and bottom falls on height/2,
			// centring the glyph vertically in the box.
			int textY = (int) (height / 2 - fontMetrics.top / 2 - fontMetrics.bottom / 2);
			String text = String.valueOf(chars[i]);
			canvas.drawText(text,startX+i*height+i*spaceWidth+height/2,textY,paintText);
		}
	}

	private void drawRectBorder(Canvas canvas) {
		for (int i = 0;i<count;i++) {
			if ( isDrawLine ) {
				// Box i spans from startX+i*(height+spaceWidth) to that plus height; the fill is
				// inset by lineWidth so the border around it stays visible.
				canvas.drawRoundRect(startX+i*height+i*spaceWidth,1, startX+i*height+i*spaceWidth+height,height, 10,10,borderPaint);
			}
			canvas.drawRoundRect(startX+i*height+i*spaceWidth+lineWidth,1+lineWidth, startX+i*height+i*spaceWidth+height-lineWidth,height-lineWidth, 10,10, fillPaint);
		}
	}

	private void drawRectFocused(Canvas canvas,int position) {
		if(position>count-1)return;
		if(isDrawLine){
			canvas.drawRoundRect(startX+position*height+position*spaceWidth,1, startX+position*height+position*spaceWidth+height,height, 10,10,focusBorderPaint);
		}
		canvas.drawRoundRect(startX+position*height+position*spaceWidth+lineWidth,1+lineWidth,startX+position*height+position*spaceWidth+height-lineWidth,height-lineWidth, 10,10, focusFillPaint);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// position becomes the index just after the edit, so typing a third character gives start
		// 2 plus 1 = 3.
		position = start + lengthAfter;
		// Fires on every change that leaves exactly count characters, including a paste of a full
		// code.
		if (!TextUtils.isEmpty(text) && text.toString().length() == count) {
			if (onFinishListener != null) {
				onFinishListener.onFinish(text.toString());
			}
		}
		// 选中最后一个Rect
		invalidate();
	}
}
