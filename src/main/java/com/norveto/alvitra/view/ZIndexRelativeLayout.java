/*
 * Relative layout that can lift itself above sibling views by setting a very high translationZ,
 * and can later put its earlier elevation back.
 */
package com.norveto.alvitra.view;

import android.content.Context;
import android.util.AttributeSet;

public class ZIndexRelativeLayout extends InterceptRelativeLayout {

    private float zIndex = 0;

    public ZIndexRelativeLayout(Context context) {
        super(context);
    }

    public ZIndexRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZIndexRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must alternate with restoreZIndex: a second call before restoring saves 10000, and the
     * earlier translationZ is lost.
     */
    public void saveZIndex(){
        zIndex = getTranslationZ();
        setTranslationZ(10000);
    }

    public void restoreZIndex(){
        setTranslationZ(zIndex);
    }

}
