/*
 * Turns raw orientation-sensor angles into the four right angles and calls the listener only when
 * the snapped value changes. Angles within 10 degrees of 0, 90, 180 or 270, bounds excluded, snap;
 * others are ignored. Events are dropped once the weakly held activity is gone or finishing.
 */
package com.alvitra.skeleton.util;

import android.app.Activity;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

/**
 * 用来检测屏幕旋转（0°、90°、180°、270°）； 通过OnOrientationChangeListener的onOrientationChange方法进行回调
 */
public class OrientationDetector extends OrientationEventListener {


    private OnOrientationChangeListener listener;
    /**
     * Last snapped angle; it starts unknown so the first snapped reading always fires.
     */
    private int mOrientation = ORIENTATION_UNKNOWN;
    private WeakReference<Activity> mWeakReferenceActivity;

    /**
     * Events arrive only after enable() is called and stop after disable(); holding the activity
     * weakly keeps this detector from keeping it alive.
     */
    public OrientationDetector(Activity activity) {
        super(activity);
        this.mWeakReferenceActivity = new WeakReference<>(activity);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        Activity activity = mWeakReferenceActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        int oldOrientation = mOrientation;

        if (orientation == ORIENTATION_UNKNOWN) {
            // Resetting to unknown means the next snapped reading fires even if it equals the
            // angle held before the reset.
            mOrientation = ORIENTATION_UNKNOWN;
            return;
        } else {
            // 355 and 5 snap to 0 and 95 to 90, while 45 or exactly 10 return without touching the
            // stored angle.
            if (orientation > 350 || orientation < 10) {
                mOrientation = 0;
            } else if (orientation > 80 && orientation < 100) {
                mOrientation = 90;
            } else if (orientation > 170 && orientation < 190) {
                mOrientation = 180;
            } else if (orientation > 260 && orientation < 280) {
                mOrientation = 270;
            } else {
                //忽略中间值
                return;
            }
        }

        if (oldOrientation == mOrientation) {
            //方向未变化，抛弃
            return;
        }
        if (listener != null) {
            listener.onOrientationChange(mOrientation);
        }
    }


    public void setListener(OnOrientationChangeListener onOrientationChangeListener) {
        this.listener = onOrientationChangeListener;
    }

    public interface OnOrientationChangeListener {

        /**
         * 方向改变
         *
         * @param orientation 新的屏幕方向角度
         */
        void onOrientationChange(int orientation);
    }

}
