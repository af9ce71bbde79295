package app.ui

import android.text.InputFilter

/**
 * Caps a phone number field at 15 characters, the longest number FormUtils.validatePhone accepts
 * (the leading '+' included).
 */
class InputLengthFilter : InputFilter.LengthFilter(MAX_LENGTH) {
    companion object {
        const val MAX_LENGTH = 15
    }
}
