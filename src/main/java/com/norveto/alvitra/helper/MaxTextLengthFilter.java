/*
 * Caps edited text at one less than the given length as an Android input filter, and calls the
 * listener whenever an insertion is cut short or dropped.
 */
package com.norveto.alvitra.helper;

import android.text.InputFilter;
import android.text.Spanned;

public class MaxTextLengthFilter implements InputFilter {

    private OnTextLengthListener listener;
    private int mMaxLength;

    public MaxTextLengthFilter(int maxLength, OnTextLengthListener listener){
        // The stored limit is one below the argument, so maxLength 10 lets the field hold at most
        // 9 characters.
        mMaxLength = maxLength - 1;
        this.listener = listener;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left once the replaced range is removed: with a limit of 9, 7 characters present
        // and 1 replaced, keep is 3.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        int newLength = end - start;
        if(keep < newLength && listener != null) {
            listener.onMaxLength();
        }

        if (keep <= 0) {
            return "";
        } else if (keep >= newLength) {
            return null;
        } else {
            // Keeps only the first keep characters of the insertion, so pasting 5 into room for 3
            // keeps 3.
            return source.subSequence(start, start + keep);
        }
    }

    public interface OnTextLengthListener {
        void onMaxLength();
    }
}
