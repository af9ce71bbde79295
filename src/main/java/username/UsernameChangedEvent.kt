package username

/**
 * Posted by UpdateUsernameDialog when it closes: with the contact added, or null when the user
 * chose "later". The login screen then goes on with the profile step, MainActivity reloads.
 */
class UsernameChangedEvent(val username: String?)
