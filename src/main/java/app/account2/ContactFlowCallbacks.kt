package app.account2

import otp.MigrationType
import otp.OtpDialogParams

/**
 * What AccountDeleteFragment needs from the view model of its contact form: the form state, the
 * contact already known (email, phoneNumber) and the steps (validate, submit, OTP, delete).
 */
interface ContactFlowCallbacks {

    val uiModel: FormViewModel

    /** The contact typed in the form. */
    val contact: String?

    val type: MigrationType

    val email: String?

    val phoneNumber: String?

    val requiresPhone: Boolean

    val credentialRequiredMessage: String

    val isValidated: Boolean

    fun isRecoverPasswordFlow(): Boolean = false

    fun submitContact()

    fun validateContact(): Boolean

    fun deleteAccount()

    fun createOtpArgs(): OtpDialogParams

    fun onOtpCodeValidated(otpCode: String, verificationId: String)

    /** The typed contact, the address the code goes to. */
    fun recipientLabel(): String? = contact

    fun hint(): String? = uiModel.contactHint.value

    /** The form's title: why the contact is asked for. */
    fun otpSubtitle(): String? = credentialRequiredMessage

    fun phoneNumber(): String? = phoneNumber

    fun emailAddress(): String? = email
}
