package app.account

/**
 * What ProfileFragment asks of its view model (ProfileViewModel and its subclasses): the state it
 * binds, the typed values, the checks, submit and account deletion.
 */
interface MigrationContract {
    val uiModel: ProfileUiModel

    fun state(): ProfileUiModel = uiModel

    fun setFirstName(firstName: String) {
        uiModel.firstName.value = firstName
    }

    fun setLastName(lastName: String) {
        uiModel.lastName.value = lastName
    }

    fun setCnp(cnp: String) {
        uiModel.documentId.value = cnp
    }

    /** The CNP or CUI to check and send; may differ from the typed (masked) text. */
    fun getPersonalId(): String?

    fun validateFirstName(firstName: String?): Boolean

    fun validateLastName(lastName: String?): Boolean

    fun validateAccountId(accountId: String?): Boolean

    /** Checks the fields, then the CNP/CUI on the server. */
    fun submit()

    fun deleteAccount()
}
