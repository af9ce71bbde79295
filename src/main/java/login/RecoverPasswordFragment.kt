package login

/**
 * The password recovery screen under the name MainActivity uses for it.
 */
typealias RecoverPasswordFragment = app.recoverpassword.RecoverPasswordDialogFragment
