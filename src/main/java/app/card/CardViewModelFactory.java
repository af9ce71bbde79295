package app.card;

import com.melnetro.myenel.common.rxusecase.DeleteCardBindUseCase;
import com.melnetro.myenel.common.rxusecase.SetCardBindNameUseCase;

import javax.inject.Provider;

import app.ui.resource.StringProvider;

import app.biometric2.ServiceSession;

/**
 * The type Card view model factory.
 */
public final class CardViewModelFactory implements Provider {
    /**
     * get() reads these providers in declaration order: the StringProvider, the ServiceSession,
     * the DeleteCardBindUseCase and the SetCardBindNameUseCase.
     */
    private final Provider stringProvider;
    private final Provider sessionProvider;
    private final Provider deleteCardProvider;
    private final Provider setCardNameProvider;

    public CardViewModelFactory(Provider stringProvider, Provider sessionProvider,
                                Provider deleteCardProvider, Provider setCardNameProvider) {
        this.stringProvider = stringProvider;
        this.sessionProvider = sessionProvider;
        this.deleteCardProvider = deleteCardProvider;
        this.setCardNameProvider = setCardNameProvider;
    }

    /**
     * Create card view model factory. Nothing is resolved here; each provider is read only when
     * get() runs.
     */
    public static CardViewModelFactory create(Provider stringProvider, Provider sessionProvider,
                                              Provider deleteCardProvider, Provider setCardNameProvider) {
        return new CardViewModelFactory(stringProvider, sessionProvider, deleteCardProvider, setCardNameProvider);
    }

    public static CardViewModel newInstance(StringProvider stringProvider, ServiceSession serviceSession,
                                            DeleteCardBindUseCase deleteCardBindUseCase,
                                            SetCardBindNameUseCase setCardBindNameUseCase) {
        return new CardViewModel(stringProvider, serviceSession, deleteCardBindUseCase, setCardBindNameUseCase);
    }

    /**
     * Every call builds a new view model from the providers' current values.
     */
    @Override
    public CardViewModel get() {
        return newInstance((StringProvider) stringProvider.get(), (ServiceSession) sessionProvider.get(),
                (DeleteCardBindUseCase) deleteCardProvider.get(), (SetCardBindNameUseCase) setCardNameProvider.get());
    }
}
