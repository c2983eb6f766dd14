/*
 * Shows a long toast near the top of the screen with a custom layout that displays a given name.
 * Its vertical offset is 20dp in landscape and 110dp in portrait. Before showing, it uses
 * reflection to reach the toast's internal window parameters and set a custom window animation
 * style. If that lookup fails, the toast still shows with its default animation.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norveto.alvitra.R;
import com.norveto.alvitra.util.MyUtil;

import java.lang.reflect.Field;

public class HandUpToast {

    private Context mContext;
    private TextView mName;
    private TextView mCreditNameTv;

    public HandUpToast(Context context) {
        mContext = context;
    }

    public void show(String creditName) {
        // A new view and Toast are built on every call, so each call shows its own toast.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hand_up_layout, null);
        mName = view.findViewById(R.id.name);
        mName.setText(creditName);
        Toast toast = new Toast(mContext);
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toast.setGravity(Gravity.TOP, 0, MyUtil.getInstance().dip2px(mContext, 20));
        } else {
            toast.setGravity(Gravity.TOP, 0, MyUtil.getInstance().dip2px(mContext, 110));
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        try {
            // The field names "mTN" and "mParams" are platform internals, read through getField.
            // Any exception from the lookup is caught below, so only the custom animation is lost.
            Object mTN = getField(toast, "mTN");
            if (mTN != null) {
                Object mParams = getField(mTN, "mParams");
                if (mParams != null
                        && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    // Changing the shared params object changes the toast's own window attributes
                    // before show() is called.
                    params.windowAnimations = R.style.handupshow;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast.show();

    }

    /**
     * Reads a field declared directly on the object's runtime class, bypassing access checks.
     * getDeclaredField does not search superclasses and throws NoSuchFieldException when the name
     * is absent.
     */
    private static Object getField(Object object, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = object.getClass().getDeclaredField(fieldName);
        Object obj = null;
        if (field != null) {
            field.setAccessible(true);
            obj = field.get(object);
        }
        return obj;
    }
}
