/*
 * Live check for the confirmation field: it first compares the text against the new-password
 * field, then applies the shared password rules, and shows at most one error.
 */
package ui.createaccount

import android.text.Editable
import app.ui.SimpleTextWatcher
import com.melnetro.myenel.common.utils.FormUtils
import ro.ppcenergy.myppc.R
import app.binding.FragmentCreatePersonalAccountBinding

class ConfirmPasswordWatcher(private val binding: FragmentCreatePersonalAccountBinding, private val fragment: CreatePersonalAccountFragment) : SimpleTextWatcher() {

    override fun afterTextChanged(s: Editable) {
        // The new password is read at the moment the confirmation changes; editing only the
        // new-password field does not re-run this comparison.
        val password = binding.etNewPassword.text.toString()
        val passwordConfirmation = s.toString()
        // A mismatch takes priority; only when both texts are equal does FormUtils judge them, so
        // a weak but matching pair shows the rule message instead.
        if (password != passwordConfirmation) {
            binding.confirmPasswordInputLayout.error = fragment.getString(R.string.different_passwords)
        } else {
            val result = FormUtils.validatePassword(fragment.context, passwordConfirmation)
            if (!result.isValid) {
                binding.confirmPasswordInputLayout.error = result.message
            } else {
                binding.confirmPasswordInputLayout.error = null
            }
        }
    }
}
