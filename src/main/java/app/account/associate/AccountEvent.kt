package app.account.associate

/**
 * Posted by AssociateAccountFragment: the legacy account (slaveUsername) was associated
 * (associated = true) or skipped with "later" (false).
 */
data class AccountEvent(val slaveUsername: String?, val exuid: String?, val associated: Boolean)
