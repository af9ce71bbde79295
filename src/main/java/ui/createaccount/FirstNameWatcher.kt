/*
 * Live check for the first-name field: any non-empty text, even a space, clears the error, and an
 * empty field sets the validation message.
 */
package ui.createaccount

import android.text.Editable
import app.ui.SimpleTextWatcher
import ro.ppcenergy.myppc.R
import app.binding.FragmentCreatePersonalAccountBinding

class EmailWatcher(private val binding: FragmentCreatePersonalAccountBinding, private val fragment: CreatePersonalAccountFragment) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        if (s.isEmpty()) {
            binding.firstnameInputLayout.error = fragment.getString(R.string.txt_validate_message)
        } else {
            binding.firstnameInputLayout.error = null
        }
    }
}
