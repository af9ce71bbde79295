/*
 * Supplies the contact flow with an account's data for migration. The email and phone number are
 * read live from the account set through setAccount, so they stay null until the fragment calls
 * it. A phone number is always required. A successful OTP validation goes straight to
 * PROFILE_UPDATED, which the fragment reacts to.
 */
package app.contact

import otp.MigrationType
import app.account2.AccountEvent
import app.account2.ContactViewModel
import app.biometric2.ServiceSession
import app.ui.resource.StringProvider
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCase
import com.melnetro.myenel.common.service.responses.Account
import javax.inject.Inject
import ro.ppcenergy.myppc.R

class CollectUsernameViewModel @Inject constructor(
    stringProvider: StringProvider,
    storage: ServiceSession,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    validateCFEAttributesUseCase: ValidateCfeAttributesUseCase
) : ContactViewModel(stringProvider, storage, validateCFEAttributesUseCase) {

    private var account: Account? = null
    private var validated = false

    override val type = MigrationType.MIGRATION
    override val email: String?
        get() = account?.email
    override val requiresPhone = true
    override val phoneNumber: String?
        get() = account?.phoneNumber

    override val credentialRequiredMessage: String
        get() = stringProvider.get(R.string.credential_required_message)

    override val isValidated: Boolean
        get() = validated

    override fun deleteAccount() {
        // The user token is read separately for each field. If it is null, all three parameters
        // become null and are still sent to the use case.
        deleteAccountUseCase.execute(
            AccountDeleteSubscriber(uiModel),
            DeleteAccountUseCase.DeleteAccountParams(storage.getUserToken()?.enelid, storage.getUserToken()?.access_token, storage.getUserToken()?.cros_user)
        )
    }

    override fun onOtpCodeValidated(otpCode: String, verificationId: String) {
        // The code and verification ID are not used here. A successful validation alone is enough
        // to mark the profile as updated.
        uiModel.accountEvents.value = AccountEvent.PROFILE_UPDATED
    }

    fun setAccount(account: Account?) {
        this.account = account
    }
}
