package app.recoverpassword

/**
 * Names and CNP (or CUI) collected by the migration dialog.
 */
class PersonalInfoEvent(
    val firstName: String,
    val lastName: String,
    val cnp: String
)
