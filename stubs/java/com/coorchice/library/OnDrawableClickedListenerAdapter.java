// Stand-in for com.coorchice.library.OnDrawableClickedListenerAdapter (not served here): a
// SuperTextView drawable click listener that does nothing unless overridden.
package com.coorchice.library;

public class OnDrawableClickedListenerAdapter implements SuperTextView.OnDrawableClickedListener {

    @Override
    public void onDrawable1Clicked(SuperTextView stv) {
    }

    @Override
    public void onDrawable2Clicked(SuperTextView stv) {
    }
}
