package otp

/**
 * The process a one-time code is asked for. The name is the process the GetOtp request carries.
 */
enum class MigrationType {
    REGISTRATION,
    RESET_PASSWORD,
    CHANGE_USERNAME,
    MIGRATION
}
