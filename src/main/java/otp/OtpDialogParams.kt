package otp

import java.io.Serializable

/**
 * What the OTP dialog shows and where it sends the code. Callers fill different fields for the
 * same things (type or migrationType; recipient, contact, destination, newUsername, phone or
 * phoneNumber for the address the code goes to), so the dialog reads them through
 * otpProcess, otpContact and otpUsername.
 */
class OtpDialogParams : Serializable {

    var type: MigrationType? = null

    /** The same value as type. */
    var migrationType: MigrationType?
        get() = type
        set(value) {
            type = value
        }

    var channel: OtpChannel? = null
    var contactType: OtpChannel? = null

    var title: String? = null
    var message: String? = null
    var hint: String? = null
    var recipientLabel: String? = null

    var recipient: String? = null
    var resendRecipient: String? = null
    var contact: String? = null
    var destination: String? = null
    var phone: String? = null
    var phoneNumber: String? = null
    var newUsername: String? = null

    /** The account the code is asked for; rawContact is the account's known contact. */
    var username: String? = null
    var rawContact: String? = null

    var isPasswordReset: Boolean = false
    var cancelable: Boolean = false

    val otpProcess: MigrationType
        get() = type ?: if (isPasswordReset) MigrationType.RESET_PASSWORD else MigrationType.REGISTRATION

    val otpChannel: OtpChannel
        get() = channel ?: contactType ?: OtpChannel.PHONE

    /** The address the code goes to. */
    val otpContact: String?
        get() = recipient ?: destination ?: contact ?: newUsername ?: phoneNumber ?: phone ?: rawContact

    /** The address used when the code is asked again. */
    val otpResendContact: String?
        get() = resendRecipient ?: otpContact

    val otpUsername: String?
        get() = username ?: rawContact ?: otpContact
}
