package app.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops every whitespace character typed or pasted into the field.
 */
class NoSpacesInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            if (!Character.isWhitespace(source[i])) kept.append(source[i])
        }
        // null keeps the input unchanged.
        return if (kept.length == end - start) null else kept
    }
}
