package app.card

/**
 * Otto event: a card was renamed or deleted; with [isRefresh] MyCardsFragment loads the list again.
 */
class CardEvent(val isRefresh: Boolean)
