package app.account.associate

/**
 * Posted by AssociateAccountFragment2: the master account's credentials (username, password),
 * the legacy account joined to it (slaveUsername, slavePassword), the exuid sent and whether the
 * association was made (false for "later").
 */
data class AccountAssociatedEvent(
    val username: String?,
    val password: String?,
    val slaveUsername: String?,
    val slavePassword: String?,
    val exuid: String?,
    val associated: Boolean
)
