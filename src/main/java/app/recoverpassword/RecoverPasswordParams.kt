package app.recoverpassword

import java.io.Serializable

/**
 * Arguments of RecoverPasswordDialogFragment. A username given here is shown masked and locked.
 */
class RecoverPasswordParams : Serializable {
    var username: String? = null
}
