/*
 * A VideoView with no behaviour of its own; its three constructors hand their arguments to
 * VideoView, so it can be built in code, inflated from layout XML, or given a default style
 * attribute.
 */
package com.alvitra.skeleton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The splash advertisement's video player (fragment_ad_layout, AdFragment). */
public class DravazoVideoView extends VideoView {

    public DravazoVideoView(Context context) {
        super(context);
    }

    public DravazoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DravazoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
