package app.card

/**
 * What the card dialog can ask of its view model.
 */
interface CardScreenActions {
    fun getUiModel(): CardUiModel

    fun validateCardName()

    fun deleteCard()

    fun updateCardName()
}
