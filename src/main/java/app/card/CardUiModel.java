package app.card;

import androidx.lifecycle.MutableLiveData;

import state.StateViewModel;

/**
 * State of the card dialog. cardName is the editable name, cardNumber and cardExpiration the
 * formatted labels, cardNameError the name's error ("" when valid) and cardEvent what was done.
 * The data binding of dialog_card_details reads it through title() (the number label), label()
 * (the expiration), cardNumber() (the edited name, two-way), cardNumberError() (the name's error)
 * and loading() (busy).
 */
public class CardUiModel extends StateViewModel {
    public final MutableLiveData<String> cardName = new MutableLiveData<>();
    public final MutableLiveData<String> cardNumber = new MutableLiveData<>();
    public final MutableLiveData<String> cardExpiration = new MutableLiveData<>();
    public final MutableLiveData<String> cardNameError = new MutableLiveData<>();
    public final MutableLiveData<CardChange> cardEvent = new MutableLiveData<>();

    public MutableLiveData<String> title() {
        return cardNumber;
    }

    public MutableLiveData<String> label() {
        return cardExpiration;
    }

    public MutableLiveData<String> cardNumber() {
        return cardName;
    }

    public MutableLiveData<String> cardNumberError() {
        return cardNameError;
    }

    public MutableLiveData<Boolean> loading() {
        return getBusy();
    }

    public void clear() {
        cardName.setValue(null);
        cardNumber.setValue(null);
        cardExpiration.setValue(null);
        cardNameError.setValue(null);
        cardEvent.setValue(null);
    }
}
