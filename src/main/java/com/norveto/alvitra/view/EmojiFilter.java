package com.norveto.alvitra.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter that drops emoji (and other characters outside the Basic Multilingual Plane,
 * and the symbol blocks emoji come from) from typed or pasted text.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                changed = true;
            } else {
                kept.append(source, i, i + length);
            }
            i += length;
        }
        // null keeps the source unchanged
        return changed ? kept.toString() : null;
    }

    private static boolean isEmoji(int codePoint) {
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)   // misc symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)   // arrows and stars
                || codePoint == 0xFE0F || codePoint == 0x200D;    // emoji variation, joiner
    }
}
