/*
 * Shows a contact-collection dialog for an account, built on AccountDeleteFragment. When the
 * dialog starts, it fills the activity-scoped view model from the "account" argument. When an OTP
 * validation result arrives on the bus, it is forwarded to that view model. When the profile is
 * updated, the dialog closes and a CollectUsernameEvent is posted.
 */
package app.contact

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import otp.OtpCodeValidatedEvent
import app.account2.AccountDeleteFragment
import app.ui.ifBothNotNull
import com.melnetro.myenel.common.service.responses.Account
import com.squareup.otto.Subscribe

class CollectUsernameFragment : AccountDeleteFragment() {

    @Override
    override fun initViews() {
        val activity = requireActivity()
        val provider = ViewModelProvider(activity, viewModelFactory)
        val viewModel = provider.get(CollectUsernameViewModel::class.java)
        // The view model belongs to the activity, so it can outlive an earlier showing of this
        // dialog. Resetting it first clears the state that showing left behind.
        viewModel.uiModel.reset()
        viewModel.setAccount(account = getAccountArgument())
        viewModel.applyHints()
        this.viewModel = viewModel
    }

    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpCodeValidatedEvent) {
        // Busy is cleared for every validation result, valid or not, so a failed code does not
        // leave a progress state on screen.
        viewModel.uiModel.busy.value = false
        if (event.isValid) {
            viewModel.onOtpCodeValidated(event.code, event.verificationId)
        }
    }

    @Override
    override fun onProfileUpdated() {
        dismiss()
        // If the account has no email, the entered contact stands in for it. The phone number
        // falls back in the same way.
        val email = viewModel.email ?: viewModel.contact
        val phone = viewModel.phoneNumber ?: viewModel.contact
        ifBothNotNull(email, phone, { nonNullEmailAddress, nonNullPhoneNumber ->
            eventBus.post(CollectUsernameEvent(nonNullEmailAddress, nonNullPhoneNumber))
        })
    }

    private fun getAccountArgument() =
        arguments?.getSerializable("account") as? Account

    companion object {
        fun newInstance(account: Account?) = CollectUsernameFragment().apply {
            arguments = bundleOf("account" to account)
        }

        /**
         * Returns true only for a non-null account whose phone number is null, empty or blank. A
         * null account gives false.
         */
        fun isPhoneNumberMissing(account: Account?) =
            account != null && account.phoneNumber.isNullOrBlank()
    }
}
