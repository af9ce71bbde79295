/*
 * Carries the email address and phone number that are posted on the event bus after the profile
 * update finishes.
 */
package app.contact

data class CollectUsernameEvent(val emailAddress: String, val phoneNumber: String)
