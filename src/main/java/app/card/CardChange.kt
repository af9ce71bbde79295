package app.card

/**
 * What happened to the card shown in CardDialogFragment.
 */
enum class CardChange {
    CARD_UPDATED,
    CARD_DELETED
}
