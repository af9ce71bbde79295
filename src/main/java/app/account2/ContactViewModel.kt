/*
 * Holds the shared view-model logic for a form that asks for whichever contact, phone or email,
 * the session does not already have. It reads phoneNumber() and emailAddress() to choose the hint,
 * the validator for the typed text and the OTP dialog details. The contact is then submitted
 * through ValidateCfeAttributesUseCase. Outcomes are written as AccountEvent values into
 * uiModel.accountEvents, which the dialog observes: a completed validation requests an OTP code,
 * and a completed deletion signals ACCOUNT_DELETED.
 */
package app.account2

import androidx.lifecycle.ViewModel
import app.biometric2.ServiceSession
import otp.OtpChannel
import otp.OtpDialogParams
import app.ui.resource.StringProvider
import app.usecase.ui.UiCompletableObserver
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCase
import com.melnetro.myenel.common.utils.FormUtils
import ro.ppcenergy.myppc.R

open abstract class ContactViewModel(
    val stringProvider: StringProvider,
    val storage: ServiceSession,
    private val validateCFEAttributesUseCase: ValidateCfeAttributesUseCase
) : ViewModel(), ContactFlowCallbacks {

    final override val uiModel: FormViewModel
    override val contact: String?
        get() = uiModel.contact.value

    /**
     * If the phone is blank, this gives the SMS message. If the phone is set and the email is
     * blank, it gives the email message. If both are set, it is null.
     */
    private val otpMessage: String?
        get() {
            return if (!phoneNumber().isNullOrBlank()) {
                if (!emailAddress().isNullOrBlank()) null
                else stringProvider.get(R.string.validate_otp_code_by_email_message)
            } else {
                stringProvider.get(R.string.validate_otp_code_by_sms_message)
            }
        }

    init {
        uiModel = FormViewModel()
    }

    /**
     * If the phone is set and the email is blank, this is EMAIL. If the phone is blank, it is
     * PHONE. If both are set, it is null.
     */
    protected val contactType: OtpChannel?
        get() {
            return if (!phoneNumber().isNullOrBlank()) {
                if (!emailAddress().isNullOrBlank()) null else OtpChannel.EMAIL
            } else {
                OtpChannel.PHONE
            }
        }

    /**
     * The stored contact, preferring the phone over the email. It is null when neither is set.
     */
    protected val rawContact: String?
        get() {
            return if (!phoneNumber().isNullOrBlank()) {
                phoneNumber()
            } else if (!emailAddress().isNullOrBlank()) {
                emailAddress()
            } else null
        }

    /**
     * When both phone and email are known, the hint and max length are left unchanged. The action
     * button reads Cancel in the recovery flow and Later otherwise.
     */
    fun applyHints() {
        if (!phoneNumber().isNullOrBlank()) {
            if (emailAddress().isNullOrBlank()) {
                uiModel.contactHint.value = stringProvider.get(R.string.email)
                uiModel.contactMaxLength.value = 32
            }
        } else {
            uiModel.contactHint.value = stringProvider.get(R.string.mobile_phone_number)
            uiModel.contactMaxLength.value = 32
        }
        uiModel.otpTitle.value = otpSubtitle()
        if (isRecoverPasswordFlow()) {
            uiModel.actionButtonText.value = stringProvider.get(R.string.cancel)
        } else {
            uiModel.actionButtonText.value = stringProvider.get(R.string.later)
        }
    }

    private fun submitValidation() {
        // Completion is reported through ValidateCodeSubscriber, which moves the flow on to OTP
        // entry.
        validateCFEAttributesUseCase.execute(ValidateCodeSubscriber(uiModel),
            // The typed contact is the one checked: a phone when the email is known, else an email.
            ValidateCfeAttributesUseCase.Params(
                if (!emailAddress().isNullOrBlank()) contact else null,
                if (emailAddress().isNullOrBlank()) contact else null
            ))
    }

    override fun createOtpArgs(): OtpDialogParams {
        val args = OtpDialogParams()
        args.recipientLabel = recipientLabel()
        args.contact = contact
        args.rawContact = rawContact
        args.contactType = contactType
        args.hint = hint()
        args.title = stringProvider.get(R.string.validate_otp_code_title)
        args.message = otpMessage
        return args
    }

    override fun validateContact(): Boolean {
        // With a known email, the typed text must be a phone number, and otherwise it must be an
        // email. The result sets or clears contactError, which the debounced typing refreshes as
        // the user types.
        val result = if (!emailAddress().isNullOrBlank()) {
            FormUtils.validatePhoneWithDictionary(stringProvider, uiModel.contact.value)
        } else {
            FormUtils.validateEmailWithDictionary(stringProvider, uiModel.contact.value)
        }

        return if (!result.isValid) {
            uiModel.contactError.value = result.getMessage()
            false
        } else {
            uiModel.contactError.value = null
            true
        }
    }

    override fun submitContact() {
        // Invalid input is never submitted, and the error message is already set by
        // validateContact.
        if (validateContact()) {
            submitValidation()
        }
    }

    inner class ValidateCodeSubscriber(uiModel: FormViewModel) :
        UiCompletableObserver(uiModel, stringProvider) {
        override fun onComplete() {
            super.onComplete()
            // The dialog reacts to this value by opening OtpDialogFragment with createOtpArgs().
            uiModel.accountEvents.value = AccountEvent.VALIDATE_OTP_CODE
        }
    }

    inner class AccountDeleteSubscriber(uiModel: FormViewModel) :
        UiCompletableObserver(uiModel, stringProvider) {
        override fun onComplete() {
            super.onComplete()
            // The dialog reacts to this value by dismissing itself, clearing storage and resetting
            // navigation.
            uiModel.accountEvents.value = AccountEvent.ACCOUNT_DELETED
        }
    }

}
