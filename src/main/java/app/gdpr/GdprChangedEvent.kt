package app.gdpr

/**
 * Posted on the bus by NewGdprFragment once a GDPR request is saved; CurrentGdprFragment reloads
 * the history when it gets it.
 */
class GdprChangedEvent
