package otp

/**
 * Where the one-time code is sent. The name is the contactType the GetOtp request carries.
 */
enum class OtpChannel {
    PHONE,
    EMAIL
}
