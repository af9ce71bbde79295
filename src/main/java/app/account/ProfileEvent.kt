package app.account

/**
 * What a profile dialog (ProfileFragment) reacts to: the id check passed (or the profile was
 * saved), or the account was deleted.
 */
enum class ProfileEvent {
    PROFILE_UPDATED,
    ACCOUNT_DELETED
}
