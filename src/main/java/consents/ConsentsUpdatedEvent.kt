package consents

/**
 * Posted on the bus by ConsentSummaryFragment once the user's consents are saved (SetConsentsUser).
 * MainActivity reloads the dashboard events; the login screen (as app.consents.ui.ConsentsChangedEvent)
 * goes on with the profile.
 */
class ConsentsUpdatedEvent
