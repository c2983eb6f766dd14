/*
 * Replaces only the left compound drawable of a TextView at run time and keeps whatever drawables
 * are already set on the top, right and bottom.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with an icon on its left that can be changed at run time.
 */
public class ImageTextView extends TextView {

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableLeft(int resId, Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // setCompoundDrawables shows a drawable only within its bounds, so the bounds are set
            // to the drawable's own size. A null result from the lookup skips this and clears the
            // left slot.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] drawables = getCompoundDrawables();
        // getCompoundDrawables returns left, top, right and bottom in that order, so indexes 1 to
        // 3 carry the other three slots over unchanged.
        setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }
}
