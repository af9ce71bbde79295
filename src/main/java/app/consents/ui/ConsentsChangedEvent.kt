package app.consents.ui

/**
 * The consents-saved event under the name the login screen subscribes to: the same class as
 * consents.ConsentsUpdatedEvent (MainActivity's name), so one post reaches both.
 */
typealias ConsentsChangedEvent = consents.ConsentsUpdatedEvent
