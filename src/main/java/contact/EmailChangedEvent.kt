package contact

/**
 * Posted after the account e-mail is changed, with the new address.
 */
class EmailChangedEvent(val email: String)
