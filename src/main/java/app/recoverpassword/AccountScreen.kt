package app.recoverpassword

/**
 * Posted by ProfileUpdateDialog once the profile is saved, with what was sent; the login screen
 * then goes on with the data chain.
 */
class AccountScreen(
    val firstName: String,
    val lastName: String,
    val cnpOrCui: String
)
