package app.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * A username is an e-mail address or a phone number: letters, digits and @ . _ - + pass, anything
 * else (spaces included) is dropped.
 */
class UsernameInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (Character.isLetterOrDigit(c) || c in ALLOWED) kept.append(c)
        }
        return if (kept.length == end - start) null else kept
    }

    companion object {
        private const val ALLOWED = "@._-+"
    }
}
