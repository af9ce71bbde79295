package profile

/**
 * Posted by AccountDeleteFragment when its contact form is closed with "later", carrying the
 * contact that was not given (null).
 */
class ProfileEvent(val contact: String?)
