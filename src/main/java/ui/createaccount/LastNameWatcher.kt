/*
 * Live check for the last-name field: any non-empty text, even a space, clears the error, and an
 * empty field sets the validation message.
 */
package ui.createaccount

import android.text.Editable
import app.ui.SimpleTextWatcher
import ro.ppcenergy.myppc.R
import app.binding.FragmentCreatePersonalAccountBinding

class LastNameWatcher(private val binding: FragmentCreatePersonalAccountBinding, private val fragment: CreatePersonalAccountFragment) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        if (s.isEmpty()) {
            binding.lastnameInputLayout.error = fragment.getString(R.string.txt_validate_message)
        } else {
            binding.lastnameInputLayout.error = null
        }
    }
}
