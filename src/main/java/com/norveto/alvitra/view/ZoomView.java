/*
 * Relative layout that lets the user pinch to scale it between 1x and 3x, drag it while zoomed,
 * and double tap to return to normal. onTouchEvent tracks the gesture in moveType. A first finger
 * starts a pan, and a second finger switches to a pinch measured by getSpacing. Lifting a finger
 * clamps scale and translation and records whether the view is still zoomed. The view's own scale
 * and translation properties are changed directly, and a GestureListener is told when zoom returns
 * to 1.
 */
package com.norveto.alvitra.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ZoomView extends RelativeLayout {
    //定义手指移动类型 1-移动2-缩放
    private int moveType;
    //实时x，y
    private float actionX, actionY;
    //手指按下时的分量
    private float spacing;
    //动态切换x，y
    private float translationX, translationY;
    // 动态切换
    private float scale = 1.0f;
    /**
     * Times of the two most recent ACTION_DOWN events, oldest first, used to detect a double tap.
     */
    private long[] mHits = new long[2];
    //放大最小最大值
    private final float ZOOM_FACOR_MIN = 1.0f, ZOOM_FACOR_BLOW_UP = 3.0f;
    /**
     * Display size in pixels, read once at construction; it bounds how far zoomed content may be
     * dragged.
     */
    private int screenHeight, screenWidth;
    private static final String TAG = "ZoomView";
    private boolean isZoom = false;
    private GestureListener gestureListener;
    public ZoomView(Context context) {
        this(context, null);
    }

    public ZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScreenW_H();

    }

    /**
     * Returns to scale 1 with no offset and tells the listener that zoom is off; a double tap
     * while zoomed also lands here.
     */
    public void reset(){
        scale = 1;
        isZoom = false;
        setScaleX(1);
        setScaleY(scale);
        translationX = 0;
        translationY = 0;
        setTranslationX(0);
        setTranslationY(translationY);
        if(gestureListener != null){
            gestureListener.isZoom(isZoom);
        }
    }
    protected void initScreenW_H() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the parent intercept touch events again, undoing any earlier request from a child
        // to block it.
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                moveType = 1;
                actionX = event.getRawX();
                actionY = event.getRawY();
                // 获得从自开机开始到现在双击手指按下的时间停留的时间
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - 300) && isZoom) {
                    reset();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Panning is bounded by half of the extra size the scale adds. Width 1080 at scale
                // 2 gives w=(2160-1080)/2=540, so translationX is pulled back to -540..540. An
                // offset already past a bound is set to it; otherwise the last finger movement is
                // added.
                if (moveType == 1) {
                    if (scale > ZOOM_FACOR_MIN) {
                        float w = (screenWidth * scale - screenWidth) / 2;
                        float h = (screenHeight * scale - screenHeight) / 2;
                        if (translationX > w) {
                            translationX = w;
                        } else if (translationX < -w) {
                            translationX = -w;
                        } else {
                            translationX = translationX + event.getRawX() - actionX;
                        }
                        if (translationY > h) {
                            translationY = h;
                        } else if (translationY < -h) {
                            translationY = -h;
                        } else {
                            translationY = translationY + event.getRawY() - actionY;
                        }
                        resetTranslationXY(event);


                    }
                } else if (moveType == 2) {
                    // The pinch result is clamped to 1..3 only when a finger lifts, so during the
                    // gesture the scale can go outside that range.
                    if (scale > ZOOM_FACOR_BLOW_UP) {
                        scale = ZOOM_FACOR_BLOW_UP;
                    } else if (scale < ZOOM_FACOR_MIN) {
                        scale = ZOOM_FACOR_MIN;
                    }
                    setScaleX(scale);
                    setScaleY(scale);
                    // At exactly 1x the content is re-centred and the listener hears that zoom has
                    // ended.
                    if (scale == ZOOM_FACOR_MIN) {
                        translationX=0;
                        translationY=0;
                        resetTranslationXY(event);
                        if(gestureListener!=null){
                            gestureListener.isZoom(false);
                        }
                    }
                }
                if (scale > ZOOM_FACOR_MIN) {
                    isZoom = true;
                } else {
                    isZoom = false;
                }
                // Clearing moveType means later moves change nothing until a new press. This also
                // keeps getSpacing from being called on a single-pointer event.
                moveType = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // In a pan, the offset grows by the raw finger delta, and only while zoomed. In a
                // pinch, the scale is multiplied by the present finger distance over the distance
                // saved at ACTION_POINTER_DOWN: 300 px against 200 px turns scale 1 into 1.5.
                if (moveType == 1) {
                    if (scale > ZOOM_FACOR_MIN) {
                        translationX = translationX + event.getRawX() - actionX;
                        translationY = translationY + event.getRawY() - actionY;
                        resetTranslationXY(event);
                    }
                } else if (moveType == 2) {
                    // 按两指间距的变化比例缩放
                    scale = scale * getSpacing(event) / spacing;
                    setScaleX(scale);
                    setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moveType = 2;
                // Finger distance when the second finger lands; it stays the reference for scaling
                // until a finger lifts.
                spacing = getSpacing(event);
                break;
            default:
                break;
        }

        // The superclass result is returned. Whether later events in the gesture arrive therefore
        // depends on the clickable state that setIsCanGesture toggles.
        return super.onTouchEvent(event);
    }

    @SuppressLint("FloatMath")
    private float getSpacing(MotionEvent event) {
        // Euclidean distance between the first two pointers; the event must hold at least two
        // pointers.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * 防止抖动
     * @param event
     */
    private void resetTranslationXY(MotionEvent event) {
        setTranslationX(translationX);
        setTranslationY(translationY);
        // Re-bases the start point on the current raw position, so the next move adds only new
        // motion rather than the whole distance since the press.
        actionX = event.getRawX();
        actionY = event.getRawY();
    }

    public  void setIsCanGesture(boolean flag){
        this.setClickable(flag);
    }

    /**
     * The argument is a long, so only whole scales such as 1 or 2 can be set. The value is applied
     * without the 1..3 clamp, and the view counts as zoomed unless the value is 1.
     */
    public void setScaleXY(long scaleXY){
        this.scale = scaleXY;
        if(this.scale==1){
            isZoom = false;
        }else{
            isZoom = true;
        }
        setScaleX(scale);
        setScaleY(scale);
    }

    public boolean isZoom() {
        return isZoom;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public interface GestureListener {
        void isZoom(boolean isZoom);
    }
}
