package username

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import app.account2.AccountDeleteFragment
import app.biometric2.ServiceSession
import app.history.HistoryViewModel
import com.squareup.otto.Subscribe
import otp.OtpCodeValidatedEvent

/**
 * Asks for the contact the profile lacks (a phone number, or an e-mail address), confirms it by
 * OTP and stores it as a username of the account (ChangeUsernameUQID). Shown after login and by
 * MainActivity's UPDATE_PROFILE action.
 */
class UpdateUsernameDialog : AccountDeleteFragment() {

    override fun initViews() {
        val provider = ViewModelProvider(requireActivity(), viewModelFactory)
        val viewModel = provider.get(HistoryViewModel::class.java)
        // The view model is scoped to the activity, so what an earlier dialog left is cleared.
        viewModel.uiModel.reset()
        viewModel.applyHints()
        this.viewModel = viewModel
    }

    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpCodeValidatedEvent) {
        if (event.isValid) {
            viewModel.onOtpCodeValidated(event.code, event.verificationId)
        }
    }

    override fun onProfileUpdated() {
        dismiss()
        eventBus.post(UsernameChangedEvent(viewModel.contact))
    }

    override fun onDecline() {
        super.onDecline()
        eventBus.post(UsernameChangedEvent(null))
    }

    companion object {

        /**
         * True when a stored profile lacks its e-mail address or its phone number.
         */
        fun shouldShow(storage: ServiceSession): Boolean {
            val account = storage.getProfileAccount() ?: return false
            return TextUtils.isEmpty(account.email) || TextUtils.isEmpty(account.phoneNumber)
        }
    }
}
