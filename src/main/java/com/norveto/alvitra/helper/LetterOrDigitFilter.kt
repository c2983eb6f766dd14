/*
 * Input filter that lets through only letters, digits and whitespace.
 */
package com.norveto.alvitra.helper

import android.text.InputFilter
import android.text.Spanned

class LetterOrDigitFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        for (i in start until end) {
            if (!Character.isWhitespace(source!![i]) && !Character.isLetterOrDigit(source[i])) {
                // Returning empty drops the whole insertion, so pasting "ab!" adds nothing rather
                // than "ab".
                return ""
            }
        }
        // Returning null accepts the source unchanged.
        return null
    }
}
