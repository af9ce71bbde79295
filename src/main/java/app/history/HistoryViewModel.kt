/*
 * Fills in ContactViewModel's hooks for changing the account's username: contacts and messages
 * come from the session's profile, the OTP step ends in ChangeUsernameUseCase, and a completed
 * save sets validated and posts PROFILE_UPDATED on the form model. deleteAccount runs on its own
 * with the stored user token.
 */
package app.history

import app.account2.AccountEvent
import app.account2.ContactViewModel
import app.account2.FormViewModel
import app.biometric2.ServiceSession
import app.ui.resource.StringProvider
import app.usecase.ui.UiCompletableObserver
import com.melnetro.myenel.common.rxusecase.ChangeUsernameUseCase
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCase
import otp.MigrationType
import otp.OtpChannel
import ro.ppcenergy.myppc.R
import javax.inject.Inject

/**
 * View model of UpdateUsernameDialog: the profile's e-mail and phone are the known contacts, the
 * missing one is typed, checked (ValidateCFEAttributes), confirmed by OTP and saved as a username
 * of the account (ChangeUsernameUQID).
 */
class HistoryViewModel @Inject constructor(
    stringProvider: StringProvider,
    storage: ServiceSession,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    validateCFEAttributesUseCase: ValidateCfeAttributesUseCase,
    private val changeUsernameUseCase: ChangeUsernameUseCase
) : ContactViewModel(stringProvider, storage, validateCFEAttributesUseCase) {

    /**
     * Starts false for each view model and is set true only in UsernameSavedSubscriber.onComplete;
     * isValidated reads it.
     */
    private var validated = false

    override val type = MigrationType.CHANGE_USERNAME

    override val email: String?
        get() = storage.getProfileAccount()?.email

    override val phoneNumber: String?
        get() = storage.getProfileAccount()?.phoneNumber

    /**
     * A phone is asked for when the profile has none or only whitespace, such as "  ".
     */
    override val requiresPhone: Boolean
        get() = phoneNumber.isNullOrBlank()

    /**
     * A blank profile message falls back to the bundled string, so the dialog always gets text.
     */
    override val credentialRequiredMessage: String
        get() = storage.getProfileAccount()?.credentialMessage?.takeIf { it.isNotBlank() }
            ?: stringProvider.get(R.string.credential_required_message)

    override val isValidated: Boolean
        get() = validated

    override fun deleteAccount() {
        // With no token stored, the three params are passed as null.
        val token = storage.getUserToken()
        deleteAccountUseCase.execute(
            AccountDeleteSubscriber(uiModel),
            DeleteAccountUseCase.DeleteAccountParams(token?.enelid, token?.access_token, token?.cros_user)
        )
    }

    /**
     * The typed contact becomes a username of its kind; PROFILE_UPDATED follows once it is saved.
     */
    override fun onOtpCodeValidated(otpCode: String, verificationId: String) {
        // With no typed contact nothing is sent.
        val newUsername = contact ?: return
        // Any channel other than EMAIL is saved as a phone username.
        val usernameType = if (contactType == OtpChannel.EMAIL) "EMAIL" else "PHONE"
        changeUsernameUseCase.execute(
            UsernameSavedSubscriber(uiModel),
            ChangeUsernameUseCase.Params(newUsername, usernameType, otpCode, verificationId)
        )
    }

    inner class UsernameSavedSubscriber(uiModel: FormViewModel) :
        UiCompletableObserver(uiModel, stringProvider) {
        override fun onComplete() {
            super.onComplete()
            // Set before the event is posted, so an observer reacting to PROFILE_UPDATED already
            // reads isValidated as true.
            validated = true
            uiModel.accountEvents.value = AccountEvent.PROFILE_UPDATED
        }
    }
}
