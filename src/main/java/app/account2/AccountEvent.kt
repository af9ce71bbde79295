package app.account2

/**
 * One-shot outcomes of the contact form, observed by AccountDeleteFragment.
 */
enum class AccountEvent {
    PROFILE_UPDATED,
    VALIDATE_OTP_CODE,
    ACCOUNT_DELETED
}
