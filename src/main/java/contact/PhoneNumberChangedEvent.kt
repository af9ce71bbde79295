package contact

/**
 * Posted after the account phone number is changed, with the new number.
 */
class PhoneNumberChangedEvent(val phoneNumber: String)
