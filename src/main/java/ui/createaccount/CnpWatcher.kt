/*
 * Live check for the CNP field: after every edit it sets or clears the field's error, so the
 * message follows the text as it is typed.
 */
package ui.createaccount

import android.text.Editable
import app.ui.SimpleTextWatcher
import ro.ppcenergy.myppc.R
import app.binding.FragmentCreatePersonalAccountBinding

class CnpWatcher(private val binding: FragmentCreatePersonalAccountBinding, private val fragment: CreatePersonalAccountFragment) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        // the trimmed CNP must be exactly 13 characters long
        if (s.trim { it <= ' ' }.length != 13) {
            binding.cnpInputLayout.error = fragment.getString(R.string.txt_validate_message)
        } else {
            binding.cnpInputLayout.error = null
        }
    }
}
