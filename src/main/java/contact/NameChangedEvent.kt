package contact

/**
 * Posted after the contact name is saved, with the new full name.
 */
class NameChangedEvent(val name: String)
