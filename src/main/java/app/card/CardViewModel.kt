/*
 * View model behind the card screen, holding a CardUiModel that the screen reads through
 * getUiModel. Assigning cardData fills the name, number and expiry fields. Delete and rename run
 * injected Rx use cases keyed by the card's bindingId. Their observers post a CardChange event to
 * the same UI model when they complete.
 */
package app.card

import androidx.lifecycle.ViewModel
import app.biometric2.ServiceSession
import app.ui.ifBothNotNull
import app.usecase.ui.UiCompletableObserver
import app.ui.resource.StringProvider
import com.melnetro.myenel.common.rxusecase.DeleteCardBindUseCase
import com.melnetro.myenel.common.rxusecase.SetCardBindNameUseCase
import com.melnetro.myenel.common.service.responses.CardData
import javax.inject.Inject
import ro.ppcenergy.myppc.R

class CardViewModel @Inject constructor(
    val stringProvider: StringProvider,
    private val storage: ServiceSession,
    private val deleteCardUseCase: DeleteCardBindUseCase,
    private val setCardNameUseCase: SetCardBindNameUseCase
) : ViewModel(), CardScreenActions {

    private val uiModel = CardUiModel()

    /**
     * Each assignment, including null, refreshes the displayed fields immediately.
     */
    var cardData: CardData? = null
        set(value) {
            field = value
            updateCardDisplay()
        }

    private fun updateCardDisplay() {
        uiModel.cardName.value = cardData?.cardName
        // A null card or missing number still produces the formatted label with an empty value,
        // never null.
        uiModel.cardNumber.value = stringProvider.format(
            R.string.card_number,
            cardData?.formattedCardNumber.orEmpty()
        )
        uiModel.cardExpiration.value = stringProvider.format(
            R.string.card_expiration,
            cardData?.formattedExpireDate.orEmpty()
        )
    }

    override fun onCleared() {
        uiModel.clear()
    }

    override fun getUiModel(): CardUiModel = uiModel

    override fun validateCardName() {
        val cardName = uiModel.cardName.value
        // Names of at least three characters are valid, so "abc" clears the error while "ab" or
        // null sets the invalid-name message; an empty string means no error.
        if (cardName != null && cardName.length >= 3) {
            uiModel.cardNameError.value = ""
        } else {
            uiModel.cardNameError.value = stringProvider.get(R.string.invalid_card_name)
        }
    }

    override fun deleteCard() {
        // Does nothing when there is no card or it has no bindingId.
        cardData?.bindingId?.let {
            deleteCardUseCase.execute(
                DeleteCardObserver(uiModel),
                DeleteCardBindUseCase.Params(it)
            )
        }
    }

    override fun updateCardName() {
        // The use case gets the binding id together with the name currently held in the UI model,
        // so the edited field value is what gets saved.
        cardData?.bindingId.ifBothNotNull(uiModel.cardName.value) { bindingId, cardName ->
            setCardNameUseCase.execute(
                UpdateCardObserver(uiModel),
                SetCardBindNameUseCase.Params(bindingId, cardName)
            )
        }
    }

    /**
     * Inner so the base observer can use the outer stringProvider; it is handed the same uiModel
     * the view model owns.
     */
    inner class DeleteCardObserver(
        private val uiModel: CardUiModel,
    ) : UiCompletableObserver(uiModel, stringProvider) {

        override fun onComplete() {
            // The base handling runs before CARD_DELETED is posted.
            super.onComplete()
            uiModel.cardEvent.value = CardChange.CARD_DELETED
        }
    }

    inner class UpdateCardObserver(
        private val uiModel: CardUiModel,
    ) : UiCompletableObserver(uiModel, stringProvider) {

        override fun onComplete() {
            // As with deletion, the base handling runs first, then CARD_UPDATED is posted.
            super.onComplete()
            uiModel.cardEvent.value = CardChange.CARD_UPDATED
        }
    }
}
